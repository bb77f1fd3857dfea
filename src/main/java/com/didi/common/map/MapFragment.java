/*
 * Hosts a MapView inside a Fragment and forwards the fragment lifecycle to it. onCreate builds the
 * MapView once, picks its vendor from the "map_vendor" argument and hands it the nested saved
 * bundle. onCreateView wraps it in a full-size FrameLayout and onDestroyView detaches it again, so
 * the same MapView can be re-added when the view is rebuilt. The other callbacks pass through only
 * when mapView exists, and getMapVendor reports DIDI until then.
 */
package com.didi.common.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class MapFragment extends Fragment {

    /**
     * Key of the nested bundle handed to mapView.onCreate on restore.
     */
    private final static String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";

    /**
     * Arguments key whose value must be a serialized MapVendor, since it is cast directly.
     */
    private final static String MAP_VENDOR_KEY = "map_vendor";

    /**
     * 地图
     */
    private Map map;

    /**
     * 地图容器
     */
    private FrameLayout container;
    private MapView mapView;

    /**
     * 外部设置的可见标记
     */
    private boolean visible = true;

    public final Map getMap() {
        return this.map;
    }

    public void getMapAsync(OnMapReadyCallBack callBack) {
        // Before onCreate there is no MapView, so the callback is dropped and never invoked.
        if (mapView != null) {
            mapView.getMapAsync(callBack);
        }
    }

    public MapVendor getMapVendor() {
        if (mapView != null) {
            return mapView.getMapVendor();
        }
        return MapVendor.DIDI;
    }

    public final MapView getMapView() {
        return this.mapView;
    }

    /**
     * 修改地图供应商
     */
    public void setMapVendor(MapVendor mapVendor) {
        // Needs onCreate to have run; before that mapView is null and this call throws
        // NullPointerException.
        mapView.setMapVendor(mapVendor);
    }

    /**
     * 设置可见标记
     *
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 会额外调用 mapView.onCreate 方法
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here; the MapView receives the application context, not
        // the Activity.
        mapView = new MapView(getActivity().getApplicationContext());
        Bundle mapViewSavedInstanceState =
                savedInstanceState != null ? savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY) : null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            MapVendor mapVendor = (MapVendor) arguments.getSerializable(MAP_VENDOR_KEY);
            // Missing arguments and a missing vendor both default to GOOGLE; for example, an empty
            // arguments Bundle gives GOOGLE.
            if (mapVendor == null) {
                mapView.setMapVendor(MapVendor.GOOGLE);
            } else {
                setMapVendor(mapVendor);
            }
        } else {
            mapView.setMapVendor(MapVendor.GOOGLE);
        }
        // The vendor is set first, then onCreate runs with the nested bundle, or null on a fresh
        // start.
        mapView.onCreate(mapViewSavedInstanceState);
    }

    /**
     * 创建铺满的容器并放入 mapView
     *
     * @param inflater           创建 fragment View 的工具
     * @param container          创建 fragment View
     * @param savedInstanceState 上次储存状态
     * @return fragment View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container uses the Activity context and is new on every call, while mapView is
        // reused.
        this.container = new FrameLayout(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mapView.setLayoutParams(lp);
        this.container.addView(mapView);
        return this.container;
    }

    /**
     * 会额外调用 mapView.onDestroy 方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.container != null) {
            // A View can have only one parent, so removing it lets the next onCreateView add the
            // same mapView without an IllegalStateException.
            this.container.removeView(mapView);
        }
    }

    /**
     * 内存不足调用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * 会额外调用 mapView.onPause 方法
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 会额外调用 mapView.onResume 方法
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 会额外调用 mapView.onSaveInstanceState 方法
     *
     * @param outState 新实例化 fragment 需要用到的状态数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        // Guarantees the key exists after saving. mapView writes into outState itself, so the
        // nested bundle onCreate later reads is empty unless something filled this key.
        if (outState.getBundle(MAP_VIEW_BUNDLE_KEY) == null) {
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, new Bundle());
        }
    }

    /**
     * 会额外调用 mapView.onStart 方法
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    /**
     * 会额外调用 mapView.onStop 方法
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }
}
