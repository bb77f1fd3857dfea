/*
 * Stores map SDK settings in a private SharedPreferences file and works out the on-disk
 * directories the map engine uses. One shared instance is built lazily from the application
 * context. Its constructor fixes the hwcf, mgd, data and stat paths once; the data path depends on
 * whether a package name can be read and on the 3D base map version from MapApolloHawaii. Setters
 * write each key with apply(), and getters return the stored value or a fixed default when the key
 * is absent. A static helper picks a cache root from the external storage state, runtime
 * permissions and free space.
 */
package com.didi.map.alpha.maps.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.didi.hawaii.utils.StorageUtils;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.MapApolloHawaii;

import java.io.File;
import java.util.Set;

public class Prefs {
    private static final String KEY_MAP_CONFIG_INFO = "MAP_CONFIG_INFO";
    private static final String KEY_MAP_CONFIG_LAST_CHECK_TIME = "mapConfigLastCheckTime";
    private static final String KEY_MAP_CONFIG_VERSION = "mapConfigVersion";
    private static final String KEY_MAP_POI_ICON = "mapPoiIcon";
    private static final String KEY_MAP_POI_ICON_NAVI = "mapPoiIconNavi";
    private static final String KEY_MAPCONFIG_MD5 = "mapconfig_md5";
    private static final String KEY_INT_VERSION = "intVersion";
    public static final String KEY_OMEGA_GPS_STATE_SPAN = "omega_gps_state_span";
    public static final String KEY_OMEGA_GPS_STATE_INTERVAL = "omega_gps_state_interval";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile Prefs instance;
    private static final String KEY_RTT_CONFIG_VERSION = "rttConfigVersion";
    private static final String KEY_SDK_VERSION = "sdk_version";
    private static final String KEY_MAP_APOLLO_CONFIG = "MapApolloConfig";
    private SharedPreferences prefs = null;
    private String hwcfDir;
    private String dataDir;
    private String statDir;
    private String mgdDir;

    private static final String PREFS_NAME = "com.didi.map";

