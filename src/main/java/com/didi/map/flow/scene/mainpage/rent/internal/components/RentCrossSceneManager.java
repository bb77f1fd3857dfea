/*
 * Holds the markers one rent scene hands over when it exits, so the next scene can match them by
 * id and remove the rest.
 */
package com.didi.map.flow.scene.mainpage.rent.internal.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RentCrossSceneManager {

  private ArrayList<CrossSceneMarker> markers = new ArrayList<>();

  public void addMarker(CrossSceneMarker crossSceneMarker) {
    if (crossSceneMarker != null) {
      markers.add(crossSceneMarker);
    }
  }

  public void clearMarkers() {
    markers.clear();
  }


  /**
   * Builds a new list in insertion order on each call, so callers may remove from it without
   * touching the held markers.
   */
  public List<String> getMarkerIds() {
    List<String> ids = new ArrayList<>();
    for (CrossSceneMarker cm : markers) {
      ids.add(cm.getId());
    }
    return ids;
  }

  public List<String> getPendingIds() {
    return null;
  }

  public List<String> getDepartureIds() {
    return Collections.singletonList("DEPARTURE_ID");
  }
}
