package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didi.loc.business.locatepoi.ValidFlagEnum;
import com.didichuxing.bigdata.dp.locsdk.DIDINLPManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocationServiceRequest;
import com.didichuxing.bigdata.dp.locsdk.LocationServiceResponse;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;

/**
 * One synchronous request to the network location server: the Wi-Fi and cell data seen now, and
 * the GPS fix it is asked for.
 */
public class DIDINLPRequester {
    private final Context context;
    private final DIDINLPManager manager;
    private LocationServiceRequest request = new LocationServiceRequest();

    public DIDINLPRequester(Context context) {
        this.context = context;
        this.manager = new DIDINLPManager(context);
    }

    /** Collects what the device sees and marks what the request can locate from. */
    public void prepare() {
        request = manager.buildRequest();
        boolean wifi = !request.wifis.isEmpty();
        boolean cell = request.cell.cellid_bsid != 0;
        ValidFlagEnum flag = wifi && cell ? ValidFlagEnum.mixed : wifi ? ValidFlagEnum.wifi : cell ? ValidFlagEnum.cell : ValidFlagEnum.invalid;
        request.valid_flag = flag.ordinal();
    }

    public LocationServiceRequest getRequest() {
        return request;
    }

    public void setGpsLocation(Location location) {
        LocationServiceRequest.GpsInfo gps = new LocationServiceRequest.GpsInfo();
        gps.lon = location.getLongitude();
        gps.lat = location.getLatitude();
        gps.accuracy = location.getAccuracy();
        gps.timestamp = location.getTime();
        request.gps = gps;
    }

    /** The server's answer, or null with the reason in error (1000 no server set, 301 network). */
    public LocationServiceResponse sendRequest(ErrInfo error) {
        String url = System.getProperty(DIDINLPManager.URL_SETTING);
        if (url == null || url.length() == 0) {
            error.setErrorCode(1000);
            error.setMessage("no network location service");
            return null;
        }
        if (!NetUtils.isNetworkConnected(context)) {
            error.setErrorCode(301);
            error.setMessage("no network");
            return null;
        }
        try {
            return manager.send(url, request);
        } catch (IOException | RuntimeException e) {
            error.setErrorCode(301);
            error.setMessage(String.valueOf(e.getMessage()));
            return null;
        }
    }
}
