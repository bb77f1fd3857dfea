/*
 * Names the preference keys for push ids and server settings, plus the bracketed channel and view
 * marker strings. It also wraps SPUtils reads. UploadPushId reads the stored push ids through
 * getString under GETUI_KEY and XIAOMI_KEY.
 */
package com.didi.bike.polaris.biz.push.otherpush;

import android.content.Context;

import com.didi.sdk.util.SPUtils;

public class PushConfig {
    public static final String GETUI_KEY = "getui_key";
    public static final String XIAOMI_KEY = "xiaomi_key";
    public static final String PUSH_IP = "push_ip";
    public static final String IMFILE_PUSH_IP = "imfile_push_ip";
    public static final String IMFILE_PUSH_PORT = "imfile_push_port";
    public static final String ACTIVITY_ID="activity_id";

    public static final String TONE_P_X_PUSH_MESSAGE_TO = "tone_p_x_push_message_to";
    public static final String TONE_P_X_PUSH_MESSAGE_CK = "tone_p_x_push_message_ck";
    public static final String PUSH_CHANNEL_1 = "[push_channel=1]";
    public static final String PUSH_CHANNEL_2 = "[push_channel=2]";
    public static final String PUSH_CHANNEL_3 = "[push_channel=3]";

    public static final String VIEW_1 = "[view=1]";
    public static final String VIEW_2 = "[view=2]";
    public static final String VIEW_3 = "[view=3]";

    public static boolean getBoolean(Context context, String key, String defaultValue){
        return SPUtils.getBoolean(context, key, defaultValue);
    }

    public static String getString(Context context, String key){
        // The key itself is handed to SPUtils as the fallback. A caller that needs to detect a
        // missing entry can therefore compare the result with the key, rather than test for null.
        String defaultValue = key;
        return (String) SPUtils.get(context, key, defaultValue);
    }
}
