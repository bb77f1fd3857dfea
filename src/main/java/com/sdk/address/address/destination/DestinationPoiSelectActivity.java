/*
 * Lets the user pick a trip destination by moving a pin over a map, then returns the chosen point
 * to the caller. onCreate reads a PoiSelectParam from the launching intent, builds the views and
 * starts the map asynchronously. Once onMapReady fires, setupPinSelector creates a
 * DestinationPinSelector centred on the start point and registers the activity as its listener.
 * Its callbacks (drag start, address resolved, reverse geocode failure) update selectedPoi, the
 * card texts and the confirm button, which is disabled while dragging and enabled once an address
 * is known. Lifecycle calls are forwarded to the MapView and MyLocation.
 */
package com.sdk.address.address.destination;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.model.Padding;
import com.didi.map.destinationselector.DestinationPinSelector;
import com.didi.map.destinationselector.DestinationPinSelectorConfig;
import com.didi.map.destinationselector.bubble.DestinationPinTextBubble;
import com.didi.map.destinationselector.model.DestinationPinAddress;
import com.didi.map.destinationselector.model.ResultReason;
import com.didi.map.destinationselector.util.DestinationPoiSelectUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.address.MyLocation;
import com.sdk.address.R;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.PoiSelectorCommonUtil;
import com.sdk.poibase.ConfirmedProductCategory;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * The listener callbacks below all dereference pinSelector, which is only assigned in
 * setupPinSelector after onMapReady, so they rely on the selector not reporting before it exists.
 */
