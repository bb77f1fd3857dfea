/*
 * Turns strings with brace-delimited markers into styled text for a TextView, and builds a
 * park-line request from main-page parameters. setHighlightText picks the path. Text without both
 * braces is set unchanged. Text containing "type=" is split by applySpanConfigs into plain and
 * coded segments, which get strikethrough or green spans. Any other braced text goes through
 * applyColorSpans, which strips each {...} pair and colors what is inside it.
 */
package com.didi.map.flow.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.didi.map.flow.model.MapFlowOCEstimateSpanConfig;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.didi.sdk.util.TextUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.parkline.ParkLineParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class MapFlowViewCommonUtils {

    private static final int STYLE_CODE_1 = 1; //不变色

    private static final int STYLE_CODE_2 = 2; //删除线

    private static final int STYLE_CODE_4 = 4; //绿色特殊样式

    public static final char OPEN_BRACE = '{';  // 左花括号

    public static final char CLOSE_BRACE = '}';  // 右花括号

    /**
     * 正则匹配{}包裹的内容
     */
    private static final String PLACEHOLDER_PATTERN = "\\{[^}]*\\}";

    /**
     * 目标 code
     */
    private static final int TARGET_CODE = 391;

    /**
     * 判断是否为目标 code
     */
    public static boolean isTargetCode(int code) {
        return code == TARGET_CODE;
    }

    /**
     * A color of -1 selects the default orange. On the type= path the color argument is not used.
     */
    public static void setHighlightText(TextView textView, String str, int color) {
        if (hasBraces(str)) {
            if (hasTypeTag(str)) {
                applySpanConfigs(textView, str);
            } else if (color == -1) {
                textView.setText(applyDefaultHighlight(str));
            } else {
                textView.setText(applyColorSpans(str, color));
            }
        } else {
            textView.setText(str);
        }
    }

    /**
     * 查找字符串中最后一个}的位置
     */
    private static int lastCloseBraceIndex(String str) {
        // Scans from the end, but index 0 is never examined. When no '}' is found, the last index
        // is returned.
        for (int length = str.length() - 1; length > 0; length--) {
            if (str.charAt(length) == '}') {
                return length;
            }
        }
        return str.length() - 1;
    }

    /**
     * 查找字符串中{的首个位置
     */
    private static int firstOpenBraceIndex(String str) {
        int length = str.length();
        // Returns 0 when no '{' is present, which is the same value as a brace at the first
        // position.
        for (int i = 0; i < length; i++) {
            if (str.charAt(i) == '{') {
                return i;
            }
        }
        return 0;
    }

    public static boolean hasBraces(String str) {
        // Only checks that both characters occur somewhere, not that they pair up or appear in
        // order.
        return str.contains("{") && str.contains("}");
    }

    /**
     * 包含type=
     */
    private static boolean hasTypeTag(String str) {
        return str.contains("type=");
    }

    /**
     * Offsets of one regex match: start is inclusive at '{' and end is exclusive just past '}'.
     */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static CharSequence applyDefaultHighlight(CharSequence sequence) {
        return applyHexColor(sequence, "#FC9153");
    }

    public static CharSequence applyHexColor(CharSequence sequence, String hex) {
        return applyColorSpans(sequence, Color.parseColor(hex));
    }

    public static CharSequence applyColorSpans(CharSequence text, int color) {
        // Null or empty input yields an empty string instead of a builder.
        if (text == null || TextUtil.isEmpty(text.toString())) {
            return "";
        }
        // Extract ranges
        Matcher matcher = Pattern.compile(PLACEHOLDER_PATTERN).matcher(text);
        // Matches are collected first and then popped from a stack, so the last match is edited
        // first. Deleting braces there never shifts the offsets of earlier matches.
        Stack<Range> ranges = new Stack<>();
        while (matcher.find()) {
            ranges.push(new Range(matcher.start(), matcher.end()));
        }
        // Process string
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        while (ranges.size() > 0) {
            Range range = ranges.pop();
            // Example with "a{bc}d" and the match 1..5: deleting index 1 gives "abc}d". The '}'
            // has moved to end-2 = 3, and deleting it gives "abcd". The span 1..3 then covers
            // "bc".
            builder.delete(range.start, range.start + 1);
            builder.delete(range.end - 2, range.end - 1);
            builder.setSpan(new ForegroundColorSpan(color), range.start, range.end - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * 解析带type=标记的文本并设置样式
     *
     * @param textView
     * @param str
     */
    private static void applySpanConfigs(TextView textView, String str) {
        List<MapFlowOCEstimateSpanConfig> configs = new ArrayList<>();
        int length = str.length();
        int openIndex = 0;
        int closeIndex = 0;
        // Builds an ordered list of segments. Text between blocks gets style -1, and each {...}
        // block becomes one coded segment.
        for (int index = 0; index < length; index++) {
            char charAt = str.charAt(index);
            if (charAt == OPEN_BRACE) {
                MapFlowOCEstimateSpanConfig config = new MapFlowOCEstimateSpanConfig();
                int textStart = 0;
                // closeIndex stays 0 until a '}' is seen, so the first plain segment starts at 0.
                // A '}' at index 0 is treated the same way.
                if (closeIndex != 0) {
                    textStart = closeIndex + 1;
                }
                config.text = str.substring(textStart, index);
                config.style = -1;
                configs.add(config);
                openIndex = index;
            } else if (charAt == CLOSE_BRACE) {
                // 第 6~7 位为样式码，第 9 位起为文本
                MapFlowOCEstimateSpanConfig config = new MapFlowOCEstimateSpanConfig();
                // For "{type=02,abc}" the digits "02" parse to style 2 and the text is "abc". The
                // character at offset 8 is skipped. Non-digit style characters make parseInt throw
                // NumberFormatException.
                config.text = str.substring(openIndex + 9, index);
                config.style = Integer.parseInt(str.subSequence(openIndex, index).subSequence(6, 8).toString());
                configs.add(config);
                closeIndex = index;
            }
            // Text after the final '}' is only captured here, on the last character, because no
            // later '{' would flush it.
            if (index == str.length() - 1 && charAt != CLOSE_BRACE) {
                MapFlowOCEstimateSpanConfig config = new MapFlowOCEstimateSpanConfig();
                int tailStart = 0;
                if (closeIndex != 0) {
                    tailStart = closeIndex + 1;
                }
                config.text = str.substring(tailStart, str.length());
                config.style = -1;
                configs.add(config);
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        int size = configs.size();
        // Each segment's start is increased by the lengths of all earlier segments, and end is
        // start plus its own length. This gives its offsets in the joined text, with the braces
        // and type codes removed.
        for (int index = 0; index < size; index++) {
            MapFlowOCEstimateSpanConfig config = configs.get(index);
            stringBuffer.append(config.text);
            for (int prev = 0; prev < index; prev++) {
                config.start += configs.get(prev).text.length();
            }
            config.end = config.start + config.text.length();
        }
        SpannableString spannableString = new SpannableString(stringBuffer);
        int configCount = configs.size();
        for (int index = 0; index < configCount; index++) {
            MapFlowOCEstimateSpanConfig config = configs.get(index);
            int style = config.style;
            // Only codes 2 and 4 produce spans. Code 1, -1 and any other value leave the segment
            // unstyled.
            if (style == STYLE_CODE_2) {
                spannableString.setSpan(new StrikethroughSpan(), config.start, config.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (style == STYLE_CODE_4) {
                spannableString.setSpan(new ForegroundColorSpan(Color.rgb(41, 179, 149)), config.start, config.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannableString);
    }

    /**
     * 构建 ParkLineParam
     */
    public static ParkLineParam buildParkLineParam(MainPageSceneParam param, RpcPoi poi) {
        // Returns null when either input is null. The phone number and passenger id stay unset
        // when pinInfo is null, and bizIdGetter is used without a check.
        if (param == null || poi == null) {
            return null;
        }
        ParkLineParam parkLineParam = new ParkLineParam();
        parkLineParam.productid = param.bizIdGetter.getProductId();
        parkLineParam.accKey = param.bizIdGetter.getAccKey();
        if (param.pinInfo != null) {
            parkLineParam.phoneNum = param.pinInfo.getPhoneNum();
            parkLineParam.passengerId = param.pinInfo.getPassengerId();
        }
        parkLineParam.requesterType = DepartureUtil.getRequesterType(param.context);
        parkLineParam.address = poi.base_info;
        return parkLineParam;
    }
}
