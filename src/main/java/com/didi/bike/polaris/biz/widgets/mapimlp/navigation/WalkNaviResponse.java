/*
 * Gson model of the walking-direction reply, holding a status string and a result with an array of
 * WalkNaviData routes.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.navigation;

import com.google.gson.annotations.SerializedName;

public class WalkNaviResponse {

  public class WalkNaviList {
    @SerializedName("routes")
    public WalkNaviData[] routes;
  }

  @SerializedName("status")
  public String status;

  @SerializedName("result")
  public WalkNaviList result;


  /**
   * Returns null when result is missing or routes is null or empty.
   */
  public WalkNaviData getFirstRoute() {
    if (result != null) {
      if (result.routes != null && result.routes.length > 0) {
        return result.routes[0];
      }
    }
    return null;
  }


}
