/*
 * Stand-in for the Crosswalk runtime, a renderer that is not rebuilt here: only the members that
 * the crosswalk webview plugin and this project call, with plain bodies.
 */
package org.xwalk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
