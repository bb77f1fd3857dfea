// Stand-in for the HTTP-DNS SDK's didihttpdns.toolbox.AppUtils (the host app's version name).
package didihttpdns.toolbox;

import android.content.Context;

public class AppUtils {
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
