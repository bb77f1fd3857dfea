/*
 * Opens the address, city, way-point, POI-confirm and destination screens through Intents and
 * startActivityForResult, from either an Activity or a Fragment, and passes data requests (common
 * addresses, city list, POI submit, text request) to SelectAddressModel or CityModel, whose
 * replies reach a ResultCallback. The address pickers share one rule: when param lacks a city id
 * of at least 1 or a target address that has one, they open the city picker first and register a
 * local broadcast receiver. When the city-selected action arrives with a valid city, that receiver
 * fills param's target address and city id from the city and then opens the address screen. The
 * static cityPickerReceiver is shared by all instances, so each city-first call removes the
 * previous receiver before registering its own. City preloading runs on the executor field and
 * hands fetched cities to the cache under a lock on the instance.
 */
package com.sdk.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.destination.DestinationPoiSelectActivity;
import com.sdk.address.address.model.SelectAddressModel;
import com.sdk.address.address.poiconfirm.PoiConfirmSelectActivity;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.CommonAddressActivity;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.model.CityModel;
import com.sdk.address.city.track.CityTrack;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.ParamUtil;
import com.sdk.address.util.PoiSelectorCommonUtil;
import com.sdk.address.waypoint.view.WayPointActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Most launch methods add the optional theme under "extraTheme" and, when isNewTask is set, the
 * SINGLE_TOP and CLEAR_TOP flags. The dropoff and POI-select launches add no theme.
 */
@SuppressWarnings("ALL")
public class DidiAddressApiImpl implements IDidiAddressApi {
    /**
     * Request code used when an address flow must open the city picker first. It is set as
     * CityParam.requestCode and also passed to startActivityForResult, so the city result never
     * arrives under the caller's own request code.
     */
    public static final int REQUEST_CODE_ADDRESS = 1112;
    public static final int REQUEST_CODE_COMMON_ADDRESS = 11135;
    public static final int REQUEST_CODE_WAY_POINT = 11140;
    public static final int REQUEST_CODE_POI_CONFIRM = 11180;
    public static final int REQUEST_CODE_DESTINATION = 11190;
    public static final String EXTRA_QUERY_ADDRESS = "poi_confirm_query_address";
    public static final String EXTRA_MAP_SELECT_ADDRESS = "poi_confirm_map_select_address";
    /**
     * Extra key that carries the caller's request code into WayPointActivity and into the
     * AddressActivity opened from a fragment.
     */
    public static final String EXTRA_SUG_REQUEST_CODE = "poi_confirm_to_sug_request_code_extra";

    /**
     * When null, no "extraTheme" extra is put on any intent, so the screens fall back to whatever
     * they use without a theme.
     */
    @Nullable
    private DidiAddressTheme theme = null;

    /**
     * The city picker's pending receiver. It is static because callers often build a new instance
     * for each call, and only one city picker is open at a time.
     */
    @Nullable
    private static BroadcastReceiver cityPickerReceiver = null;

    /**
     * Holds a fetched city list only between the preload hand-off and clearCacheTask. The list is
     * saved through CityModel and the field is reset to null in the same locked block.
     */
    public RpcCities cityData;
    /**
     * Runs both the preload lookup and the save hand-off. The field is public and read at each
     * execute call, so replacing it changes where later preloads run.
     */
    public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;


    /**
     * 默认主题调用
     */
    public DidiAddressApiImpl() {
        // Delegates with a null theme, so no theme extra is ever added by this instance.
        this(null);
    }

    /**
     * 定制主题调用
     *
     * @param theme 主题
     */
    public DidiAddressApiImpl(@Nullable DidiAddressTheme theme) {
        // Stored once and read by each launch method when it builds its intent.
        this.theme = theme;
    }

