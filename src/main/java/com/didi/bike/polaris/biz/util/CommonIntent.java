/*
 * Builds settings intents: this app's details page on Android 6.0 (API 23) and later, or the
 * general application settings list on earlier versions.
 */
package com.didi.bike.polaris.biz.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class CommonIntent {

    private CommonIntent() {
    }

    private static Intent buildAppDetailsIntent(Context context) {
        // The "package:" scheme plus this app's package name selects the details page of this app.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    public static Intent getAppSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_SETTINGS);
    }

    public static Intent getSettingsIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return buildAppDetailsIntent(context);
        } else {
            return getAppSettingsIntent();
        }
    }
}
