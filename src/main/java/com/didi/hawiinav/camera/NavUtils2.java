/*
 * Static helpers for the navigation SDK: log routing, asset bitmap loading, unit conversion,
 * appending to a log file, and reading the network type and package name. A static initializer
 * installs a default NavigationLogger in the inherited loggerRef; setLogger swaps it and hands the
 * navLogger field to NavLog. Leveled log calls pass through logInternal, which forwards only level
 * 1 to NavLog. The log file is written only while logEnabled is true, under a directory resolved
 * once from the storage path.
 */
package com.didi.hawiinav.camera;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.didi.hawaii.utils.IO;
import com.didi.hawaii.utils.StorageUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NavUtils2 extends NavigationWrapperUtil {

    public static boolean logEnabled;
    public static int logLevel = 2;
    public static String navVersion;
    public static String navBuild;
    public static String appTag = "";
    public static String sdkTag = "";

    public static String logDir;

    private static String logFileDir;

    public static long lastLogTime;

    /**
     * Held in a static field so the default logger stays reachable while loggerRef refers to it
     * only weakly.
     */
    private static NavigationLogger defaultLogger;

    static {
        loggerRef = new WeakReference<>(defaultLogger = new NavigationLogger() {
            @Override
            public void onLog(int level, String message) {
                // The level is ignored, and logSdkMessage has an empty body, so messages sent to
                // the default logger go nowhere.
                logSdkMessage("navsdk", message);
            }
        });
    }

    public static GeoPoint toGeoPoint(LatLng latLng) {
        // Degrees are scaled by one million and truncated toward zero: latitude 39.9087654 becomes
        // 39908765.
        return latLng == null ? null : new GeoPoint((int) (latLng.latitude * 1e6), (int) (latLng.longitude * 1e6));
    }


    public static void setLogger(NavigationLogger logger) {
        // Only a weak reference is kept, so the caller must keep its logger reachable or it can be
        // collected.
        loggerRef = new WeakReference<>(logger);
        NavLog.setLogger(navLogger);
    }

    public static void logKeepNav(String massage){
        NavLog.log("keepnv", massage);
    }

    public static void logDebug(String message) {
        logInternal(3, message);
    }

    public static void logWarn(String message) {
        logInternal(1, message);
    }

    public static void logInfo(String message) {
        logInternal(2, message);
    }

    public static void logSdkMessage(String type, String message) {

    }


    /**
     * 加载asset中的bitmap,navi目录可以简写文件名
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName, boolean navi) {
        // With navi set, "a.png" opens "navi/a.png"; any open or decode failure is printed and
        // yields null.
        if (navi) {
            assetName = "navi/" + assetName;
        }
        AssetManager am = context.getAssets();
        Bitmap bitmap = null;
        try {
            // open方法需要传入assets下的完整文件名
            InputStream is = am.open(assetName);
            // decodeStream方法需要传入流
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 加载asset中的bitmap option,navi目录可以简写文件名
     */
    public static BitmapFactory.Options loadAssetBitmapOptions(Context context, String assetName, boolean navi) {
        if (navi) {
            assetName = "navi/" + assetName;
        }
        AssetManager am = context.getAssets();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Only the size and type fields of the options are filled. No pixel memory is allocated,
        // and decodeStream returns null, which is ignored.
        opt.inJustDecodeBounds = true;
        try {
            // open方法需要传入assets下的完整文件名
            InputStream is = am.open(assetName);
            // decodeStream方法需要传入流
            BitmapFactory.decodeStream(is, null, opt);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opt;
    }

    /**
     * 加载asset中的ninePatch,navi目录可以简写文件名
     */
    public static NinePatchDrawable loadNinePatch(Context context, String assetName) {
        // Always prefixes "navi/", unlike the other asset loaders.
        assetName = "navi/" + assetName;
        AssetManager am = context.getAssets();
        try {
            // open方法需要传入assets下的完整文件名
            InputStream is = am.open(assetName);
            // decodeStream方法需要传入流
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            // A bitmap with no nine-patch chunk gives null. A failed decode leaves bmp null, and
            // the resulting exception is caught and also gives null.
            if (NinePatch.isNinePatchChunk(bmp.getNinePatchChunk())) {
                return new NinePatchDrawable(
                        context.getResources(),
                        bmp,
                        bmp.getNinePatchChunk(),
                        new Rect(),
                        null);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drops levels above 1, so logDebug (3) and logInfo (2) produce nothing and only logWarn
     * reaches NavLog under the "hawsdk" tag.
     */
    private static void logInternal(int level, String message) {
        if (level > 1) {
            return;
        }
        try {
            NavLog.log("hawsdk", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(Context context, int dp) {
        // The result is truncated: 10 dp at density 2.75 is 27.5 and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 获取平台相关的换行符
     */
    private static String lineSeparator() {
        return System.getProperty("line.separator", "/n");
    }

    /**
     * 写内容到日志文件中
     *
     * @param fileName nv.log
     * @param content NV_LOG文件内容
     */
    public static synchronized void writeLogFile(String fileName, String content) {
        // Synchronized on the class so appends from this process do not interleave. Each call adds
        // a timestamp line and then the content line, both as UTF-8. An empty file name means
        // "nv.log", and empty content writes nothing.
        if (!logEnabled) {
            return;
        }
        if (fileName == null || fileName.length() == 0) {
            fileName = "nv.log";
        }

        if (content == null || content.length() == 0) {
            return;
        }

        // Resolved once and reused, so a later change in the storage path is not picked up.
        if(logFileDir == null) {
            logFileDir = StorageUtils.getStoragePath() + File.separator + "didi/nv/log/";
        }

        File dirFile = new File(logFileDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        boolean createSuccess = true;
        if (!file.exists()) {
            try {
                createSuccess = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!createSuccess) {
            return;
        } else {
            RandomAccessFile raf = null;
            try {
                // "rws" makes each write reach storage synchronously, and seeking to the length
                // appends. Text is written as UTF-8.
                raf = new RandomAccessFile(file, "rws");
                raf.seek(raf.length());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datetime = sdf.format(new Date());
                raf.write((datetime + lineSeparator()).getBytes("UTF-8"));
                raf.write((content + lineSeparator()).getBytes("UTF-8"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IO.closeQuietly(raf);
            }
        }
    }

    public static String getNetworkType(Context context) {
        // Returns empty for a null context, no manager, no active network, a type other than
        // mobile or Wi-Fi, or mobile with no extra info. Mobile extra info "cmnet" in any case
        // gives "CMNET", and anything else gives "CMWAP".
        String type = "";
        if (context == null) {
            return type;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return type;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return type;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo != null) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    type = "CMNET";
                } else {
                    type = "CMWAP";
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            type = "WIFI";
        }
        return type;
    }

    public static String getAppPackage(Context context) {
        // A null context gives an empty string instead of an exception.
        String package_ = "";
        if (context == null) {
            return package_;
        }
        return context.getPackageName();
    }
}
