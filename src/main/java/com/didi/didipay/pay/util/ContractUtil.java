/*
 * Builds SpannableStrings in which one range of text is colored with R.color.color_FF7332 through
 * a NoLineClickSpan whose onClick has an empty body. One method uses a fixed sentence with fixed
 * offsets; the other takes caller text and bounds.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.didi.didipay.R;
import com.didi.didipay.pay.view.widget.NoLineClickSpan;

public class ContractUtil {

    public static SpannableString createAgreementSpan(Context context) {
        String content = "您已阅读并同意《免密支付服务协议》";

        SpannableString spannableString = new SpannableString(content);

        @ColorInt
        int foreColor = context.getResources().getColor(R.color.color_FF7332);
        NoLineClickSpan span = new NoLineClickSpan(foreColor) {
            @Override
            public void onClick(@NonNull View widget) {
                // 仅着色，无点击动作
            }
        };

        // Offsets 7 to 17 (end exclusive) cover the bracketed agreement title through the last of
        // the 17 characters. Editing the sentence without updating them shifts the colored range
        // or makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(span, 7, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createClickableSpan(Context context, String str, int from, int to) {
        // Returns null rather than throwing when context is null, str is empty, from exceeds to,
        // or to runs past the end of str. For example, "abcde" with from 1 and to 3 colors "bc",
        // while to 6 gives null.
        if (context == null || TextUtils.isEmpty(str) || from > to || str.length() < to) {
            return null;
        }
        SpannableString spannableString = new SpannableString(str);
        @ColorInt
        int foreColor = context.getResources().getColor(R.color.color_FF7332);
        NoLineClickSpan span = new NoLineClickSpan(foreColor) {
            @Override
            public void onClick(@NonNull View widget) {
                // 仅着色，无点击动作
            }
        };
        spannableString.setSpan(span, from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
