/*
 * Formats a distance for display, or returns empty for 25 or below.
 */
package com.didi.hawiinav.camera;

public class DistanceFormatter {

    public static String formatDistance(int distance) {
        if (distance > 25) {
            String tail;
            String dis = "";
            if (distance < 1000) {
                dis = distance + "";
                tail = "米";
            } else {
                // Kilometres get one decimal with a trailing ".0" removed: 1500 gives "1.5公里" and
                // 2000 gives "2公里", while 800 gives "800米".
                dis = String.format("%.1f", distance / 1000.0);
                if (dis.endsWith(".0")) {
                    int trim = dis.length();
                    dis = dis.substring(0, trim - 2);
                }
                tail = "公里";
            }
            return dis + tail;
        }
        return "";
    }
}
