/*
 * Turns text such as "¥{500}元" into a SpannableString with the braces removed and an
 * AbsoluteSizeSpan, in dip, over the part that was braced. The span uses the caller's size when
 * the text contains any digit and 30 otherwise. formatWithSize and formatWithSizeFallback run the
 * same steps.
 */
package com.didi.didipay.pay.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Pattern;

/**
 * 金额文本工具：去掉{}标记，并为{}包裹的部分设置字号
 */
public class DidipayMoneyTextUtil {

    public static final int largeTextSize = 36;
    private final static int plainTextSize = 30;
    private final static int digitTextSize = 50;

    /**
     * The scan stops at index 1, so index 0 is never checked; when no '}' is found it returns the
     * last index, length - 1.
     */
    private static int lastCloseBraceIndex(String s) {
        int lastCloseIndex = s.length() - 1;
        for (int i = s.length() - 1; i > 0; i--) {
            if (s.charAt(i) == '}') {
                lastCloseIndex = i;
                break;
            }
        }
        return lastCloseIndex;
    }

    /**
     * 使用默认数字字号格式化
     */
    public static SpannableString formatLarge(CharSequence sequence) {
        // Applies the fixed digit size of 50 dip to the braced part.
        return formatWithSize(sequence, digitTextSize);
    }

    /**
     * 字符串 {500}
     */
    public static SpannableString formatWithSize(CharSequence sequence, int size) {

        // The position of '{' in the original text equals the start of the braced content once
        // every '{' is removed. For "¥{500}元" it is 1, which points at '5' in "¥500}元".
        int PrologueIndex = firstOpenBraceIndex(sequence.toString());
        CharSequence sequence1 = sequence.toString().replace("{", "");
        // Input made only of '{' characters, or empty input, returns an empty span with no size
        // applied.
        if (sequence1.length() == 0) {
            return new SpannableString(sequence1);
        }
        // This clamps the case where '{' is the last character. For "5{" the index 1 becomes 0, so
        // the span stays inside "5".
        if (PrologueIndex > sequence1.length() - 1) {
            PrologueIndex = sequence1.length() - 1;
        }
        int EpilogueIndex = lastCloseBraceIndex(sequence1.toString());
        SpannableString spannableString = new SpannableString(sequence1.toString().replace("}", ""));

        // Removing '}' shifts the end back by one. In "¥500}元", '}' sits at 4, which becomes 3,
        // and the span over "¥500元" covers [1, 4), exactly "500". With no braces, "12元" defaults
        // to 2, then 1, so the span covers "12".
        if (EpilogueIndex > 0) {
            EpilogueIndex = EpilogueIndex - 1;
        }

        SpannableString spanOut = new SpannableString(spannableString);

        // The digit test looks at the whole text, not just the braced part, so a digit outside the
        // braces still selects the caller's size.
        if (containsDigit(spanOut.toString())) {
            spanOut.setSpan(new AbsoluteSizeSpan(size, true), PrologueIndex, EpilogueIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanOut.setSpan(new AbsoluteSizeSpan(plainTextSize, true), PrologueIndex, EpilogueIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanOut;
    }


    /**
     * 字符串 {500}
     */
    public static SpannableString formatWithSizeFallback(CharSequence sequence, int size) {

        int PrologueIndex = firstOpenBraceIndex(sequence.toString());
        CharSequence sequence1 = sequence.toString().replace("{", "");
        if (sequence1.length() == 0) {
            return new SpannableString(sequence1);
        }
        if (PrologueIndex > sequence1.length() - 1) {
            PrologueIndex = sequence1.length() - 1;
        }
        int EpilogueIndex = lastCloseBraceIndex(sequence1.toString());
        SpannableString spannableString = new SpannableString(sequence1.toString().replace("}", ""));

        if (EpilogueIndex > 0) {
            EpilogueIndex = EpilogueIndex - 1;
        }

        SpannableString spanOut = new SpannableString(spannableString);

        if (containsDigit(spanOut.toString())) {
            spanOut.setSpan(new AbsoluteSizeSpan(size, true), PrologueIndex, EpilogueIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanOut.setSpan(new AbsoluteSizeSpan(plainTextSize, true), PrologueIndex, EpilogueIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanOut;
    }


    /**
     * Returns 0 when there is no '{', so the span then starts at the beginning of the text.
     */
    private static int firstOpenBraceIndex(String s) {
        int firstOpen = 0;
        for (int i = 0, len = s.length(); i < len; i++) {
            if (s.charAt(i) == '{') {
                firstOpen = i;
                break;
            }
        }
        return firstOpen;
    }

    private static int firstDigitIndex(String sequence) {
        int firstDigit = 0;
        for (int i = 0, len = sequence.length(); i < len; i++) {
            if (sequence.charAt(i) >= '0' && sequence.charAt(i) <= '9') {
                firstDigit = i;
                break;
            }
        }
        return firstDigit;
    }

    private static boolean containsDigit(String s) {
        // Matches any ASCII digit anywhere in the string.
        return Pattern.compile("[0-9]+?").matcher(s).find();
    }

}
