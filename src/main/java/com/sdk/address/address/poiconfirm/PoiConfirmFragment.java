/*
 * Fragment for confirming a drop-off point on a map: a PoiConfirmPin on the supplied MapView
 * resolves the position under the pin, and this class, as its listener, shows the result in a
 * header and a bottom card. newInstance must supply the map view and AddressParam before the view
 * is created, because onCreateView builds the views and then starts the pin from the target
 * address and, when available, the last effective device location. The confirm button returns the
 * last resolved RpcPoi to the hosting activity, while tapping the city or address text reopens an
 * address page and finishes. Lifecycle callbacks report tracking events and release the pin.
 */
package com.sdk.address.address.poiconfirm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.map.poiconfirm.PoiConfirmSelector;
import com.didi.map.poiconfirm.bubble.PoiConfirmIconTextBubble;
import com.didi.map.poiconfirm.model.PoiConfirmAddress;
import com.didi.map.poiconfirm.model.ResultReason;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.DidiAddressApiFactory;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.poiconfirm.view.PoiConfirmBottomCardLayout;
import com.sdk.address.util.PoiSelectorCommonUtil;
import com.sdk.address.widget.PoiConfirmHeaderView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

public class PoiConfirmFragment extends Fragment implements PoiConfirmSelector.OnPoiConfirmAddressChangedListener
{
    /**
     * Initial padding set by the constructor and handed to pin.init.
     */
    public Padding mapPadding;
    /**
     * 0 after construction; initPin sets it to 1 before creating the pin, and the same value picks
     * the map padding.
     */
    public int pinMode;


    private AddressParam param;

    private ToActivityListener activityListener;

    private String sourceType;

    private MapView mapView;

    private PoiConfirmPin pin;

    /**
     * Last POI from onAddressChanged; it is null until the first address arrives and stays
     * unchanged when reverse geocoding later fails.
     */
    private RpcPoi selectedPoi;

    /**
     * Static accessors that the anonymous click listeners use to reach this fragment's fields;
     * they read the current values at click time.
     */
    public static AddressParam getParam(PoiConfirmFragment fragment)
    {
        return fragment.param;
    }

    public static RpcPoi getSelectedPoi(PoiConfirmFragment fragment)
    {
        return fragment.selectedPoi;
    }

    public static PoiConfirmPin getPin(PoiConfirmFragment fragment)
    {
        return fragment.pin;
    }

    public static ToActivityListener getActivityListener(PoiConfirmFragment fragment)
    {
        return fragment.activityListener;
    }

    public static PoiConfirmHeaderView getHeaderView(PoiConfirmFragment fragment)
    {
        return fragment.headerView;
    }

    /**
     * Target of the confirmation, whose name, city, coordinates and coordinate type seed the
     * header and the pin's starting position; param must already be set.
     */
    private RpcPoiBaseInfo getTargetInfo()
    {
        return param.targetAddress;
    }


    private PoiConfirmBottomCardLayout bottomCard;
    private PoiConfirmHeaderView headerView;

    public PoiConfirmFragment()
    {
        this.mapPadding = new Padding(50, 200, 50, 600);
        this.pinMode = 0;
    }

    /**
     * Sets the map view, param and source type through the setters; without the first two, initPin
     * closes the activity as soon as the view is created.
     */
    public static PoiConfirmFragment newInstance(@NonNull MapView mapView, @NonNull AddressParam addressParam, String sourceType)
    {
        PoiConfirmFragment poiConfirmFragment = new PoiConfirmFragment();
        poiConfirmFragment.setMapView(mapView);
        poiConfirmFragment.setParam(addressParam);
        poiConfirmFragment.setSourceType(sourceType);
        return poiConfirmFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    /**
     * Maps the source type ignoring case: "rec_map_choose_t" gives "rec_poi", "sug_map_choose_t"
     * gives "sug_poi", and any other value, null or empty gives "".
     */
    private String getSourceTag()
    {
        String poiSource = "";
        if (!TextUtils.isEmpty(this.sourceType))
        {
            if (this.sourceType.equalsIgnoreCase("rec_map_choose_t"))
            {
                poiSource = "rec_poi";
            }
            if (this.sourceType.equalsIgnoreCase("sug_map_choose_t"))
            {
                poiSource = "sug_poi";
            }
        }
        return poiSource;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.poi_one_address_confirm_fragment_layout, container, false);
        // initViews must run before initPin, because initPin writes into the header and bottom
        // card that initViews looks up.
        initViews(fragmentView);
        initPin();
        return fragmentView;
    }

