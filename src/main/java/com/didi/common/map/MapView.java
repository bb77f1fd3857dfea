package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that holds the map of one vendor. The vendor's delegate is built by
 * {@link MapDelegateFactory}; its view fills this one, and {@link Map} wraps it. The lifecycle
 * calls of the host go on to the delegate.
 */
public class MapView extends FrameLayout {

    public interface InnerMapReadyCallBack {
        void onMapReady();

        void onMapReadyFailed(int code);
    }

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private MapVendor mapVendor;
    private IMapDelegate delegate;
    private Map map;
    private View mapContentView;
    private boolean mapReady;
    private final List<OnMapReadyCallBack> pendingCallbacks = new ArrayList<>();
    private final List<TouchEventListener> touchEventListeners = new ArrayList<>();
    private final List<View> elementViews = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(MapVendor vendor) {
        setMapVendor(vendor);
    }

    public void setMapVendor(MapVendor vendor) {
        if (vendor == null || (vendor == mapVendor && delegate != null)) {
            return;
        }
        this.mapVendor = vendor;
        IMapDelegate oldDelegate = delegate;
        IMapDelegate newDelegate = MapDelegateFactory.createDelegate(vendor, getContext());
        attachDelegate(newDelegate);
        if (oldDelegate != null && oldDelegate != delegate) {
            try {
                oldDelegate.onDestroy();
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleException(e);
            }
        }
        if (map == null) {
            map = new Map(getContext(), delegate, this);
        } else {
            map.resetDelegate(delegate);
        }
    }

    /**
     * Changes the vendor of a running map and tells the map's vendor listeners.
     */
    public void switchMapVendor(MapVendor vendor) {
        if (vendor == null || vendor == mapVendor) {
            return;
        }
        IMapDelegate old = delegate;
        mapReady = false;
        delegate = null;
        setMapVendor(vendor);
        if (old != null && old != delegate) {
            try {
                old.onDestroy();
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleException(e);
            }
        }
        if (map != null) {
            map.notifyVendorChanged(vendor);
        }
        if (!pendingCallbacks.isEmpty()) {
            List<OnMapReadyCallBack> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (OnMapReadyCallBack cb : callbacks) {
                getMapAsync(cb);
            }
        }
    }

    private void attachDelegate(IMapDelegate newDelegate) {
        if (mapContentView != null) {
            removeView(mapContentView);
            mapContentView = null;
        }
        delegate = newDelegate;
        if (delegate == null) {
            return;
        }
        try {
            mapContentView = delegate.getView();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        if (mapContentView != null) {
            if (mapContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mapContentView.getParent()).removeView(mapContentView);
            }
            addView(mapContentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    public Map getMap() {
        return map;
    }

    /**
     * Hands the map to the callback once the vendor's map is ready; at once if it already is.
     */
    public void getMapAsync(final OnMapReadyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (delegate == null) {
            setMapVendor(mapVendor != null ? mapVendor : MapVendor.DIDI);
        }
        if (mapReady) {
            callBack.onMapReady(map);
            return;
        }
        pendingCallbacks.add(callBack);
        if (delegate == null) {
            return;
        }
        delegate.getMapAsync(new InnerMapReadyCallBack() {
            @Override
            public void onMapReady() {
                mapReady = true;
                List<OnMapReadyCallBack> callbacks = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear();
                for (OnMapReadyCallBack cb : callbacks) {
                    cb.onMapReady(map);
                }
            }

            @Override
            public void onMapReadyFailed(int code) {
                pendingCallbacks.remove(callBack);
            }
        });
    }

    public void addTouchEventListener(TouchEventListener listener) {
        if (listener != null && !touchEventListeners.contains(listener)) {
            touchEventListeners.add(listener);
        }
    }

    public void removeTouchEventListener(TouchEventListener listener) {
        touchEventListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchEventListener listener : new ArrayList<>(touchEventListeners)) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Puts a view over the map at a fraction (w, h) of its size.
     */
    public void addViewAt(View view, float w, float h, int type) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        elementViews.add(view);
        placeAt(view, w, h);
    }

    /**
     * Removes the views put over the map with addViewAt.
     */
    public void removeElementViews() {
        for (View view : elementViews) {
            removeView(view);
        }
        elementViews.clear();
    }

    public void showMapElementView(View view, float w, float h) {
        if (view == null) {
            return;
        }
        if (view.getParent() != this) {
            addViewAt(view, w, h, 0);
        } else {
            placeAt(view, w, h);
        }
        view.setVisibility(VISIBLE);
    }

    private void placeAt(final View view, final float w, final float h) {
        post(new Runnable() {
            @Override
            public void run() {
                view.setX(getWidth() * w - view.getWidth() / 2f);
                view.setY(getHeight() * h - view.getHeight());
            }
        });
    }

    public void refreshMap() {
        if (mapContentView != null) {
            mapContentView.invalidate();
        }
        invalidate();
    }

    public void refreshLayout(boolean force) {
        if (force) {
            forceLayout();
        }
        requestLayout();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (delegate == null) {
            setMapVendor(mapVendor != null ? mapVendor : MapVendor.DIDI);
        }
        if (delegate == null) {
            return;
        }
        try {
            delegate.onCreate(savedInstanceState);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void onStart() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onStart();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void onResume() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onResume();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void onPause() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onPause();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void onStop() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onStop();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void onDestroy() {
        pendingCallbacks.clear();
        touchEventListeners.clear();
        mapReady = false;
        if (delegate == null) {
            return;
        }
        try {
            delegate.onDestroy();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        delegate = null;
    }

    public void onLowMemory() {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onLowMemory();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.onSaveInstanceState(outState);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }
}