    /**
     * Only reads from the context and does not keep it, so every path is computed once here and
     * stays fixed for the life of the instance.
     */
    private Prefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        hwcfDir = context.getFilesDir().getAbsolutePath() + "/hwcf/";
        mgdDir = context.getFilesDir().getAbsolutePath() + "/mgd/";
        String prefix = hwcfDir;
        String packageName = getSafePackageName(context);
        int version = MapApolloHawaii.getSupport3DBaseMapVersion();
        String baseMapPrefix;
        // The package name only picks between two layouts; its text is never used. For example,
        // with a readable package name and base map version 3, dataDir becomes
        // <filesDir>/hwcf/dt/v3/rd_3d/.
        if (StringUtil.isEmpty(packageName)) {
            baseMapPrefix = prefix + "/hawii/dt/av/rd";
        } else {
            baseMapPrefix = prefix + "dt/v3/rd";
        }
        dataDir = baseMapPrefix + "_" + version + "d/";
        statDir = hwcfDir + "/hawii/dt/st/";
    }

    /**
     * get Default Cache Path
     */
    public static String getStoragePath(final Context context) {
        // Only the MEDIA_MOUNTED state counts as usable; read-only and unmounted states send the
        // path to internal storage.
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        boolean missingWritePermission = false;
        boolean missingReadPermission = false;
        // Below Android M both flags stay false, so external storage is chosen whenever it is
        // mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            missingWritePermission = context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED;
            missingReadPermission = context.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED;
        }

        String publicPath;

        // If any one of the three conditions fails, the app-private files dir is returned without
        // checking its free space.
        if (!externalStorageAvailable || missingWritePermission || missingReadPermission) {
            publicPath = context.getFilesDir().getPath();

        } else {
            publicPath = StorageUtils.getStoragePath();

            // Under 5 MB falls back to the files dir. If that is also under 5 MB, the
            // StorageUtils.getStoragePath() path is returned anyway, so this method never fails for lack of
            // space.
            if (getAvailableSpaceMb(publicPath) < 5) {
                publicPath = context.getFilesDir().getPath();
                if (getAvailableSpaceMb(publicPath) < 5) {
                    publicPath = StorageUtils.getStoragePath();
                }
            }
        }
        return publicPath;
    }

    /**
     * The *Long StatFs methods are reached only on API 18 and above, which the version check below
     * guarantees.
     */
    @SuppressLint("NewApi")
    public static long getAvailableSpaceMb(String path) {
        long availableSpaceMb;
        try {
            StatFs stat = new StatFs(path);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The block size is cast to long before multiplying to avoid int overflow. For
                // example, 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000 bytes,
                // which is more than an int can hold; that value divided by 1024 twice gives 3906
                // MB.
                long bytes = (long) stat.getBlockSize() * stat.getAvailableBlocks();
                availableSpaceMb = bytes / 1024 / 1024;
            } else {
                long bytes = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
                availableSpaceMb = bytes / 1024 / 1024;
            }
        } catch (Exception e) {
            // Any failure, such as a path that does not exist, reports 0 MB, which getStoragePath
            // treats as less than 5 MB.
            availableSpaceMb = 0;
        }
        return availableSpaceMb;
    }

    /**
     * The context passed by the first caller decides every path; the argument is ignored on later
     * calls.
     */
    public static Prefs getInstance(Context context) {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setMapConfigMd5(String md5) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        prefs.edit().putString(KEY_MAPCONFIG_MD5, md5).apply();
    }

    /**
     * Returns "" for a null context, a null or empty name, or any exception. Names longer than 255
     * characters are cut to 254.
     */
    private static String getSafePackageName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String packageName = context.getPackageName();
            if (packageName == null || packageName.length() == 0) {
                return "";
            }
            return packageName.length() > 255 ? packageName.substring(0, 254) : packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setMapConfigVersion(int mapConfigVersion) {
        prefs.edit().putInt(KEY_MAP_CONFIG_VERSION, mapConfigVersion).apply();
    }

    public void setMapPoiIconNavi(int mapPoiIconNavi) {
        prefs.edit().putInt(KEY_MAP_POI_ICON_NAVI, mapPoiIconNavi).apply();
    }

    public void setMapPoiIcon(int mapPoiIcon) {
        prefs.edit().putInt(KEY_MAP_POI_ICON, mapPoiIcon).apply();
    }

    public void setIntVersion(int intVersion) {
        prefs.edit().putInt(KEY_INT_VERSION, intVersion).apply();
    }

    public void setOmegaGpsStateInterval(int omegaGpsStateInterval) {
        prefs.edit().putInt(KEY_OMEGA_GPS_STATE_INTERVAL, omegaGpsStateInterval).apply();
    }

    public void setOmegaGpsStateSpan(int omegaGpsStateSpan) {
        prefs.edit().putInt(KEY_OMEGA_GPS_STATE_SPAN, omegaGpsStateSpan).apply();
    }

    public void setRttConfigVersion(int rttConfigVersion) {
        prefs.edit().putInt(KEY_RTT_CONFIG_VERSION, rttConfigVersion).apply();
    }

    public String getSdkVersion() {
        // The default is null here, while getMapApolloConfig defaults to "", so callers must
        // handle each case differently.
        return prefs.getString(KEY_SDK_VERSION, null);
    }

    public String getHwcfDir() {
        return hwcfDir;
    }

    public String getMapApolloConfig() {
        return prefs.getString(KEY_MAP_APOLLO_CONFIG, "");
    }

    public Set<String> getMapConfigInfo() {
        // String sets need API 11, so on older devices this returns null, the same as a missing
        // key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return prefs.getStringSet(KEY_MAP_CONFIG_INFO, null);
        }
        return null;
    }

    public long getMapConfigLastCheckTime() {
        return prefs.getLong(KEY_MAP_CONFIG_LAST_CHECK_TIME, 0);
    }

    public int getMapConfigVersion() {
        return prefs.getInt(KEY_MAP_CONFIG_VERSION, 0);
    }

    public String getDataDir() {
        return dataDir;
    }

    // Types 1 and 2 use sibling directories with a suffix; any other type uses the data dir itself
    public String getDataDirByType(int type) {
        String newDataDir = dataDir;
        // For example, a dataDir of .../rd_3d/ loses its trailing slash and becomes .../rd_3d_eng/
        // for type 1, or .../rd_3d_gat/ for type 2.
        if(type == 1) {
            String tempStr = dataDir;
            if(tempStr.endsWith("/")) {
                tempStr = tempStr.substring(0, tempStr.length() - 1);
            }
            newDataDir = tempStr + "_eng/";
        }else if(type == 2) {
            String tempStr = dataDir;
            if(tempStr.endsWith("/")) {
                tempStr = tempStr.substring(0, tempStr.length() - 1);
            }
            newDataDir = tempStr + "_gat/";
        }
        // Creates the directory if needed on every call. The mkdirs result is not checked, so the
        // returned path is not certain to exist.
        File newDataDirFile= new File(newDataDir);
        if(!newDataDirFile.exists()) {
            newDataDirFile.mkdirs();
        }
        return newDataDir;
    }

    public int getMapPoiIconNavi() {
        return prefs.getInt(KEY_MAP_POI_ICON_NAVI, 0);
    }

    public int getMapPoiIcon() {
        return prefs.getInt(KEY_MAP_POI_ICON, 0);
    }

    public int getIntVersion() {
        // Defaults to 1, not 0, unlike the other version getters.
        return prefs.getInt(KEY_INT_VERSION, 1);
    }

    public int getOmegaGpsStateInterval() {
        // Defaults to 60 when nothing has been stored; the span getter below defaults to 30.
        return prefs.getInt(KEY_OMEGA_GPS_STATE_INTERVAL, 60);
    }

    public int getOmegaGpsStateSpan() {
        return prefs.getInt(KEY_OMEGA_GPS_STATE_SPAN, 30);
    }

    public boolean shouldShowRouteBubbles() {
        // Reads the MapApolloHawaii setting rather than the preferences file.
        return MapApolloHawaii.canShowRouteBubbles();
    }

    public int getRttConfigVersion() {
        return prefs.getInt(KEY_RTT_CONFIG_VERSION, 0);
    }

    public String getStatDir() {
        return statDir;
    }

    public String getMgdDir() {
        return mgdDir;
    }

    public String getWmsDir() {
        // Built fresh on each call from hwcfDir instead of being cached in the constructor.
        return hwcfDir + "/hawii/dt/wms/";
    }

    public void setSdkVersion(String sdkVersion) {
        prefs.edit().putString(KEY_SDK_VERSION, sdkVersion).apply();
    }

    public void setMapApolloConfig(String config) {
        prefs.edit().putString(KEY_MAP_APOLLO_CONFIG, config).apply();
    }

    public void setMapConfigInfo(Set<String> info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Below API 11 the value is silently dropped, so getMapConfigInfo will return null.
            prefs.edit().putStringSet(KEY_MAP_CONFIG_INFO, info).apply();
        }
    }

    public void setMapConfigLastCheckTime(long time) {
        prefs.edit().putLong(KEY_MAP_CONFIG_LAST_CHECK_TIME, time).apply();
    }
}
