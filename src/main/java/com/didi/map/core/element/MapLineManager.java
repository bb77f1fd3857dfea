/*
 * Process-wide static registry of MapLine objects keyed by line id; getLines returns the live map
 * itself.
 */
package com.didi.map.core.element;

import java.util.HashMap;
import java.util.Map;

public class MapLineManager {
    private static HashMap<Long, MapLine> lines = new HashMap<>();

    public static void addLine(long lineId, MapLine line) {
        lines.put(lineId, line);
    }

    public static Map<Long, MapLine> getLines() {
        return lines;
    }

    public static void removeLine(long lineId) {
        lines.remove(lineId);
    }
}
