/*
 * Hosts the address search screen, which has a header with address and city inputs, a suggestion
 * list with an optional home/company header row, a progress view, an empty/error view and a city
 * picker fragment. Input events from the header funnel into doSearch. It asks the presenter for
 * recommended, default, history or searched addresses, and the presenter answers through the
 * IAddressView callbacks, which switch which content view is visible. A pick ends in
 * finishWithAddress, which hands an AddressResult back to the caller. Home and company entries
 * either return at once or launch this screen again to set them, and the outcome arrives in
 * onActivityResult. addressParam is shared mutable state read by most callbacks, and it must be
 * non-null or the screen closes in onCreate.
 */
package com.didi.sdk.address.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.sdk.address.AddressException;
import com.didi.sdk.address.DidiAddressApiFactory;
import com.didi.sdk.address.DidiAddressTheme;
import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressResult;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.presenter.AddressPresenter;
import com.didi.sdk.address.address.presenter.IAddressPresenter;
import com.didi.sdk.address.address.track.AddressTrack;
import com.didi.sdk.address.address.widget.AddressHeaderView;
import com.didi.sdk.address.address.widget.CommonAddressView;
import com.didi.sdk.address.address.widget.EditTextErasable;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.view.CityFragment;
import com.didi.sdk.address.util.CityUtil;
import com.didi.sdk.address.util.LogUtils;
import com.didi.sdk.address.widget.EmptyView;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.log.Logger;

import java.util.ArrayList;

/**
 * 地址选择界面,展示搜索地址列表
 */
public class AddressActivity extends BaseActivity implements IAddressView {

    /**
     * Request codes used to launch this screen again to set home or company. onActivityResult
     * matches them to decide which common address the returned result fills.
     */
    public static final int REQUEST_CODE_HOME = 10;
    public static final int REQUEST_CODE_COMPANY = 11;

    // 头部
    private AddressHeaderView headerView = null;

    // 内容
    private ViewGroup contentLayout = null;
    private ListView listView = null;
    private AddressAdapter adapter = null;

    // 常用地址
    private ViewGroup commonAddressHeaderLayout = null;
    private CommonAddressView commonAddressView = null;

    // 进度视图
    private ViewGroup progressLayout = null;

    // 空内容
    private EmptyView emptyView = null;

    // 城市列表
    private ViewGroup cityListLayout = null;
    private CityFragment cityFragment = null;

    /**
     * Theme read from the launch intent under "extraTheme". Only its default background color is
     * used here, and a null theme leaves the layout background as it is.
     */
    @SavedInstance
    private DidiAddressTheme theme = null;

    /**
     * Launch parameters read in onCreate. Callbacks mutate this object in place (target city,
     * login token, cross-city flag, query message), so its fields reflect the choices made during
     * the session.
     */
    @SavedInstance
    private AddressParam addressParam = null;
    /**
     * Last list given to showAddressList. Together with homeAddress and companyAddress, it is what
     * doSearch redisplays when the screen is recreated from saved state instead of querying again.
     */
    @SavedInstance
    private ArrayList<Address> addressList = null;
    @SavedInstance
    private CommonAddress homeAddress = null;
    @SavedInstance
    private CommonAddress companyAddress = null;

    /**
     * Created in onCreate only after addressParam is known to be non-null. Search, save and record
     * requests go through it, and its answers come back through this class's IAddressView methods.
     */
    private IAddressPresenter presenter = null;

    /**
     * True while the header is in city mode. hideCityList checks it so that state views switched
     * by presenter callbacks do not hide a city picker the user has open.
     */
    private boolean inCityMode = false;

    /**
     * Stores the value before touching the view, so the address is kept even when this runs before
     * initContentView has created commonAddressView.
     */
    @Override
    public void setCompanyAddress(CommonAddress address) {
        companyAddress = address;
        if (commonAddressView != null) {
            commonAddressView.setCompany(address);
        }
    }

    /**
     * Same pattern as setCompanyAddress: the field is written first, and the header row is updated
     * only if it exists yet.
     */
    @Override
    public void setHomeAddress(CommonAddress address) {
        homeAddress = address;
        if (commonAddressView != null) {
            commonAddressView.setHome(address);
        }
    }

