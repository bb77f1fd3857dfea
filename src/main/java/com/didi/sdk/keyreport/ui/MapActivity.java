/*
 * Lets the user pick a location on a map and returns it to the caller. On the first resume it
 * reads a MapParameter from the intent, shows its address, centres the camera and places a
 * departure marker. Each scroll puts the marker into its loading state and shows loading text.
 * When the map settles, the camera centre is reverse-geocoded, and the address, POI id and
 * coordinates are written into parameter. The confirm button returns parameter under the same
 * extra key that was used to read it.
 */
package com.didi.sdk.keyreport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.immersive.TransparentStatusBarManager;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.ui.widge.HpDepartureMarker;
import com.didi.sdk.keyreport.ui.widge.TwoSidesDepartureBubble;

public class MapActivity extends Activity implements View.OnClickListener, Map.OnMapGestureListener {
    /**
     * Created in onCreate. Every lifecycle callback forwards to it, and the map needs this to run.
     */
    public MapView mapView;
    /**
     * Null until the first onResume. It then holds the user's current selection, which
     * finishWithResult hands back.
     */
    public MapParameter parameter;
    /**
     * Null until the posted addDepartureMarker task runs. While it is null, onMapStable skips
     * geocoding and onScroll only updates the text.
     */
    public HpDepartureMarker departureMarker;

    /**
     * Subclasses override this to swap layouts. Whatever layout is used must contain map_view,
     * txt_title and more_info_map_address_confirm, because onCreate and onStart look them up.
     */
    public int getLayoutId() {
        return R.layout.keyreport_activity_more_map;
    }

    /**
     * Returns null if the extra is absent. onResume expects a value here.
     */
    public MapParameter getMapParameterFromIntent() {
        Intent intent = getIntent();
        MapParameter mapParameter = (MapParameter) intent.getSerializableExtra("report_more_map_parameter_key");
        return mapParameter;
    }

