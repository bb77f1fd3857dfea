package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Network location: sends the wifi access points and cell seen to the location server (URL from
 * the setting "locsdk.nlp.url") and takes the best position it answers with.
 */
public class DIDINLPManager {

    /** Implemented either as onSuccess/onFailure or as onLocationChanged/onLocationError. */
    public interface DIDINLPLocationCallback {
        default void onSuccess(DIDILocation location) {
            onLocationChanged(location);
        }

        default void onFailure(ErrInfo err) {
            onLocationError(err);
        }

        default void onLocationChanged(DIDILocation location) {
        }

        default void onLocationError(ErrInfo err) {
        }
    }

    public static final String URL_SETTING = "locsdk.nlp.url";

    private final Context context;
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final LocBuffer buffer = new LocBuffer();
    private final Gson gson = new Gson();
    private volatile long interval = DIDILocationUpdateOption.IntervalMode.NORMAL.getInterval();
    private volatile DIDILocation lastLocation;
    private volatile boolean started;
    private volatile int requestId;

    public DIDINLPManager(Context context) {
        this.context = context;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        buffer.clear();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /** The latest position known from any source. */
    public void updateLocation(DIDILocation location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    public void setLastLocation(DIDILocation location) {
        updateLocation(location);
    }

    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    public LocationServiceRequest buildRequest() {
        LocationServiceRequest req = new LocationServiceRequest();
        req.timestamp = System.currentTimeMillis();
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wm == null ? null : wm.getScanResults();
            if (results != null) {
                for (ScanResult r : results) {
                    LocationServiceRequest.WifiInfo w = new LocationServiceRequest.WifiInfo();
                    w.mac = r.BSSID;
                    w.level = r.level;
                    req.wifis.add(w);
                }
            }
        } catch (SecurityException ignored) {
        }
        return req;
    }

    public void injectGpsLocation(DIDILocation location) {
        updateLocation(location);
    }

    /** Like locate, but cancelRequest drops the answer. */
    public void requestLocation(final DIDINLPLocationCallback callback) {
        final int id = ++requestId;
        locate(new DIDINLPLocationCallback() {
            @Override
            public void onSuccess(DIDILocation location) {
                if (id == requestId) {
                    callback.onSuccess(location);
                }
            }

            @Override
            public void onFailure(ErrInfo err) {
                if (id == requestId) {
                    callback.onFailure(err);
                }
            }
        });
    }

    public void cancelRequest() {
        requestId++;
    }

    /** Posts the request to the location server at url and reads its answer. */
    public LocationServiceResponse send(String url, LocationServiceRequest req) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(req))).build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return gson.fromJson(response.body().string(), LocationServiceResponse.class);
        } finally {
            response.close();
        }
    }

    /** Locates once on the worker thread; the callback runs there. */
    public void locate(final DIDINLPLocationCallback callback) {
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ErrInfo err = new ErrInfo();
                String url = System.getProperty(URL_SETTING);
                if (!started || url == null || url.length() == 0) {
                    err.setErrorCode(1000);
                    err.setMessage("no network location service");
                    callback.onFailure(err);
                    return;
                }
                if (!NetUtils.isNetworkConnected(context)) {
                    err.setErrorCode(301);
                    err.setMessage("no network");
                    callback.onFailure(err);
                    return;
                }
                LocationServiceRequest req = buildRequest();
                if (req.wifis.isEmpty() && req.cell.cellid_bsid == 0) {
                    err.setErrorCode(103);
                    err.setMessage("no wifi or cell seen");
                    callback.onFailure(err);
                    return;
                }
                try {
                    LocationServiceResponse rsp = send(url, req);
                    if (rsp == null || rsp.locations == null || rsp.locations.isEmpty() || !buffer.update(rsp)) {
                        err.setErrorCode(1000);
                        err.setMessage("no position");
                        callback.onFailure(err);
                        return;
                    }
                    location_info_t best = rsp.locations.get(0);
                    for (location_info_t l : rsp.locations) {
                        if (l.confidence > best.confidence) {
                            best = l;
                        }
                    }
                    DIDILocation loc = new DIDILocation();
                    loc.setLatitude(best.lat_gcj);
                    loc.setLongitude(best.lon_gcj);
                    loc.setAccuracy(best.accuracy);
                    loc.setTime(System.currentTimeMillis());
                    loc.setProvider("didi_wifi");
                    loc.setCoordinateType(DIDILocation.COORDINATE_TYPE_GCJ02);
                    lastLocation = loc;
                    callback.onSuccess(loc);
                } catch (IOException | RuntimeException e) {
                    err.setErrorCode(301);
                    err.setMessage(String.valueOf(e.getMessage()));
                    callback.onFailure(err);
                }
            }
        });
    }
}
