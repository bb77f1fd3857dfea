/*
 * Runs a full-screen address picker: a header with a search box and a city switch, a list of
 * recommended or searched places under a home/company header, and a city-list fragment that can
 * cover the list. Search-box edits are debounced through a main-looper Handler into
 * loadSuggestions, which asks the presenter for recommendations or search results. The presenter
 * answers through the IAddressView methods here, which decide which of the progress layout, list,
 * empty view, injected view and city list is visible. Picks end in finishWithAddress, which sets
 * an AddressResult as the activity result and, when a manager callback is set, also sends a local
 * broadcast. The AddressParam read in onCreate is shared mutable state that listeners, the
 * presenter and child pickers all read and change, and views from the custom injector are looked
 * up by this activity's hashCode.
 */
package com.sdk.address.address.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.keyreport.ReportEntry;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.address.AddressCitySelecter;
import com.sdk.address.DidiAddressApiFactory;
import com.sdk.address.DidiAddressCustomInjector;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.presenter.AddressPresenter;
import com.sdk.address.address.presenter.IAddressPresenter;
import com.sdk.address.address.widget.AddressHeaderView;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.report.ReasonDialog;
import com.sdk.address.report.ReasonItemAdapter;
import com.sdk.address.report.ReportPoiActivity;
import com.sdk.address.report.SugReportPoiWrapper;
import com.sdk.address.util.AddressConvertUtil;
import com.sdk.address.util.CheckParamUtil;
import com.sdk.address.util.CityUtil;
import com.sdk.address.util.LogUtils;
import com.sdk.address.util.PoiSelectorCommonUtil;
import com.sdk.address.util.UiUtils;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressManagerCallback;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.BizUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements IAddressView {

    /**
     * Request codes for the child pickers opened from the home and company entries;
     * onActivityResult turns their returned address into an RpcCommonPoi with a localized name
     * instead of finishing.
     */
    public static final int REQUEST_CODE_HOME = 10;
    public static final int REQUEST_CODE_COMPANY = 11;

    /**
     * When this extra holds a prefetched RpcRecSug, onCreate shows its rec_poi_list at once and
     * skips the first load.
     */
    public static final String EXTRA_REC_SUG_RESULT = "rec_sug_result";

    private AddressHeaderView headerView = null;
    private ViewGroup contentLayout = null;
    private TouchListView listView = null;
    private AddressAdapter adapter = null;
    private ViewGroup commonAddressLayout = null;
    private CommonAddressView commonAddressView = null;

    private ViewGroup tipsLayout = null;
    private TextView tipsText = null;
    private View tipsLine = null;

    private ViewGroup progressLayout = null;
    private EmptyView emptyView = null;
    private ViewGroup cityListLayout = null;
    private CityFragment cityFragment = null;

    /**
     * Read from the "extraTheme" extra; only defaultBackgroundColor is applied, to the content
     * layout.
     */
    private DidiAddressTheme theme = null;

    /**
     * Footer views inflated once in onCreate; their setters always remove a footer before adding
     * it again, so each is attached at most once.
     */
    private View poweredByView;

    private View needReportView;
    private View mapSelectEntranceView;


    /**
     * Shared request state from the "ExtraAddressParam" extra; query, targetAddress, city_id and
     * isCrossCity are changed in place as the user types, picks a city or opens a confirm page.
     */
    private AddressParam param = null;
    private RpcRecSug.TrackParameterForChild trackParameter;

    /**
     * Last recommendation list, kept while search results are shown so the reset-free path of
     * loadSuggestions can redraw it without a request; saved and restored across recreation under
     * "rec_poi_list".
     */
    private ArrayList<RpcPoi> poiList = null;

    /**
     * Whatever list was shown last, recommendations or search results; the wrong-address report
     * page receives it.
     */
    private ArrayList<RpcPoi> addressList = null;

    /**
     * Cached so loadSuggestions can re-apply home and company to the header when redrawing without
     * a request.
     */
    private RpcCommonPoi homeAddress = null;
    private RpcCommonPoi companyAddress = null;

    private IAddressPresenter presenter = null;

    /**
     * True while the header is in city mode; hideCityList does nothing then, so view switches from
     * presenter callbacks cannot close a city list the user opened.
     */
    private boolean isCityMode = false;
    private BroadcastReceiver logoutReceiver;

    private Handler handler;

    private View customHeaderView = null;
    /**
     * Whether the list currently shows recommendations; picks the "rec_" or "sug_" trackFrom tag
     * for the map entrance and the drop-off confirm page.
     */
    private boolean isRecMode = true;

    /**
     * Message what for the debounced search; scheduleSearch removes any pending one before
     * posting, so only the latest text is searched.
     */
    private final int searchMessageWhat = 12;
    /**
     * Debounce delay, overridable by an experiment parameter in onCreate. Example: typing "a" then
     * "b" 200 ms apart removes the "a" message, and only "ab" is searched 499 ms after the second
     * key.
     */
    private int searchIntervalMs = 499;
    /**
     * Copied from the last clicked list item and written into AddressResult.isRec and the
     * broadcast "rec" extra.
     */
    private boolean isRec;

    /**
     * Each instance keeps its own injected view, so a nested instance cannot clear the outer one's.
     * updateInjectedView swaps it, and onDestroy detaches it and sets it back to null.
     */
    private View injectedMapView;


    /**
     * Writes the picked place into the shared param as targetAddress before starting the confirm
     * page, so later pickers built from param see it too; request code 11140 is handled in
     * onActivityResult, which finishes with the place the page returns.
     */
    private void openDropOffConfirm(RpcPoi rpcPoi, String trackFrom) {
        this.param.targetAddress = rpcPoi.base_info;
        this.param.enterPoiConfirmPageType = "enter_poi_confirm_by_address_page";

        DidiAddressApiFactory.createApi(this.getApplicationContext())
                .startAddressWithQuery(this, this.param, 11140, false, trackFrom);
    }


    /**
     * Handles a list pick in a fixed order: click throttle, tracking, recording isRec, then the
     * drop-off confirm branch, which wins over every other branch, then search versus
     * recommendation handling.
     */
    private AddressAdapter.OnItemSelectedListener itemSelectedListener = new AddressAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(boolean isRec, RpcPoi address, RpcRecSug.TrackParameterForChild trackParameterForChild, int pos, int inPos) {
            // A click rejected by isClickAllowed returns before anything is tracked or selected.
            if (!PoiSelectorCommonUtil.isClickAllowed()) {
                return;
            }

            LogUtils.log("TAG_ADDRESS", "address:%s, position:%d, subPosition:%d", address, pos, inPos);
            AddressTrack.trackSugItemClick(param, address.base_info,
                    headerView.getSearchAddressEditText(), String.valueOf(pos), String.valueOf(inPos),
                    trackParameterForChild);
            AddressActivity.this.isRec = isRec;
            // 需要进入下车点确认页时，跳转到确认页
            RpcPoiExtendInfo rpcPoiExtendInfo = address.extend_info;
            if (rpcPoiExtendInfo != null
                    && rpcPoiExtendInfo.enableEnterConfirmDropOffPage == 1) {

                openDropOffConfirm(address, isRecMode ? "rec_map_choose_t"
                        : "sug_map_choose_t");
                return;
            }

            // Search hits for address types 3 and 4 (the home and company pickers that onCreate
            // starts) are saved as common addresses; other search hits finish with type 1, while
            // recommendation items go to presenter.selectRecAddress.
            if (trackParameterForChild.isSearch) {
                if (param.addressType == 3
                        || param.addressType == 4) {
                    // 如果是家和公司的设置，收藏到常用
                    presenter.saveCommonAddress(param, address);
                } else {
                    // 被search命中的地址，注入searchId参数
                    address.base_info.searchId = trackParameterForChild.searchId;
                    finishWithAddress(1, address);
                }
            } else {
                presenter.selectRecAddress(param, address);
            }
        }
    };
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Schedules the debounced search with the current text, null becoming "", and notifies
        // searchTextCallback immediately, without waiting for the debounce.
        @Override
        public void afterTextChanged(Editable s) {
            AddressActivity.this.scheduleSearch(s == null ? "" : s.toString());
            if (param.searchTextCallback != null) {
                String text  = s != null ? s.toString() : "";
                param.searchTextCallback.onSearchTextChanged(text, AddressActivity.this, param.addressType);
            }
        }
    };

    /**
     * The IME search action loads at once with fromImeAction set to true and hides the keyboard;
     * returning false leaves the default editor handling in place.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (AddressActivity.this.headerView != null) {
                    loadSuggestions(true, AddressActivity.this.headerView.getSearchAddressEditText(), true);
                    AddressActivity.this.headerView.hideKeyboard();
                }
            }
            return false;
        }
    };

    private TextWatcher cityFilterWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every city-filter change is tracked, but filtering runs only while the fragment is
            // added, because filterView needs the fragment attached.
            String query = s.toString();
            AddressTrack.trackCityQueryInput(param, headerView.getSearchAddressEditText(), query);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(query);
            }
        }
    };

    /**
     * With cityReset, trims the query, clears the powered-by and report footers and asks the
     * presenter for recommendations on an empty query or a search otherwise; for example "  "
     * trims to "" and loads recommendations. Without cityReset no request is made and the cached
     * poiList, home and company are drawn again.
     */
    private void loadSuggestions(boolean cityReset, String query, boolean fromImeAction) {
        if (cityReset) {
            if (query != null) {
                query = query.trim();
            }
            setPoweredByImage("");
            setNeedReportVisible(false);
            if (TextUtils.isEmpty(query)) {
                presenter.loadRecommend(param);
            } else {
                presenter.search(param, query, fromImeAction);
            }
        } else {
            showRecommendList(true, this.trackParameter, poiList);
            setHomeAddress(homeAddress);
            setCompanyAddress(companyAddress);
        }

    }

    /**
     * param.query is updated at once, so param reflects the typed text before the delayed search
     * fires; the message carries the keyword as obj for handleMessage.
     */
    private void scheduleSearch(String keyword) {
        param.query = keyword;
        handler.removeMessages(searchMessageWhat);
        Message msg = Message.obtain();
        msg.obj = keyword;
        msg.what = searchMessageWhat;
        handler.sendMessageDelayed(msg, searchIntervalMs);
    }


    /**
     * Builds a bottom-sheet dialog with two reasons: add a new address opens the report page in
     * add-new mode, and wrong address opens ReportPoiActivity with the param and the shown
     * addressList.
     */
    private void showReportDialog() {
        String addAddress = getString(R.string.poi_one_address_add_address);
        String wrongAddress = getString(R.string.poi_one_address_address_wrong);
        String other = getString(R.string.poi_one_address_report_other);

        View view = LayoutInflater.from(this).inflate(R.layout.poi_one_address_report_reasons, null);

        final Dialog dialog = new ReasonDialog(this);
        final List<String> reasons = new ArrayList<String>();
        reasons.add(addAddress);
        reasons.add(wrongAddress);
        ReasonItemAdapter adapter = new ReasonItemAdapter(this, reasons);

        ListView list = (ListView) view.findViewById(R.id.reason_list);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A null row view ends the click without dismissing the dialog.
                if (view == null) {
                    return;
                }
                String reason = reasons.get(i);
                if (!TextUtils.isEmpty(reason)) {
                    if (addAddress.equals(reason)) {
                        AddressTrack.trackReportType(0);
                        SugReportPoiWrapper.openReportPage(AddressActivity.this, param, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);

                    } else if (wrongAddress.equals(reason)) {
                        AddressTrack.trackReportType(1);
                        Intent intent = new Intent();
                        intent.setClass(AddressActivity.this, ReportPoiActivity.class);
                        intent.putExtra("param", AddressActivity.this.param);
                        intent.putExtra("addresses", addressList);
                        startActivity(intent);
                    }
                }

                // Any other click on a row dismisses the dialog after its action has been started.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);


        // Window attributes are set after setContentView and before show: full width, content
        // height, pinned to the bottom.
        Window win = dialog.getWindow();
        ViewGroup.LayoutParams params = win.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes((WindowManager.LayoutParams) params);
        win.setGravity(Gravity.BOTTOM);
        dialog.show();
        TextView cancel = (TextView) view.findViewById(R.id.reason_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancel.setBackgroundResource(R.drawable.reason_cancel);
    }

    /**
     * Removing first keeps a second call from stacking footers; the footer is re-added only when
     * visible is true and reporting is enabled for this param.
     */
    @Override
    public void setNeedReportVisible(boolean visible) {
        this.listView.removeFooterView(this.needReportView);
        if (visible && CheckParamUtil.isReportEnabled(this.param)) {
            AddressActivity.this.listView.addFooterView(needReportView);
            needReportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressTrack.trackHaveResult();
                    showReportDialog();
                }
            });
        }
    }

    public void refreshHeader() {
        if (headerView != null) {
            headerView.requestSearchFocus();
        }
    }

    /**
     * Converts the shared param into a PoiSelectParam; request code 11135 comes back to
     * onActivityResult, which finishes with the place chosen on the map.
     */
    public void openMapSelect(String trackFrom) {
        PoiSelectParam poiSelectParam = BizUtil.toPoiSelectParam(this.param);
        DidiAddressApiFactory.createApi(this).startPoiSelect(this, poiSelectParam, 11135, trackFrom);
    }

    /**
     * The injected bottom view is shown only in recommendation mode, since showRecommendList
     * passes its isRec flag here.
     */
    public void setCustomHeaderVisible(boolean visible) {
        if (customHeaderView != null) {
            customHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports the screen y of the header's bottom edge, falling back to 36 dp in pixels when there
     * is no header. Example: a header whose top is at 100 px with height 150 px gives y = 250.
     */
    @Override
    public void notifyOperationStatus(int operation) {
        if (param != null && param.searchOperationStatusCallback != null) {
            int y = UiUtils.dip2px(this, 36.0f);
            if (headerView != null) {
                int[] location = new int[2];
                headerView.getLocationOnScreen(location);
                y = location[1] + headerView.getHeight();
            }
            param.searchOperationStatusCallback.onOperationStatusChanged(operation, y, this);
        }
    }

    @Override
    public void setTipsLayoutVisible(boolean visible) {
        // Tips are shown only when requested and no injected bottom view exists; that view takes
        // the tips' place.
        tipsLayout.setVisibility(visible ? (customHeaderView == null ? View.VISIBLE : View.GONE) : View.GONE);
    }

    @Override
    public void showTips(TipsInfo tips) {
        if (tipsText != null && customHeaderView == null) {
            // content_color and background_color must be strings Color.parseColor accepts, such as
            // "#RRGGBB"; empty content hides the text and divider but leaves the layout visibility
            // unchanged.
            if (tips != null && !TextUtils.isEmpty(tips.content)) {
                tipsText.setText(tips.content);
                tipsText.setTextColor(Color.parseColor(tips.content_color));
                tipsLayout.setBackgroundColor(Color.parseColor(tips.background_color));
                tipsLine.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.VISIBLE);
            } else {
                tipsLine.setVisibility(View.GONE);
                tipsText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new adapter on each call; poiList is replaced only for recommendations, so search
     * results never overwrite the cached list that loadSuggestions redraws.
     */
    @Override
    public void showRecommendList(boolean isRec, RpcRecSug.TrackParameterForChild trackParameter, ArrayList<RpcPoi> addressList) {
        isRecMode = isRec;
        setCustomHeaderVisible(isRec);
        this.addressList = addressList;
        if (isRec) {
            this.poiList = addressList;
        }
        showContentView();
        adapter = new AddressAdapter(this, true);
        adapter.setOnItemSelectedListener(itemSelectedListener);
        adapter.setData(isRec, addressList, trackParameter);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        if (param != null) {
            int type = param.addressType;
            // For address types 1 and 2, a cross-city request that allows city selection clears
            // isCrossCity once and lets the header refresh its city.
            if ((type == 1 ||
                    type == 2) &&
                    param.isCrossCity && param.canSelectCity) {
                param.isCrossCity = false;
                headerView.refreshCity();
            }
        }
    }

    /**
     * An empty URL only removes the footer; otherwise the footer is added as non-selectable and
     * Glide loads the image, using the same drawable as placeholder and on error.
     */
    @Override
    public void setPoweredByImage(String url) {
        listView.removeFooterView(poweredByView);
        if (!TextUtils.isEmpty(url)) {
            listView.addFooterView(poweredByView, null, false);
            ImageView poweredByImg = poweredByView.findViewById(R.id.powered_by_img);
            Glide.with(getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.one_address_powered_by_google_on_white)
                    .error(R.drawable.one_address_powered_by_google_on_white)
                    .into(poweredByImg);
        }
    }

    /**
     * Copies the chosen city into param.city_id and into targetAddress, creating targetAddress
     * when absent, so later searches run in that city; the header is set from
     * targetAddress.city_name even when cityModel is null.
     */
    @Override
    public void applyCity(RpcCity cityModel) {

        if (cityModel != null) {

            if (param.targetAddress == null) {

                param.targetAddress = new RpcPoiBaseInfo();
            }

            param.city_id = cityModel.cityId;


            param.targetAddress.city_name = CityUtil.formatCityName(this, cityModel.name);
            param.targetAddress.city_id = cityModel.cityId;
            param.targetAddress.lat = cityModel.lat;
            param.targetAddress.lng = cityModel.lng;

        }
        headerView.setCity(param.targetAddress.city_name);
    }

    /**
     * Shows only the empty view with the error message and a toast; the add-address entry appears
     * only when the caller allows it and reporting is enabled.
     */
    @Override
    public void showErrorView(boolean allowAdd, String error) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showErrorMessage(error);
        showToastError(error);
        if (allowAdd && CheckParamUtil.isReportEnabled(this.param)) {
            emptyView.setAddAddressVisable(true);
        } else {
            emptyView.setAddAddressVisable(false);
        }
    }

    /**
     * Records the pick through the presenter, then sets the result under "ExtraAddressResult".
     * Callers here pass type 1 for list, empty-view and map picks, 2 for home and 3 for company.
     */
    @Override
    public void finishWithAddress(int type, RpcPoi address) {

        presenter.recordSelectedAddress(param, address);

        Intent intent = new Intent();
        AddressResult result = new AddressResult();
        result.type = type;
        result.address = address;
        result.isRec = isRec;

        intent.putExtra("ExtraAddressResult", result);
        this.setResult(Activity.RESULT_OK, intent);
        // The broadcast carries the same result as separate extras and is sent only when a manager
        // callback is present.
        if (param != null && param.managerCallback != null) {
            Intent localIntent = new Intent();
            localIntent.setAction("sdk_address_address_selected_action");
            localIntent.putExtra("code", RESULT_OK);
            localIntent.putExtra("type", type);
            localIntent.putExtra("addr", address);
            localIntent.putExtra("rec", isRec);
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        }
        finish();
    }

    /**
     * Every finish through this override adds the bottom slide-out animation; paths that need a
     * different animation call super.finish and set their own.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    /**
     * Asks the injector for a top view keyed by this activity's hashCode: null removes the current
     * one, a different view replaces it full size and starts hidden, and the same view is left
     * alone. Callers decide when it becomes visible.
     */
    private void updateInjectedView() {

        View injectedTopView = DidiAddressCustomInjector.getInstance().getTopView(this.hashCode());
        RelativeLayout root = (RelativeLayout) findViewById(R.id.list_container);

        if (injectedTopView == null) {
            if (injectedMapView != null) {
                root.removeView(injectedMapView);
                injectedMapView = null;
            }
        } else {
            if (!injectedTopView.equals(injectedMapView)) {
                if (injectedMapView != null) {
                    root.removeView(injectedMapView);
                }
                injectedMapView = injectedTopView;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
                root.addView(injectedMapView, params);
                injectedMapView.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Same remove-then-add pattern as the other footers; the click opens the map picker tagged by
     * the current list mode.
     */
    @Override
    public void setMapEntranceVisible(boolean visible) {
        listView.removeFooterView(mapSelectEntranceView);
        if (visible) {
            listView.addFooterView(mapSelectEntranceView);
            mapSelectEntranceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String trackFrom = isRecMode ? "rec_map_choose_t"
                            : "sug_map_choose_t";
                    openMapSelect(trackFrom);
                }
            });
        }
    }

    @Override
    public void setCommonAddressVisible(boolean visible) {

        commonAddressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setHomeAddress(RpcCommonPoi address) {
        this.homeAddress = address;
        if (commonAddressView != null) {
            commonAddressView.setHome(address);
        }
    }

    @Override
    public void setCompanyAddress(RpcCommonPoi address) {
        this.companyAddress = address;
        if (commonAddressView != null) {
            commonAddressView.setCompany(address);
        }
    }

    /**
     * Home and company pickers (types 3 and 4) use product id -1, gathered hot cities and no
     * preset list; other types use the param's product id and set cities only when the param has
     * some, otherwise keeping what the fragment already holds.
     */
    @Override
    public void showCityList() {

        cityListLayout.setVisibility(View.VISIBLE);

        AddressParam req = this.param;
        if (req != null && (req.addressType == 3
                || req.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(this.param.productid);
            cityFragment.setGatherHotCity(false);
            if (!CollectionUtil.isEmpty(this.param.getCities())) {
                cityFragment.setCities(this.param.getCities());
            }
        }

        // The transaction is skipped once the fragment manager is destroyed;
        // commitAllowingStateLoss lets a call after state saving proceed without throwing.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.isDestroyed()) {
            return;
        }
        if (cityFragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_city_list, cityFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void hideCityList() {

        // Ignored in city mode so that progress, content and error switches leave the user's open
        // city list in place.
        if (isCityMode) {
            return;
        }

        cityListLayout.setVisibility(View.GONE);
    }

    /**
     * Passes the current address coordinates and this package name to the manager callback's
     * login; does nothing without a param or callback.
     */
    @Override
    public void requestLogin() {
        if (param != null) {
            AddressManagerCallback managerCallback = param.managerCallback;
            if (managerCallback != null) {
                RpcPoiBaseInfo currentAddress = param.currentAddress;
                managerCallback.login(this, currentAddress.lat, currentAddress.lng, getPackageName());
            }
        }
    }

    /**
     * Hides every other state so that only the progress layout shows while a request runs.
     */
    @Override
    public void showProgress() {
        if (injectedMapView != null) {
            injectedMapView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the list; the injected view and empty view are hidden and the city list closes
     * unless in city mode.
     */
    @Override
    public void showContentView() {
        progressLayout.setVisibility(View.GONE);
        if (injectedMapView != null) {
            injectedMapView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        hideCityList();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the injected view first and prefers it over the empty view; only the empty view
     * path shows the change-keyword message, the report entry and, for destinations, the map
     * entrance.
     */
    @Override
    public void showNoSearchView() {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        updateInjectedView();
        if (injectedMapView != null) {
            injectedMapView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showErrorMessage(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
            boolean allowAdd = CheckParamUtil.isReportEnabled(this.param);
            emptyView.setAddAddressVisable(allowAdd);
            // The no-result map entrance needs address type 2, the "noresult_switch" check to pass
            // and a non-global request.
            if (this.param.addressType == 2
                    && PoiSelectorCommonUtil.isSwitchOpen("noresult_switch", param.isDispalyDestinationMapEntrance)
                    && !this.param.isGlobalRequest) {
                emptyView.setSelectEndInMapEntranceVisible(true);
                emptyView.setMapSelectEntranceListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 输入框，无搜索结果0时，添加从地图选的入口
                        openMapSelect("no_sug_map_choose_t");
                    }
                });
            }
        }
    }

    /**
     * Prefers the injected view over the empty view; nothing else is hidden here.
     */
    @Override
    public void showEmptyState() {
        if (injectedMapView != null) {
            injectedMapView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Home and company results only update the common address header; the activity keeps
        // running.
        if (data != null && Activity.RESULT_OK == resultCode) {
            AddressResult result = (AddressResult) data.getSerializableExtra(
                    "ExtraAddressResult");


            if (REQUEST_CODE_COMPANY == requestCode) {

                RpcCommonPoi address = AddressConvertUtil.toCommonPoi(result.address);
                address.name = getString(R.string.poi_one_address_company);
                setCompanyAddress(address);

            } else if (REQUEST_CODE_HOME == requestCode) {

                RpcCommonPoi address = AddressConvertUtil.toCommonPoi(result.address);
                address.name = getString(R.string.poi_one_address_home);
                setHomeAddress(address);
            }
        }


        // Checked apart from the result code: when data is present for the map picker or drop-off
        // confirm, the returned place finishes the activity, then super.finish runs and the
        // map-select exit animation is set.
        if (data != null && (11135 == requestCode
                || 11140 == requestCode)) {
            RpcPoi mapSelectPoi = (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address");
            finishWithAddress(1, mapSelectPoi);
            super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }
    }

    /**
     * A fresh start searches or recommends from the initial query, while a restored one redraws
     * the poiList restored in onCreate; param.query is cleared afterwards so later loads start
     * from the header text.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
        loadSuggestions(savedInstanceState == null, param.query, false);
        param.query = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        RpcRecSug responseRec = null;
        if (intent != null) {
            param = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (param != null) {
                // When current and target are the same object, target is cloned so applyCity's
                // edits to targetAddress cannot change currentAddress.
                if (param.currentAddress != null && param.currentAddress == param.targetAddress) {
                    param.targetAddress = param.currentAddress.clone();
                }
                // A non-zero fontScale overrides the resource configuration's font scale; 0 keeps
                // the system setting.
                if (param.fontScale != 0.0f) {
                    Resources res = super.getResources();
                    Configuration config = new Configuration();
                    config.setToDefaults();
                    config.fontScale = param.fontScale;
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
            responseRec = (RpcRecSug) intent.getSerializableExtra(EXTRA_REC_SUG_RESULT);
        }


        setContentView(R.layout.poi_one_address_activity_address);
        //apollo实验
        IToggle toggle = Apollo.n("poi_selector_android");
        // When toggle.a() returns true and toggle.b() gives an experiment, its
        // "text_search_search_interval" parameter replaces the debounce delay, with the current
        // value as default.
        if (toggle != null && toggle.a()) {
            IExperiment experiment = toggle.b();
            if (experiment != null) {
                this.searchIntervalMs = experiment.getParam("text_search_search_interval",
                        searchIntervalMs).intValue();
            }
        }
        this.setToolbarVisibility(View.GONE);

        // Without a param the activity finishes straight away, after the layout is set but before
        // any listener or presenter exists.
        if (param == null) {
            super.finish();
            return;
        }

        // The same hashCode key is used for the injector's session, the presenter, the top and
        // bottom views, the city selecter and release in onDestroy.
        DidiAddressCustomInjector.getInstance().setSessionId(this.hashCode());
        presenter = new AddressPresenter(this.param.isGlobalRequest, this, this);
        this.presenter.setSessionId(this.hashCode());

        headerView = findViewById(R.id.header_view_title);
        headerView.showKeyboard(param.showKeyboard);

        headerView.setSearchAddressEditText(param.query);
        String searchHint = !TextUtils.isEmpty(param.searchHint) ? param.searchHint : this.param.getDefaultSearchHint(this);
        headerView.setSearchAddressEditHint(searchHint);

        // Clearing the box resets param.query right away, ahead of the debounced search the text
        // change triggers.
        headerView.setSearchAddressEditClearListener(new EditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                AddressActivity.this.param.query = "";
                AddressTrack.trackClearQuery(AddressActivity.this.param);
            }
        });
        headerView.setSelectCityVisible(param.showSelectCity);
        if (param.targetAddress != null) {
            headerView.setCity(CityUtil.formatCityName(this, param.targetAddress.city_name));
        }

        headerView.setSelectCityEnable(param.canSelectCity);
        headerView.addSearchAddressTextWatcher(searchTextWatcher);
        headerView.setOnSearchAddressEditActionListener(editorActionListener);
        headerView.addSearchCityTextWatcher(cityFilterWatcher);
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressTrack.trackCancel(param, headerView.getSearchAddressEditText());
                AddressActivity.this.finish();
            }
        });

        // isCityMode is set before show or hide because hideCityList checks it.
        headerView.setChangeModeListener(new AddressHeaderView.OnChangeModeListener() {
            @Override
            public void onCityMode() {
                isCityMode = true;
                showCityList();
            }

            @Override
            public void onAddressMode() {
                isCityMode = false;
                hideCityList();
            }
        });

        headerView.setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressTrack.trackSwitchCity(param, headerView.getSearchAddressEditText());
            }
        });

        contentLayout = (ViewGroup) findViewById(R.id.layout_content);

        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }
        this.poweredByView = LayoutInflater.from(this).inflate(R.layout.one_address_address_power_by_google_view, listView, false);
        this.needReportView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_need_report, listView, false);
        this.mapSelectEntranceView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_map_select_entrance, listView, false);
        listView = (TouchListView) findViewById(R.id.list_content);
        ViewGroup commonAddressHeader = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.poi_one_address_address_list_header_view, listView, false);
        commonAddressLayout = (ViewGroup) commonAddressHeader.findViewById(R.id.layout_common_address_header);
        tipsLayout = (ViewGroup) commonAddressHeader.findViewById(R.id.layout_tips);
        tipsText = (TextView) commonAddressHeader.findViewById(R.id.sug_tips);
        tipsLine = commonAddressHeader.findViewById(R.id.sug_tips_line);
        // The injected bottom view is added at the top of the list header only when it has no
        // parent, and stays hidden until showRecommendList shows it in recommendation mode.
        customHeaderView = DidiAddressCustomInjector.getInstance().getBottomView(this.hashCode());
        if (customHeaderView != null && customHeaderView.getParent() == null) {
            customHeaderView.setVisibility(View.GONE);
            commonAddressHeader.addView(customHeaderView, 0);
        }
        commonAddressView = (CommonAddressView) commonAddressHeader.findViewById(R.id.common_address_header);
        // Without a token the user is sent to login; a saved home finishes with type 2; otherwise
        // a child picker opens with a cloned param of address type 3 and no searchTextCallback,
        // under REQUEST_CODE_HOME.
        commonAddressView.setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = AddressActivity.this.param.getUserInfoCallback.getToken();
                if (TextUtils.isEmpty(token)) {
                    requestLogin();
                    return;
                }
                RpcCommonPoi poi = commonAddressView.getHomeAddress();
                if (poi != null) {
                    if (poi != null) {
                        AddressTrack.trackHistoryPoiClick(param, poi);
                    }
                    finishWithAddress(2, AddressConvertUtil.toRpcPoi(poi));
                } else {
                    AddressParam newParam = AddressActivity.this.param.clone();
                    newParam.addressType = 3;
                    try {
                        newParam.searchTextCallback = null;
                        DidiAddressApiFactory.createApi(AddressActivity.this).startAddressPickerWithFlag(AddressActivity.this, newParam, AddressActivity.REQUEST_CODE_HOME, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Mirrors the home entry: a saved company finishes with type 3, else a child picker opens
        // with address type 4 under REQUEST_CODE_COMPANY.
        commonAddressView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = AddressActivity.this.param.getUserInfoCallback.getToken();
                if (TextUtils.isEmpty(token)) {
                    requestLogin();
                    return;
                }
                RpcCommonPoi poi = commonAddressView.getCompanyAddress();
                if (poi != null) {
                    if (poi != null) {
                        AddressTrack.trackWorkPoiClick(param, poi);
                    }
                    finishWithAddress(3, AddressConvertUtil.toRpcPoi(poi));
                } else {
                    AddressParam newParam = AddressActivity.this.param.clone();
                    newParam.addressType = 4;
                    try {
                        newParam.searchTextCallback = null;
                        DidiAddressApiFactory.createApi(AddressActivity.this).startAddressPickerWithFlag(AddressActivity.this, newParam, AddressActivity.REQUEST_CODE_COMPANY, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The common address and tips areas start hidden; the header is added before setAdapter
        // and stays across later adapter swaps in showRecommendList.
        setCommonAddressVisible(false);
        setTipsLayoutVisible(false);
        listView.addHeaderView(commonAddressHeader);
        adapter = new AddressAdapter(this, true);

        adapter.setOnItemSelectedListener(itemSelectedListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);

        progressLayout = (ViewGroup) findViewById(R.id.layout_progress);
        emptyView = (EmptyView) findViewById(R.id.empty_view_error);
        // Tapping the empty view retries with the current header text through the reset path.
        emptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSuggestions(true, headerView.getSearchAddressEditText(), false);
            }
        });
        emptyView.setEmptyAddressListener(new EmptyView.OnEmptyAddressListener() {
            @Override
            public void onAddressSelected(Object address) {
                finishWithAddress(1, (RpcPoi) address);
            }

            @Override
            public void onAddNewAddress() {
                SugReportPoiWrapper.openReportPage(AddressActivity.this, param, ReportEntry.DetailPageType.TYPE_ADD_NEW, null);
            }
        });
        cityListLayout = (ViewGroup) findViewById(R.id.layout_city_list);
        // The city fragment is configured here but attached only when showCityList runs.
        cityFragment = new CityFragment();
        cityFragment.setProductId(this.param.productid);
        cityFragment.setFirstClassCity(this.param.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(this.param.isShowCityIndexControlView);
        if (this.param.currentAddress != null) {
            cityFragment.setCity(this.param.currentAddress.getCity());
        }
        // A selected city is tracked, passed to any injected city selecter, applied to the param
        // and used to reload; the city search closes even when city is null.
        cityFragment.setCitySelectedListener(new CityFragment.OnCitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity city) {
                AddressTrack.trackCityResult(param, city, headerView.getSearchAddressEditText(), headerView.getSearchCityEditText());
                if (city != null) {

                    AddressCitySelecter citySelecter = DidiAddressCustomInjector.getInstance().getCitySelecter(AddressActivity.this.hashCode());
                    if (citySelecter != null) {
                        citySelecter.onCitySelected(city);
                    }

                    applyCity(city);
                    loadSuggestions(true, headerView.getSearchAddressEditText(), false);
                }
                headerView.hideCitySearch();
            }
        });

        // Runs debounced searches on the main thread, since they touch views; messages of other
        // kinds are ignored.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == searchMessageWhat) {
                    String key = (String) msg.obj;
                    loadSuggestions(true, key, false);
                }
            }
        };

        // On logout the receiver unregisters itself and clears the field so onDestroy does not
        // unregister it a second time, then lets the presenter handle the logout.
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("sdk_address_logout_broadcast_action".equals(action)) {
                        LocalBroadcastManager.getInstance(AddressActivity.this).unregisterReceiver(this);
                        AddressActivity.this.logoutReceiver = null;
                        AddressActivity.this.presenter.onLogout(param);
                    }
                }
            }
        };

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(logoutReceiver, new IntentFilter("sdk_address_logout_broadcast_action"));
        // Restores the cached recommendations so loadContentView can redraw them without a
        // request.
        if (savedInstanceState != null) {
            poiList = (ArrayList<RpcPoi>) savedInstanceState.getSerializable("rec_poi_list");
        }
        // A prefetched recommendation is shown directly in recommendation mode with the
        // trackParameter field.
        if (responseRec != null) {
            showRecommendList(true, trackParameter, responseRec.rec_poi_list);
        } else {
            loadContentView(savedInstanceState);
        }
    }


    /**
     * The injected view is detached here so it no longer sits in this activity's layout.
     * The injector session is then released.
     */
    @Override
    public void onDestroy() {
        // Unregisters the logout receiver if it is still registered and drops pending debounced
        // searches, so none fires after destroy.
        if (this.logoutReceiver != null) {
            LocalBroadcastManager.getInstance(AddressActivity.this)
                    .unregisterReceiver(this.logoutReceiver);
            logoutReceiver = null;
        }

        if (handler != null) {
            handler.removeMessages(searchMessageWhat);
        }

        if (injectedMapView != null) {
            RelativeLayout root = (RelativeLayout) findViewById(R.id.list_container);
            root.removeView(injectedMapView);
            injectedMapView = null;
        }
        DidiAddressCustomInjector.getInstance().release(this.hashCode());
        super.onDestroy();
    }

    /**
     * Saves only the cached recommendations; the rest of the screen is rebuilt from the intent's
     * param.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("rec_poi_list", poiList);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int key = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);
            // Request key 11180 replaces the whole shared param with the one in the new intent and
            // refills the search box from its query, cursor at the end with the keyboard shown.
            if (key == 11180) {
                param = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
                if (param != null) {
                    String query = param.query;
                    headerView.setSearchAddressEditText(query);
                    headerView.moveCursorToEnd();
                    headerView.showKeyboard(true);
                }
            }
            // Key 11190 only focuses the search box and shows the keyboard; any non-null new
            // intent then plays the right-in animation on the content view.
            if (key == 11190) {
                headerView.requestSearchFocus();
                headerView.showKeyboard(true);
            }
            Animation mAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
            this.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(mAnim);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Destination pickers (address type 2) track leaving the screen here and coming back in
        // onResume.
        if (param.addressType == 2) {
            AddressTrack.trackDestinationSwitch(param, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (param.addressType == 2) {
            AddressTrack.trackDestinationSwitch(param, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
