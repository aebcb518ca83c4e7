/*
 * Stand-in for the Crosswalk runtime, a renderer that is not rebuilt here: only the members that
 * the crosswalk webview plugin and this project call, with plain bodies.
 */
package org.xwalk.core;

public interface XWalkHttpAuthHandler {
    void proceed(String username, String password);

    void cancel();
}
