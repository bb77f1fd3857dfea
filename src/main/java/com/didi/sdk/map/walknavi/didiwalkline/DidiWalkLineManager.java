package com.didi.sdk.map.walknavi.didiwalkline;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ReverseModel;
import com.didi.sdk.map.walknavi.didiwalkline.convert.NativeStraightLineDelegate;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Asks the map service for a walking line between two points; the line found goes to the
 * callback as a route through its points.
 */
public class DidiWalkLineManager extends BaseModel {

    public interface RpcServiceWalkLine extends RpcService {
        @Path("/walkline")
        @Deserialization(GsonDeserializer.class)
        Object search(@QueryParameter("") HashMap<String, Object> params,
                      @TargetThread(ThreadType.MAIN) RpcService.Callback<WalkLineResult> callback);
    }

    public static class WalkLineResult {
        public int errno = -1;
        public List<Point> points;

        public static class Point {
            public double lat;
            public double lng;
        }
    }

    private final CommonInitParams params;
    private IDidiWalkLineSearchCallback callback;

    public DidiWalkLineManager(Context context, CommonInitParams params) {
        super(context);
        this.params = params != null ? params : new CommonInitParams();
    }

    public void setSearchCallback(IDidiWalkLineSearchCallback callback) {
        this.callback = callback;
    }

    public void search(DidiWalkLineSearchOptions options) {
        if (options == null || options.from == null || options.to == null) {
            return;
        }
        HashMap<String, Object> query = new HashMap<>();
        query.put("productid", params.productId);
        query.put("maptype", params.mapVendor == null ? "" : params.mapVendor.name());
        query.put("phone", params.phone);
        query.put("passengerid", params.passengerId);
        query.put("from_lat", options.from.latitude);
        query.put("from_lng", options.from.longitude);
        query.put("to_lat", options.to.latitude);
        query.put("to_lng", options.to.longitude);
        getService(RpcServiceWalkLine.class, ReverseModel.baseUrl()).search(query, new RpcService.Callback<WalkLineResult>() {
            @Override
            public void onSuccess(WalkLineResult result) {
                if (callback == null) {
                    return;
                }
                if (result == null || result.errno != 0 || result.points == null) {
                    callback.onFailure(new IOException("no walk line"));
                    return;
                }
                List<LatLng> points = new ArrayList<>();
                for (WalkLineResult.Point p : result.points) {
                    points.add(new LatLng(p.lat, p.lng));
                }
                ArrayList<NaviRoute> routes = new ArrayList<>();
                routes.add(new NaviRoute(new NativeStraightLineDelegate(points)));
                callback.onSuccess(routes);
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
