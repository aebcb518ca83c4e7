/*
 * Stand-in for the Crosswalk runtime, a renderer that is not rebuilt here: only the members that
 * the crosswalk webview plugin and this project call, with plain bodies.
 */
package org.xwalk.core;

import android.graphics.Bitmap;

public abstract class XWalkGetBitmapCallback {
    public abstract void onFinishGetBitmap(Bitmap bitmap, int response);
}
