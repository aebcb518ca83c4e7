/*
 * Stand-in for the Crosswalk runtime, a renderer that is not rebuilt here: only the members that
 * the crosswalk webview plugin and this project call, with plain bodies.
 */
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {
    public enum Direction { BACKWARD, FORWARD }

    final List<String> urls = new ArrayList<String>();
    int current = -1;

    public boolean canGoBack() {
        return current > 0;
    }

    /**
     * Only moves the index; loads nothing.
     */
    public void navigate(Direction direction, int steps) {
        current = Math.max(0, Math.min(urls.size() - 1, current + (direction == Direction.BACKWARD ? -steps : steps)));
    }

    public void clear() {
        urls.clear();
        current = -1;
    }
}
