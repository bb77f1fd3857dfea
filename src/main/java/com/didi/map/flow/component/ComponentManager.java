package com.didi.map.flow.component;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.component.address.StartEndMarker;
import com.didi.map.flow.component.departure.DeparturePin;
import com.didi.map.flow.component.sliding.CarSliding;
import com.didi.map.flow.component.sliding.CarSlidingParam;
import com.didi.map.flow.model.StartEndMarkerModel;
import com.didi.map.flow.scene.mainpage.rent.internal.components.CrossSceneMarker;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the components of the map flow by id, so that a scene reuses the ones the previous scene
 * left and hides those it does not show.
 */
public class ComponentManager {
    private final LinkedHashMap<String, IComponent> components = new LinkedHashMap<>();

    public void add(IComponent component) {
        components.put(component.getId(), component);
    }

    /**
     * The departure pin, made on first use and updated with the scene's param after that.
     */
    public DeparturePin createDeparturePin(Context context, Map map, MainPageSceneParam param) {
        IComponent existing = components.get("DEPARTURE_ID");
        if (existing instanceof DeparturePin) {
            DeparturePin pin = (DeparturePin) existing;
            pin.update(param);
            return pin;
        }
        DeparturePin pin = new DeparturePin(context, map);
        pin.create(param);
        add(pin);
        return pin;
    }

    /**
     * The start and end markers, made on first use and redrawn from the model after that.
     */
    public StartEndMarker createStartEndMarker(StartEndMarkerModel model, MapView mapView) {
        IComponent existing = components.get("START_END_MARKER_ID");
        if (existing instanceof StartEndMarker) {
            StartEndMarker marker = (StartEndMarker) existing;
            marker.update(model);
            return marker;
        }
        StartEndMarker marker = new StartEndMarker(mapView);
        marker.create(model);
        add(marker);
        return marker;
    }

    /**
     * The marker kept under id: the one a previous scene handed over, moved to the options, or a
     * new one.
     */
    public CrossSceneMarker create(MapView mapView, String id, MarkerOptions options) {
        IComponent existing = components.get(id);
        if (existing instanceof CrossSceneMarker && ((CrossSceneMarker) existing).getMarker() != null) {
            existing.update(options);
            return (CrossSceneMarker) existing;
        }
        remove(id);
        CrossSceneMarker marker = new CrossSceneMarker(mapView.getMap(), id);
        marker.create(options);
        add(marker);
        return marker;
    }

    /**
     * A new car-sliding layer in place of any earlier one.
     */
    public CarSliding createComponent(CarSlidingParam param) {
        remove("CAR_SLIDING_ID");
        CarSliding sliding = new CarSliding();
        sliding.create(param);
        add(sliding);
        return sliding;
    }

    /**
     * Hides every component but the ones named.
     */
    public void showComponents(List<String> ids, List<String> extraIds) {
        List<String> keep = new ArrayList<>();
        if (ids != null) {
            keep.addAll(ids);
        }
        if (extraIds != null) {
            keep.addAll(extraIds);
        }
        for (IComponent component : components.values()) {
            if (!keep.contains(component.getId()) && !"LOCATION_ID".equals(component.getId())) {
                component.hide();
            }
        }
    }

    public void remove(String id) {
        IComponent component = components.remove(id);
        if (component != null) {
            component.destroy();
        }
    }

    public void destroy() {
        for (IComponent component : new ArrayList<>(components.values())) {
            component.destroy();
        }
        components.clear();
    }
}
