/*
 * Wraps one map marker as an id-keyed component. create adds it to the map under markerId, update
 * pushes only the changed position, icon and rotation onto the live marker, and destroy removes it
 * from the map. show and hide do nothing here, so visibility comes only from the marker itself.
 */
package com.didi.map.flow.scene.mainpage.rent.internal.components;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.component.IComponent;

public class CrossSceneMarker implements IComponent<MarkerOptions> {

  private Marker marker;

  private Map map;

  private String markerId;

  public CrossSceneMarker(Map map, String markerId) {
    this.map = map;
    this.markerId = markerId;
  }

  @Override
  public int getStatus() {
    // Returns 2 only while a created marker is visible; before create, or after a failed create,
    // it returns 1.
    if (marker != null && marker.isVisible()) {
      return 2;
    }
    return 1;
  }

  @Override
  public String getId() {
    return markerId;
  }

  @Override
  public boolean create(MarkerOptions markerOptions) {
    if (map != null && markerOptions != null) {
      marker = map.addMarkerWithOptions(markerId, markerOptions);
      return true;
    }
    return false;
  }

  @Override
  public void show() {
  }

  public Marker getMarker() {
    return marker;
  }

  @Override
  public void hide() {
  }

  @Override
  public void update(MarkerOptions markerOptions) {
    // Precondition: create must have succeeded, because marker is read here without a check.
    MarkerOptions lastMarkerOptions = marker.getOptions();
    if (!lastMarkerOptions.getPosition().equals(markerOptions.getPosition())) {
      marker.setPosition(markerOptions.getPosition());
    }
    // Icons are compared by reference, so an equal but distinct icon object still triggers
    // setIcon.
    if (lastMarkerOptions.getIcon() != markerOptions.getIcon()) {
      marker.setIcon(map.getContext(), markerOptions.getIcon());
    }
    // Rotations are compared after truncation to int, so 10.2 and 10.8 both become 10 and nothing
    // changes. A rotated marker is anchored at its centre so it turns in place. A zero rotation
    // anchors it at the bottom centre.
    if ((int) lastMarkerOptions.getRotation() != (int) markerOptions.getRotation()) {
      marker.setRotation(markerOptions.getRotation());
      if ((int) markerOptions.getRotation() != 0) {
        marker.setAnchor(0.5f, 0.5f);
      }else{
        marker.setAnchor(0.5f, 1.0f);
      }
    }
  }

  @Override
  public void destroy() {
    if (map != null && marker != null) {
      map.removeElement2(marker);
    }
  }
}
