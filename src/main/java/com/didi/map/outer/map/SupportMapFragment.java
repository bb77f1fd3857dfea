/*
 * Hosts one MapView inside an AndroidX Fragment and forwards the fragment lifecycle to it. The
 * view can be built early by the factory methods through initMapView, or later in onCreateView.
 * Either way it gets the options stored by createWithOptions and the flag from setOnTop. getMap
 * caches the map taken from the view, and onDestroyView drops both the view and that cache, so a
 * later onCreateView builds a fresh view.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private DidiMap map;

    private MapView mapView = null;

    private boolean onTop = false;

    /**
     * Set by createWithOptions; every view this fragment builds takes them.
     */
    private MapOptions options;

    public SupportMapFragment() {
    }

    public static SupportMapFragment createWithContext(Context ctx) {
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        supportMapFragment.initMapView(ctx);
        return supportMapFragment;
    }

    public static SupportMapFragment createWithOptions(MapOptions options, Context ctx) {
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        Bundle arguments = new Bundle();
        supportMapFragment.setArguments(arguments);
        // The options are stored before initMapView because the MapView constructor is given them.
        // With createWithContext they stay null.
        supportMapFragment.options = options;
        supportMapFragment.initMapView(ctx);
        return supportMapFragment;
    }

    @Deprecated
    public final DidiMap getMap() {
        // The cache is cleared only in onDestroyView, so after the view is rebuilt the next call
        // fetches the map from the new view.
        if (map == null) {
            map = mapView.getMap();
        }
        return map;
    }

    /**
     * 异步获取地图对象
     *
     * @param callback 地图就绪时的回调
     */
    public final void getMapAsync(OnMapReadyCallback callback) {
        mapView.getMapAsync(callback);
    }

    public final MapView getMapView() {
        return mapView;
    }

    public void initMapView(Context ctx) {
        // The guard keeps any view that already exists, so a second call with another context has
        // no effect.
        if (mapView == null) {
            mapView = new MapView(ctx, options);
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // A view is built here only when no factory method built one. It uses the activity's base
        // context, so getActivity must be non-null at this point.
        if (mapView == null) {
            mapView = new MapView(getActivity().getBaseContext(), options);
        }
        // The flag is applied each time the view is handed out, so a setOnTop call made before the
        // view is attached still takes effect.
        mapView.setOnTop(onTop);
        return mapView;
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        mapView = null;
    }

    @Override
    public void onDestroyView() {
        // Destroys the view and clears both references. The onDestroy that follows in the
        // lifecycle then finds mapView null and skips its own destroy call.
        mapView.onDestroy();
        mapView = null;
        map = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Pause, resume, start and stop are passed to the view before the superclass call runs.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        mapView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }
}