    /**
     * Chooses between querying and redisplaying. With triggeredByUserInput true, the keyword is
     * trimmed. Empty text then loads recommended or default addresses (per isRecommendEnabled)
     * plus history, and non-empty text goes to searchAddress; for example "  " trims to "" and
     * takes the empty branch. With false, nothing is requested and the cached list and common
     * addresses are pushed back into the views. isInputCompleted only reaches searchAddress, and
     * it is true when the IME search key was pressed.
     */
    private void doSearch(boolean triggeredByUserInput, String keyword, boolean isInputCompleted) {
        if (triggeredByUserInput) {
            if (keyword != null) {
                keyword = keyword.trim();
            }

            if (TextUtils.isEmpty(keyword)) {
                if (addressParam.isRecommendEnabled()) {
                    // 个性化推荐地址
                    presenter.loadRecommendAddress(addressParam);
                    // 搜索历史地址
                    presenter.loadHistoryAddress(addressParam);
                } else {
                    presenter.loadDefaultAddress(addressParam);
                    presenter.loadHistoryAddress(addressParam);
                }
            } else {
                presenter.searchAddress(addressParam, keyword, isInputCompleted);
            }
        } else {
            // 显示列表
            showAddressList(addressList);
            // 显示常用地址
            setHomeAddress(homeAddress);
            setCompanyAddress(companyAddress);
        }
    }

    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so each keystroke starts a new presenter request with
            // isInputCompleted false. A null Editable counts as empty text and so loads the
            // non-search lists.
            doSearch(true, s == null ? "" : s.toString(), false);
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled: it reruns the search with isInputCompleted
            // true and closes the keyboard. Returning false leaves the action unconsumed, so
            // default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (headerView != null) {
                    doSearch(true, headerView.getSearchAddressEditText(), true);
                    headerView.hideSoftInput();
                }
            }
            return false;
        }
    };

    // 城市搜索文本变化监听
    private TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each city-input change is tracked along with the current address text. It is then
            // passed as a filter to the city fragment, but only once showCityList has attached the
            // fragment.
            String text = s.toString();
            AddressTrack.trackCityInput(addressParam, headerView.getSearchAddressEditText(), text);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(text);
            }
        }
    };

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        headerView = (AddressHeaderView) findViewById(R.id.header_view_title);

        // The prefilled query is written before the address text watcher is registered below, so
        // setting it does not start a search; the first search runs from loadContentView instead.
        headerView.setSearchAddressEditText(addressParam.queryMessage);
        // 地址输入提示
        headerView.setSearchAddressEditHint(addressParam.getSearchHint(this));
        // 清除事件监听
        headerView.setSearchAddressEditClearListener(new EditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                AddressTrack.trackClearClick(addressParam);
            }
        });

        // 初始化城市
        Address target = addressParam.targetAddress;
        // Without a target address, the header city keeps whatever the view shows by default.
        if (target != null) {
            headerView.setCity(CityUtil.trimCitySuffix(this, target.cityName));
        }

        // 切换城市
        headerView.setSelectCityEnable(addressParam.canSelectCity);

        // 输入地址监听
        headerView.addSearchAddressTextChangedListener(addressTextWatcher);
        // 启动虚拟键盘的Search
        headerView.setOnSearchAddressEditActionListener(editorActionListener);
        // 输入城市监听
        headerView.addSearchCityTextChangedListener(cityTextWatcher);

        // 点击取消' 字样的事件处理
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackCancelClick(addressParam, headerView.getSearchAddressEditText());
                // No setResult is called, so the caller receives the default canceled result;
                // finish() is the override below and plays its exit animation.
                finish();
            }
        });
        // 地址和城市切换
        headerView.setChangeModeListener(new AddressHeaderView.OnChangeModeListener() {
            @Override
            public void onChangeToCity() {
                inCityMode = true;
                // 显示城市列表
                showCityList();
            }

            @Override
            public void onChangeToList() {
                // The flag must be cleared before hideCityList; otherwise that method returns
                // early and the picker stays on screen.
                inCityMode = false;
                // 显示地址列表
                hideCityList();
            }
        });
        headerView.setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackCityClick(addressParam, headerView.getSearchAddressEditText());
            }
        });
    }

    /**
     * 初始化内容视图
     */
    private void initContentView() {
        // 布局
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }

        // 列表
        listView = (ListView) findViewById(R.id.list_content);
        // 列表顶部
        ViewGroup listHeaderView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.one_address_address_list_header_view, listView, false);
        // The home/company row lives inside the list's header view, so it scrolls with the
        // results. setCommonAddressVisible toggles this container and not the whole header.
        commonAddressHeaderLayout = (ViewGroup) listHeaderView.findViewById(R.id.layout_common_address_header);
        // 常用地址（家/公司）
        commonAddressView = (CommonAddressView) listHeaderView.findViewById(R.id.common_address_header);
        commonAddressView.setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home and company entries need either a token passed in addressParam or a
                // logged-in session. Otherwise the login flow starts and the click is dropped. A
                // successful login writes the ticket into addressParam.token, so the next click
                // passes this check.
                if (TextUtils.isEmpty(addressParam.token) && !LoginFacade.isLoggedIn()) {
                    startLogin();
                    return;
                }

                // A known home returns at once with result type 2. Otherwise a clone of the
                // parameters with addressType 3 opens this screen again to pick the home, which
                // leaves the original addressParam unchanged; the answer arrives under
                // REQUEST_CODE_HOME.
                if (commonAddressView.hasHome()) {
                    CommonAddress home = commonAddressView.getHomeAddress();
                    if (home != null) {
                        AddressTrack.trackHomeClick(addressParam, home.displayName);
                    }

                    finishWithAddress(2, new Address(home));
                } else {
                    AddressParam clone = addressParam.clone();
                    clone.addressType = 3;
                    try {
                        // 显示设置家的页面
                        DidiAddressApiFactory.create(AddressActivity.this)
                                .startAddressFromActivity(AddressActivity.this, clone,
                                        REQUEST_CODE_HOME, false);
                    } catch (AddressException e) {
                        // A failure to launch the setup screen is only printed, and the click then
                        // has no visible effect.
                        e.printStackTrace();
                    }
                }
            }
        });
        commonAddressView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(addressParam.token) && !LoginFacade.isLoggedIn()) {
                    startLogin();
                    return;
                }

                // Mirrors the home branch, using result type 2 → 3, addressType 4 on the clone,
                // and REQUEST_CODE_COMPANY.
                if (commonAddressView.hasCompany()) {
                    CommonAddress company = commonAddressView.getCompanyAddress();

                    if (company != null) {
                        AddressTrack.trackCompanyClick(addressParam, company.displayName);
                    }

                    finishWithAddress(3, new Address(commonAddressView.getCompanyAddress()));
                } else {
                    AddressParam clone = addressParam.clone();
                    clone.addressType = 4;
                    try {
                        // 显示设置公司的页面
                        DidiAddressApiFactory.create(AddressActivity.this)
                                .startAddressFromActivity(AddressActivity.this, clone,
                                        REQUEST_CODE_COMPANY, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // 默认不显示此布局
        setCommonAddressVisible(false);
        // 添加头部
        listView.addHeaderView(listHeaderView);
        // 列表适配器
        adapter = new AddressAdapter();
        // The header view is added before setAdapter, which ListView required on older platform
        // versions. This first adapter starts empty, and showAddressList replaces it.
        adapter.setOnItemSelectedListener(itemSelectedListener);
        listView.setAdapter(adapter);

        // 进度视图
        progressLayout = (ViewGroup) findViewById(R.id.layout_progress);

        // 空视图
        emptyView = (EmptyView) findViewById(R.id.empty_view_error);
        // Tapping the empty or error view retries the search with whatever text the address field
        // holds now.
        emptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(true, headerView.getSearchAddressEditText(), false);
            }
        });
        // An address picked from the empty view's own list returns with result type 1, the same as
        // a regular list row.
        emptyView.setSelectAddressListener(new EmptyView.OnSelectAddressListener() {
            @Override
            public void onAddressSelected(Address address) {
                finishWithAddress(1, address);
            }
        });
        // 城市列表布局
        cityListLayout = (ViewGroup) findViewById(R.id.layout_city_list);
        // The fragment is only configured here. The first showCityList call attaches it to
        // layout_city_list and reconfigures its product and hot-city settings according to
        // addressType.
        cityFragment = new CityFragment();
        // 限制城市
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        Address curAddress = addressParam.currentAddress;
        // 设置当前位置城市
        if (curAddress != null) {
            cityFragment.setCurrentCity(curAddress.getCity());
        }
        // 设置选择回调
        cityFragment.setCitySelectedListener(new CityFragment.OnCitySelectedListener() {
            @Override
            public void onCitySelected(City city) {
                AddressTrack.trackCitySelected(addressParam, city, headerView.getSearchAddressEditText(), headerView.getSearchCityEditText());
                LogUtils.logFormat("TAG_ADDRESS", "city:%s, search address:%s, search city:%s", city,
                        headerView.getSearchAddressEditText(), headerView.getSearchCityEditText());
                // A null city skips both the update and the search, but the header still switches
                // back to address mode.
                if (city != null) {
                    // updateTargetCity runs first, so the repeated search below uses the newly
                    // chosen city stored in addressParam.targetAddress.
                    updateTargetCity(city);
                    doSearch(true, headerView.getSearchAddressEditText(), false);
                }

                headerView.switchToAddressMode();
            }
        });
    }

    /**
     * 隐藏城市列表
     */
    @Override
    public void hideCityList() {
        // While inCityMode is true, the progress, error and list callbacks leave the picker
        // visible. Only after the flag is cleared does this call hide it.
        if (inCityMode) {
            return;
        }

        cityListLayout.setVisibility(View.GONE);
    }

    /**
     * 更新目标城市
     */
    @Override
    public void updateTargetCity(City city) {
        // The chosen city's name and id are written onto targetAddress, which is created if
        // absent, so later searches and returned addresses carry the new city.
        if (city != null) {
            if (addressParam.targetAddress == null) {
                addressParam.targetAddress = new Address();
            }
            addressParam.targetAddress.cityName = CityUtil.trimCitySuffix(this, city.name);
            addressParam.targetAddress.cityId = city.cityId;

            // 需要时将当前地址的坐标同步到目的地
            if (addressParam.targetAddress.needCopyLocation(addressParam.currentAddress)) {
                // Coordinates are copied only when needCopyLocation says so for currentAddress.
                // Because onCreate separates the two objects, this changes the target alone.
                addressParam.targetAddress.setLatitude(addressParam.currentAddress.getLatitude());
                addressParam.targetAddress.setLongitude(addressParam.currentAddress.getLongitude());
            }
        }

        // Also runs when city is null, which redisplays the existing target city; that case
        // requires targetAddress to be set already.
        headerView.setCity(addressParam.targetAddress.cityName);
    }

    /**
     * 列表选择事件
     */
    private AddressAdapter.OnItemSelectedListener itemSelectedListener = new AddressAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(Address address, int position, int subPosition) {
            LogUtils.logFormat("TAG_ADDRESS", "address:%s, position:%d, subPosition:%d",
                    address, position, subPosition);
            // Positions are sent as strings. A subPosition of -1 means the whole row was tapped
            // and not a sub-POI.
            AddressTrack.trackAddressSelected(addressParam, address, headerView.getSearchAddressEditText(), String.valueOf(position), String.valueOf(subPosition));

            // When this screen was opened to set home (3) or company (4), the pick is saved
            // through the presenter instead of finishing here. Other types return the address with
            // result type 1.
            if (addressParam.addressType == 3
                    || addressParam.addressType == 4) {
                presenter.saveCommonAddress(addressParam, address);
            } else {
                finishWithAddress(1, address);
            }
        }
    };

    @Override
    public void finishWithAddress(int addressType, Address address) {
        // 为地址设置cityname
        if (address != null && TextUtils.isEmpty(address.cityName)) {
            // An address with no city name takes the target city's name, so the caller gets a city
            // whenever a target address exists.
            Address targetAddress = addressParam.targetAddress;
            if (targetAddress != null) {
                address.cityName = targetAddress.cityName;
            }
        }
        LogUtils.logFormat("TAG_ADDRESS", "addressType:%d, address:%s",
                addressType, address);

        // 记录选择地址
        presenter.recordAddress(addressParam, address);

        Intent data = new Intent();
        AddressResult result = new AddressResult();
        result.type = addressType;

        // result.address refers to the same object. Replacing displayName with fullName below
        // therefore also changes what the caller receives, and an empty fullName keeps the
        // existing displayName.
        result.address = address;
        if (address != null && !TextUtils.isEmpty(address.fullName)) {
            address.displayName = address.fullName;
        }
        data.putExtra("ExtraAddressResult", result);
        // The result goes out as RESULT_OK under "ExtraAddressResult", which is the key
        // onActivityResult reads when this screen was launched for home or company.
        setResult(RESULT_OK, data);

        // This finish() is the override below, so the exit animation applies.
        finish();
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh start with no saved state treats the prefilled query as user input and searches
        // or loads defaults. A recreated screen redisplays the restored fields instead. Clearing
        // queryMessage afterwards keeps it out of the clones passed to the home and company
        // screens.
        doSearch(savedInstanceState == null, addressParam.queryMessage, false);
        // 需要重置此字段
        addressParam.queryMessage = null;
    }

    /**
     * 跳转到登录页面
     */
    @Override
    public void startLogin() {
        Bundle params = new Bundle();
        // The current coordinates, when known, go to the login screen as strings under key_lat and
        // key_lng.
        if (addressParam.currentAddress != null) {
            params.putString("key_lat", String.valueOf(addressParam.currentAddress.latitude));
            params.putString("key_lng", String.valueOf(addressParam.currentAddress.longitude));
        }

        // The listener removes itself on success or failure, so it handles only this login
        // attempt. On success it copies the ticket, session id and phone into addressParam, which
        // the home/company click checks read.
        LoginFacade.setLoginListener(new LoginListeners.LoginListener() {
            @Override
            public void onSuccess() {
                LoginFacade.removeLoginListener(this);

                if (addressParam != null) {
                    addressParam.token = LoginFacade.getTicket();
                    addressParam.uid = LoginFacade.getSessionId();
                    addressParam.phoneNumber = LoginFacade.getCellPhone();
                }
            }

            @Override
            public void onFail() {
                LoginFacade.removeLoginListener(this);
            }
        });
        LoginFacade.startCardLogin(this, this.getPackageName(), params);
    }

    @Override
    public void showAddressList(ArrayList<Address> list) {
        showContentView();

        // A new adapter is built and attached for every list, replacing the previous one and its
        // items. The list is also cached in addressList for restoration.
        adapter = new AddressAdapter();
        adapter.setOnItemSelectedListener(itemSelectedListener);
        listView.setAdapter(adapter);
        adapter.setItems(list);
        addressList = list;

        if (addressParam != null) {
            int addressType = addressParam.addressType;
            // For pick types 1 and 2, a cross-city request with city selection allowed opens the
            // city picker once. isCrossCity is cleared first, so later list updates do not switch
            // modes again.
            if ((addressType == 1
                    || addressType == 2)
                    && addressParam.isCrossCity && addressParam.canSelectCity) {
                addressParam.isCrossCity = false;
                headerView.switchToCityMode();
            }
        }
    }

    /**
     * This and the other show methods below each make exactly one of progress, list or empty view
     * visible. Their hideCityList call hides the picker only when not in city mode.
     */
    @Override
    public void showError(String message) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState();

        // An error shows the empty view's empty state plus a toast with the message.
        showToastError(message);
    }

    @Override
    public void showProgress() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSearchView() {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        emptyView.setVisibility(View.VISIBLE);
        // Unlike showError, no toast appears here; the empty view switches to its error state.
        emptyView.showErrorState();
    }

    /**
     * 展示历史地址列表
     *
     * @param list 地址列表
     */
    @Override
    public void showAddressListInEmptyView(ArrayList<Address> list) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        emptyView.setVisibility(View.VISIBLE);
        // The current address is passed along with the list for the empty view to use while
        // showing it.
        emptyView.showAddressList(list, addressParam.currentAddress);
    }

    @Override
    public void showEndAddressList(ArrayList<Address> addressList) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        emptyView.setVisibility(View.VISIBLE);
        // The end-address list goes into the empty view, not the main list, so the main list stays
        // hidden.
        emptyView.setEndItems(addressList);
    }

    @Override
    public void showContentView() {
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        hideCityList();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCityList() {
        cityListLayout.setVisibility(View.VISIBLE);
        // When setting home or company (types 3 and 4), the picker is unrestricted: product id -1,
        // hot cities gathered, and no explicit city list. Otherwise it is limited to the product
        // and, if addressParam supplies any, to its cities. An empty city list leaves the
        // fragment's earlier city setting in place.
        if (addressParam != null && (addressParam.addressType == 3
                || addressParam.addressType == 4)) {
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
        // The fragment is replaced into layout_city_list on each call. commitAllowingStateLoss
        // lets this run even after the activity state was saved, and a destroyed FragmentManager
        // skips the commit.
        if (!fm.isDestroyed() && cityFragment != null) {
            fm.beginTransaction()
                    .replace(R.id.layout_city_list, cityFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void setCommonAddressVisible(boolean visible) {
        if (addressParam != null) {
            // hideHomeCompany overrides the request: visible true with hideHomeCompany true gives
            // GONE. Without addressParam, the argument is used as given.
            visible = visible && !addressParam.hideHomeCompany;
        }
        commonAddressHeaderLayout.setVisibility(
                visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.one_address_activity_address);
        setToolbarVisibility(View.GONE);

        // 解析参数
        Intent intent = getIntent();
        if (intent != null) {
            // Without ExtraAddressParam the screen cannot work, so it closes right below.
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (addressParam != null) {
                // 若两个Address相同，反序列化后仍然指向同一地址，无法达到复制的效果。
                if (addressParam.currentAddress != null
                        && addressParam.currentAddress == addressParam.targetAddress) {
                    // After this clone, updateTargetCity can change the target without touching
                    // currentAddress.
                    addressParam.targetAddress = addressParam.currentAddress.clone();
                }
            }

            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }

        if (addressParam == null) {
            // super.finish() skips this class's exit animation on the early exit, and the return
            // skips creating the presenter and views.
            super.finish();
            Logger.printerForTag("mAddressParam is null , finish the activity and return");
            return;
        }

        presenter = new AddressPresenter(this, this);

        // 初始化顶部搜索栏
        initHeaderView();

        // 初始化内容布局
        initContentView();

        // Runs last because doSearch and the presenter callbacks it triggers touch the header,
        // list and empty views created above.
        loadContentView(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation, and one_address_bottom_out as the exit animation, whenever this
        // screen closes through this override.
        overridePendingTransition(0, R.anim.one_address_bottom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or data-less results are ignored, so backing out of the home/company screen
        // leaves the current entry unchanged.
        if (data == null || RESULT_OK != resultCode) {
            return;
        }

        // Reads the AddressResult that the child screen's finishWithAddress wrote. Its address is
        // wrapped as a CommonAddress, given the localized home or company label, and shown in the
        // header row.
        AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");

        if (REQUEST_CODE_COMPANY == requestCode) {
            CommonAddress commenAddress = new CommonAddress(result.address);
            commenAddress.name = getString(R.string.one_address_company);
            setCompanyAddress(commenAddress);
        } else if (REQUEST_CODE_HOME == requestCode) {
            CommonAddress commenAddress = new CommonAddress(result.address);
            commenAddress.name = getString(R.string.one_address_home);
            setHomeAddress(commenAddress);
        }
    }
}
