package com.didi.sdk.map.mappoiselect.recommend.util;

import android.text.TextUtils;

/**
 * The label rules of the older departure markers, plus the split form: the label text, and a
 * second entry "y" when it takes two lines.
 */
public class RecommendMarkerTextRules extends com.didi.sdk.map.mapbusiness.departure.recommend.util.RecommendMarkerTextRules {

    public static String[] splitLines(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int[] lines = new int[]{0};
        String text = formatText(name, lines);
        return lines[0] > 1 ? new String[]{text, "y"} : new String[]{text};
    }
}
