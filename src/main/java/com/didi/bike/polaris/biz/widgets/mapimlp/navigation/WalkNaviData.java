package com.didi.bike.polaris.biz.widgets.mapimlp.navigation;

import com.didi.common.map.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One walking route from the API reply. points is either set directly or derived from polyline on
 * the first call.
 */
public class WalkNaviData {

  @SerializedName("polyline")
  public Double[] polyline;

  @SerializedName("distance")
  public double distance;

  @SerializedName("duration")
  public double duration;

  public List<LatLng> points;

  public List<LatLng> getPoints() {
    if (points != null) {
      return points;
    }
    if (polyline == null || polyline.length == 0) {
      return null;
    }
    List<LatLng> poiList = new ArrayList<LatLng>();
    // Polyline values after the first pair are deltas scaled by 1e6.
    for (int i = 2; i < polyline.length; i++) {
      // Each value past the first pair is a scaled delta added to the value two slots back. For
      // example, [39.9, 116.3, 1000, -2000] becomes 39.901, 116.298. polyline is overwritten in
      // place, so the result is kept in points.
      polyline[i] = polyline[i-2] + polyline[i]/1000000.0;
    }
    // Values are read as latitude, longitude pairs. An odd length throws on the last i+1.
    for (int i = 0; i < polyline.length; i += 2) {
      poiList.add(new LatLng(polyline[i], polyline[i+1]));
    }
    points = poiList;
    return poiList;
  }

}
