/*
 * Splits label text into at most two lines, with no map dependency. formatText returns empty input
 * unchanged with a line count of 0. Otherwise splitText keeps up to 9 characters as is and cuts
 * longer text after 7 characters (lengths 10 to 12) or after 9. It moves a bracket so '(' does not
 * end the first line and ')' does not start the second, and shortens a long second line with
 * "...". The line count goes back through lines[0].
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn.components;

import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本生成规则
 * 和地图无关的独立类
 */
public class LabelMarkerTextRules {

    //region Private Members

    private static final int MAX_SINGLE_LINE_LENGTH = 9;
    private static final int MAX_TWO_LINE_LENGTH = 18;

    //endregion

    //region Private Methods

    private static String splitText(String text, int[] lines) {
        if (TextUtil.isEmpty(text)) {
            return "";
        }

        int length = text.length();
        if (length <= MAX_SINGLE_LINE_LENGTH) {
            return text;
        }

        int cutIndex = MAX_SINGLE_LINE_LENGTH;
        // Example: "ABCDEFGHIJK" (11 characters) splits as "ABCDEFG" and "HIJK"; 13 or more
        // characters split after 9.
        if (10 <= length && length <= 12) {
            cutIndex = 7;
        }

        List<String> pieces = new ArrayList<>();
        pieces.add(text.substring(0, cutIndex));
        pieces.add(text.substring(cutIndex));

        String firstText = pieces.get(0);
        StringBuilder builder = new StringBuilder();
        int firstInsert = firstText.length() - 1;
        char leftIndex = firstText.charAt(firstInsert);
        String secondText = pieces.get(1);

        String outText = "";
        String rightValue = secondText;
        if ('(' == leftIndex) {
            outText = firstText.substring(0, firstInsert);
            rightValue = "(" + secondText;
        } else if (')' == secondText.charAt(0)) {
            outText = firstText + ")";
            rightValue = secondText.length() > 1 ? secondText.substring(1) : "";
        } else {
            outText = firstText;
        }

        builder.append(outText);
        int rightLength = rightValue.length();
        if (rightLength > 0) {
            builder.append("\n");
            // Example: 20 characters cut after 9 leave an 11-character second line, shown as its
            // first 9 characters plus "...". An 18-character text whose 10-character second line
            // starts with '(' and contains ')' is kept whole.
            if ((rightLength > MAX_SINGLE_LINE_LENGTH || length > MAX_TWO_LINE_LENGTH)
                    && !(length == MAX_TWO_LINE_LENGTH
                    && rightLength == (MAX_SINGLE_LINE_LENGTH + 1)
                    && rightValue.startsWith("(") && rightValue.contains(")"))) {
                int appendIndex = MAX_SINGLE_LINE_LENGTH;
                // Reached when a 19-character text had ')' pulled up, leaving 9 characters; only 8
                // are kept before "...".
                if (length == MAX_TWO_LINE_LENGTH + 1
                        && rightLength == MAX_SINGLE_LINE_LENGTH) {
                    appendIndex = MAX_SINGLE_LINE_LENGTH - 1;
                }
                builder.append(rightValue.substring(0, appendIndex) + "...");
            } else {
                builder.append(rightValue);
            }
            lines[0] = 2;
        } else {
            lines[0] = 1;
        }

        return builder.toString();
    }

    //endregion

    //region Public Methods

    public static int multiplyRounded(float left, float right) {
        // Adds 0.5 then truncates, which rounds half up for non-negative products: 2.5 × 3 = 7.5
        // gives 8.
        return (int) (left * right + 0.5f);
    }

    public static String formatText(String text, int[] lines) {
        if (TextUtil.isEmpty(text)) {
            lines[0] = 0;
            return text;
        }
        return splitText(text, lines);
    }

    //endregion
}
