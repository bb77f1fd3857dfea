/*
 * Shows nearby rental cars as map markers on the rent main page. Showing or entering the scene
 * posts a query for the current location. A result for that same location, arriving while the
 * scene is active, is filtered and diffed against the markers map: kept cars are updated in place,
 * new cars get components with a click listener, and cars that are gone are removed. On exit the
 * live markers are handed to crossSceneManager instead of being removed. The next update removes
 * any handed-over ids that match no current car.
 */
package com.didi.map.flow.scene.mainpage.rent.main;

import androidx.annotation.NonNull;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.scene.mainpage.rent.internal.RentBasePageScene;
import com.didi.map.flow.scene.mainpage.rent.internal.components.CrossSceneMarker;
import com.didi.map.flow.scene.mainpage.rent.internal.components.RentCrossSceneManager;
import com.didi.map.flow.scene.mainpage.rent.main.constract.IRentMainClickedListener;
import com.didi.map.flow.scene.mainpage.rent.main.constract.IRentMainDataCallback;
import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.MapUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RentMainPageScene extends RentBasePageScene<RentMainSceneParam> implements IRentMainSceneController {
  /**
   * Keyed by carId. Each update replaces the whole map with a new one.
   */
  private HashMap<String, RentMainMarker> markers = new HashMap<>();

  /**
   * Location of the latest query. The callback compares against it, so a response to an older
   * request is ignored.
   */
  private DIDILocation location;

  public RentMainPageScene(RentMainSceneParam sceneParam,
                           MapView mapView,
                           ComponentManager manager,
                           RentCrossSceneManager crossSceneManager) {
    super(sceneParam, mapView, manager, crossSceneManager);
  }

  @Override
  public String getSceneId() {
    return "RENT_MAINPAGE_SCENE_ID";
  }

  @Override
  public void onShow() {
    postQueryCars();
  }

  @Override
  public void onAttach() {
    super.onAttach();
  }

  @Override
  public void onEnter() {
    postQueryCars();
  }

  @Override
  public void onExit() {
    // Passing false hands the markers over rather than removing them from the map. This runs
    // before super.onExit.
    clearMarkers(false);
    super.onExit();
  }


  private void updateMarkers(ArrayList<RentSelectCarInfo> carInfos) {
    // Built separately and swapped in at the end, so markers then holds only the cars in this
    // result.
    HashMap<String, RentMainMarker> mappings = new HashMap<>();
    if (carInfos == null) {
      carInfos = new ArrayList<>();
    }
    // Starts as every handed-over id. Ids that match a current car are taken out below, which
    // leaves only ids to remove.
    List<String> oldIds = crossSceneManager.getMarkerIds();

    Iterator<Map.Entry<String, RentMainMarker>> iterator =
            markers.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, RentMainMarker> entry = iterator.next();
      RentMainMarker existMarker = entry.getValue();
      // Matching depends on RentSelectCarInfo.equals. Matched entries leave carInfos, so the next
      // loop sees only new cars. Example: existing A and B, incoming B and C gives B updated, A
      // removed, C created.
      int index = carInfos.indexOf(existMarker.carInfo);
      if (index >= 0) {
        existMarker.updateCarInfo(carInfos.get(index));
        mappings.put(existMarker.carInfo.carId, existMarker);
        carInfos.remove(index);

        oldIds.remove(existMarker.carInfo.carId);
      } else {
        componentManager.remove(existMarker.marker.getId());
      }
    }

    for (final RentSelectCarInfo newCarInfo : carInfos) {

      MarkerOptions options = new MarkerOptions()
              .setIcon(newCarInfo.icon).setPosition(newCarInfo.position)
              .setRotation(newCarInfo.angle);

      // Same anchor rule as CrossSceneMarker.update: a non-zero angle anchors at the centre, zero
      // at the bottom centre.
      if(newCarInfo.angle!=0){
        options=options.setAnchor(0.5f,0.5f);
      }else{
        options=options.setAnchor(0.5f,1.0f);
      }
      CrossSceneMarker crossSceneMarker =
              componentManager.create(mapView, newCarInfo.carId, options);

      crossSceneMarker.getMarker()
              .setOnClickListener(new com.didi.common.map.Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                  // The click looks up markers by carId at click time, so it reports the latest
                  // carInfo after updates. It returns false when there is no listener or the car
                  // is no longer shown.
                  if(sceneParam.clickListener != null){
                    RentMainMarker rentMainMarker = markers.get(newCarInfo.carId);
                    IRentMainClickedListener listener = sceneParam.clickListener;
                    if (rentMainMarker != null && listener != null) {
                      return listener.onMarkerClicked(marker, rentMainMarker.carInfo);
                    }
                  }
                  return false;
                }
              });
      mappings.put(
              newCarInfo.carId,
              new RentMainMarker(crossSceneMarker, newCarInfo));
      oldIds.remove(newCarInfo.carId);
    }

    // These are handed-over markers from the previous scene that match no car in this result.
    for (String oldId : oldIds) {
      componentManager.remove(oldId);
    }

    markers.clear();
    markers = mappings;
  }

  /**
   * Drops null and invalid entries. Each kept car is built anew through the RentSelectCarInfo
   * constructor and unselect is called on that new instance. A null input gives an empty list.
   */
  private ArrayList<RentSelectCarInfo> filterAvailable(ArrayList<RentSelectCarInfo> carInfos) {
    ArrayList<RentSelectCarInfo> availableCars = new ArrayList<>();
    if (carInfos != null) {
      for (RentSelectCarInfo carInfo : carInfos) {
        if (carInfo == null || !carInfo.isValid()) {
          continue;
        }
        availableCars.add(new RentSelectCarInfo(carInfo).unselect());
      }
    }
    return availableCars;
  }

  private void postQueryCars() {
    // The query runs later from the handler's queue, not inside the lifecycle call.
    handler.post(new Runnable() {
      public void run() {
        queryCarsNearby();
      }
    });
  }

  private void queryCarsNearby() {
    // Nothing happens when the scene is inactive, no query is configured, or no location is
    // available.
    if (!active) return;
    if (this.sceneParam == null
            || this.sceneParam.query == null) {
      return;
    }

    location = getCurrentLocation();
    if (location == null) {
      return;
    }

    sceneParam.query.queryCars(
            location, new IRentMainDataCallback() {
              public void onDataLoaded(
                      DIDILocation request, ArrayList<RentSelectCarInfo> carInfos) {
                // Results are ignored once the scene is inactive, or if a newer query has changed
                // location since this request.
                if (!active) return;
                // check whether the request location has changed
                if (location == null || !new LatLng(location.getLongitude(), location.getLatitude())
                        .equals(new LatLng(request.getLongitude(), request.getLatitude()))) {
                  return;
                }
                updateMarkers(filterAvailable(carInfos));
              }

              public void onFailure() {
                if (!active) return;
                // On failure the markers are removed from the map, not handed over.
                clearMarkers(true);
              }
            });
  }


  private void clearMarkers(boolean destroy) {

    // Runs while crossSceneManager still holds the previous hand-over, before the next line clears
    // it.
    removeHandedOverMarkersNotIn(markers);
    crossSceneManager.clearMarkers();

    Iterator<Map.Entry<String, RentMainMarker>> iterator =
            markers.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, RentMainMarker> entry = iterator.next();
      RentMainMarker marker = entry.getValue();

      // destroy removes each component. Otherwise the component stays on the map and is listed for
      // the next scene.
      if (destroy) {
        componentManager.remove(marker.marker.getId());
      } else {
        crossSceneManager.addMarker(marker.marker);
      }
    }
    markers.clear();
  }

  @Override
  public void fitBestView(@NonNull Padding userPadding) {
    // Does nothing when the scene is inactive or no last known location exists.
    if (!active) {
      return;
    }
    DIDILocation location = LocationHelper.getInstance(mapView.getContext()).getLastKnownLocation();
    if (location != null) {
      Padding padding = MapUtil.getMapPadding(mapView.getContext(), userPadding);
      LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
      float zoom = getZoomLevel();
      List<LatLng>
              points = new ArrayList<>();
      Iterator<Map.Entry<String, RentMainMarker>> iterator =
              markers.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, RentMainMarker> entry = iterator.next();
        RentMainMarker mainMarker = entry.getValue();
        // Only visible cars with car info count. With none, the points list is empty and the view
        // is framed from the centre and zoom alone.
        if (mainMarker.carInfo == null || !mainMarker.carInfo.visible) {
          continue;
        }
        List<LatLng> markerPoints = mainMarker.marker.getMarker().getPoints();
        points.addAll(markerPoints);
      }
      BestViewUtil.bestViewWithPoints(
              mapView.getMap(),
              center,
              zoom,
              points,
              padding, userPadding);
    }
  }

  /**
   * Pairs a marker component with the car info it shows. It is an inner class because
   * updateCarInfo needs the scene's mapView context.
   */
  public class RentMainMarker {
    public CrossSceneMarker marker;

    public RentSelectCarInfo carInfo;

    public RentMainMarker(CrossSceneMarker m, RentSelectCarInfo carInfo) {
      this.marker = m;
      this.carInfo = carInfo;
    }

    public void updateCarInfo(RentSelectCarInfo carInfo) {
      if (!this.carInfo.position.equals(carInfo.position)) {
        marker.getMarker().setPosition(carInfo.position);
      }
      // Icon, rotation and anchor are reset only when the car's state differs. Position is checked
      // on its own above, and the new carInfo is always stored.
      if (!this.carInfo.isSameStateAs(carInfo)) {
        marker.getMarker().setIcon(mapView.getContext(), carInfo.icon);
        marker.getMarker().setRotation(carInfo.angle);
        if (carInfo.angle != 0) {
          marker.getMarker().setAnchor(0.5f, 0.5f);
        }else{
          marker.getMarker().setAnchor(0.5f,1.0f);
        }
      }
      this.carInfo = carInfo;
    }
  }
}
