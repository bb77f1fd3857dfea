// Stand-in for the Xiaomi push SDK's client: the registration id of this install.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {

    public static String getRegId(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        String id = sp.getString("regId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", id).apply();
        }
        return id;
    }
}
