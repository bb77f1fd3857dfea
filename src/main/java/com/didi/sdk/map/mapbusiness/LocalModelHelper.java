/*
 * Keeps one flag in a private SharedPreferences file that records whether the depart notification
 * has been loaded; markDepartNotificationLoaded sets it and hasLoadedDepartNotification reads it,
 * defaulting to false.
 */
package com.didi.sdk.map.mapbusiness;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 管理本地缓存的小帮手
 */
public class LocalModelHelper {
    private static LocalModelHelper instance;

    private final String prefsName="mapbusiness_sp";
    private final String departNotificationKey = "hasLoadDepartNotication";

    private LocalModelHelper() {
    }

    public static LocalModelHelper getInstance() {
        if (instance == null)
            instance = new LocalModelHelper();
        return instance;
    }

    /**
     * A null context yields null, so the reader reports false and the writer does nothing.
     */
    private SharedPreferences getPreferences(Context context){
        if(context == null){
            return null;
        }

        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean hasLoadedDepartNotification(Context context){
        SharedPreferences preferences = getPreferences(context);
        if(preferences == null){
            return false;
        }

        return preferences.getBoolean(departNotificationKey,false);
    }

    public void markDepartNotificationLoaded(Context context){
        SharedPreferences preferences = getPreferences(context);
        if(preferences == null){
            return ;
        }

        // commit writes synchronously, so the flag is stored before this returns; nothing here
        // ever clears it.
        preferences.edit().putBoolean(departNotificationKey,true).commit();
    }
}