    /**
     * Shared by startCityPickerFlag and openCityFragment. param goes under "ExtraCityParam" even
     * when null, and the theme is added only when one was given.
     */
    private Intent buildCityIntent(Activity activity, @Nullable CityParam param, boolean isNewTask) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("ExtraCityParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isNewTask) {
            // CLEAR_TOP finishes any activities above an existing CityActivity in the task, and
            // SINGLE_TOP then reuses that top instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * A null context returns at once. Otherwise the cache is read on the executor. When a cached
     * list exists, nothing more happens; when none exists, cities are fetched, and a non-empty
     * reply is saved through a second queued task.
     */
    private void preloadCities(final Context context) {
        if (context == null) {
            return;
        }
        // One CityModel serves both the cache read and the later save, so both use the same
        // context.
        final CityModel cityModel = new CityModel(context);
        // Saves whatever cityData holds and then clears it. It is only run from inside the
        // synchronized block below, which is where cityData is assigned.
        final Runnable clearCacheTask = new Runnable() {
            @Override
            public void run() {
                cityModel.saveCities(cityData);
                cityData = null;
            }
        };
        final Runnable preLoadTask = new Runnable() {
            @Override
            public void run() {
                // The cache read happens on the executor thread, not on the caller's thread.
                final RpcCities cities = cityModel.getCachedCities();
                if (cities != null) {
                    return;
                }
                // This line is reached only when cities is null, so version is 0 here and the
                // fetch asks for the full list.
                final int version = cities == null ? 0 : cities.version;
                cityModel.fetchCities(version, new ResultCallback<RpcCities>() {
                    @Override
                    public void onSuccess(final RpcCities response) {
                        // A null reply, or one with no groups, stops here and nothing is saved.
                        if (response != null && !CollectionUtil.isEmpty(response.groups)) {
                            // cityData is assigned inside the queued task, under the same lock as
                            // the hand-off, so the task sees this response when it runs.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The lock is the outer instance. Two replies that arrive
                                    // close together are therefore assigned and saved one at a
                                    // time, and cityData cannot be swapped between the assignment
                                    // and the save.
                                    synchronized (DidiAddressApiImpl.this) {
                                        cityData = response;
                                        clearCacheTask.run();
                                    }
                                }
                            });
                        }
                    }

                    // A failed fetch is dropped: there is no callback and no retry, so the next
                    // preload simply tries again.
                    @Override
                    public void onFailure(@NonNull IOException e) {
                    }
                });
            }
        };
        // The whole lookup runs off the caller's thread, so clearAddressCache returns before any
        // cities are read or fetched.
        executor.execute(preLoadTask);
    }

    /**
     * Same as startAddressPickerWithFlag with isNewTask set.
     */
    @Override
    public void startAddressPicker(Activity activity, @Nullable AddressParam param, int requestCode) throws AddressException {
        startAddressPickerWithFlag(activity, param, requestCode, true);
    }

    /**
     * A null fragment, or one not added to an activity, makes this return without opening
     * anything. poiType is sent under "map_choose_type_param".
     */
    @Override
    public void openAddressFragmentWithQuery(@Nullable Fragment appContext, @Nullable AddressParam param, int requestCode, boolean isNewTask, String poiType) {
        if (appContext == null || !appContext.isAdded()) {
            return;
        }
        Intent intent = new Intent(appContext.getActivity(), PoiConfirmSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);

        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("map_choose_type_param", poiType);
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult with requestCode.
        appContext.startActivityForResult(intent, requestCode);
        // Runs after the start call so the bottom-in animation applies to the new screen. An exit
        // animation of 0 means the current screen does not animate out.
        appContext.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Fragment form of startAddressWithRecSug. param must not be null, because its city_id is read
     * directly. The caller's requestCode is used only for the address screen and is also put into
     * its intent.
     */
    @Override
    public void openAddressFragmentWithSug(final Fragment fragment, final AddressParam param, final int requestCode, final boolean isNewTask, @Nullable final RpcRecSug recSug) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        final int cityId = param.city_id;
        boolean locationReady;
        // Location is ready only when both ids are at least 1. For example, city_id 1 with a
        // target city_id of 1 opens the address screen at once; city_id 0, or a null
        // targetAddress, sends the user to the city picker.
        if (cityId >= 1 && param.targetAddress != null && param.targetAddress.city_id >= 1) {
            locationReady = true;
        } else {
            locationReady = false;
        }
        if (locationReady) {
            startAddressSugFragment(fragment, param, requestCode, isNewTask, recSug);
        } else {
            // LocalBroadcastManager.getInstance returns one manager per application, so a receiver
            // left by an earlier activity-based call is removed here as well.
            if (cityPickerReceiver != null) {
                LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(cityPickerReceiver);
            }
            LocalBroadcastManager.getInstance(fragment.getContext()).registerReceiver(cityPickerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is checked again even though the filter already limits it, so
                    // only the city-selected broadcast starts the address screen.
                    if (intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        // The receiver is removed before anything else, so it acts at most once
                        // even if the launch below throws.
                        LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(this);
                        cityPickerReceiver = null;
                        // Every exception is swallowed, including a ClassCastException from the
                        // cast and an AddressException from the page check. In that case the
                        // address screen simply does not open.
                        try {
                            RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                            // A missing city, or a cityId below 1, leaves no address screen open.
                            // The receiver is already gone, so a later selection is not heard.
                            if (city != null && city.cityId >= 1) {
                                RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
                                poiBaseInfo.lat = city.lat;
                                poiBaseInfo.lng = city.lng;
                                poiBaseInfo.city_id = city.cityId;
                                poiBaseInfo.city_name = city.name;

                                // param is changed in place, so the caller's object also sees the
                                // chosen city as its target and city id.
                                param.targetAddress = poiBaseInfo;
                                param.city_id = poiBaseInfo.city_id;

                                startAddressSugFragment(fragment, param, requestCode, isNewTask, recSug);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));

            // 选择城市埋点
            CityTrack.trackCitySelectShow(param.addressType);
            // fontScale is copied only when non-zero, so a 0 keeps CityParam's own default. Here,
            // unlike openAddressFragmentWithFlag, the top city tab setting is left at its default.
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0) {
                cityParam.fontScale = param.fontScale;
            }
            cityParam.requestCode = REQUEST_CODE_ADDRESS;
            // openCityFragmentSimple always sets the new-task flags on the city screen, whatever
            // isNewTask the caller passed.
            openCityFragmentSimple(fragment, cityParam, REQUEST_CODE_ADDRESS);
        }
    }

    /**
     * Same as startCityPickerFlag with isNewTask set.
     */
    @Override
    public void startCityPicker(Activity activity, @Nullable CityParam cityParam, int requestCode) {
        startCityPickerFlag(activity, cityParam, requestCode, true);
    }

    @Override
    public void submitAddressPoi(Context context, @Nullable AddressParam param, @Nullable RpcPoi rpcPoi, @NonNull ResultCallback<RpcCommon> resultCallback) throws AddressException {
        // A null context throws NullPointerException with this message before any checks on param.
        Objects.requireNonNull(context, "context is null");

        // ParamUtil.checkForSubmitPoi runs before param.isGlobalRequest is read, so its checks
        // come first.
        ParamUtil.checkForSubmitPoi(param, rpcPoi);
        // A new SelectAddressModel is built for each call, configured by isGlobalRequest, and
        // saveCommonAddress reports straight to resultCallback.
        final SelectAddressModel addressModel = new SelectAddressModel(context, param.isGlobalRequest);
        addressModel.saveCommonAddress(param, rpcPoi, resultCallback);
    }

    /**
     * Same as startAddressWithRecSug with isNewTask set.
     */
    @Override
    public void startAddressWithSug(Activity activity, @Nullable AddressParam param, int requestCode, RpcRecSug rec_sug) throws AddressException {
        startAddressWithRecSug(activity, param, requestCode, true, rec_sug);
    }

    /**
     * A null activity returns at once. param must not be null, because city_id is read directly.
     * The address screen opens at once, or after a city is chosen, with the caller's requestCode
     * and isNewTask.
     */
    @Override
    public void startAddressPickerWithFlag(final Activity activity, final AddressParam param, final int requestCode, final boolean isNewTask) throws AddressException {
        if (activity == null) {
            return;
        }
        final int cityId = param.city_id;
        boolean locationReady;
        if (cityId >= 1 && param.targetAddress != null && param.targetAddress.city_id >= 1) {
            locationReady = true;
        } else {
            locationReady = false;
        }
        if (locationReady) {
            startAddressActivity(activity, param, requestCode, isNewTask);
        } else {
            // The receiver is registered on the activity's LocalBroadcastManager. It stays
            // registered until a matching broadcast arrives or a later call replaces it, so at most
            // one such receiver is kept.
            if (cityPickerReceiver != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(cityPickerReceiver);
            }
            LocalBroadcastManager.getInstance(activity).registerReceiver(cityPickerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        // The receiver unregisters itself from the activity's manager first, so it
                        // acts once even if the launch below fails.
                        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                        cityPickerReceiver = null;
                        try {
                            RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                            if (city != null && city.cityId >= 1) {
                                RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
                                poiBaseInfo.lat = city.lat;
                                poiBaseInfo.lng = city.lng;
                                poiBaseInfo.city_id = city.cityId;
                                poiBaseInfo.city_name = city.name;
                                // The chosen city's coordinates, id and name become param's target
                                // address before the page check runs on it.
                                param.targetAddress = poiBaseInfo;
                                param.city_id = poiBaseInfo.city_id;
                                startAddressActivity(activity, param, requestCode, isNewTask);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));

            // 选择城市埋点
            CityTrack.trackCitySelectShow(param.addressType);
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0) {
                cityParam.fontScale = param.fontScale;
            }
            // This flow hides the top city tab on the city screen, while startAddressWithRecSug
            // leaves it at its default.
            cityParam.isDisplayTopCityTab = false;
            cityParam.requestCode = REQUEST_CODE_ADDRESS;
            // Goes through startCityPicker, so the city screen always gets the new-task flags and
            // REQUEST_CODE_ADDRESS.
            startCityPicker(activity, cityParam, REQUEST_CODE_ADDRESS);
        }
    }

    /**
     * Opens CommonAddressActivity from the fragment and slides it in from the right rather than
     * from the bottom.
     */
    @Override
    public void openAddressEditFragment(final Fragment fragment, final AddressParam param, final int requestCode, final boolean isNewTask) throws AddressException {
        // Logs before the null checks. For a valid call the text reads "is setCommonAddress
        // ==falseparam == nullfalse", because the first value is true only when the fragment will
        // be rejected.
        PoiBaseLog.info("map-address", "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (param == null));
        if (fragment == null || !fragment.isAdded() || param == null) {
            return;
        }
        // Runs only after param is known to be non-null, and may throw AddressException before
        // anything is launched.
        ParamUtil.checkForAddressPage(param);
        Intent intent = new Intent(fragment.getActivity(), CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * context must not be null. The RpcCommon reply is unwrapped to its commonAddresses list, and
     * a null reply gives onSuccess(null). When resultCallback is null, both success and failure
     * are dropped.
     */
    @Override
    public void fetchCommonPois(Context context, @Nullable AddressParam param, @Nullable final ResultCallback<ArrayList<RpcCommonPoi>> resultCallback) throws AddressException {
        Objects.requireNonNull(context, "context is null");
        // ParamUtil.checkUser validates the user fields before the model is built from
        // param.isGlobalRequest.
        ParamUtil.checkUser(param);
        final SelectAddressModel selectAddressModel = new SelectAddressModel(context, param.isGlobalRequest);
        selectAddressModel.fetchCommonAddresses(param, new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon response) {
                if (response == null) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(null);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(response.commonAddresses);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull IOException e) {
                if (resultCallback != null) {
                    resultCallback.onFailure(e);
                }
            }
        });
    }

    /**
     * Fragment counterpart of startCityPickerFlag. A null or detached fragment returns without
     * opening anything.
     */
    @Override
    public void openCityFragment(@Nullable Fragment fragment, @Nullable CityParam param, int requestCode, boolean isNewTask) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // requestCode is written into the city param before the intent is built, so the value sent
        // to the city screen matches the code its result comes back with.
        param.requestCode = requestCode;
        Intent intent = buildCityIntent(fragment.getActivity(), param, isNewTask);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Activity form of the address screen with rec/sug data. It follows the same city-first rule
     * as startAddressPickerWithFlag but keeps the top city tab.
     */
    @Override
    public void startAddressWithRecSug(final Activity activity, final AddressParam param, final int requestCode, final boolean isNewTask, @Nullable final RpcRecSug recSug) throws AddressException {
        if (activity == null) {
            return;
        }
        final int cityId = param.city_id;
        boolean locationReady;
        if (cityId >= 1 && param.targetAddress != null && param.targetAddress.city_id >= 1) {
            locationReady = true;
        } else {
            locationReady = false;
        }
        if (locationReady) {
            // The rec/sug data is passed through unchanged, and may be null.
            startAddressSugActivity(activity, param, requestCode, isNewTask, recSug);
        } else {
            if (cityPickerReceiver != null) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(cityPickerReceiver);
            }
            LocalBroadcastManager.getInstance(activity).registerReceiver(cityPickerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
                        cityPickerReceiver = null;
                        try {
                            RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                            if (city != null && city.cityId >= 1) {
                                RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
                                poiBaseInfo.lat = city.lat;
                                poiBaseInfo.lng = city.lng;
                                poiBaseInfo.city_id = city.cityId;
                                poiBaseInfo.city_name = city.name;
                                // As in the other flows, param is changed in place before the
                                // address screen opens.
                                param.targetAddress = poiBaseInfo;
                                param.city_id = poiBaseInfo.city_id;
                                startAddressSugActivity(activity, param, requestCode, isNewTask, recSug);

                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));
            // 选择城市埋点
            CityTrack.trackCitySelectShow(param.addressType);
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0) {
                cityParam.fontScale = param.fontScale;
            }
            cityParam.requestCode = REQUEST_CODE_ADDRESS;
            // The city screen always opens with the new-task flags and REQUEST_CODE_ADDRESS, not
            // the caller's code.
            startCityPicker(activity, cityParam, REQUEST_CODE_ADDRESS);
        }
    }

    /**
     * Opens DestinationPoiSelectActivity with no null check, no theme and no task flags. The
     * PoiSelectParam travels under the same "ExtraAddressParam" key that the address screens use.
     */
    @Override
    public void startPoiSelect(Activity activity, @Nullable PoiSelectParam param, int requestCode, String poiType) {
        Intent intent = new Intent(activity, DestinationPoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("map_choose_type_param", poiType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Opens WayPointActivity with no theme. requestCode is also put under EXTRA_SUG_REQUEST_CODE
     * so the screen can read the code it was started with.
     */
    @Override
    public void startAddressDropoff(Activity activity, AddressParam param, int requestCode, boolean isNewTask) throws AddressException {
        Intent intent = new Intent(activity, WayPointActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra(EXTRA_SUG_REQUEST_CODE, requestCode);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);

    }

    /**
     * A null context throws. The search text is passed to both ParamUtil.checkForTextSearch and the
     * model, and the reply goes straight to resultCallback.
     */
    @Override
    public void requestAddressByText(Context context, @Nullable AddressParam param, String text, @Nullable final ResultCallback<RpcCommon> resultCallback) throws AddressException {
        Objects.requireNonNull(context, "context is null");
        ParamUtil.checkForTextSearch(param, text);
        // A new model is built for each call, configured by param.isGlobalRequest after the text
        // check has passed.
        final SelectAddressModel selectAddressModel = new SelectAddressModel(context, param.isGlobalRequest);
        selectAddressModel.deleteCommonAddress(param, text, resultCallback);
    }

    /**
     * The preload runs only when PoiSelectorCommonUtil.isCityPreloadOff() returns false.
     */
    @Override
    public void clearAddressCache(@Nullable Context context) {
        if (!PoiSelectorCommonUtil.isCityPreloadOff()) {
            preloadCities(context);
        }
    }

    /**
     * Same as openAddressFragmentWithFlag with isNewTask set.
     */
    @Override
    public void openAddressFragment(Fragment fragment, @Nullable AddressParam addressParam, int requestCode) throws AddressException {
        openAddressFragmentWithFlag(fragment, addressParam, requestCode, true);
    }

    /**
     * Activity form of openAddressEditFragment. A null activity or null param returns. Validation
     * uses ParamUtil.checkUser, whereas the fragment form uses checkForAddressPage.
     */
    @Override
    public void startAddressEdit(Activity activity, @Nullable AddressParam param, int requestCode, boolean isNewTask) throws AddressException {
        if (activity == null || param == null) {
            return;
        }
        ParamUtil.checkUser(param);
        Intent intent = new Intent(activity, CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        // Right-in animation, matching the fragment form of the common address screen.
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * context must not be null. The cached list is read on the calling thread and its version is
     * sent with the fetch. A reply with groups is filtered and passed to callback and then saved;
     * an empty reply falls back to the cache.
     */
    @Override
    public void fetchCityList(final Context context, final int mode, final boolean onlyAll, final boolean filterCnOnly, @NonNull final ResultCallback<ArrayList<RpcCity>> callback) {
        Objects.requireNonNull(context, "context is null");
        final CityModel cityModel = new CityModel(context);
        final RpcCities cachedCities = cityModel.getCachedCities();
        // For example, a cache with version 5 sends 5, and no cache sends 0.
        int version = cachedCities == null ? 0 : cachedCities.version;

        // A separate CityModel makes the request, while the first one, which read the cache, saves
        // the new reply.
        final CityModel request = new CityModel(context);
        request.fetchCities(version, new ResultCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities response) {
                if (response == null || CollectionUtil.isEmpty(response.groups)) {
                    if (callback != null) {
                        // An empty or null reply is answered from the list read before the
                        // request, or with an empty list when nothing was cached. It is filtered
                        // with the same mode, onlyAll and filterCnOnly flags.
                        callback.onSuccess(cachedCities == null ? new ArrayList<RpcCity>()
                                : cachedCities.getCityList(context, mode, onlyAll, filterCnOnly));
                    }
                } else {
                    if (callback != null) {
                        // The callback runs before the save. If the callback throws, the new list
                        // is not stored.
                        callback.onSuccess(response.getCityList(context, mode, onlyAll, filterCnOnly));
                    }
                    cityModel.saveCities(response);
                }
            }

            @Override
            public void onFailure(@NonNull IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Same as openAddressEditFragment with isNewTask set.
     */
    @Override
    public void openAddressFragmentSimple(Fragment appContext, @Nullable AddressParam param, int requestCode) throws AddressException {
        openAddressEditFragment(appContext, param, requestCode, true);
    }

    /**
     * Same as openAddressFragmentWithSug with isNewTask set.
     */
    @Override
    public void openFragmentWithSugResult(Fragment fragment, @Nullable AddressParam param, int requestCode, @Nullable final RpcRecSug recSug) throws AddressException {
        openAddressFragmentWithSug(fragment, param, requestCode, true, recSug);
    }

    /**
     * Fragment form of startAddressPickerWithFlag. A null or detached fragment makes this a no-op.
     */
    @Override
    public void openAddressFragmentWithFlag(final Fragment fragment, final AddressParam param, final int requestCode, final boolean isNewTask) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // Same readiness rule as startAddressPickerWithFlag: both city ids must be at least 1.
        final int cityId = param.city_id;
        boolean locationReady;
        if (cityId >= 1 && param.targetAddress != null && param.targetAddress.city_id >= 1) {
            locationReady = true;
        } else {
            locationReady = false;
        }
        if (locationReady) {
            startAddressFragment(fragment, param, requestCode, isNewTask);
        } else {
            if (cityPickerReceiver != null) {
                LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(cityPickerReceiver);
            }
            LocalBroadcastManager.getInstance(fragment.getContext()).registerReceiver(cityPickerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "sdk_address_city_selected_action_for_inner".equals(intent.getAction())) {
                        // The receiver is removed through the fragment's context, which resolves
                        // to the same application-wide manager it was registered on.
                        LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(this);
                        cityPickerReceiver = null;
                        try {
                            RpcCity city = (RpcCity) intent.getSerializableExtra("city");
                            if (city != null && city.cityId >= 1) {
                                RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
                                poiBaseInfo.lat = city.lat;
                                poiBaseInfo.lng = city.lng;
                                poiBaseInfo.city_id = city.cityId;
                                poiBaseInfo.city_name = city.name;

                                param.targetAddress = poiBaseInfo;
                                param.city_id = poiBaseInfo.city_id;
                                // The address screen is started through the fragment, so its
                                // result returns there with the caller's requestCode.
                                startAddressFragment(fragment, param, requestCode, isNewTask);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            }, new IntentFilter("sdk_address_city_selected_action_for_inner"));

            // 选择城市埋点
            CityTrack.trackCitySelectShow(param.addressType);
            CityParam cityParam = new CityParam();
            if (param.fontScale != 0) {
                cityParam.fontScale = param.fontScale;
            }
            // Hides the top city tab, as the activity form does.
            cityParam.isDisplayTopCityTab = false;
            cityParam.requestCode = REQUEST_CODE_ADDRESS;
            // The city screen opens through the fragment with the new-task flags and
            // REQUEST_CODE_ADDRESS.
            openCityFragmentSimple(fragment, cityParam, REQUEST_CODE_ADDRESS);
        }
    }

    /**
     * A null activity returns. requestCode is written into param before the intent is built, and
     * the city screen slides in from the bottom.
     */
    @Override
    public void startCityPickerFlag(final Activity activity, @Nullable final CityParam param, final int requestCode, final boolean isNewTask) {
        if (activity == null) {
            return;
        }
        param.requestCode = requestCode;
        Intent intent = buildCityIntent(activity, param, isNewTask);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Same as openCityFragment with isNewTask set.
     */
    @Override
    public void openCityFragmentSimple(Fragment appContext, @Nullable CityParam param, int requestCode) {
        openCityFragment(appContext, param, requestCode, true);
    }

    /**
     * Activity form of openAddressFragmentWithQuery. A null activity returns, and param goes under "ExtraAddressParam".
     */
    @Override
    public void startAddressWithQuery(Activity activity, AddressParam param, int requestCode, boolean isNewTask, String poiType) {
        if (activity == null) {
            return;
        }
        // The extras are the same as in the fragment form; param is simply added last, and order
        // does not matter for Intent extras.
        Intent intent = new Intent(activity, PoiConfirmSelectActivity.class);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("map_choose_type_param", poiType);
        intent.putExtra("ExtraAddressParam", param);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Same as startAddressEdit with isNewTask set.
     */
    @Override
    public void startAddressSimple(Activity activity, AddressParam param, int requestCode) throws AddressException {
        startAddressEdit(activity, param, requestCode, true);
    }

    /**
     * Fragment form of startAddressDropoff. A null or detached fragment returns. No theme is
     * added, and the request code goes both into the extra and to startActivityForResult.
     */
    @Override
    public void openAddressDropoffFragment(Fragment appContext, AddressParam param, int requestCode, boolean isNewTask) throws AddressException {
        if (appContext == null || !appContext.isAdded()) {
            return;
        }
        Intent intent = new Intent(appContext.getActivity(), WayPointActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra(EXTRA_SUG_REQUEST_CODE, requestCode);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        appContext.startActivityForResult(intent, requestCode);
        appContext.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }


    /**
     * Used directly and from the city receiver. checkForAddressPage may throw AddressException
     * before launch. Unlike the fragment form, this intent does not carry EXTRA_SUG_REQUEST_CODE.
     */
    private void startAddressSugActivity(Activity activity, AddressParam param, int requestCode, boolean isNewTask, RpcRecSug recSug) throws AddressException {
        ParamUtil.checkForAddressPage(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("rec_sug_result", recSug);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Fragment form of the rec/sug launch. It adds the caller's request code under
     * EXTRA_SUG_REQUEST_CODE next to the rec/sug data.
     */
    private void startAddressSugFragment(Fragment fragment, AddressParam param, int requestCode, boolean isNewTask, RpcRecSug recSug) throws AddressException {
        ParamUtil.checkForAddressPage(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(EXTRA_SUG_REQUEST_CODE, requestCode);
        intent.putExtra("rec_sug_result", recSug);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Plain address screen launch with no rec/sug data. It is validated first, so an invalid param
     * throws before anything opens.
     */
    private void startAddressActivity(Activity activity, AddressParam param, int requestCode, boolean isNewTask) throws AddressException {
        ParamUtil.checkForAddressPage(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Fragment form of startAddressActivity. The result returns to the fragment, and no
     * request-code extra is added.
     */
    private void startAddressFragment(Fragment fragment, AddressParam param, int requestCode, boolean isNewTask) throws AddressException {
        ParamUtil.checkForAddressPage(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }
}
