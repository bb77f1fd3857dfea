/*
 * Runs the car main-page map scene by linking the departure pin from the base scene to station
 * cards, departure recommendation cards, fence bubbles, business fence polygons and a car sliding
 * component. Pin events arrive through the controller methods, such as drag start and address
 * fetched, which choose the bubble text and colour and move the car sliding layer to the fetched
 * departure. Shared state includes a static drag-bubble quota, the last departure position (reused
 * on resume and on radius changes), and the address parameters saved when a POI selector is
 * started. enterScene must run before the pin-driven callbacks, because it registers the parking
 * callback and creates the car sliding component; leaveScene tears these down and clears the drawn
 * fences and park lines.
 */
package com.didi.map.flow.scene.mainpage.car;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.DDMap;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.map.element.draw.MapElementDrawScene;
import com.didi.map.element.draw.model.MapElementDrawInputConfig;
import com.didi.map.flow.R;
import com.didi.map.flow.card.MapFlowCardManger;
import com.didi.map.flow.card.entity.IMapFlowCardDialogListener;
import com.didi.map.flow.card.entity.MapFlowControllCallback;
import com.didi.map.flow.card.entity.MapFlowInputConfig;
import com.didi.map.flow.card.parking.DepartureRecCardView;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.departure.DeparturePin;
import com.didi.map.flow.component.sliding.CarSliding;
import com.didi.map.flow.component.sliding.CarSlidingParam;
import com.didi.map.flow.model.BusinessConfig;
import com.didi.map.flow.scene.mainpage.MainPageScene;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.station.MapStationCardController;
import com.didi.map.flow.station.model.StationControllCallback;
import com.didi.map.flow.station.view.StationCardParentView;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.MapFlowApolloUtils;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.didi.map.flow.utils.MapFlowViewCommonUtils;
import com.didi.map.flow.utils.ZIndexUtil;
import com.didi.map.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.didi.sdk.map.mappoiselect.bubble.SingleDepartureBubble;
import com.didi.sdk.map.mappoiselect.gray.GrayMarkerController;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.sdk.address.DidiAddressApiFactory;
import com.sdk.address.IDidiAddressApi;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.IPoiBaseApi;
import com.sdk.poibase.L;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

public class CarMainPageScene extends MainPageScene<MainPageSceneParam> implements ICarMainPageController {


    /**
     * Group name for every fence polygon added by drawFencePolygons, so one removeGroup2 call
     * clears them all, both on redraw and in leaveScene.
     */
    private static final String BUSINESS_FENCE_POLYGON_TAG = "businessFencePolygon";

    private CarSliding carSliding;
    /**
     * Last position passed to the car sliding component; onResume and updateSlidingRadius reuse it
     * to place a shown or newly created component.
     */
    private LatLng lastLatLng;
    /**
     * Only the four startPoiSelector methods assign this; onDepartureAddressChanged and
     * onDepartureRecCardShow read it, so a selector must have been started before those calls.
     */
    private AddressParam addressParam;
    /**
     * Radius last applied by updateSlidingRadius; -1 means none has been applied yet, and
     * enterScene does not write it.
     */
    private int currentRadius = -1;


    private IDidiAddressApi addressApi;
    private IPoiBaseApi poiBaseApi;

    /**
     * Remaining number of times the drag bubble may be shown; a negative value means no limit.
     */
    private static int pendingBubbleCount = -1;


    private MapElementDrawScene elementDrawScene;

    public CarMainPageScene(MainPageSceneParam param, MapView mapView, ComponentManager componentManager) {
        super(param, mapView, componentManager);
        // The draw scene receives the underlying map only when the delegate is a DDMap; for any
        // other delegate it is given null.
        elementDrawScene = new MapElementDrawScene(mapView.getMap().getDelegate() instanceof DDMap ? ((DDMap) mapView.getMap().getDelegate()).getDidiMap() : null, "main_page");
        this.addressApi = DidiAddressApiFactory.createApi(param.context);
        this.poiBaseApi = PoiBaseApiFactory.createPoiBaseApi(param.context);
        // Once the quota has been used up to 0, it stays 0 across later instances; otherwise each
        // new scene reloads it from configuration, which restores unlimited (-1) or a fresh count.
        if (pendingBubbleCount != 0) {
            pendingBubbleCount = MapFlowApolloUtils.getDragBubbleShowCount();
        }
    }


