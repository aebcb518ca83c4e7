/*
 * Stand-in for the Crosswalk runtime, a renderer that is not rebuilt here: only the members that
 * the crosswalk webview plugin and this project call, with plain bodies.
 */
package org.xwalk.core;

import android.app.Activity;

public class XWalkActivityDelegate {
    private final Runnable completeCommand;
    private boolean ready;

    public XWalkActivityDelegate(Activity activity, Runnable cancelCommand, Runnable completeCommand) {
        this.completeCommand = completeCommand;
    }

    /**
     * cancelCommand is ignored; first onResume completes.
     */
    public void onResume() {
        if (!ready) {
            ready = true;
            completeCommand.run();
        }
    }

    public boolean isXWalkReady() {
        return ready;
    }
}
