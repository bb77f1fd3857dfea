package com.didi.sdk.keyreport.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeParams;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The reporting SDK's helpers: location and geocoding of the report place, files for pictures and
 * recordings, network checks and tracking.
 */
public class CommonUtil {

    /** Where the map opens when no location is known yet. */
    private static final LatLng DEFAULT_LOCATION = new LatLng(39.9042, 116.4074);

    public interface ReverseCallback {
        void onReverseResult(String address, String addressAmend, String poiid);

        void onReverseError(int status, Exception exception);
    }

    public static DIDILocation getLastLocation(Context context) {
        return DIDILocationManager.getInstance(context).getLastKnownLocation();
    }

    public static LatLng getLocationOrDefault(Context context) {
        DIDILocation location = getLastLocation(context);
        return location == null ? DEFAULT_LOCATION : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Names the place at latLng through the POI service: its name, its address and its poi id.
     */
    public static void reverseGeocode(Context context, final LatLng latLng, String productId, final ReverseCallback callback) {
        ReverseGeoParam param = new ReverseGeoParam();
        param.reverseLat = latLng.latitude;
        param.reverseLng = latLng.longitude;
        PoiBaseApiFactory.createPoiBaseApi(context).reverseGeoCode(param, new IHttpListener<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult result) {
                if (result == null || result.errno != 0 || result.result == null || result.result.isEmpty()
                        || result.result.get(0).base_info == null) {
                    callback.onReverseError(result == null ? -1 : result.errno, null);
                    return;
                }
                RpcPoiBaseInfo info = result.result.get(0).base_info;
                callback.onReverseResult(info.displayname, info.address, info.poi_id);
            }

            @Override
            public void onFail(IOException e) {
                callback.onReverseError(-1, e);
            }
        });
    }

    public static String getAppKey(int productId) {
        return "key_" + productId;
    }

    public static String getAccessKey(int productId) {
        return getAppKey(productId);
    }

    public static boolean isFixInfoSelected(FixInfo fixInfo) {
        return fixInfo != null && "2".equals(fixInfo.getRequesterType());
    }

    public static String getFixInfoKey(FixInfo fixInfo) {
        return fixInfo == null ? "" : fixInfo.getUserType();
    }

    public static String getPageStatus(String state, String subState) {
        return (state == null ? "" : state) + "_" + (subState == null ? "" : subState);
    }

    public static boolean isPhoneQuery(ReportHistoryParameter parameter) {
        return parameter != null && !TextUtils.isEmpty(parameter.phone);
    }

    public static boolean isOrderIdOptional(ReportHistoryParameter parameter) {
        return isPhoneQuery(parameter);
    }

    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNetworkOrToast(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        Toast.makeText(context, R.string.report_network_error, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Seconds since the epoch as "yyyy-MM-dd HH:mm" (withDay) or "HH:mm"; other text is kept.
     */
    public static String formatDate(String seconds, boolean withDay) {
        try {
            long time = Long.parseLong(seconds) * 1000L;
            return new SimpleDateFormat(withDay ? "yyyy-MM-dd HH:mm" : "HH:mm", Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException e) {
            return seconds == null ? "" : seconds;
        }
    }

    /** The file at path when it exists, else null. */
    public static File getExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static void deleteFile(String path) {
        File file = getExistingFile(path);
        if (file != null) {
            file.delete();
        }
    }

    public static File getSubDir(Context context, String name) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File createGalleryImageFile(Activity activity) {
        return new File(getSubDir(activity, "image"), "report_" + System.currentTimeMillis() + ".jpg");
    }

    /** Writes the bitmap as a JPEG under the image folder; returns its path, or null on failure. */
    public static String saveGalleryBitmap(Activity activity, String fileName, Bitmap bitmap) {
        File file = new File(getSubDir(activity, "image"), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = resolver.query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    public static String getDisplayName(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return uri.getLastPathSegment();
    }

    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void loadImage(ImageView view, String uri, int defaultResId, boolean nightMode) {
        if (TextUtils.isEmpty(uri)) {
            view.setImageResource(defaultResId);
            return;
        }
        Glide.with(view.getContext()).load(uri).placeholder(defaultResId).error(defaultResId).into(view);
    }

    public static void trackEvent(String event, String userType) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_type", userType);
        Omega.trackEvent(event, params);
    }

    public static void trackReport(String event, String userType) {
        trackEvent(event, userType);
    }

    public static void trackOmegaRecord(String event, String userType, String content, String reportType,
                                        RealTimeParams realTimeParams, Map<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_type", userType);
        params.put("content", content);
        params.put("report_type", reportType);
        if (realTimeParams != null && realTimeParams.realTimeInfo != null) {
            RealTimeInfo info = realTimeParams.realTimeInfo;
            params.put("order_id", info.getOrderId());
            params.put("city_id", info.getCityCode());
        }
        if (extra != null) {
            params.putAll(extra);
        }
        Omega.trackEvent(event, params);
    }
}
