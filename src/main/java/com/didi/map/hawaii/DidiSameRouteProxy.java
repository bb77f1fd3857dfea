package com.didi.map.hawaii;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.OnNavigationPlanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Same-route sync for the driver: route requests carry the driver's identity and same-route id,
 * and the planner hands back the track the route was asked for along.
 */
public class DidiSameRouteProxy implements SameRouteAdapter {
    /** the route scene of a same-route trip: the order-route request that carries the traver id */
    private static final int SOURCE_SAME_ROUTE = 3;
    private final Context context;
    private final List<LatLng> track = new ArrayList<>();

    public DidiSameRouteProxy(Context context) {
        this.context = context;
    }

    @Override
    public OnNavigationDataDownloaderJson createDownloader(final NavigationGpsDescriptor descriptor, final LatLng latLng,
                                                          List<LatLng> trackPoints, final DriverProperty property) {
        track.clear();
        if (trackPoints != null) {
            track.addAll(trackPoints);
        }
        return new OnNavigationDataDownloaderJson() {
            @Override
            public DriverRouteParamReq getParamReq() {
                NavigationGpsDescriptor to = null;
                if (latLng != null) {
                    to = new NavigationGpsDescriptor();
                    to.latitude = latLng.latitude;
                    to.longitude = latLng.longitude;
                }
                return new DriverRouteParamReq.Builder().setFrom(descriptor).setTo(to)
                        .setDriverId(String.valueOf(property.driverId)).setTraverId(property.traverId)
                        .setPhoneNum(property.key).setTicket(property.token).setSource(SOURCE_SAME_ROUTE).build();
            }
        };
    }

    @Override
    public OnNavigationPlanner createPlanner() {
        final List<LatLng> points = new ArrayList<>(track);
        return new OnNavigationPlanner() {
            @Override
            public List<LatLng> getRoutePoints() {
                return points;
            }

            @Override
            public List<NavigationNodeDescriptor> getNodes() {
                return new ArrayList<>();
            }
        };
    }

    @Override
    public void prepareRoute() {
        track.clear();
    }

    @Override
    public void releaseRoute() {
        track.clear();
    }
}
