/*
 * Shows a walking line between two points by one of two paths. addWalkNavi either draws a straight
 * line or queries a web walking-direction API, falling back to the straight line on failure or an
 * empty reply; showRoute then draws on the UI thread and reports distance and points to a
 * WalkNaviListener. addWalkNaviEntrance instead delegates to a WalkNaviEntrance, which draws its
 * own groups and reports through a DrawWalkLineCallback. clear undoes both paths.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.navigation;

import android.content.Context;
import android.util.Pair;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.biz.experiment.ExperimentService;
import com.didi.bike.ammox.tech.http.Callback;
import com.didi.bike.ammox.tech.http.HttpService;
import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng;
import com.didi.bike.polaris.biz.widgets.map.walkNavi.WalkNaviListener;
import com.didi.bike.polaris.biz.widgets.mapimlp.MapUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.sdk.map.walknavi.DrawWalkLineCallback;
import com.didi.sdk.map.walknavi.WalkParams;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WalkNaviView {
  private static final String TAG = "WalkNaviView";
  public static final String VENDOR_SOSO = "soso";
  public static final String VENDOR_AMAP = "amap";
  private static final String TAG_WALK_LINE = "tag_walk_line";
  private static final String PARAM_FROM = "from";
  private static final String PARAM_TO = "to";
  private static final String PARAM_KEY = "key";
  private static final String API_KEY = "YOUR_MAP_API_KEY";
  private static final String WALKING_URL = "https://apis.map.qq.com/ws/direction/v1/walking/";

  private WalkNaviListener listener;
  private Context context;
  private Map map;
  /**
   * Set whenever a walk line is drawn, so clear removes the group only when something was added.
   */
  private boolean hasLine = false;
  private WalkNaviEntrance entrance;

  public WalkNaviView(Context context, Map map) {
    this.context = context;
    this.map = map;
  }

  /**
   * Appends "?" whenever params is non-null, even if it is empty. Each key and value is written
   * with its toString, without encoding, in HashMap iteration order, for example
   * url?from=39.9,116.3&to=39.91,116.31&key=… in any order.
   */
  private String buildUrl(String url, java.util.Map<String, Object> params) {
    boolean first = true;
    StringBuilder sb = new StringBuilder(url);
    if (params != null) {
      sb.append("?");
      for (java.util.Map.Entry<String, Object> param : params.entrySet()) {
        if (!first) {
          sb.append("&");
        }
        if (first) {
          first = false;
        }
        sb.append(param.getKey());
        sb.append("=");
        sb.append(param.getValue());
      }
    }
    return sb.toString();
  }

  /**
   * Returns "amap" only for MapVendor.AMAP; TENCENT, null and any other vendor give "soso".
   */
  private String getVendorName() {
    MapVendor vendor = this.map.getMapVendor();
    if (vendor == null) {
      return "soso";
    }
    if (vendor == MapVendor.TENCENT) {
      return "soso";
    } else if (vendor == MapVendor.AMAP) {
      return "amap";
    }
    return "soso";
  }

  /**
   * Runs on the UI thread and does nothing if the listener has been cleared. The drawn path is
   * start, then the route's points, then end. The distance reported to the listener is cast to
   * int.
   */
  private void showRoute(final RideLatLng start, final RideLatLng end, final WalkNaviData data) {
    UiThreadHandler.post(new Runnable() {
      public void run() {
        if (listener == null) {
          return;
        }
        List<RideLatLng> poiList = new ArrayList<RideLatLng>();
        poiList.add(start);
        for (LatLng point : data.getPoints()) {
          poiList.add(new RideLatLng(point.latitude, point.longitude));
        }
        poiList.add(end);
        // The group is cleared first, so a new result replaces the old line.
        removeLine(TAG_WALK_LINE);
        drawRouteLine(poiList);
        listener.onRouteResult((int) data.distance, poiList);
      }
    });
  }

  private void removeLine(String tagWalkLine) {
    map.removeGroup2(tagWalkLine);
  }

  /**
   * Adds to TAG_WALK_LINE without clearing it first, so its line sits beside any line already in
   * the group. clear removes both styles together.
   */
  public void drawNaviLine(List<RideLatLng> points) {
    if (points != null && !points.isEmpty()) {
      hasLine = true;
      List<LatLng> poiList = new ArrayList<LatLng>();
      for (RideLatLng point : points) {
        poiList.add(new LatLng(point.latitude, point.longitude));
      }
      map.addLineToGroup(TAG_WALK_LINE, LineOptionsFactory.createNaviLineOptions(context, poiList));
    }
  }

  public void drawRouteLine(List<RideLatLng> points) {
    if (points != null && !points.isEmpty()) {
      hasLine = true;
      List<LatLng> poiList = new ArrayList<LatLng>();
      for (RideLatLng point : points) {
        poiList.add(new LatLng(point.latitude, point.longitude));
      }
      map.addLineToGroup(TAG_WALK_LINE, LineOptionsFactory.createRouteLineOptions(context, poiList));
    }
  }

  /**
   * The listener is stored before any checks. Invalid coordinates give onRouteResult(0, null)
   * after 100 ms. Without the experiment, a straight line is shown after 100 ms. Otherwise an HTTP
   * GET is sent, and any failure or empty route falls back to the straight line.
   */
  public void addWalkNavi(final RideLatLng start, final RideLatLng end, final WalkNaviListener listener) {
    this.listener = listener;
    LogHelper.logDebug(TAG, "addWakNavi");
    if (MapUtil.isInvalidLatLng(start, end)) {
      LogHelper.logDebug(TAG, "invalid address");
      if (this.listener != null) {
        UiThreadHandler.postDelayed(new Runnable() {
          public void run() {
            // The field is read again when the runnable runs, so a clear() within the 100 ms stops
            // the callback.
            if (WalkNaviView.this.listener != null) {
              WalkNaviView.this.listener.onRouteResult(0, null);
            }
          }
        }, 100);
        return;
      }
      return;
    }
    // Without the hm_use_walking_api experiment, no network request is made.
    if (!AmmoxServiceManager.getInstance().getService(ExperimentService.class)
        .hasExperiment("hm_use_walking_api")) {
      UiThreadHandler.postDelayed(new Runnable() {
        public void run() {
          WalkNaviData naviData = buildStraightRoute(start.latitude, start.longitude,
                  end.latitude, end.longitude);
          showRoute(start, end, naviData);
        }
      }, 100);
      return;
    }
    // Points are sent as "lat,lng" strings.
    final String from = start.latitude + "," + start.longitude;
    String to = end.latitude + "," + end.longitude;
    HashMap<String, Object> bodyMap = new HashMap<String, Object>();
    bodyMap.put(PARAM_FROM, from);
    bodyMap.put(PARAM_TO, to);
    bodyMap.put(PARAM_KEY, API_KEY);
    List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
    headers.add(new Pair<String, String>("Cache-Control", "no-cache"));
    headers.add(new Pair<String, String>("Content-Type", "application/json"));
    headers.add(new Pair<String, String>("Accept", "*/*"));
    headers
        .add(new Pair<String, String>("Referer", "https://servicewechat.com/YOUR_WECHAT_APP_ID/devtools/page-frame.html"));
    AmmoxServiceManager.getInstance().getService(HttpService.class)
        .get(buildUrl(WALKING_URL, bodyMap), headers, new Callback() {
            public void onFailure(String s) {
                WalkNaviData naviData = buildStraightRoute(
                    start.latitude, start.longitude, end.latitude, end.longitude);
                showRoute(start, end, naviData);
            }

            public void onSuccess(String json) {
                WalkNaviData naviData;
                WalkNaviResponse naviResponse = JsonUtil
                    .fromJson(json, WalkNaviResponse.class);
                // Falls back to a straight line when the reply does not parse, has no first route,
                // or that route has no polyline.
                if (naviResponse != null) {
                    naviData = naviResponse.getFirstRoute();
                    if (naviData == null || naviData.polyline == null
                        || naviData.polyline.length == 0) {
                        naviData = buildStraightRoute(
                            start.latitude, start.longitude, end.latitude, end.longitude);
                    }
                } else {
                    naviData = buildStraightRoute(
                        start.latitude, start.longitude, end.latitude, end.longitude);
                }
                showRoute(start, end, naviData);
            }
        });
  }

  /**
   * Builds a two-point route. duration is the walk time for the distance, formatted with 0
   * decimals and parsed back into a double. points is set directly, so getPoints returns it
   * without decoding a polyline.
   */
  private WalkNaviData buildStraightRoute(double fromLat, double fromLng, double toLat,
      double toLng) {
    WalkNaviData data = new WalkNaviData();
    data.distance = MapUtil.calculateDistance(fromLat, fromLng, toLat, toLng);
    data.duration = Double.parseDouble(
        MapUtil.formatDecimal(MapUtil.getWalkDuration(data.distance), 0));
    data.points = new ArrayList<LatLng>();
    data.points.add(new LatLng(fromLat, fromLng));
    data.points.add(new LatLng(toLat, toLng));
    return data;
  }

  /**
   * Each call creates a new entrance and overwrites the field without calling removeWalkLine on
   * the previous one; only clear() does that.
   */
  public void addWalkNaviEntrance(WalkParams params, DidiNavigation.RouteSearchOptions options, DrawWalkLineCallback callback) {
    entrance = new WalkNaviEntrance(params);
    entrance.setDrawLineCallback(callback);
    entrance.searchRoute(options);
  }

  /**
   * The listener is nulled first, so runnables already posted by addWalkNavi or showRoute do
   * nothing. The entrance's callback is detached before removeWalkLine, so the failure it triggers
   * for a search still in progress never reaches the caller.
   */
  public void clear() {
    listener = null;
    if (hasLine) {
      removeLine(TAG_WALK_LINE);
      hasLine = false;
    }
    if (entrance != null) {
      LogHelper.logInfo(TAG, "maplineview remove walkentrance = " + entrance.hashCode());
      entrance.setDrawLineCallback(null);
      entrance.removeWalkLine();
      entrance = null;
    }
  }
}
