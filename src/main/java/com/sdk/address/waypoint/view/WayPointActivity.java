/*
 * Hosts the way-point picking screen: a header of city and address rows, a bottom list of
 * recommended, suggested, home and company places, a city-list fragment and a confirm panel.
 * onCreate reads the AddressParam from the intent, builds the presenter and wires the views, and
 * the IAddressView callbacks mostly forward to the bottom list container. Picking a place fills
 * the header's focused row, then moves focus to the next empty row, shows the confirm panel, or
 * returns the filled pairs as the activity result. currentState records which bottom panel is up,
 * so the confirm panel can be hidden when another panel takes its place.
 */
package com.sdk.address.waypoint.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sdk.address.DidiAddressApiFactory;
import com.sdk.address.DidiAddressCustomInjector;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.presenter.AddressPresenter;
import com.sdk.address.address.view.IAddressView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.AddressConvertUtil;
import com.sdk.address.util.PoiSelectorCommonUtil;
import com.sdk.address.util.WayPointUtil;
import com.sdk.address.waypoint.IWayPointHeaderistener;
import com.sdk.address.waypoint.WayPointConstant;
import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.address.waypoint.widget.WayPointAddTipsView;
import com.sdk.address.waypoint.widget.WayPointBottomAddressListContainer;
import com.sdk.address.waypoint.widget.WayPointBottomPoiAddFinishView;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.address.waypoint.widget.WayPointHeaderView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.IPoiBaseApi;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.PoiBaseBamaiLog;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

public class WayPointActivity extends BaseActivity implements IAddressView, View.OnClickListener {
    private static final String TAG = "WayPointActivity";
    private TextView cancelButton = null;
    private ViewGroup cityListLayout = null;
    private CityFragment cityFragment = null;
    private AddressParam addressParam = null;
    /**
     * Created in onCreate with this activity passed as its view, and handed to the bottom list
     * container in initViews; it is null before then.
     */
    public AddressPresenter addressPresenter = null;//地址相关
    // 当前的状态
    private int currentState = -1;
    /**
     * Created in onCreate and used only by requestPoiDetail to report the chosen destination.
     */
    private IPoiBaseApi poiApi;

