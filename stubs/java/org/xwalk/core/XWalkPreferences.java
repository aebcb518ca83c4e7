/*
 * Stand-in for the Crosswalk runtime, a renderer that is not rebuilt here: only the members that
 * the crosswalk webview plugin and this project call, with plain bodies.
 */
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    public static final String REMOTE_DEBUGGING = "remote-debugging";
    public static final String ANIMATABLE_XWALK_VIEW = "animatable-xwalk-view";
    public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "javascript-can-open-window";
    public static final String ALLOW_UNIVERSAL_ACCESS_FROM_FILE = "allow-universal-access-from-file";

    private static final Map<String, Boolean> values = new HashMap<String, Boolean>();

    /**
     * Values are stored only; nothing reads them.
     */
    public static synchronized void setValue(String key, boolean enabled) {
        values.put(key, enabled);
    }
}
