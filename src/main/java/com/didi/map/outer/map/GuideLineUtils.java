package com.didi.map.outer.map;

import com.didi.map.core.element.MapLine;

/**
 * Keeps the one guide line (line type 5, from the car to the next point) the map shows.
 */
public final class GuideLineUtils {
    public static final int GUIDE_LINE_TYPE = 5;
    private static volatile MapLine guideLine;

    private GuideLineUtils() {
    }

    public static boolean isGuideLine(MapLine line) {
        return line != null && line.options != null && line.options.getZIndex() == GUIDE_LINE_TYPE;
    }

    public static void updateGuideLine(MapLine line) {
        guideLine = line;
    }

    /** Whether the line is the guide line now on the map. */
    public static boolean isCurrentGuideLine(MapLine line) {
        return line != null && line == guideLine;
    }
}