    private DidiAddressTheme theme = null;
    //header
    private WayPointHeaderView headerView = null;
    // 底部地址列表
    private WayPointBottomAddressListContainer addressListContainer = null;
    // 添加途径点的提醒框.
    private WayPointAddTipsView addTipsView = null;
    //确认界面
    private WayPointBottomPoiAddFinishView bottomConfirmView = null;
    // 确认按钮.
    private Button confirmButton = null;

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, in initViews; it finishes
        // without calling setResult.
        if (v.getId() == R.id.way_point_cancel_button) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish through this override plays the bottom-out animation. The map-select path
        // in onActivityResult and the missing-param path in onCreate call super.finish to skip it.
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // For address type 2 this sends the destination-switch event as false; onResume sends it
        // as true, so the two stay paired.
        if (addressParam.addressType == 2) {
            AddressTrack.trackDestinationSwitch(addressParam, false);
        }

    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (addressParam.addressType == 2) {
            AddressTrack.trackDestinationSwitch(addressParam, true);
        }
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public void showCityList() {
        // The city list takes over the bottom area, so a confirm panel that is showing is hidden
        // first.
        if (currentState == WayPointConstant.STATE_CONFIRM) {
            bottomConfirmView.setVisibility(View.GONE);
        }
        currentState = WayPointConstant.STATE_CITY_LIST;
        addressListContainer.setVisibile(false);
        cityListLayout.setVisibility(View.VISIBLE);
        // Types 3 and 4 get no product filter (-1), hot cities gathered and the preset cities
        // cleared. Any other type uses the param's product id, and it uses the param's own cities
        // only when there are some; otherwise the fragment keeps whatever cities it had.
        if (addressParam != null && (addressParam.addressType
                == 3 || addressParam.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(addressParam.productid);
            cityFragment.setGatherHotCity(false);
            if (!CollectionUtil.isEmpty(addressParam.getCities())) {
                cityFragment.setCities(addressParam.getCities());
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        // A destroyed FragmentManager cannot run a transaction, so the method returns with the
        // city layout already visible but the fragment not attached.
        if (fm.isDestroyed()) {
            return;
        }
        if (null != cityFragment) {
            // commitAllowingStateLoss lets the swap go through even after the state has been
            // saved, where commit would throw; the swap may then be lost if the state is restored.
            fm.beginTransaction().replace(R.id
                    .way_point_layout_city_list, cityFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void hideCityList() {
        // currentState stays STATE_CITY_LIST here; it changes only when another panel is shown.
        cityListLayout.setVisibility(View.GONE);
        addressListContainer.setVisibile(true);
    }

    @Override
    public void showSearchResult(boolean isSearchEmpty) {
        //显示搜索结果
        addressListContainer.showSearchResult(isSearchEmpty);
    }

    @Override
    public void showSugResult(boolean success, String key) {
        addressListContainer.showSugResult(success, key);
    }

    @Override
    public void showCurrentCity(RpcCity currentCity) {

    }

    @Override
    public void setPoiListVisible(boolean show) {

    }

    @Override
    public void showAddressSugTips(TipsInfo tipsInfo) {
        addressListContainer.setAddressSugTips(tipsInfo);
    }

    @Override
    public void clearAddressInput() {

    }

    @Override
    public void showErrorTip(String key) {

    }

    @Override
    public void setCommonAddressVisible(boolean show) {
        addressListContainer.setCommonAddressViewShow(show);
    }

    @Override
    public void hideSearchResult() {
        //隐藏搜索结果
        addressListContainer.hideSearchResult();
    }

    @Override
    public void refreshAddressList() {
        addressListContainer.refreshAddressList();
    }

    @Override
    public void setTipsLayoutVisible(boolean show) {
        addressListContainer.setTipsLayoutViewShow(show);
    }

    @Override
    public void showCompanyPoi(RpcCommonPoi companyAddress) {
        addressListContainer.showCompanyPoi(companyAddress);
    }

    @Override
    public void showHomePoi(RpcCommonPoi homeAddress) {
        addressListContainer.showHomePoi(homeAddress);
    }

    @Override
    public void shake(int type) {

    }

    @Override
    public void onPoiSelected(int type, RpcPoi rpcPoi) {

    }

    @Override
    public void showNoSearchView() {
        addressListContainer.showNoSearchView();
    }

    @Override
    public void showRecPois(boolean hasRec, RpcRecSug.TrackParameterForChild trackParam, ArrayList<RpcPoi> poiList) {
        //有推荐列表
        if (currentState == WayPointConstant.STATE_CONFIRM) {
            bottomConfirmView.setVisibility(View.GONE);
        }
        currentState = WayPointConstant.STATE_CONTENT;
        addressListContainer.showRecPois(hasRec, trackParam, poiList);
    }

    @Override
    public void showContentView() {
        // Leaving the confirm state hides its panel before the content list returns, as
        // showCityList and showRecPois also do.
        if (currentState == WayPointConstant.STATE_CONFIRM) {
            bottomConfirmView.setVisibility(View.GONE);
        }
        currentState = WayPointConstant.STATE_CONTENT;
        addressListContainer.showContentView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取出intent中的param
        Intent intent = getIntent();
        if (intent != null) {
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (addressParam != null) {
                //当前地址与目的地为同一对象时，复制一份作为目的地
                if (addressParam.currentAddress != null && addressParam.currentAddress == addressParam.targetAddress) {
                    // The clone breaks the shared reference, so the two fields no longer point at
                    // one object.
                    addressParam.targetAddress = addressParam.currentAddress.clone();
                }
                // A non-zero fontScale replaces the app resources' configuration with default
                // values plus that scale, so 1.3 makes scaled text 30% larger. Zero keeps the
                // system setting.
                if (addressParam.fontScale != 0) {
                    Resources res = super.getResources();
                    Configuration config = new Configuration();
                    config.setToDefaults();
                    config.fontScale = addressParam.fontScale;
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
            }
            if (addressParam == null) {
                // super.finish skips the overridden exit animation; no result is set and no views
                // are built.
                super.finish();
                return;
            }
            setToolbarVisibility(View.GONE);
            poiApi = PoiBaseApiFactory.createPoiBaseApi(this);
            addressPresenter = new AddressPresenter(addressParam.isGlobalRequest, getApplicationContext(), this);
            if (addressParam.currentAddress != null && addressParam.currentAddress == addressParam.targetAddress) {
                addressParam.targetAddress = addressParam.currentAddress.clone();
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra(
                    "extraTheme");

            // The layout must be in place before initViews, which finds every view by id.
            setContentView(R.layout.activity_way_point);
            initViews();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives 0, which matches neither branch below, so only the slide-in
            // animation runs.
            int requestCode = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);
            //进入搜索页
            if (requestCode == 11180) {
                // The activity's addressParam is replaced by the one sent back. Its query goes
                // into the focused header row, where it is selected and focused.
                addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
                if (addressParam != null) {
                    String text = addressParam.query;
                    headerView.getCurrentFocusCityAddressItem().setSearchText(text, true);
                    headerView.getCurrentFocusCityAddressItem().selectSearchText();
                    headerView.getCurrentFocusCityAddressItem().focusSearchInput();
                }
            }
            if (requestCode == 11190) {
                // Clears the focused row's search text and puts focus back on it.
                headerView.getCurrentFocusCityAddressItem().setSearchText("", true);
                headerView.getCurrentFocusCityAddressItem().focusSearchInput();
            }
            // Any non-null new intent replays the right-in animation on the content view, whatever
            // its request code.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
            getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);
        }
    }


    /**
     * 如果最后一个点是目的地，请求其地址详情
     *
     * @param wayPointResult
     */
    private void requestLastPairDetail(ArrayList<WayPointDataPair> wayPointResult) {
        // Nothing is reported unless the param carries a manager callback and there is at least
        // one pair.
        if (addressParam == null || addressParam.managerCallback == null) {
            return;
        }
        if (CollectionUtil.isEmpty(wayPointResult) || wayPointResult.size() <= 0) {
            return;
        }
        //去拉取最后一个Result的最后RPC地址，谨慎的处理下如果最后一个不是END也不Request !!
        WayPointDataPair last = wayPointResult.get(wayPointResult.size() - 1);
        // Only a last pair of address type 2 with a valid poi is reported. With the pairs [start,
        // way point, type-2 pair], the type-2 pair's base_info is sent; if the last pair has any
        // other type, nothing is sent. The new addressType is set on a clone, not on addressParam
        // itself.
        if (last != null && last.addressType == 2) {
            WayPointDataPair requestPair = last;
            if (requestPair != null && requestPair.rpcPoi != null && requestPair.rpcPoi.isValid()) {
                AddressParam newParam = addressParam.clone();
                newParam.addressType = requestPair.addressType;
                requestPoiDetail(newParam, requestPair.rpcPoi.base_info);
            }
        }
    }


    /**
     * Puts the pairs in a WayPointResult under ExtraWayPointResult, reports the last pair's
     * detail, and sets RESULT_OK (-1). It does not finish; each caller calls finish right after.
     */
    public void finishWithResults(ArrayList<WayPointDataPair> wayPointResult) {
        Intent result = new Intent();
        WayPointResult waypointResult = new WayPointResult();
        waypointResult.results = wayPointResult;
        requestLastPairDetail(wayPointResult);
        result.putExtra("ExtraWayPointResult", waypointResult);
        setResult(-1, result);
        PoiBaseBamaiLog.info(TAG, "setResultBack to Car ==" + WayPointUtil.toLogString(waypointResult.results));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 11 and 10 need RESULT_OK. The returned address is converted, given the
        // localized company or home label, and shown in the list.
        if (data != null && -1 == resultCode) {
            AddressResult lastDataResult = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (requestCode == 11) {
                RpcCommonPoi tempPoi = AddressConvertUtil.toRpcCommonPoi(lastDataResult.address);
                tempPoi.name = getString(R.string.poi_one_address_company);
                showCompanyPoi(tempPoi);
            } else if (requestCode == 10) {
                RpcCommonPoi tempPoi = AddressConvertUtil.toRpcCommonPoi(lastDataResult.address);
                tempPoi.name = getString(R.string.poi_one_address_home);
                showHomePoi(tempPoi);
            }
        }
        //点击地图选点了
        if (data != null && 11135 == requestCode) {
            onPoiSelected(1, (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address"));
            // Request 11135 closes the screen with the map-select animation, and then still falls
            // through to the block below, which fills the focused row.
            super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }
        //进入途径点的时候需要忽略用户再选用同一个
        if (data != null) {
            // Map selection (11135) and the confirm page launched with 11140 both send the chosen
            // RpcPoi under the same extra. Neither checks resultCode, and the place goes to the
            // focused row with an empty source type.
            if (11135 == requestCode
                    || requestCode == 11140) {
                RpcPoi rpcPoi = (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address");
                setAddressToFocusItem(rpcPoi, "");
            }
        }
    }

    /**
     * 按是否为国际请求选择接口发送地址信息
     *
     * @param addressParam
     * @param base_info
     */
    private void requestPoiDetail(AddressParam addressParam, RpcPoiBaseInfo base_info) {
        // Global requests go through sendAddressInfo and others through reportAddress. Both pass
        // null as the third argument, so no outcome is handled here.
        if (addressParam.isGlobalRequest) {
            poiApi.sendAddressInfo(addressParam, base_info, null);
        } else {
            poiApi.reportAddress(addressParam, base_info, null);
        }
    }

    /**
     * Registered on the header in initViews; it routes header events to the panels of this
     * activity.
     */
    private IWayPointHeaderistener headerListener = new IWayPointHeaderistener() {
        @Override
        public void onAddPointClicked() {
            // When every row is filled, adding a point switches to the confirm panel and hides the
            // keyboard; otherwise focus moves to the first empty row.
            if (headerView.isFull()) {
                currentState = WayPointConstant.STATE_CONFIRM;
                showBottomConfirmView();
                PoiSelectorCommonUtil.hideInputMethod(WayPointActivity.this, headerView);
            } else {
                //获得下一个焦点
                headerView.focusFirstEmptyItem();
            }
        }

        @Override
        public void filterCityList(int item, String key) {
            //过滤城市列表
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(key);
            }

        }

        @Override
        public void removeAddTipsView() {
            //删掉添加Tips文字
            if (addTipsView != null) {
                ViewGroup root = (ViewGroup) findViewById(R.id.way_point_poi_select_view);
                root.removeView(addTipsView);
            }
        }

        @Override
        public void showCityListView() {
            //显示城市列表
            showCityList();
        }

        @Override
        public void selectAddressItem(int item, AddressParam addressParam, String resourceSugType) {
            //选地址
            addressListContainer.selectAddressItem(item, addressParam, resourceSugType);
        }

        @Override
        public void hideCityListView() {
            //隐藏城市列表
            hideCityList();
        }

        @Override
        public void onSearchFocusChanged(boolean focus, EditText editText) {

        }
    };

    private WayPointBottomAddressListContainer.OnAddressSelectedListener addressSelectedListener = new WayPointBottomAddressListContainer.OnAddressSelectedListener() {

        @Override
        public void onAddressSelected(RpcPoi rpcPoi, boolean fromRecList) {

            // rpcPoi must be non-null here, because its extend_info is read straight away.
            RpcPoiExtendInfo extendInfo = rpcPoi.extend_info;
            // A place flagged enableEnterConfirmDropOffPage == 1 opens the confirm page first,
            // tagged by rec or sug origin. Any other place goes straight into the focused row with
            // the rec or sug source type.
            if (extendInfo != null && extendInfo.enableEnterConfirmDropOffPage == 1) {
                enterPoiConfirmPage(rpcPoi, fromRecList ? "rec_map_choose_t" : "sug_map_choose_t");
            } else {
                setAddressToFocusItem(rpcPoi, fromRecList ? WayPointDataPair.SOURCE_TYPE_REC : WayPointDataPair.SOURCE_TYPE_SUG);
            }
        }
    };


    /**
     * 点击途径点列表 or 搜索sug列表
     * 第一步判断有没有输入框空的
     *
     * @param rpcPoi
     */
    private void setAddressToFocusItem(RpcPoi rpcPoi, String resourceSugType) {
        WayPointCityAndAddressContainer focusItem = headerView.getCurrentFocusCityAddressItem();
        if (focusItem != null) {
            //判断相邻的是不是一样
            if (headerView.hasAdjacentSamePoi(rpcPoi)) {
                // The toast is the only effect: the row, the focus and currentState stay as they
                // were.
                showToastError(getString(R.string.poi_one_address_way_point_duplicate_toast));
                return;
            }
            focusItem.setRpcPoi(rpcPoi);
            focusItem.setAddressSourceType(resourceSugType);
        }
        PoiBaseBamaiLog.info(TAG, "setAddressToFocusItem ==" + (rpcPoi == null ? "null" : rpcPoi));
        // With no focused row nothing is written, but this fullness check still runs. If only the
        // start and end rows exist and both are filled, the screen returns its pairs at once. If a
        // way point is also present and every row is filled, the confirm panel opens instead.
        if (headerView.isFull()) {
            //满了
            if (headerView.hasWayPoint()) {
                //途径点满 还必须进入编辑状态
                currentState = WayPointConstant.STATE_CONFIRM;
                if (focusItem != null) {
                    // Focus leaves the edited row so that no input stays active under the confirm
                    // panel.
                    focusItem.getSearchAddressEditTextErasable().clearFocus();
                }
                showBottomConfirmView();
                PoiSelectorCommonUtil.hideInputMethod(this, headerView);
            } else {
                //如果只有出发地和目的地，选完去认了
                finishWithResults(headerView.getWaytPointPairList());
                finish();
            }
        } else {
            //获得下一个焦点
            headerView.focusFirstEmptyItem();
        }
    }

    //显示底部确认视图
    private void showBottomConfirmView() {
        // Both callers set currentState to STATE_CONFIRM first, so a later panel change knows to
        // hide this one.
        addressListContainer.setVisibile(false);
        bottomConfirmView.setVisibility(View.VISIBLE);
    }

    private void enterPoiConfirmPage(RpcPoi rpcPoi, String resourceSugType) {
        PoiBaseBamaiLog.info(TAG, "enterPoiConfirmPage ==" + ((rpcPoi != null && rpcPoi.isValid()) ? rpcPoi : "null"));
        // Overwrites targetAddress on the activity's own addressParam before launching. Request
        // code 11140 is the one that onActivityResult sends to the focused row.
        addressParam.targetAddress = rpcPoi.base_info;
        addressParam.enterPoiConfirmPageType = "enter_poi_confirm_by_way_point_page";
        DidiAddressApiFactory.createApi(getApplicationContext()).startAddressWithQuery(
                this, addressParam, 11140, false, resourceSugType);
    }

    /**
     * 初始化第一次进入提醒框
     */
    private void initAddTipsView() {
        // Without the guide-bubble flag, addTipsView stays null and both removal paths do nothing.
        if (!addressParam.isShowWayPointNewGuidebubble) {
            return;
        }
        addTipsView = new WayPointAddTipsView(this);
        addTipsView.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addTipsView != null) {
                    ViewGroup root = (ViewGroup) findViewById(R.id.way_point_poi_select_view);
                    root.removeView(addTipsView);
                }
            }
        });


        // Assumes the tip view already carries RelativeLayout params, then places it below the
        // header inside the select view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addTipsView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, headerView.getId());

        addTipsView.setLayoutParams(params);

        ViewGroup root = (ViewGroup) findViewById(R.id.way_point_poi_select_view);
        root.addView(addTipsView);
    }


    /**
     * Called once from onCreate after setContentView; addressParam and addressPresenter must
     * already be set.
     */
    private void initViews() {
        AddressTrack.trackWaypointAddSwitch();
        bottomConfirmView = (WayPointBottomPoiAddFinishView) findViewById(R.id.way_point_bottom_confirm_view);
        confirmButton = (Button) findViewById(R.id.way_point_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackWaypointSubmit();
                // Submitting returns whatever pairs the header holds at that moment, whether or
                // not every row is filled.
                finishWithResults(headerView.getWaytPointPairList());
                finish();
            }
        });

        cancelButton = (TextView) findViewById(R.id.way_point_cancel_button);
        cancelButton.setOnClickListener(this);

        headerView = (WayPointHeaderView) findViewById(R.id.way_point_header_view_title);
        headerView.setPoiSelectHeaderViewListener(headerListener);

        //获取滚动列表
        addressListContainer = (WayPointBottomAddressListContainer) findViewById(R.id.way_point_bottom_address_list_view);
        addressListContainer.setWayPointActivity(this);
        addressListContainer.setWayPointAddressPresenter(addressPresenter);
        addressListContainer.setAddressSelectedListener(addressSelectedListener);
        setTipsLayoutVisible(false);

        //获取城市列表
        cityListLayout = (ViewGroup) findViewById(R.id.way_point_layout_city_list);
        // The fragment is only configured here; it is attached when showCityList first runs.
        cityFragment = new CityFragment();
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        // 设置是否显示城市索引快速搜索框
        cityFragment.setShowCityIndexControlView(addressParam.isShowCityIndexControlView);
        // 设置城市选择监听器
        cityFragment.setCitySelectedListener(new CityFragment.OnCitySelectedListener() {

            @Override
            public void onCitySelected(RpcCity city) {
                if (city != null) {
                    // A null city leaves the row's city unchanged, but the row still ends its city
                    // selection.
                    headerView.getCurrentFocusCityAddressItem().setCity(city, true);
                }
                headerView.getCurrentFocusCityAddressItem().finishCitySelect();
            }
        });

        // 如果用户当前城市不为null，则设置城市列表fragment当前城市
        if (null != addressParam.currentAddress) {
            cityFragment.setCity(addressParam.currentAddress.toRpcCity());
        }

        // The header gets its param before initAddTipsView runs, and the tip view is placed using
        // the header's id.
        headerView.setAddressParam(addressParam);
        initAddTipsView();
        addCustomInjectedView();
    }

    private void addCustomInjectedView() {
        DidiAddressCustomInjector didiAddressCustomInjector = DidiAddressCustomInjector.getInstance();
        View bottomViewInject = didiAddressCustomInjector.getAnchorView();
        //给底部布局添加留给使用方添加的anchor布局
        if (bottomViewInject != null && bottomViewInject.getParent() == null) {
            bottomConfirmView.addView(DidiAddressCustomInjector.getInstance().getAnchorView(), 0);
        }
    }

}
