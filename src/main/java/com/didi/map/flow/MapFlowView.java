/*
 * Hosts a vendor-switchable MapView with a full-screen loading overlay drawn above it and a
 * MapFlowPresenter that drives the same MapView; the hosting Activity forwards lifecycle calls,
 * which are relayed to both. startInitMap chooses a vendor: before any map is ready it binds at
 * once, but once a map is ready it shows the overlay, sends onSwitchStart to the switch listeners
 * and rebinds 50 ms later. The ready callback sets mapReady, reports load metrics and disables map
 * features for texture type 0, then notifies the caller and the listeners. The overlay is hidden
 * 600 ms after ready, or 100 ms after the user first moves the camera.
 */
package com.didi.map.flow;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.model.CameraPosition;
import com.didi.map.flow.R;
import com.didi.map.flow.mvc.IView;
import com.didi.map.flow.presenter.IMapFlowPresenter;
import com.didi.map.flow.presenter.MapFlowPresenter;
import com.didi.sdk.log.Logger;
import com.sdk.poibase.MapInitStageReporter;
import com.sdk.poibase.TrackMainPageElementLaunch;

import java.util.ArrayList;

/**
 *
 * 地图流程VIEW（组件）。内部提供了地图初始化的方法。
 * 可以分别通过getPresenter()和getMapView()来操纵地图。
 * 地图的生命周期需要在Activity里手动调用。
 *
 */
public class MapFlowView extends RelativeLayout implements IView {

    /**
     * Set true only in the ready callback, cleared in onDestroy; startInitMap reads it to choose
     * between the immediate bind and the overlay-and-delay switch path.
     */
    private boolean mapReady = false;

    private MapFlowPresenter presenter;
    private MapView mapView;

    //地图切换中的LOADING
    private View loadingView;

    // 记录加载中用户是否拖动了地图，拖动后去掉loadingview
    private OnCameraChange cameraChangeListener;
    /**
     * Shared with OnCameraChange so only the first camera event schedules the overlay removal; it
     * is reset when that removal runs.
     */
    private boolean cameraChanging;

    //设置切换地图时候的监听器
    private ArrayList<OnMapSwitchListener> mapSwitchListeners;

