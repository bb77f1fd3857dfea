// Stand-in for the Hummer SDK's YogaResUtils: finds an app resource id by name.
package com.didi.hummer.render.utility;

import com.didi.hummer.HummerSDK;

public final class YogaResUtils {
    private YogaResUtils() {
    }

    /** The id of resource name of type ("drawable", "mipmap"...), in pkg or the app's package; 0 when absent. */
    public static int a(String name, String type, String pkg) {
        if (HummerSDK.appContext == null || name == null) {
            return 0;
        }
        String p = pkg != null ? pkg : HummerSDK.appContext.getPackageName();
        return HummerSDK.appContext.getResources().getIdentifier(name, type, p);
    }
}
