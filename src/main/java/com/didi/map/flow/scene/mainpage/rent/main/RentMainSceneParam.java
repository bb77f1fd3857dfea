/*
 * Scene parameters: query fetches cars near a location, and clickListener receives marker taps.
 * The scene checks both for null before use.
 */
package com.didi.map.flow.scene.mainpage.rent.main;

import com.didi.map.flow.scene.mainpage.rent.internal.RentBaseSceneParam;
import com.didi.map.flow.scene.mainpage.rent.main.constract.IRentMainClickedListener;
import com.didi.map.flow.scene.mainpage.rent.main.constract.IRentMainQuery;

public class RentMainSceneParam extends RentBaseSceneParam {
  public IRentMainQuery query;
  public IRentMainClickedListener clickListener;
}