    /**
     * Timed hider for the overlay, posted 600 ms after each ready; OnCameraChange cancels it when
     * the user moves the camera and hides the overlay itself.
     */
    private Runnable changeViewRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.e("", "log3 zl d mChangeViewRunnable");
            if (getLoadingView() != null) {
                getLoadingView().setVisibility(GONE);
            }
        }
    };

    public MapFlowView(Context context) {
        this(context, null);
    }

    public MapFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMapView();
    }

    /**
     * Listeners are told onSwitchEnd in reverse registration order, the same order startInitMap
     * uses for onSwitchStart, and the caller's callback runs before them.
     */
    private OnMapReadyCallBack createMapReadyCallback(
            final OnMapReadyCallBack callBack, final OnMapSwitchListener[] listeners, boolean mapReady) {
        return new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map map) {
                MapFlowView.this.mapReady = true;
                // Metrics, stage-1 reporting and disableMapFeatures run only when the map reports
                // texture type 0.
                if (map.getTextureType() == 0) {
                    //地图加载完成后的打点
                    TrackMainPageElementLaunch.getInstance().markMapLoadEnd();
                    MapInitStageReporter.getInstance().reportStage(1);
                    TrackMainPageElementLaunch.getInstance().reportMapLoad();
                    TrackMainPageElementLaunch.getInstance().setMapVendor(getMapView().getMap().getMapVendor().ordinal());
                    disableMapFeatures();
                }
                if (callBack != null) {
                    callBack.onMapReady(map);
                }
                if (listeners != null) {
                    for (int i = listeners.length - 1; i >= 0; i--) {
                        listeners[i].onSwitchEnd();
                    }
                }
                // Created once and reused for later ready callbacks until onDestroy clears it.
                if (cameraChangeListener == null) {
                    cameraChangeListener = new OnCameraChange(map);
                }
                // The camera listener is attached only while the overlay is visible, which happens
                // on the switch path; on a first load the overlay stays GONE and only the 600 ms
                // timer acts.
                if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
                    map.addOnCameraChangeListener(cameraChangeListener);
                }
                postDelayed(changeViewRunnable, 600);

            }
        };
    }

    /**
     * The MapView is added first and the overlay after it, so the overlay draws above the map at
     * full size; it starts GONE and the presenter wraps the same MapView.
     */
    private void initMapView() {
        //地图加载初始化的打点
        TrackMainPageElementLaunch.getInstance().markMapInitStart();
        MapInitStageReporter.getInstance().setStartTime(System.currentTimeMillis());
        mapView = new MapView(getContext());
        TrackMainPageElementLaunch.getInstance().recordTime("internal_map_initialized_time");
        addView(mapView, -1, -1);
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.map_change_loding_view, null);
        }
        addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingView.setVisibility(GONE);
        presenter = new MapFlowPresenter(mapView);
    }

    /**
     * Turns off traffic, buildings and the built-in zoom, compass, my-location and scale controls,
     * then calls presenter.onCreate with no saved state, so this runs again on every
     * texture-type-0 ready.
     */
    private void disableMapFeatures() {

        mapView.getMap().setTrafficEnabled(false);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mapView.getMap().getUiSettings().setCompassEnabled(false);
        mapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);
        mapView.getMap().getUiSettings().setScaleControlsEnabled(false);
        mapView.getMap().setBuildingsEnabled(false);
        presenter.onCreate(null);
    }

    private boolean isGoogleServiceAvailable() {
        int statusCode = MapUtils.getGooglePlayServicesStatus(getContext(), MapVendor.GOOGLE);
        String message = "googleStatusCode = " + statusCode;
        // True only when the Google Play services status for the GOOGLE vendor is 0.
        return statusCode == 0;
    }

    public MapView getMapView() {
        return mapView;
    }

    public IMapFlowPresenter getPresenter() {
        return presenter;
    }

    /**
     * Creates the list on first use, then drops null and already-registered listeners, so each
     * listener is held at most once.
     */
    public synchronized void addMapSwitchListener(OnMapSwitchListener listener) {
        if (mapSwitchListeners == null) {
            mapSwitchListeners = new ArrayList<>();
        }
        if (listener == null) {
            return;
        }
        if (mapSwitchListeners.contains(listener)) {
            return;
        }
        mapSwitchListeners.add(listener);
    }

    @Override
    public void onCreate(Bundle bundle) {
        mapView.onCreate(bundle);
        presenter.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // Clearing mapReady sends the next startInitMap down the direct-bind path; clearing the
        // camera listener makes the next ready build a new one for its Map.
        mapReady = false;
        cameraChangeListener = null;
        presenter.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.onPause();
    }

    @Override
    public void onResume() {
        presenter.onResume();
    }

    @Override
    public void onStart() {
        // The MapView is resumed here and paused in onStop, so its resume/pause follow start/stop
        // while onResume and onPause reach only the presenter.
        mapView.onStart();
        mapView.onResume();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        mapView.onPause();
        mapView.onStop();
    }

    /**
     * 地图是否已准备好
     *
     * @return true：地图准备好了；false：地图还没准备好
     */
    public boolean isMapReady() {
        return mapReady;
    }

    public synchronized void removeMapSwitchListener(OnMapSwitchListener listener) {
        // A null listener, an unregistered listener or a list never created are all no-ops.
        if (listener == null) {
            return;
        }
        if (mapSwitchListeners == null) {
            return;
        }
        if (mapSwitchListeners.contains(listener)) {
            mapSwitchListeners.remove(listener);
        }
    }

    /**
     * 切换地图
     *
     * @param vendor   需要设置的地图供应商
     * @param callBack 完成后的回到.
     */
    public void startInitMap(final MapVendor vendor, final OnMapReadyCallBack callBack) {
        Logger.e("", "log3 startInitMap vendor = " + vendor);

        // Listeners are copied to an array at call time, so add/remove calls during a switch do
        // not change who is notified; with no list the array is empty and the loops do nothing.
        OnMapSwitchListener[] listeners = new OnMapSwitchListener[0];
        if (mapSwitchListeners != null) {
            listeners = mapSwitchListeners.toArray(new OnMapSwitchListener[mapSwitchListeners.size()]);
        }
        // 地图已就绪时先展示切换中的loading，延迟切换
        if (mapReady) {
            // Example with listeners [A, B]: the overlay becomes visible, B then A get
            // onSwitchStart, and the vendor is set 50 ms later; at ready, B then A get
            // onSwitchEnd.
            loadingView.setVisibility(VISIBLE);
            final OnMapSwitchListener[] finalListener = listeners;
            for (int i = listeners.length - 1; i >= 0; i--) {
                listeners[i].onSwitchStart();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the rebind runs later from the view's message queue.
                    if (getMapView() != null) {
                        getMapView().setMapVendor(vendor);
                        // Stage 2 of the init report comes from the new map's frame callback.
                        getMapView().getMap().setFrameCallback(new Map.FrameCallback() {
                            @Override
                            public void onFrame() {
                                MapInitStageReporter.getInstance().reportStage(2);
                            }
                        });
                        getMapView().getMapAsync(createMapReadyCallback(callBack, finalListener, mapReady));
                    }
                }
            }, 50);

        } else {
            // First-load path: no overlay and no onSwitchStart, but listeners still get
            // onSwitchEnd when the map is ready.
            if (mapView != null) {
                mapReady = false;
                mapView.setMapVendor(vendor);
                mapView.getMap().setFrameCallback(new Map.FrameCallback() {
                    @Override
                    public void onFrame() {
                        MapInitStageReporter.getInstance().reportStage(2);
                    }
                });

                mapView.getMapAsync(createMapReadyCallback(callBack, listeners, mapReady));
            }
        }
    }

    /**
     * 用户拖动地图时移除监听并隐藏切换中的loading
     */
    public class OnCameraChange implements Map.OnCameraChangeListener {
        public Map map;

        public OnCameraChange(Map map) {
            this.map = map;
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            Logger.e("", "log3 zl abc abc abc");
            // Camera events after the first one are ignored until the 100 ms task below resets
            // cameraChanging.
            if (!cameraChanging) {
                Logger.e("", "log3 onCameraChange");
                cameraChanging = true;
                // Stops the 600 ms hider so the overlay is hidden by the delayed task below
                // instead.
                removeCallbacks(changeViewRunnable);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Detaches itself after one drag so later camera moves no longer touch the
                        // overlay; the hider is removed again in case a ready callback posted it
                        // during the 100 ms wait.
                        map.removeOnCameraChangeListener(OnCameraChange.this);
                        removeCallbacks(changeViewRunnable);
                        cameraChanging = false;
                        if (getLoadingView() != null) {
                            getLoadingView().setVisibility(GONE);
                        }
                    }
                }, 100);
            }
        }
    }

    //地图切换动画的接口
    public interface OnMapSwitchListener {
        //切换开始
        void onSwitchStart();

        //切换动画结束
        void onSwitchEnd();
    }

    private View getLoadingView() {
        return loadingView;
    }

}
