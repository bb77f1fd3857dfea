/*
 * Runs one route search over HTTP with automatic retries and leaves the reaction to subclasses.
 * The constructor picks the URL from the driver mode and fills the shared request fields and
 * recent trajectory. start posts onStart, builds the request encoder and posts the first
 * doRequest. Each attempt posts onStop with its result to the main-thread handler and may then
 * schedule another attempt with a growing delay. stop only sets a flag that later callbacks check.
 */
package com.didi.hawiinav.camera;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.outer.navigation.NavigationState;
import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.v2.request.params.DriverParams;
import com.didi.hawiinav.v2.request.params.NaviParams;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.NetSeqUtils;
import com.didi.map.constant.NavUrls;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RouteRequester {

    public DriverParams params;
    public NaviParams requestParams;
    private NaviRequestBuilder requestBuilder;
    private String url;
    /**
     * Starts at -1, so the first doRequest makes it 0; isRetry is true from the second attempt on.
     */
    private int retryCount = -1;
    private boolean stopped = false;
    /**
     * Bound to the main looper, so onStart, onStop, onRetry and every retry run on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public RouteRequester(DriverParams params, NaviParams requestParams) {
        this.params = params;
        this.requestParams = requestParams;
        // Modes 9, 10 and 5 each have their own URL; any other mode uses the default.
        int i = params.getMode();
        String tempUrl = "";
        switch (i) {
            case 9:
                tempUrl = NavUrls.ROUTE_URL_MODE_9;
                break;
            case 10:
                tempUrl = NavUrls.ROUTE_URL_MODE_10;
                break;
            case 5:
                tempUrl = NavUrls.ROUTE_URL_MODE_5;
                break;
            default:
                tempUrl = NavUrls.ROUTE_URL;
        }
        url = tempUrl;
        NavigationGlobal.setTraceId();
        requestParams.setOs(NavigationState.getOsTag());
        requestParams.setReqTime(System.currentTimeMillis());
        requestParams.setPhoneTime((int) (requestParams.getReqTime() / 1000));
        requestParams.setVersion("6");
        requestParams.setImei(NavigationGlobal.getDeviceId());
        requestParams.setTraceId(NavigationGlobal.getTraceId());
        requestParams.setAltitudeFlag(ApolloHawaii.isAltitudeEnabled() ? 1 : 0);
        requestParams.setSmoothLevel(ApolloHawaii.getSmoothLevel());
        requestParams.setFbRoadname(MapApolloHawaii.isOpenFbRoadName() ? 1 : 0);
        requestParams.setSpeedFlag(ApolloHawaii.isSpeedEnabled() ? 1 : 0);
        requestParams.setCourseFlag(ApolloHawaii.isCourseEnabled() ? 1 : 0);
        requestParams.setPlatformType(4);
        requestParams.setAppType(13);
        // Asks the location service for 20 recent fixes and converts each one into the request
        // trajectory.
        List<DIDILocation> lastDidiLocations =
                DIDILocBusinessHelper.getInstance().getLocations(20);
        List<NavigationGpsDescriptor> locations = new ArrayList<>();
        for (DIDILocation location : lastDidiLocations) {
            locations.add(NavUtils.fromDidiLocation(location));
        }
        requestParams.setTrajectory(locations);
    }

    private void doRequest() {
        retryCount++;
        // Sequence and session ID are refreshed on every attempt, retries included.
        requestParams.setSeq(Long.parseLong(NetSeqUtils.getSeq()));
        requestParams.setSessionId(NetSeqUtils.getSessionId());
        Map<String, String> headers = new HashMap<>();
        if (isRetry()) {
            headers.put("DidiMap-Retry", String.valueOf(1));
        }
        AsyncNetUtils.doPost(url, requestBuilder.encode(),
                new AsyncNetUtils.Callback() {
                    @Override
                    public void onFailed(int code, Exception e) {
                        // A failed call is reported once through onStop with the numeric code and
                        // is never retried.
                        if (!RouteRequester.this.checkActive()) {
                            return;
                        }
                        final String errorCode = String.valueOf(code);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onStop(null, errorCode);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        if (!RouteRequester.this.checkActive()) {
                            return;
                        }
                        RouteResponseParser parser = new RouteResponseParser(requestParams);
                        final RouteSearchResult result = parser.parseRoute(data);
                        final ArrayList<NavigationPlanDescriptor> routes = new ArrayList<>();
                        for (RouteData r : result.routes) {
                            routes.add(new RoutePlanDescriptorImpl(r));
                        }
                        // onStop is posted for every parsed result, including one that is then
                        // retried, so subclasses see each attempt.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onStop(routes, String.valueOf(result.count));
                            }
                        });
                        parser.logPacket(data, requestParams.getRouteMode());
                        // A retry is scheduled only when isResultUsable holds: the code passes
                        // shouldRetry, stop was not called, no routes came back, fewer than
                        // getMaxRetry attempts have been made and the config does not block it.
                        if (!RouteRequester.this.isResultUsable(result)) {
                            return;
                        }
                        // The delay uses retryCount as it is now, and onRetry receives the same
                        // count before doRequest raises it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onRetry(retryCount);
                                RouteRequester.this.doRequest();
                            }
                        }, RouteRequester.this.getRetryDelay(retryCount));
                    }
                }, headers);
    }

    private boolean isNotStopped() {
        return !stopped;
    }

    /**
     * Once stopped, a response is not used, and onStop gets code 90000 instead.
     */
    private boolean checkActive() {
        if (!isNotStopped()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onStop(null, String.valueOf(90000));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Maps the attempt index to milliseconds: 0 gives 0, 1 to 3 give 2000, 4 to 5 give 5000, 6 to
     * 10 give 10000, then 20000, 30000, 60000, and 120000 from 26 up. With the limit of 10,
     * retries are scheduled only at indexes 0 to 9, so no delay above 10000 is reached.
     */
    private long getRetryDelay(int i) {
        int v = i;
        return v == 0 ? 0 : (v < 4 ? 2000 : (v < 6 ? 5000 : (v < 11 ? 10000 : (v < 16 ? 20000 : (v < 21 ? 30000 : (v < 26 ? 60000 : 120000))))));
    }

    private boolean isResultUsable(RouteSearchResult result) {
        return shouldRetry(result.count)
                && isNotStopped()
                && result.routes.isEmpty()
                && retryCount < getMaxRetry()
                && !ApolloHawaii.isBlocked();
    }

    public abstract void onStart();
    public abstract void onStop(ArrayList<NavigationPlanDescriptor> routes, String errorCode);
    public abstract boolean shouldRetry(int errorCode);
    public abstract void onRetry(int retryCount);

    public int getMaxRetry() {
        return 10;
    }

    public boolean isRetry() {
        if (retryCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * onStart is posted before the first doRequest, and the encoder is built in between, so
     * onStart runs first and the request always has an encoder.
     */
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
        requestBuilder = new NaviRequestBuilder(params, requestParams);
        handler.post(new Runnable() {
            @Override
            public void run() {
                doRequest();
            }
        });
    }

    /**
     * Does not cancel an attempt in flight or a retry already posted. Their responses end as a
     * code-90000 onStop, and no new retry is scheduled.
     */
    public void stop() {
        if (!stopped) {
            stopped = true;
        }
    }
}