    /**
     * Shows the drop-off bubble only when the POI, the pin, extend_info, its dropOffBubbleInfo and
     * an icon-text bubble on the pin all exist, and otherwise returns silently. The top and bottom
     * lines are set only when their content is non-empty, but show runs once bubble info is
     * present even if neither line was set.
     */
    private void showDropOffBubble(RpcPoi poi)
    {
        if (poi == null)
        {
            return;
        }
        if (pin == null)
        {
            return;
        }
        if (poi.extend_info == null)
        {
            return;
        }
        StartBubbleInfo bubbleInfo = poi.extend_info.dropOffBubbleInfo;
        if (bubbleInfo == null)
        {
            return;
        }
        PoiConfirmIconTextBubble iconTextBubble = pin.getBubble(PoiConfirmIconTextBubble.class);
        if (iconTextBubble == null)
        {
            return;
        }
        ContentAndColor bubbleTop = bubbleInfo.bubbleTop;
        ContentAndColor bubbleBottom = bubbleInfo.bubbleBottom;
        if (bubbleTop != null && !TextUtils.isEmpty(bubbleTop.content))
        {
            iconTextBubble.setTopContent(bubbleTop.content).setTopContentColor(bubbleTop.contentColor);
        }
        if (bubbleBottom != null && !TextUtils.isEmpty(bubbleBottom.content))
        {
            iconTextBubble.setBottomContent(bubbleBottom.content).setBottomContentColor(bubbleBottom.contentColor);
        }
        iconTextBubble.show();
    }


    private void initPin()
    {
        // Without a map view or param there is nothing to confirm, so the hosting activity is
        // closed.
        if (this.mapView == null || this.param == null)
        {
            getActivity().finish();
            return;
        }
        this.pinMode = 1;
        this.pin = new PoiConfirmPin(getActivity(), this.mapView.getMap(), this.pinMode);
        this.pin.init(this.param, this.mapPadding, this.sourceType);
        this.pin.setAddressChangedListener(this);
        this.headerView.setAddressTextName(getTargetInfo().displayname);
        this.headerView.setCityDisplayName(getTargetInfo().city_name);
        LatLng target = new LatLng(getTargetInfo().lat, getTargetInfo().lng);
        LatLng origin = null;


        // The origin stays null unless a last location exists and is effective, so pin.start may
        // receive no origin.
        DIDILocation didiLocation = DIDILocationManager.getInstance(getContext()).getLastLocation();
        if (didiLocation != null && didiLocation.isEffective())
        {
            origin = new LatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
        }

        // The card starts disabled with a loading message until onAddressChanged delivers a
        // resolved address.
        this.bottomCard.setBottomCardDisableState(getContext().getResources()
                .getString(R.string.poi_one_address_getting_drop_address));


        this.bottomCard.setmParam(this.param);
        this.pin.setPoiSource(getSourceTag());
        // Recomputed after pin.init, so init saw the constructor's padding while start gets the
        // padding computed for pinMode 1.
        this.mapPadding = PoiConfirmCommonUtil.getMapPadding(getContext(), this.mapView.getMap(), this.pinMode);

        // Starts the pin with the origin and target, the shared zoom, the target's coordinate type
        // and the recomputed padding; results come back through this fragment's listener methods.
        this.pin.start(origin, target, true,
                PoiSelectorCommonUtil.getMapZoom(), true, true,
                getTargetInfo().coordinate_type, this.mapPadding);
    }

