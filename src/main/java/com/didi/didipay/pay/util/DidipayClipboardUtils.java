/*
 * Reads the text of the first clipboard item and answers with an empty string rather than null
 * whenever it cannot.
 */
package com.didi.didipay.pay.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.didi.sdk.logging.LoggerFactory;

public class DidipayClipboardUtils {

    public static String getClipboardText(Context context) {
        if (context == null) {
            String text = "";
            LoggerFactory.getLogger("didipay").error("DidipayClipboardUtils getClipBoardString context is null");
            return text;
        }
        ClipboardManager cm = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData data = null;
        if (cm != null) {
            /**
             * 获取剪贴板的剪贴数据集
             */
            data = cm.getPrimaryClip();
        }
        // Only item 0 is read. An empty clip, a missing ClipboardManager or an item without text
        // all fall through to "", and toString drops any styling from the CharSequence.
        if (data != null && data.getItemCount() > 0) {
            /**
             * 从数据集中获取
             */
            ClipData.Item item = data.getItemAt(0);
            if (item != null && item.getText() != null) {
                return item.getText().toString();
            }
        }
        return "";
    }

}
