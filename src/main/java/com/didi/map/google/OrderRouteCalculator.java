package com.didi.map.google;

import android.os.AsyncTask;

import com.didi.map.google.model.OrderRouteRes;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.squareup.wire.Wire;

/**
 * Posts an order-route request to the server of its market and hands the parsed answer to the
 * callback.
 */
public class OrderRouteCalculator extends AsyncTask<byte[], Void, OrderRouteRes> {
    private final BizCategory bizCategory;
    private final boolean isDriver;
    private final IOrderRouteCallback callback;
    private final boolean isEnvDebug;
    private String error = "";

    public OrderRouteCalculator(BizCategory bizCategory, boolean isDriver, IOrderRouteCallback callback, boolean isEnvDebug) {
        this.bizCategory = bizCategory;
        this.isDriver = isDriver;
        this.callback = callback;
        this.isEnvDebug = isEnvDebug;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected OrderRouteRes doInBackground(byte[]... params) {
        try {
            String url = DidiSCTXUrls.getOrderRouteUrl(bizCategory, isDriver, isEnvDebug);
            byte[] data = NetUtils.post(url, params.length > 0 ? params[0] : new byte[0]);
            if (data == null || data.length == 0) {
                error = "empty response";
                return null;
            }
            Wire wire = new Wire();
            return isDriver ? new OrderRouteRes(wire.parseFrom(data, DriverOrderRouteRes.class))
                    : new OrderRouteRes(wire.parseFrom(data, MapPassengeOrderRouteRes.class));
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(OrderRouteRes res) {
        if (callback != null) {
            callback.onResult(res, res == null ? error : "");
        }
    }
}