public class DestinationPoiSelectActivity extends BaseActivity implements OnMapReadyCallBack,
        DestinationPinSelector.OnDestinationAddressChangedListener {

    private final String logTag = "DestinationPoiActivity";

    /**
     * The point handed back on confirm; set only by onAddressChanged or onReverseGeocodeFail, and
     * null until one of them runs, while the confirm button starts disabled.
     */
    private RpcPoi selectedPoi;
    private RpcPoi initialPoi;
    private MapView mapView;
    private Map map;
    private MyLocation myLocation;
    private Padding padding;
    private PoiSelectParam selectParam = null;
    /**
     * Shared by onAddressChanged and onReverseGeocodeFail: the first resolved point shows the
     * begin text in the bubble, every later one shows the end text.
     */
    private boolean beginTextShown = false;
    /**
     * Passed to the selector builder as its source tag; it is null if the intent lacks the
     * "map_choose_type_param" extra.
     */
    private String mapChooseType = "";
    private DestinationPinSelector pinSelector;

    private Button confirmButton = null;
    private TextView displayNameView = null;
    private TextView addressTextView = null;
    private ImageButton resetButton = null;

    /**
     * Left empty; the layout is set directly in onCreate instead.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_activity_destination_select);
        setTitle(getString(R.string.poi_one_destination_activity_title));
        myLocation = new MyLocation(this);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            selectParam = (PoiSelectParam) mIntent.getSerializableExtra("ExtraAddressParam");
        }
        // Without a param the activity shows only its layout: views and map stay uninitialised, so
        // mapView is null and the lifecycle methods skip it.
        if (selectParam == null) {
            return;
        }

        // mIntent is non-null here, because selectParam could only be read from an existing
        // intent.
        mapChooseType = mIntent.getStringExtra("map_choose_type_param");

        // The start POI is the initial camera centre; if its base info is invalid the map is never
        // created and pinSelector stays null.
        initialPoi = selectParam.startPoiAddressPair.rpcPoi;
        if (initialPoi == null || !initialPoi.isBaseInfoValid()) {
            return;
        }
        PoiBaseLog.log(logTag, "onCreate-initialAddressPoi==" + initialPoi);
        initViews();
        initMap(savedInstanceState);
    }

    /**
     * The vendor must be chosen before mapView.onCreate, and getMapAsync later delivers the map to
     * onMapReady.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    private void initViews() {
        mapView = (MapView) findViewById(R.id.destination_map_view);
        confirmButton = (Button) findViewById(R.id.destination_confirm_button);
        // Stays disabled until a callback resolves an address into selectedPoi.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("poi_confirm_map_select_address",
                        selectedPoi);
                // The caller must check result code 11135 and read the POI from the
                // "poi_confirm_map_select_address" extra.
                setResult(11135, intent);
                finish();
            }
        });

        displayNameView = (TextView) findViewById(R.id.destination_display_name);
        addressTextView = (TextView) findViewById(R.id.destination_address_all_name);
        resetButton = findViewById(R.id.map_reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the map is ready pinSelector has not been created, so the reset does
                // nothing.
                if (null == mapView || null == mapView.getMap()) {
                    return;
                }
                DIDILocation userLocation = myLocation.getLastLocation();
                // This local padding hides the field: 0 on three sides and 200 px at the bottom,
                // the same default setupPinSelector falls back to.
                Padding padding = new Padding(0, 0, 0, 200);
                // Recentring starts a new lookup, so confirm is disabled until the selector
                // reports an address again.
                confirmButton.setBackgroundColor(getResources().getColor(R.color.destination_button_disable_color));
                confirmButton.setEnabled(false);
                pinSelector.showPinBubble();
                PoiBaseLog.log(logTag, "userLocation=" + (null == userLocation ? "userLocation == null" : userLocation.toString()));

                // With a location fix the camera recentres on the device, converting the
                // location's coordinate type. Without one it falls back to the start POI, and the
                // sixth argument turns false when the business type is in
                // ConfirmedProductCategory.
                if (null != userLocation) {
                    final com.didi.common.map.model.LatLng lastLocationLatLng = new com.didi.common.map.model.LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                    final String coordinateType = PoiSelectorCommonUtil.convertCoordinateType(userLocation.getCoordinateType());
                    pinSelector.changeDepartureLocation(lastLocationLatLng, coordinateType, padding, true, true
                            , true, PoiSelectorCommonUtil.getDefaultZoomLevel());

                } else {
                    RpcPoiBaseInfo baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;

                    final com.didi.common.map.model.LatLng lastLocationLatLng = new com.didi.common.map.model.LatLng(baseInfo.lat, baseInfo.lng);
                    boolean isSingleSearch = ConfirmedProductCategory.getInstance().contains(selectParam.businessType);
                    pinSelector.changeDepartureLocation(lastLocationLatLng, baseInfo.coordinate_type, padding, true, true
                            , !isSingleSearch, PoiSelectorCommonUtil.getDefaultZoomLevel());
                }

            }
        });

    }

    /**
     * The second line prefers extend_info.endBottomCardInfo.cardBottom content and falls back to
     * base_info.addressAll; its colour likewise comes from contentColor or a default resource.
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
     */
    private void updateBottomCard(RpcPoi rpcPoi) {
        ContentAndColor secondLineInfo = null;
        if (rpcPoi.extend_info != null && rpcPoi.extend_info.endBottomCardInfo != null) {
            secondLineInfo = rpcPoi.extend_info.endBottomCardInfo.cardBottom;
        }
        if (secondLineInfo != null && !TextUtils.isEmpty(secondLineInfo.content)) {
            addressTextView.setText(secondLineInfo.content);
        } else {
            addressTextView.setText(rpcPoi.base_info.addressAll);
        }

        if (secondLineInfo != null && !TextUtils.isEmpty(secondLineInfo.contentColor)) {
            addressTextView.setTextColor(Color.parseColor(secondLineInfo.contentColor));
        } else {
            addressTextView.setTextColor(getResources().getColor(R.color.poi_one_address_bottom_second_line_color));
        }
    }


    /**
     * Keeps the pin clear of the title and bottom card: top and bottom margins are converted from
     * 72 dp and 220 dp, while left and right are a raw 50 px.
     */
    private void setupPinSelector() {
        Padding padding = new Padding();
        padding.top = DestinationPoiSelectUtil.dp2px(this, 72);
        padding.bottom = DestinationPoiSelectUtil.dp2px(this, 220);
        padding.left = 50;
        padding.right = 50;

        DestinationPinSelectorConfig.Builder builder = new DestinationPinSelectorConfig.Builder(this,
                map, map.getMapVendor(), selectParam.productid, selectParam.accKey, String.valueOf(selectParam.businessType), "");

        PoiSelectPointPair startPoiInfo = selectParam.startPoiAddressPair;
        // Start and destination points are passed to the builder only when the pair holds a valid
        // POI; otherwise the builder keeps its own defaults.
        if (startPoiInfo != null && startPoiInfo.isRpcPoiValid()) {
            builder.setStartPoint(selectParam.startPoiAddressPair.rpcPoi.base_info);
        }
        PoiSelectPointPair endPoiInfo = selectParam.endPoiAddressPair;
        if ((endPoiInfo != null && endPoiInfo.isRpcPoiValid())) {
            builder.setDestPoint(selectParam.endPoiAddressPair.rpcPoi.base_info);
        }
        builder.setFromSrcTag(mapChooseType);
        pinSelector = new DestinationPinSelector(builder.build());
        pinSelector.setRecommendEnabled(true);
        pinSelector.addListener(this);

        RpcPoiBaseInfo baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;

        final com.didi.common.map.model.LatLng lastLocationLatLng = new com.didi.common.map.model.LatLng(baseInfo.lat, baseInfo.lng);
        // The padding field is not assigned in this class, so the 200 px bottom default is what
        // the first camera move uses.
        Padding cameraPadding = this.padding;
        if (cameraPadding == null) {
            cameraPadding = new Padding(0, 0, 0, 200);
        }
        // Same choice as the reset button: the sixth argument is true unless the business type is
        // in ConfirmedProductCategory.
        boolean isSingleSearch = ConfirmedProductCategory.getInstance().contains(selectParam.businessType);
        pinSelector.changeDepartureLocation(lastLocationLatLng, baseInfo.coordinate_type, cameraPadding, true, true
                , !isSingleSearch, PoiSelectorCommonUtil.getDefaultZoomLevel());
        pinSelector.showPinBubble();

        // getBubble can return null, so the initial begin text is only shown when a text bubble
        // exists.
        DestinationPinTextBubble textBubble = pinSelector.getBubble(DestinationPinTextBubble.class);

        if (textBubble != null) {
            textBubble.setText(getString(R.string.poi_one_address_select_destination_begin_text));
            textBubble.show();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide-out animation to the closing activity, including when confirm calls
        // finish.
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);

    }

    @Override
    public void onMapReady(Map map) {
        this.map = map;
        // Zoom controls are hidden, and MyLocation gets the map before the selector is built on
        // it.
        map.getUiSettings().setZoomControlsEnabled(false);
        myLocation.setMap(this.map);
        setupPinSelector();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Location updates run only while the activity is resumed; onPause stops them.
        myLocation.startLocating();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        myLocation.stopLocating();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        myLocation.destroy();
        // pinSelector is null when the map never became ready, as when onCreate returned early.
        if (pinSelector != null) {
            pinSelector.stopPinSelector();
            pinSelector.removeListener(this);
        }
    }

    @Override
    public void onLoadingStart(String requestId, com.didi.common.map.model.LatLng latLng,
                               String coordinateType) {
        // Keeps the pin bubble visible while a lookup for the new pin position runs.
        pinSelector.showPinBubble();
    }


    @Override
    public void onReverseGeocodeFail(com.didi.common.map.model.LatLng latLng) {
        PoiBaseLog.log(logTag, "onFetchAddressFailed-latLng==" + (latLng == null ? "latLng" : latLng));
        String address = getResources().getString(R.string.poi_one_address_select_destination_location_address);
        // Builds a placeholder POI at the pin position with a generic label, city_id -1 and fixed
        // poi_id and srctag, so the user can still confirm a point that has no resolved address.
        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        baseInfo.displayname = address;
        baseInfo.address = address;
        baseInfo.addressAll = address;
        baseInfo.city_id = -1;
        baseInfo.city_name = getResources().getString(R.string.poi_one_address_select_city_default_name);
        baseInfo.poi_id = "rgeo_default";
        baseInfo.srctag = "end_drag_map_default";
        baseInfo.lat = latLng.latitude;
        baseInfo.lng = latLng.longitude;

        // The coordinate type follows the map vendor, because the coordinates come from the map
        // and not from a geocoder.
        baseInfo.coordinate_type = PoiSelectorCommonUtil.getCoordinateType(mapView.getMapVendor());

        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = baseInfo;
        /** 更新Poi */
        selectedPoi = rpcPoi;
        /** 更新title */
        displayNameView.setText(getResources().getString(R.string.poi_one_address_select_destination_location_address));
        /** 更新卡片文案 */
        addressTextView.setText("");

        /** 确认按钮设为可用 */
        confirmButton.setBackgroundColor(getResources().getColor(R.color.poi_one_destination_button_bg));
        confirmButton.setEnabled(true);
        pinSelector.showPinBubble();

        DestinationPinTextBubble textBubble = pinSelector.getBubble(DestinationPinTextBubble.class);
        if (textBubble != null) {
            // Example: the first failure or success after launch shows the begin text and sets the
            // flag, and each later one shows the end text.
            if (!beginTextShown) {
                textBubble.setText(getString(R.string.poi_one_address_select_destination_begin_text));
                beginTextShown = true;
            } else {
                textBubble.setText(getString(R.string.poi_one_address_select_destination_end_text));
            }

            textBubble.show();
        }

    }

    @Override
    public void onDragStart() {

        // Disabling confirm while dragging keeps the previous selectedPoi from being returned for
        // a pin that has already moved.
        confirmButton.setBackgroundColor(getResources().getColor(R.color.destination_button_disable_color));
        confirmButton.setEnabled(false);

        pinSelector.showPinBubble();

        DestinationPinTextBubble textBubble = pinSelector.getBubble(DestinationPinTextBubble.class);

        if (textBubble != null) {
            textBubble.setText(getString(R.string.poi_one_address_select_destination_dragging_text));
            textBubble.show();
        }

    }

    /**
     * City changes are ignored; the card and selectedPoi are updated only through
     * onAddressChanged.
     */
    @Override
    public void onCityChanged(DestinationPinAddress pinAddress) {
    }


    @Override
    public void onAddressChanged(ResultReason reason, DestinationPinAddress pinAddress) {
        pinSelector.showPinBubble();

        // A null address or a POI with invalid base info changes nothing, so confirm stays
        // disabled if a drag disabled it.
        if (pinAddress != null) {
            RpcPoi rpcPoi = pinAddress.getPoi();
            PoiBaseLog.log(logTag, "onDestinationAddressChanged-rpcPoi==" + (rpcPoi == null ? "rpcPoi==null" : rpcPoi));
            if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
                // Replaces the earlier result, so confirm returns the most recently resolved POI.
                selectedPoi = rpcPoi;
                displayNameView.setText(rpcPoi.base_info.displayname);

                //update secondary display address
                updateBottomCard(rpcPoi);

                /** 确认按钮设为可用 */
                confirmButton.setBackgroundColor(getResources().getColor(R.color.poi_one_destination_button_bg));
                confirmButton.setEnabled(true);
                pinSelector.showPinBubble();

                DestinationPinTextBubble textBubble = pinSelector.getBubble(DestinationPinTextBubble.class);
                if (textBubble != null) {
                    if (!beginTextShown) {
                        textBubble.setText(getString(R.string.poi_one_address_select_destination_begin_text));
                        beginTextShown = true;
                    } else {
                        textBubble.setText(getString(R.string.poi_one_address_select_destination_end_text));
                    }
                    textBubble.show();
                }

            }
        }
    }
}
