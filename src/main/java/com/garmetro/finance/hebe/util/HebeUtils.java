/*
 * Static helpers of several kinds. Request URLs get query parameters built from the current
 * HebeTask pay params, and arguments are checked by throwing IllegalArgumentException. Other
 * helpers convert dp to pixels with a cached density, read screen metrics, read assets into
 * strings, format dates and query power-save mode. The density and screen-width fields are static,
 * so their values are shared by all callers for the life of the process.
 */
package com.garmetro.finance.hebe.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HebeUtils {

    /**
     * Stays zero until setScreenWidth stores a positive value, and until then getScreenWidth reads
     * the display metrics on every call.
     */
    private static int screenWidth;

    /**
     * 为重定向url追加渠道号
     *
     * @param redirectUrl 重定向url
     * @return 追加渠道号后的url，无渠道号时原样返回
     */
    public static String appendChannelId(String redirectUrl) {
        // Appends with '&', so the URL is expected to already have a query; for example "a?x=1"
        // with channel "c7" becomes "a?x=1&channelId=c7". The channel id is appended as is.
        return HebeTask.getInstance() != null && HebeTask.getInstance().getPayParams() != null
                && !TextUtils.isEmpty(HebeTask.getInstance().getPayParams().getChannelId()) ?
                redirectUrl.concat("&channelId=").concat(HebeTask.getInstance().getPayParams().getChannelId()) : redirectUrl;
    }

    /**
     * The channel id and the utm tags of the current pay, appended to url's query.
     */
    public static String appendCommonParams(String url) {
        StringBuilder builder = new StringBuilder(appendChannelId(url));
        for (Map.Entry<String, String> e : getUtmParams().entrySet()) {
            // channelId is skipped here because appendChannelId has already added it, and empty
            // utm values are dropped; since the map is a HashMap, the order of the parameters is
            // unspecified.
            if (!"channelId".equals(e.getKey()) && !TextUtils.isEmpty(e.getValue())) {
                builder.append('&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
            }
        }
        return builder.toString();
    }

    /**
     * Uses the device's default time zone and locale; for example, formatDate(0) gives
     * "1970-01-01" when the zone is UTC.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Cached on the first call to getDensity and then reused whatever context is passed later.
     */
    private static float density;



    /**
     * 读取assets下文件的内容
     *
     * @return data
     */
    public static String readAssetAsString(Context context, String filename) {
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
        } catch (IOException e) {
            // If the asset cannot be opened, is stays null, and readStream then returns an empty
            // string.
            e.printStackTrace();
        }
        return readStream(is);
    }

    /**
     * Check if an angle is a valid angle.
     * <p/>
     *
     * @param angle The angle to be checked
     * @throws java.lang.IllegalArgumentException if the given angle is not a value on a circle
     */
    public static void checkAngle(int angle) {
        // Both ends are inclusive, so 0 and 360 pass.
        if (angle < 0 || angle > 360) {
            throw new IllegalArgumentException(
                    String.format("Illegal angle %d: must be >=0 and <=360", angle));
        }
    }

    public static void checkColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException(
                    "You must provide at least 1 color");
        }
    }

    public static void checkNotNull(Object arg, String name) {
        if (arg == null) {
            throw new IllegalArgumentException(
                    String.format("%s must be not null", name));
        }
    }

    public static void checkPositive(int arg, String name) {
        // Zero is rejected as well as negative values.
        if (arg <= 0) {
            throw new IllegalArgumentException(
                    String.format("%s must not be null", name));
        }
    }

    public static void checkNonNegative(float arg, String name) {
        if (arg < 0) {
            throw new IllegalArgumentException(
                    String.format("%s %f must be positive", name, arg));
        }
    }

    public static void checkSpeed(float arg) {
        // Zero is rejected, so the speed must be strictly positive.
        if (arg <= 0) {
            throw new IllegalArgumentException("Speed must be >= 0");
        }
    }

    public static boolean isActivityAlive(Activity context) {
        return context != null && !context.isFinishing() && !context.isDestroyed();
    }

    public static float dpToPixelFloat(Context context, float dp) {
        return getDensity(context) * dp;
    }

    public static int dpToPixel(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input; for
        // example, density 2.5 and dp 1.0 give 2.5 + 0.5 = 3.0, which becomes 3.
        return (int) (getDensity(context) * dp + 0.5);
    }

    public static String formatDate(long time) {
        Date d1 = new Date(time);
        return dateFormat.format(d1);
    }

    public static String getChannelId3() {
        // Returns null when no pay params are set; the returned channel id itself may also be null
        // or empty.
        if (HebeTask.getInstance().getPayParams() == null) {
            return null;
        }
        return HebeTask.getInstance().getPayParams().getChannelId();
    }

    public static float getDensity(Context context) {
        if (density <= 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * The map is empty when there are no pay params; otherwise all five keys are present, even if
     * their values are null or empty.
     */
    public static Map<String, String> getUtmParams() {
        Map<String, String> params = new HashMap<>();
        if (HebeTask.getInstance() != null && HebeTask.getInstance().getPayParams() != null) {
            HebePayParams data = HebeTask.getInstance().getPayParams();
            params.put("channelId", data.getChannelId());
            params.put("utmContent", data.getUtmContent());
            params.put("utmMedium", data.getUtmMedium());
            params.put("utmSource", data.getUtmSource());
            params.put("utmCampaign", data.getUtmCampaign());
        }
        return params;
    }

    public static int getStatusBarHeight(Context context) {
        //获取status_bar_height资源的ID
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system resource is absent, and the code then falls back
        // to 25 dp, for example 75 px at density 3.
        if (resourceId <= 0) {
            return dpToPixel(context, 25);
        }

        try {
            result = resources.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException e) {
            result = dpToPixel(context, 25);
        }

        return result;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth <= 0) {
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // The value is returned without being stored, so screenWidth stays unset.
            return d.widthPixels;
        }

        return screenWidth;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static String readStream(InputStream is) {
        // A null stream gives an empty string, whereas a read failure gives null, so callers can
        // tell the two cases apart.
        if (is == null) return "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            do {
                line = reader.readLine();
                if (line != null) {
                    // Every line, including the last, is followed by "\n", so the result always
                    // ends with a newline and "\r\n" line endings become "\n".
                    sb.append(line).append("\n");
                }
            } while (line != null);
            reader.close();
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isPowerSaveMode(@NonNull PowerManager powerManager) {
        // 判断是否处于省电模式
        boolean isPowerSaveMode;
        // Returns false below Lollipop, and also whenever the system call throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isPowerSaveMode = false;
            return isPowerSaveMode;
        } else {
            try {
                isPowerSaveMode = powerManager.isPowerSaveMode();
                return isPowerSaveMode;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public static PowerManager getPowerManager(Context context) {
        // "power" is the value of Context.POWER_SERVICE; because it is written as a literal
        // string, the WrongConstant lint check is suppressed.
        return (PowerManager) context.getSystemService("power");
    }
}