    /**
     * Posting to the handler runs the marker setup as a separate task on the handler's thread,
     * after the current callback returns.
     */
    public void addDepartureMarker(final Context activity, Handler handler, final Map map, final MapParameter mapParameter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    return;
                }
                departureMarker = HpDepartureMarker.create(activity, map);
                departureMarker.setColors(Color
                                .parseColor("#4a4c5b"),
                        Color.parseColor("#3a3a48"), Color.BLACK);
                boolean isDriver = isUserTypeDriver(mapParameter.userType);
                TwoSidesDepartureBubble bubble = new TwoSidesDepartureBubble(departureMarker.getMarkerView().getBubbleLayout());
                bubble.setRightText(getString(R.string.report_more_address_bubble_hint)).show();
                LatLng location = null;
                // Falls back to CommonUtil.getLocationOrDefault when either coordinate is empty or
                // fails to parse. For example, "39.9" parses to the float 39.9, which is then
                // widened for LatLng.
                if (mapParameter != null
                        && !TextUtils.isEmpty(mapParameter.latitude)
                        && !TextUtils.isEmpty(mapParameter.longitude)) {
                    try {
                        location = new LatLng(Float.valueOf(mapParameter.latitude), Float.valueOf(mapParameter.longitude));
                    } catch (Exception e) {
                        location = CommonUtil.getLocationOrDefault(activity);
                    }
                } else {
                    location = CommonUtil.getLocationOrDefault(activity);
                }
                // Zooms to 60% of the map's maximum level. For example, a maximum of 20 gives 12.
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(location, (float) map.getMaxZoomLevel() * 0.6f);
                map.animateCamera(update);
            }
        });

    }

    public boolean isUserTypeDriver(String userType) {
        return "1".equals(userType);
    }

    /**
     * Empty text is replaced by the default address string. The shown text is returned so callers
     * can store exactly what the user sees.
     */
    public String showAddress(String mapAddress) {
        TextView addressShowView = (TextView) findViewById(R.id.map_address_text);
        if (addressShowView == null || TextUtils.isEmpty(mapAddress)) {
            mapAddress = getString(R.string.report_more_default_address);
        }
        addressShowView.setText(mapAddress);
        return mapAddress;
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Puts parameter back under the key getMapParameterFromIntent reads, so the caller finds it in
     * the same place.
     */
    public boolean finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("report_more_map_parameter_key", parameter);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more_info_map_address_confirm) {
            finishWithResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status-bar listener runs before setContentView.
        super.onCreate(savedInstanceState);
        TransparentStatusBarManager.OnStatusBarTransparentListener listener = TransparentStatusBarManager.getInstance().getListener();
        if (listener != null) {
            listener.onStatusBarTransparent(this);
        }
        setContentView(getLayoutId());
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.init(MapVendor.TENCENT);
        // The gesture listener can only be attached once a Map exists, so it is registered from
        // the ready callback.
        mapView.getMapAsync(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map map) {
                if (map.getUiSettings() != null) {
                    map.getUiSettings().setZoomControlsEnabled(false);
                }
                map.addOnMapGestureListener(MapActivity.this);
            }
        });
        mapView.onCreate(savedInstanceState);

        TextView textView = (TextView) findViewById(R.id.txt_title);
        textView.setText(R.string.report_map_select_position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * None of the gesture callbacks consume the event. Only onScroll and onMapStable do any work.
     */
    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onFling(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public void onMapStable() {
        // getMap() is null until the map is ready.
        if (departureMarker != null && mapView.getMap() != null) {
            // The centre is captured before the asynchronous call, so the stored coordinates are
            // the ones that were geocoded even if the camera has moved since.
            final LatLng center = mapView.getMap().getCameraPosition().target;
            CommonUtil.reverseGeocode(this, center, parameter.bussinessId, new CommonUtil.ReverseCallback() {

                // Stores showAddress's return value, so an empty address is saved as the default
                // text. Coordinates are kept as decimal strings via String.valueOf(double).
                private void setAddressFields(String address, String addressAmend, String poiid, LatLng latLng) {
                    parameter.address = showAddress(address);
                    parameter.addressAmend = addressAmend;
                    parameter.poiid = poiid;
                    parameter.latitude = String.valueOf(latLng.latitude);
                    parameter.longitude = String.valueOf(latLng.longitude);
                }

                @Override
                public void onReverseResult(String address, String addressAmend, String poiid) {
                    departureMarker.stopLoading(null);
                    setAddressFields(address, addressAmend, poiid, center);
                }

                @Override
                public void onReverseError(int status, Exception exception) {
                    // On failure the default address goes into both address and addressAmend,
                    // poiid becomes empty, and the centre is still saved.
                    departureMarker.onLoadFailed();
                    departureMarker.stopLoading(null);
                    String address = getString(R.string.report_more_default_address);
                    setAddressFields(address, address, "", center);
                }
            });
        }
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (parameter != null) {
            return;
        }
        // Read once on the first resume, so changes made to parameter before a pause are kept.
        // bussinessId is overwritten with a fixed value whatever the intent carried.
        parameter = getMapParameterFromIntent();
        parameter.bussinessId = "30000";
        showAddress(parameter.address);
        final Handler h = new Handler();
        // Only the first resume schedules addDepartureMarker, which creates the marker.
        mapView.getMapAsync(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map map) {
                addDepartureMarker(MapActivity.this, h, map, parameter);
            }
        });
    }

    /**
     * Clears the bubble contents and starts the marker's loading state. The loading text stays
     * until onMapStable's geocode result or error replaces it.
     */
    @Override
    public boolean onScroll(float dx, float dy) {
        if (departureMarker != null) {
            departureMarker.getMarkerView().getBubbleLayout().removeAllViewsInLayout();
            departureMarker.startLoading();
        }
        showAddress(getString(R.string.report_more_address_loading));
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // The listener is removed before it is added so it is never registered twice, since
        // onCreate's ready callback may already have added it.
        if (mapView.getMap() != null) {
            mapView.getMap().removeOnMapGestureListener(this);
            mapView.getMap().addOnMapGestureListener(this);
        }
        // The confirm button's listener is set again on each start.
        findViewById(R.id.more_info_map_address_confirm).setOnClickListener(MapActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        // Detaching the listener stops gestures from triggering geocoding while the activity is
        // stopped.
        if (mapView.getMap() != null) {
            mapView.getMap().removeOnMapGestureListener(this);
        }
    }

}