    private void initViews(View fragmentView)
    {
        this.bottomCard = (PoiConfirmBottomCardLayout)fragmentView.findViewById(R.id.poi_confirm_bottom_card_layout);
        this.headerView = (PoiConfirmHeaderView)fragmentView.findViewById(R.id.poi_confirm_header_view);
        // Returns selectedPoi under "poi_confirm_map_select_address" with result code 11140,
        // notifies the listener and finishes. selectedPoi is null until onAddressChanged has run at
        // least once.
        this.bottomCard.confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tracking uses both the selected POI and the pin selector's last address POI
                // before the result is set.
                AddressTrack.trackDropoffConfirmButton(PoiConfirmFragment.getParam(PoiConfirmFragment.this),
                        PoiConfirmFragment.getSelectedPoi(PoiConfirmFragment.this),
                        PoiConfirmFragment.getPin(PoiConfirmFragment.this).getPoiSelector().getLastAddressPoi());
                Intent intent = new Intent();
                intent.putExtra("poi_confirm_map_select_address", PoiConfirmFragment.getSelectedPoi(PoiConfirmFragment.this));
                PoiConfirmFragment.this.getActivity().setResult(11140, intent);
                // The listener hears onFinished(true) before the activity finishes; it is assigned
                // only through setActivityListener.
                PoiConfirmFragment.getActivityListener(PoiConfirmFragment.this).onFinished(true);
                PoiConfirmFragment.this.getActivity().finish();
            }
        });
        this.headerView.cityView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Opens an address page with request code 11190: the sug variant for
                    // "enter_poi_confirm_by_address_page", the flag variant for
                    // "enter_poi_confirm_by_way_point_page", and nothing for any other page type,
                    // with both compared ignoring case.
                    if (PoiConfirmFragment.this.param.enterPoiConfirmPageType.equalsIgnoreCase("enter_poi_confirm_by_address_page"))
                    {
                        DidiAddressApiFactory.createApi(PoiConfirmFragment.this.getContext()).openAddressFragmentWithSug(PoiConfirmFragment.this, PoiConfirmFragment.getParam(PoiConfirmFragment.this), 11190, true, null);
                    }
                    else if (PoiConfirmFragment.this.param.enterPoiConfirmPageType.equalsIgnoreCase("enter_poi_confirm_by_way_point_page"))
                    {
                        DidiAddressApiFactory.createApi(PoiConfirmFragment.this.getContext()).openAddressFragmentWithFlag(PoiConfirmFragment.this, PoiConfirmFragment.getParam(PoiConfirmFragment.this), 11190, true);
                    }
                }
                catch (AddressException ex)
                {
                }
                // The activity finishes in every case, including when an AddressException was
                // swallowed or no page was opened.
                PoiConfirmFragment.this.getActivity().finish();
            }
        });
        this.headerView.addressView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Unlike the city tap, this first copies the current header text into
                    // param.query, so the reopened page starts from it; the request code here is
                    // 11180.
                    PoiConfirmFragment.this.param.query = PoiConfirmFragment.getHeaderView(PoiConfirmFragment.this).addressView.getText().toString();
                    if (PoiConfirmFragment.this.param.enterPoiConfirmPageType.equalsIgnoreCase("enter_poi_confirm_by_address_page"))
                    {
                        DidiAddressApiFactory.createApi(PoiConfirmFragment.this.getContext()).openAddressFragmentWithSug(PoiConfirmFragment.this, PoiConfirmFragment.getParam(PoiConfirmFragment.this), 11180, true, null);
                    }
                    else if (PoiConfirmFragment.this.param.enterPoiConfirmPageType.equalsIgnoreCase("enter_poi_confirm_by_way_point_page"))
                    {
                        DidiAddressApiFactory.createApi(PoiConfirmFragment.this.getContext()).openAddressFragmentWithFlag(PoiConfirmFragment.this, PoiConfirmFragment.getParam(PoiConfirmFragment.this), 11180, true);
                    }
                }
                catch (AddressException ex)
                {
                }
                PoiConfirmFragment.this.getActivity().finish();
            }
        });
    }


    public void setActivityListener(ToActivityListener activityListener)
    {
        this.activityListener = activityListener;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The listener is cleared before destroy so no address callback reaches this fragment
        // during teardown, and the field is nulled so the destroyed pin is not used again.
        if (this.pin != null)
        {
            this.pin.setAddressChangedListener(null);
            this.pin.destroy();
            this.pin = null;
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Pause and resume report the confirm page switching off and on, with false and true
        // respectively.
        AddressTrack.trackDestinationConfirmSwitch(this.param, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AddressTrack.trackDestinationConfirmSwitch(this.param, true);
    }

    @Override
    public void onLoadingStart(String text, LatLng latLng, String extra)
    {
    }

    // The address for the given point could not be resolved.
    @Override
    public void onReverseGeocodeFailed(LatLng latLng)
    {
        RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
        poiBaseInfo.poi_id = "rgeo_default";
        poiBaseInfo.srctag = "android_default";
        poiBaseInfo.coordinate_type = "gcj02";
        poiBaseInfo.lat = latLng.latitude;
        poiBaseInfo.lng = latLng.longitude;
        poiBaseInfo.is_recommend_absorb = 0;
        // Stops the pin's loading state and replaces the card text with the network error, leaving
        // the card disabled, while selectedPoi keeps the last resolved POI. The getContext check
        // covers a fragment that is already detached when the callback arrives.
        this.pin.stopLoading();
        AddressTrack.trackRegoFailed(this.param, latLng);
        if (getContext() != null)
        {
            this.bottomCard.setBottomCardDisableState(getContext().getResources().getString(R.string.poi_one_address_map_select_error_net));
        }
    }

    // Disables the confirm button until a new address arrives.
    @Override
    public void onDragStart()
    {
        this.bottomCard.setBottomCardButtonState(false);
    }

    @Override
    public void onCityChanged(PoiConfirmAddress poiConfirmAddress)
    {
    }

    // A new address was resolved for the pin position.
    @Override
    public void onAddressChanged(ResultReason reason, PoiConfirmAddress poiConfirmAddress)
    {
        // Stops loading, fills the card and stores the POI that the confirm button will return; a
        // null poiConfirmAddress would throw here.
        this.pin.stopLoading();
        this.bottomCard.setBottomCardAddress(poiConfirmAddress);
        selectedPoi = poiConfirmAddress.getPoi();
        showDropOffBubble(poiConfirmAddress.getPoi());
    }

    public void setMapView(MapView mapView)
    {
        this.mapView = mapView;
    }


    public void setParam(AddressParam addressParam)
    {
        this.param = addressParam;
    }

    public void setSourceType(String sourceType)
    {
        this.sourceType = sourceType;
    }

    /**
     * Lets the host learn that the page finished: the confirm button calls onFinished(true), while
     * the header taps never call it.
     */
    public interface ToActivityListener
    {
        void onFinished(boolean finished);
    }

}
