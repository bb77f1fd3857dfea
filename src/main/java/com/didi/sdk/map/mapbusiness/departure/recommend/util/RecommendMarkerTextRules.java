/*
 * Formats a marker label into at most two lines and reports the line count through a one-element
 * int array. Names of up to 9 characters pass through unchanged. Longer names break after 7
 * characters when they are 10 to 12 long and after 9 otherwise, and a bracket at the break is
 * moved so that '(' starts the second line and ')' ends the first. A long second line is cut and
 * followed by an ellipsis.
 */
package com.didi.sdk.map.mapbusiness.departure.recommend.util;

import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个marker的文字有几个规则：
 * 文字规则如下：
 * 1.  一行最多显示9个字
 * 2.  断行规则：首行最后一个不可以是(，次行第一个不可以是)
 * 3.  显示行数最多两行，第二行过长时用 ... 代替。
 * <p/>
 */
public class RecommendMarkerTextRules {

    private final static int MAX_SINGLE_LINE_LENGTH = 9;

    private final static int MAX_TWO_LINE_LENGTH = 18;

    private static String splitIntoLines(String content, int[] lineNumberAdapter) {
        if (TextUtil.isEmpty(content)) {
            return "";
        }
        final int contentLength = content.length();
        // Short names return before lineNumberAdapter is written, so the caller's value stays as
        // it was.
        if (contentLength <= MAX_SINGLE_LINE_LENGTH) {
            return content;
        }
        final int length_split_up;
        // Example: a 10-character name splits 7 + 3 so the lines are closer in length, while a
        // 13-character name splits 9 + 4.
        if (contentLength >= 10 && contentLength <= 12) {
            length_split_up = 7;
        } else {
            length_split_up = MAX_SINGLE_LINE_LENGTH;
        }

        final List<String> lineStringList = new ArrayList<String>();

        String up = content.substring(0, length_split_up);

        lineStringList.add(up);
        String down = content.substring(length_split_up);
        lineStringList.add(down);

        String downPart2 = "";
        StringBuilder sb = new StringBuilder();
        String s = lineStringList.get(0);
        String s2 = lineStringList.get(1);
        int downLength = s.length();
        // Example: the 11-character name ABCDEF(GH)J splits at 7 into ABCDEF( and GH)J; the '('
        // moves down, giving ABCDEF and (GH)J.
        if ('(' == s.charAt(downLength - 1)) {
            s = lineStringList.get(0).substring(0, downLength - 1);
            downPart2 = "(" + s2;
        } else if (')' == s2.charAt(0)) {
            s = s + ")";
            if (s2.length() > 1)
                downPart2 = s2.substring(1);
        } else {
            downPart2 = s2;
        }
        sb.append(s);
        int dl = downPart2.length();
        if (dl > 0) {
            sb.append("\n");
            // The second line keeps at most 9 characters before the ellipsis. An 18-character name
            // whose second line is a 10-character bracketed phrase is kept whole, and a
            // 19-character name with a 9-character second line is cut to 8.
            int fixLength = 9;
            boolean keepWhole = false;
            //第二行是半角括号的情况
            if (contentLength == MAX_TWO_LINE_LENGTH && dl == 10 && downPart2.startsWith("(") && downPart2.contains(")")) {
                keepWhole = true;
            } else if (contentLength == 19 && dl == 9) {
                fixLength = 8;
            }
            if (dl > fixLength && !keepWhole) {
                //顺利截取
                sb.append(downPart2.substring(0, fixLength));
                sb.append("...");
            } else {
                //不是顺利截取，不用...做小结束
                sb.append(downPart2);
            }
            lineNumberAdapter[0]=2;
        }else{
            lineNumberAdapter[0]=1;
        }
        return sb.toString();
    }

    public static String formatText(String origin, int[] lineNumberAdapter) {
        if (TextUtil.isEmpty(origin)) {
            lineNumberAdapter[0]=0;
            return origin;
        }
        return splitIntoLines(origin, lineNumberAdapter);
    }


    /**
     * Adds 0.5 and truncates; for example 2.5 and 3 give 7.5 + 0.5, which becomes 8.
     */
    public static int multiplyRound(float value, float factor) {
        return (int) (value * factor + 0.5F);
    }


}