    /**
     * Posts a check to run after 5000 ms that clears the pin's parking callback, unless the
     * departure_rec_type card is showing by then; onPinDragStart cancels the pending check by
     * clearing every callback on mainHandler.
     */
    private void scheduleBubbleHide() {
        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!MapFlowCardManger.getInstance().isCardShown("departure_rec_type")) {
                        departurePin.clearParkingCallback();
                    }
                }
            }, 5000);
        }
    }

    /**
     * Keeps the pin's bubble in step with the station card: station text in the station colour
     * while the card shows text, and the default drag tip otherwise.
     */
    private StationCardParentView.OnStationCardDataListener stationCardListener = new StationCardParentView.OnStationCardDataListener() {
        @Override
        public void onCardStateChanged(boolean isShow) {
            if (null != departurePin) {
                departurePin.setDepartureVisible(true);
                SingleDepartureBubble b = departurePin.getBubble(SingleDepartureBubble.class);
                if (b != null) {
                    if (isShow && hasStationCardText()) {
                        b.setText(MapStationCardController.getInstance().getBubbleText());
                        b.setTextColor("#FF219E81");
                    } else {
                        // Sets only the text, so a colour set earlier (station or fence) stays on
                        // the bubble.
                        b.setText(param.context.getText(R.string.mfv_drag_bubble_tip));
                    }
                    b.show();
                }
            }
        }

        @Override
        public void onCardClosed() {
            // Re-shows the station text only if the controller still reports the card showing with
            // non-empty text; otherwise the bubble is left as it is.
            if (hasStationCardText() && null != departurePin) {
                departurePin.setDepartureVisible(true);
                SingleDepartureBubble b = departurePin.getBubble(SingleDepartureBubble.class);
                if (b != null) {
                    b.setText(MapStationCardController.getInstance().getBubbleText());
                    b.setTextColor("#FF219E81");
                    b.show();
                }
            }
        }

        @Override
        public void onFunctionAreaSelected(StationV2FunctionAreaList functionAreaList, StationV2FunctionArea selectedItem) {
            // Ignores area selections that arrive after the scene has become inactive.
            if (!isSceneActive) {
                return;
            }
            if (null != departurePin) {
                // Passes null and -1.0F for the last two arguments, so only the area list and the
                // selected area are supplied.
                departurePin.setStationFunctionArea(functionAreaList, selectedItem, null, -1.0F);
            }
        }
    };

    /**
     * True only when the station card is showing and its bubble text is non-empty; several methods
     * use it to let the station card own the bubble and the pin.
     */
    private boolean hasStationCardText() {
        return MapStationCardController.getInstance().isStationCardShowing() &&
                !TextUtils.isEmpty(MapStationCardController.getInstance().getBubbleText());
    }


    /**
     * Ignores a departure with a zero latitude or zero longitude, so lastLatLng keeps its previous
     * value; it also records nothing when the car sliding component has not been created.
     */
    private void moveToDepartureAddress(DepartureAddress departureAddress) {
        if (departureAddress.address.latitude != 0 &&
                departureAddress.address.longitude != 0) {
            if (carSliding != null) {
                lastLatLng = new LatLng(departureAddress.address.latitude, departureAddress.address.longitude);
                carSliding.setPosition(lastLatLng);
            }
        }
    }

    private IMapFlowCardDialogListener cardDialogListener = new IMapFlowCardDialogListener() {
        @Override
        public void onCardShow(View v) {
            // Uses the card's top title when the view is a DepartureRecCardView; any other view,
            // or null, is tracked with an empty name.
            String stationName = "";
            if (v != null && v instanceof DepartureRecCardView) {
                stationName = ((DepartureRecCardView) v).getTopTitle();
            }
            MapFlowOmegaUtils.trackRecCardShow(stationName, 1, CarMainPageScene.this.param, DepartureLocationStore.getInstance().getDepartureAddress());
        }

        @Override
        public void onCardClose() {
            // A close that arrives after leaving the scene is ignored, so the pin and store are
            // not touched while inactive.
            if (!isSceneActive) {
                return;
            }
            departurePin.clearParkingCallback();
            DepartureLocationStore.getInstance().hideDepartureRecCard();
        }
    };

    @Override
    public void showDeparturePin() {
        // While the station card shows its text, the pin view is not refreshed.
        if (hasStationCardText()) {
            return;
        }
        departurePin.refreshDepartureView();
    }


    @Override
    public void onDepartureFetched(DepartureAddress address, Context context) {
        // For a confirmed departure, shows the recommendation card with the shift box info and
        // registers cardDialogListener for its show and close events.
        if (address.confirmed) {
            MapFlowCardManger.getInstance().getDepartureRecCardView(context).show(address.shiftBoxInfo, this.param);
            MapFlowCardManger.getInstance().setDialogListener(cardDialogListener);
        } else {
            MapFlowCardManger.getInstance();
            MapFlowInputConfig input = MapFlowCardManger.getInstance().getInputConfig("departure_rec_type");
            if (null != input) {
                MapFlowControllCallback callback = input.getCallback();
                // Prefers dismissing through the card's own callback while it is showing; when
                // there is no config, no callback, or the card is not showing, the card is removed
                // from the manager directly.
                if (null != callback && callback.isShowing()) {
                    callback.dismiss();
                } else {
                    MapFlowCardManger.getInstance().removeCard("departure_rec_type");
                }
            } else {
                MapFlowCardManger.getInstance().removeCard("departure_rec_type");
            }
        }
    }

    @Override
    public void onDepartureAddressChanged(RpcPoiBaseInfo destAddress) {
        // Sends through sendAddressInfo for global requests and reportAddress otherwise, always
        // with the addressParam saved by the last selector launch.
        if (this.addressParam.isGlobalRequest) {
            poiBaseApi.sendAddressInfo(addressParam, destAddress, null);
        } else {
            poiBaseApi.reportAddress(addressParam, destAddress, null);
        }
    }

    @Override
    public void onDepartureRecCardShow(DepartureAddress address, RpcPoiBaseInfo destInfo, Context context) {
        // A station card is shown only when the departure carries station info and a context is
        // given; in every other case any showing station card is dismissed and then removed.
        if (address.stationV2Info != null && context != null) {
            MapStationCardController.getInstance().init(context).
                    showStationCard(addressParam, this.param, address.stationV2Info, destInfo, stationCardListener);
        } else {
            if (MapStationCardController.getInstance().getInputConfig() != null) {
                StationControllCallback callback = MapStationCardController.getInstance().getInputConfig().callback;
                if (null != callback && callback.isShowing()) {
                    callback.dismiss();
                }
            }
            MapStationCardController.getInstance().removeStationCard();
        }
    }

    @Override
    public void startPoiSelectorForActivity(Activity activity, AddressParam param, int reqCode, RpcRecSug destRecAddr) throws AddressException {
        if (!isSceneActive) {
            return;
        }
        L.info("carmainpage", "startPoiSelector activity param.addressType: " + param.addressType + ", requestCode: " + reqCode);
        // The four selector launchers share one pattern: ignore the call while inactive, log, save
        // addressType and addressParam for later callbacks, then open a different address UI.
        addressType = param.addressType;
        addressParam = param;
        addressApi.startAddressWithSug(activity, addressParam, reqCode, destRecAddr);
    }

    @Override
    public void startPoiSelectorForFragment(Fragment fragment, AddressParam param, int reqCode) throws AddressException {
        if (!isSceneActive) {
            return;
        }
        L.info("carmainpage", "startPoiSelector fragment param.addressType: " + param.addressType + ", requestCode: " + reqCode);
        addressType = param.addressType;
        addressParam = param;
        addressApi.openAddressFragment(fragment, addressParam, reqCode);
    }

    @Override
    public void startPoiSelectorWithActivity(Activity activity, AddressParam param, int reqCode) throws AddressException {
        if (!isSceneActive) {
            return;
        }
        L.info("carmainpage", "startPoiSelector activity param.addressType: " + param.addressType + ", requestCode: " + reqCode);
        addressType = param.addressType;
        addressParam = param;
        addressApi.startAddressPicker(activity, addressParam, reqCode);
    }

    @Override
    public void startPoiSelectorWithSug(Fragment fragment, AddressParam param, int reqCode, RpcRecSug destRecAddr) throws AddressException {
        if (!isSceneActive) {
            return;
        }
        L.info("carmainpage", "startPoiSelector fragment param.addressType: " + param.addressType + ", requestCode: " + reqCode);
        addressType = param.addressType;
        addressParam = param;
        addressApi.openFragmentWithSugResult(fragment, addressParam, reqCode, destRecAddr);
    }

    /**
     * Always passes the config to the pin, but moves the pin to the hint position only when a
     * departure was already selected, tagging the move as a product change.
     */
    @Override
    public void updateBusinessConfig(BusinessConfig config, LatLng finalHintLatlng, String defaultPOIName, Padding padding, boolean isAlreadySelectedDepature) {
        if (null != departurePin) {
            departurePin.setBusinessConfig(config);
            if (isAlreadySelectedDepature) {
                departurePin.setPinOperation("change_product");
                departurePin.moveDeparture(true, finalHintLatlng, defaultPOIName, this.param.zoomLevel, padding);
            }
        }
    }

    @Override
    public <T extends DepartureBubble> T getBubble(Class canTo) {
        // Returns null while the station card shows its text, so callers must handle null even
        // when the pin has a bubble.
        if (hasStationCardText()) {
            return null;
        } else {
            return departurePin.getBubble(canTo);
        }
    }

    /**
     * Redraws the business fences from scratch: the group is removed first, and a null or empty
     * list only clears it.
     */
    @Override
    public void drawFencePolygons(List<FenceInfo> polygons) {
        if (mapView != null) {
            Map map = mapView.getMap();
            if (map == null) {
                return;
            }
            if (polygons == null || polygons.isEmpty()) {
                map.removeGroup2(BUSINESS_FENCE_POLYGON_TAG);
                return;
            }

            map.removeGroup2(BUSINESS_FENCE_POLYGON_TAG);
            for (FenceInfo fence : polygons) {
                // Fences with no points are skipped, so one empty fence does not stop the others
                // from being drawn.
                if (fence.polygon == null || fence.polygon.isEmpty()) {
                    continue;
                }
                List<LatLng> list = new ArrayList<>(fence.polygon.size());
                for (FenceLatLng mapFenceLatLng : fence.polygon) {
                    list.add(new LatLng(mapFenceLatLng.lat, mapFenceLatLng.lng));
                }
                PolygonOptions options = new PolygonOptions().addPointsIterable(list);

                // Without a style, the polygon keeps the default colours and width of
                // PolygonOptions; with one, a malformed colour string makes Color.parseColor
                // throw, and a non-integer width makes Integer.parseInt throw, either of which
                // ends the loop.
                if (fence.fenceStyle != null) {
                    options.setFillColor(Color.parseColor(fence.fenceStyle.fenceFillColor))
                            .setStrokeColor(Color.parseColor(fence.fenceStyle.fenceStrokeColor))
                            .setStrokeWidth(Integer.parseInt(fence.fenceStyle.fenceStrokeWidth));
                }
                options.setZIndex(ZIndexUtil.getZIndex(10));

                map.addPolygonToGroup(BUSINESS_FENCE_POLYGON_TAG, options);
            }
        }
    }

    /**
     * Drag start cancels every pending mainHandler task, including the delayed bubble hide and the
     * delayed fence move, before deciding whether to show the drag bubble.
     */
    @Override
    public void onPinDragStart() {
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Quota rules: a negative count always shows the bubble, a positive count shows it and
        // decrements, and 0 suppresses it; for example, a count of 2 shows on the first two drags
        // (2 to 1, then 1 to 0) and hides it from the third drag on.
        boolean showPendingBubble = true;
        if (pendingBubbleCount >= 0) {
            if (pendingBubbleCount > 0) {
                pendingBubbleCount--;
            } else {
                showPendingBubble = false;
            }
        }
        if (showPendingBubble) {
            SingleDepartureBubble b = departurePin.getBubble(SingleDepartureBubble.class);
            if (null != b) {
                if (hasStationCardText()) {
                    b.setText(MapStationCardController.getInstance().getBubbleText());
                    b.setTextColor("#FF219E81");
                } else {
                    b.setText(param.context.getText(R.string.mfv_drag_bubble_tip));
                }
                b.show();
            }
        }
    }

    /**
     * Ignores a null address or one without a location, so nothing is shown, moved or tracked.
     */
    @Override
    public void onPinAddressFetched(final DepartureAddress address) {
        if (null == address || null == address.address) {
            return;
        }
        // A fence hit needs both a fence id and a bubble description; only then does the bubble
        // show the fence text in orange, unless the station card text takes precedence.
        if (address.fenceInfo != null && !TextUtils.isEmpty(address.fenceInfo.fenceId) && !TextUtils.isEmpty(address.fenceInfo.fenceBubbleDesc)) {
            if (null != departurePin) {
                departurePin.setDepartureVisible(true);
                SingleDepartureBubble b = departurePin.getBubble(SingleDepartureBubble.class);
                if (null != b) {
                    if (hasStationCardText()) {
                        b.setText(MapStationCardController.getInstance().getBubbleText());
                        b.setTextColor("#FF219E81");
                    } else {
                        b.setTextColor("#FC9153");
                        b.setText(address.fenceInfo.fenceBubbleDesc);
                    }
                    b.show();
                }
            }
            // In the fence case, the car sliding move waits 2000 ms so the fence bubble is seen
            // first; a drag that starts within that delay cancels the move.
            if (null != mainHandler) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveToDepartureAddress(address);
                    }
                }, 2000);
            }
        } else {
            if (null != departurePin) {
                departurePin.setDepartureVisible(true);
            }
            moveToDepartureAddress(address);
        }
        // Tracks every non-null address with a location, on both the fence and non-fence branches.
        MapFlowOmegaUtils.trackPinAddress(address.address);
    }

    @Override
    public void starMarkerAnim() {
        if (null != departurePin) {
            departurePin.startMarkerAnim();
        }
    }

    @Override
    public void showStationFence(StationFencePoi stationFencePoi, Padding padding) {
        if (null != departurePin) {
            // Uses this scene's default zoom level for the fence, not the map's current zoom.
            departurePin.setStationFencePoi(stationFencePoi, padding, getZoomLevel());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (carSliding != null) {
            carSliding.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the component again at lastLatLng, which is the last recorded departure position.
        if (carSliding != null) {
            carSliding.show();
            carSliding.setPosition(lastLatLng);
        }
    }

    @Override
    public void onPaddingUpdate(Padding padding) {
    }

    /**
     * Refreshes the car sliding component after the base class handles the new padding; both
     * padding overloads do the same.
     */
    @Override
    public void onPaddingChanged(Padding padding) {
        super.onPaddingChanged(padding);
        if (carSliding != null) {
            carSliding.refresh();
        }
    }

    @Override
    public void onPaddingChangedWithLog(Padding padding, boolean isClickZoom) {
        super.onPaddingChangedWithLog(padding, isClickZoom);
        if (carSliding != null) {
            carSliding.refresh();
        }
    }

    @Override
    public Float getZoomLevel() {
        // Uses the vendor's default best-view zoom when a map view exists, and otherwise falls
        // back to 18.
        return mapView != null ?
                BestViewUtil.getDefaultZoomLevel(mapView.getMapVendor(), mapView.getContext()) : 18f;
    }


    @Override
    public void enterScene() {
        super.enterScene();
        // Registers the parking callback on the pin; this relies on the base enterScene having
        // prepared departurePin.
        departurePin.setParkingCallback(parkingCallBack);
        DepartureUtil.log(tag, "enter()");
        DepartureController.resetDepartureIndex();
        // The radius defaults to 5000, and a sceneType above 1000 is used as the radius instead;
        // for example, a sceneType of 3000 gives a radius of 3000, while a sceneType of 1000 gives
        // 5000.
        int radius = 5000;
        if (param.sceneType > 1000) {
            radius = param.sceneType;
        }
        carSliding = componentManager.createComponent(CarSlidingParam.withRadius(mapView.getMap(), param.carBitmapDescriptor, param.bizIdGetter, param.capacitiesGetter, radius));
        carSliding.show();
    }

    @Override
    public void leaveScene() {
        DepartureUtil.log(tag, "leave()");
        DepartureController.resetDepartureIndex();
        super.leaveScene();
        if (carSliding != null) {
            carSliding.destroy();
            carSliding = null;
        }
        if (mapView != null) {
            Map map = mapView.getMap();
            if (map != null) {
                map.removeGroup2(BUSINESS_FENCE_POLYGON_TAG);
            }
        }

        if (null != elementDrawScene) {
            elementDrawScene.clear();
        }
    }

    /**
     * Ties the pin's parking marker to the park-line drawing: a click clears the line, showing a
     * parking line schedules the bubble hide, and a selected POI draws its park line.
     */
    private GrayMarkerController.DepartureParkingCallBack parkingCallBack = new GrayMarkerController.DepartureParkingCallBack() {


        @Override
        public void onClick() {
            if (elementDrawScene != null) {
                elementDrawScene.clear();
            }
        }

        @Override
        public void onShown(boolean hasParkingLine) {
            if (hasParkingLine) {
                scheduleBubbleHide();
            }
        }

        @Override
        public void onPoiSelected(RpcPoi rpcPoi) {
            // Draws only when a park-line parameter can be built from the POI; a null result
            // leaves the map as it is.
            ParkLineParam pm = MapFlowViewCommonUtils.buildParkLineParam(param, rpcPoi);
            if (null != pm) {
                MapElementDrawInputConfig config = new MapElementDrawInputConfig();
                config.context = param.context;
                config.parkLineParam = pm;
                elementDrawScene.draw(config);
            }
        }
    };

    /**
     * Update sliding radius
     */
    @Override
    public void updateSlidingRadius(int radius) {
        // Radius rules: calls are ignored while inactive, any radius of 1000 or less becomes 5000,
        // and a radius equal to the last applied one is a no-op; for example, 800 then 5000
        // creates a component once, since both resolve to 5000.
        if (!isSceneActive) {
            return;
        }
        if (radius <= 1000) {
            radius = 5000;
        }
        if (currentRadius == radius) {
            return;
        }
        currentRadius = radius;

        // Creates a new component with the new radius and places it at the last recorded departure
        // position.
        carSliding = componentManager.createComponent(CarSlidingParam.withRadius(mapView.getMap(), param.carBitmapDescriptor, param.bizIdGetter, param.capacitiesGetter, radius));
        carSliding.show();
        carSliding.setPosition(lastLatLng);
    }


    @Override
    public String getTitle() {
        return "CAR_MAINPAGE_SCENE_ID";
    }
}
