/*
 * Static helpers that turn a list of points into a styled LineOptions for Map.addLineToGroup.
 * WalkNaviView and WalkNaviEntrance use them, and both styles share colour, z-index, arrow, join
 * type and a 10dp width converted to pixels by dpToPx.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.navigation;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

/**
 * Builds line options for walking routes. The two factories differ only in the first setting and
 * the extra highlighted(true) flag on the route variant.
 */
public class LineOptionsFactory {
  public static LineOptions createNaviLineOptions(Context context, List<LatLng> routePoints) {
    final LineOptions lineOptions = new LineOptions();
    lineOptions.lineType(2);
    lineOptions.color(6);
    lineOptions.zIndex(72);

    lineOptions.arrow(true);
    lineOptions.width(dpToPx(context, 10));
    lineOptions.lineJoinType(1);
    lineOptions.add(routePoints);
    return lineOptions;
  }

  public static LineOptions createRouteLineOptions(Context context, List<LatLng> routePoints) {
    final LineOptions lineOptions = new LineOptions();
    lineOptions.lineType(0);
    lineOptions.highlighted(true);
    lineOptions.color(6);
    lineOptions.zIndex(72);

    lineOptions.arrow(true);
    lineOptions.width(dpToPx(context, 10));
    lineOptions.lineJoinType(1);
    lineOptions.add(routePoints);
    return lineOptions;
  }

  /**
   * Multiplies dp by the screen density and adds 0.5, but returns a float without truncating, so
   * the 0.5 stays in the width. At density 3.0, 10dp gives 30.5.
   */
  private static float dpToPx(Context context, float dp) {
    float ret = context.getResources().getDisplayMetrics().density * dp + 0.5f;
    return ret;
  }
}
