/*
 * Draws a walking route in three map line groups: a connector from the requested start to the
 * route, the route itself, and a connector from the route to the requested end. searchRoute first
 * reverse-geocodes params.reverseParam, then startNavigation asks DidiNavigation for a route, and
 * searchCallback draws it and reports its length. Each failure goes through finish, which clears
 * all three groups and reports a code: 1 for search or draw, 2 for aboardInfo type 1 or 2, 3 for a
 * reverse-geocode error, 4 for an exception. The removed flag lets removeWalkLine stop drawing
 * that is still in progress.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.navigation;

import android.content.Context;

import com.didi.bike.polaris.biz.service.LogService;
import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng;
import com.didi.bike.polaris.biz.widgets.mapimlp.MapUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.map.walknavi.DrawWalkLineCallback;
import com.didi.sdk.map.walknavi.WalkNaviLineType;
import com.didi.sdk.map.walknavi.WalkParams;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseResult;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WalkNaviEntrance {

  public static final String LOG_TAG = "WalkNav";

  /**
   * Each tag names its own line group, so each piece can be replaced or cleared on its own.
   */
  public static final String TAG_START = "tag_start";

  public static final String TAG_ROUTE = "tag_route";

  public static final String TAG_END = "tag_end";

  private Context context;

  private Map map;

  private WalkParams params;

  private DidiNavigation navigation;

  private DidiNavigation.RouteSearchOptions routeSearchOptions;

  private DrawWalkLineCallback callback;
  /**
   * Set by removeAllLines, and so by both finish and removeWalkLine. It is cleared only at the
   * start of searchRoute and is checked between drawing steps, so a removal during a search stops
   * any further drawing.
   */
  private boolean removed = false;

  private ISearchRouteCallback searchCallback = new ISearchRouteCallback() {

    // Sums the lengths of all route segments; a segment whose length throws is logged and counts
    // as 0. It adds the straight-line distance from the route's last point to the reverse-geocoded
    // point, cast to int. Segments of 120 and 80 with a 15.7 gap report 215.
    private void reportRouteDistance(NaviRoute routes, LatLng latLng) {
      int startDistance = 0;
      int segmentCount = routes.getSegmentCount();
      for (int i = 0; i < segmentCount; i++) {
        try {
          startDistance += routes.getSegmentLength(i);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      int endDistance = (int) MapUtil.getDistance(new RideLatLng(latLng.latitude, latLng.longitude), new RideLatLng(params.reverseParam.reverseLat, params.reverseParam.reverseLng));
      LogHelper.logDebug(LOG_TAG,"distance is =" + startDistance + "endDistance is=" + endDistance);

      if (callback != null) {
        callback.onDrawSuccess(routes, startDistance+endDistance, WalkNaviLineType.TYPE_CALCUTE_BY_TENCENT);
      }
    }

    @Override
    public void onSearchStart() {
      LogHelper.logDebug(LOG_TAG, "begin search");
    }

    @Override
    public void onSearchSuccess(ArrayList<NaviRoute> routes, String routeId) {

      LogHelper.logDebug(LOG_TAG, "onFinishToSearch");
      if (navigation != null) {
        // Runs before every early return, so the setNaviRouteType(2) set in startNavigation is
        // changed whatever the outcome.
        navigation.setNaviRouteType(1);
      }

      // Removed before the result arrived: finish(1) clears any lines and reports failure instead
      // of drawing.
      if (removed) {
        finish(1);
        return;
      }

      if (routes == null || routes.size() < 1 || routes.get(0)==null) {
        LogHelper.logInfo("one_walk_tag_alex","Search with empty route points!");
        finish(1);
        return;
      }

      NaviRoute route = routes.get(0);
      List<LatLng> routePoints = route.getRoutePoints();

      if (routePoints==null || routePoints.size()==0) {
        finish(1);
        return;
      }

      // The first and last route points anchor the start and end connector lines.
      LatLng startPoint = routePoints.get(0);
      LatLng endPoint = routePoints.get(routePoints.size() - 1);


      // removed is checked again after drawing, because a removal can happen while the groups are
      // being added.
      if (!drawRoute(routePoints, startPoint, endPoint) || removed) {
        finish(1);
        return;
      }

      reportRouteDistance(route, endPoint);
    }
  };

  public WalkNaviEntrance(WalkParams params) {
    this.params = params;
    initFromParams();
    initNavigation();
  }

  /**
   * Returns false if no search options were stored or removal has begun. Returns true even when a
   * connector is skipped because one of its points is null.
   */
  private boolean drawRoute(List<LatLng> routePoints, LatLng startPoint, LatLng endPoint) {
    if (routeSearchOptions == null || removed) {
      return false;
    }
    drawTagLine(TAG_START, routeSearchOptions.startPoint, startPoint);
    if (removed) {
      return false;
    }
    // The group is cleared before adding, so a later search replaces the previous route instead of
    // stacking on it.
    map.removeGroup2(TAG_ROUTE);
    map.addLineToGroup(TAG_ROUTE, LineOptionsFactory.createRouteLineOptions(context, routePoints));
    drawTagLine(TAG_END, endPoint, routeSearchOptions.endPoint);
    return true;
  }

  /**
   * Draws a two-point line under tag, replacing that group. Nothing is drawn when either point is
   * null or removal has begun.
   */
  private void drawTagLine(String tag, LatLng startPoint, LatLng endPoint) {
    if (startPoint == null || endPoint == null) return;
    ArrayList<LatLng> points = new ArrayList<LatLng>();
    points.add(startPoint);
    points.add(endPoint);
    if (removed) return;
    map.removeGroup2(tag);
    map.addLineToGroup(tag, LineOptionsFactory.createRouteLineOptions(context, points));
  }

  /**
   * Marks removed first, so search callbacks still in progress stop drawing.
   */
  private void removeAllLines() {
    removed = true;
    if (map!=null) {
      map.removeGroup2(TAG_START);
      map.removeGroup2(TAG_ROUTE);
      map.removeGroup2(TAG_END);
    }
  }

  /**
   * A null params makes the constructor throw IllegalArgumentException.
   */
  private void initFromParams() {
    if (params==null) {
      throw new IllegalArgumentException("Params null.");
    }
    map = params.map;
    context = params.context;
  }

  /**
   * With no map or context, navigation stays null, and searchRoute then returns without calling
   * any callback.
   */
  private void initNavigation() {
    if (map==null || context==null) {
      return;
    }
    navigation = new DidiNavigation(params.context.getApplicationContext(), map);

    // The route type stays 2 until a search result arrives; onSearchSuccess then sets it to 1.
    navigation.setNaviRouteType(2);
    navigation.setAutoChooseNaviRoute(false);
    navigation.setNavigationOverlayEnable(false);
  }


  /**
   * Clears every group and reports code through onDrawFailed, if a callback is set.
   */
  private synchronized void finish(int code) {
    removeAllLines();
    if (callback!=null) {
      callback.onDrawFailed(code);
    }
  }

  public synchronized void searchRoute(final DidiNavigation.RouteSearchOptions options) {
    removed = false;
    if (navigation==null || options == null) {
      return;
    }

    // The route search starts only after this reverse-geocode reply.
    ReverseEntrance entrance = new ReverseEntrance(params.context);

    entrance.requestReverseGeo(params.context,params.reverseParam, new ResultCallback<ReverseResult>() {
      @Override
      public void onFailure(IOException e) {
        finish(3);
      }

      @Override
      public void onSuccess(ReverseResult result) {
        // A transport failure, a null reply or a non-zero errno all end with code 3.
        if (result == null || result.errno != 0) {
          finish(3);
          return;
        }

        try {
          // A reply with no aboardInfo, or an aboardInfo type other than "1" or "2", goes on to
          // the route search. Types "1" and "2" end with code 2 and no search.
          if (result.aboardInfo == null) {
            startNavigation(options);
          }
          else if ("1".equals(result.aboardInfo.type) || "2".equals(result.aboardInfo.type)) {
            finish(2);
          } else {
            startNavigation(options);
          }
        } catch (Exception e) {
          finish(4);
        }
      }
    });

  }


  /**
   * Stores options for drawRoute's connectors, then starts the calculation with searchCallback.
   * Called directly, it skips reverse geocoding.
   */
  public synchronized void startNavigation(DidiNavigation.RouteSearchOptions options) {
    this.routeSearchOptions = options;
    navigation.setNaviRouteType(2);
    navigation.calculateRoute(options, searchCallback);
  }

  /**
   * Clears all three groups and marks removed, so any search result that arrives later ends in
   * finish(1) and onDrawFailed unless the callback has been set to null.
   */
  public synchronized void removeWalkLine() {
    LogService.instance.d("one_walk_tag_alex","isLineRemoved:" + removed + " in removeWalkLine:"+this);
    removed = true;
    removeAllLines();
  }


  /**
   * May be null; every use of callback checks for null first.
   */
  public void setDrawLineCallback(DrawWalkLineCallback callback) {
    this.callback = callback;
  }

}
