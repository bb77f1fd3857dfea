// Stands in for BoostMultiDex (com.bytedance.boost_multidex), the pre-Lollipop multidex installer.
package com.bytedance.boost_multidex;

import android.content.Context;
import android.os.Build;

/**
 * On API 21 and later the runtime loads every dex of the APK itself, so there is nothing to
 * install; older runtimes are outside this app's minimum SDK.
 */
public class BoostMultiDex {

    public static boolean install(Context context) {
        return Build.VERSION.SDK_INT >= 21;
    }
}
