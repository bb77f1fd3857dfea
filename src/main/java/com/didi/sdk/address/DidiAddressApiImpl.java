/*
 * Implements the address API with two kinds of methods. Screen launchers pack a param and the
 * optional theme into an Intent and start an address, common-address or city Activity for a
 * result. Data calls build a fresh SelectAddressModel or CityModel per request and adapt its RPC
 * result for the caller's ResultCallback. Each open method is its start twin with newTaskFlag
 * true. Launchers return silently when the host is null or a fragment is not attached. In the data
 * calls a null callback simply discards the result, and the suggestion, recommendation and list
 * fetches log failures to TraceUtil after notifying the callback.
 */
package com.didi.sdk.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.model.SelectAddressModel;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.address.address.view.AddressActivity;
import com.didi.sdk.address.address.view.CommonAddressActivity;
import com.didi.sdk.address.city.CityParam;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.model.CityModel;
import com.didi.sdk.address.city.net.entity.RpcCities;
import com.didi.sdk.address.city.view.CityActivity;
import com.didi.sdk.address.util.LogUtils;
import com.didi.sdk.address.util.ParamUtil;
import com.didi.sdk.address.util.TraceUtil;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class DidiAddressApiImpl implements IDidiAddressApi {

    /**
     * Null means no EXTRA_THEME extra is added; otherwise the same theme goes on every Intent this
     * instance launches.
     */
    private DidiAddressTheme theme = null;

    public DidiAddressApiImpl() {
        this(null);
    }

    public DidiAddressApiImpl(DidiAddressTheme theme) {
        this.theme = theme;
    }

    @Override
    public void openAddressFromFragment(Fragment fragment, AddressParam param, int reqCode) throws AddressException {
        startAddressFromFragment(fragment, param, reqCode, true);
    }

    /**
     * A fragment that is not added has no host Activity, so the call returns before getActivity()
     * is used. Param validation runs before the Intent is built, so a rejected param starts
     * nothing.
     */
    @Override
    public void startAddressFromFragment(Fragment fragment, AddressParam param, int reqCode, boolean newTaskFlag) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        ParamUtil.checkAddressParam(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra(DidiAddressTheme.EXTRA_THEME, theme);
        }

        // Adds CLEAR_TOP and SINGLE_TOP. An AddressActivity already in the task is brought back
        // with the activities above it finished, instead of a second one being stacked.
        if (newTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, reqCode);
        // Called after the start so the new screen slides in from the bottom; 0 gives the caller
        // no exit animation.
        fragment.getActivity().overridePendingTransition(R.anim.one_address_bottom_in, 0);
    }

    @Override
    public void openAddressFromActivity(Activity activity, AddressParam param, int reqCode) throws AddressException {
        startAddressFromActivity(activity, param, reqCode, true);
    }

    @Override
    public void startAddressFromActivity(Activity activity, AddressParam param, int reqCode, boolean newTaskFlag) throws AddressException {
        // Only a null activity returns early; unlike the fragment variant, there is no attached
        // check.
        if (activity == null) {
            return;
        }
        ParamUtil.checkAddressParam(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra(DidiAddressTheme.EXTRA_THEME, theme);
        }

        if (newTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Launched from the activity, so the result reaches the activity's onActivityResult; the
        // fragment variants launch through the fragment, so the fragment receives it.
        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.one_address_bottom_in, 0);
    }

    @Override
    public void openCommonAddressFromFragment(Fragment fragment, AddressParam param, int reqCode) throws AddressException {
        startCommonAddressFromFragment(fragment, param, reqCode, true);
    }

    @Override
    public void startCommonAddressFromFragment(Fragment fragment, AddressParam param, int reqCode, boolean newTaskFlag) throws AddressException {
        // Unlike the plain address launchers, a null param returns silently here instead of
        // reaching validation.
        if (fragment == null || !fragment.isAdded() || param == null) {
            return;
        }
        ParamUtil.checkAddressParam(param);
        Intent intent = new Intent(fragment.getActivity(), CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra(DidiAddressTheme.EXTRA_THEME, theme);
        }

        if (newTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, reqCode);
        // Common-address screens enter from the right; address and city screens enter from the
        // bottom.
        fragment.getActivity().overridePendingTransition(R.anim.one_address_right_in, 0);
    }

    @Override
    public void openCommonAddressFromActivity(Activity activity, AddressParam param, int reqCode) throws AddressException {
        startCommonAddressFromActivity(activity, param, reqCode, true);
    }

    /**
     * Like the fragment variant but with no attached check; a null param also returns silently.
     */
    @Override
    public void startCommonAddressFromActivity(Activity activity, AddressParam param, int reqCode, boolean newTaskFlag) throws AddressException {
        if (activity == null || param == null) {
            return;
        }
        ParamUtil.checkAddressParam(param);
        Intent intent = new Intent(activity, CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra(DidiAddressTheme.EXTRA_THEME, theme);
        }

        if (newTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.one_address_right_in, 0);
    }

    /**
     * Returns the model's result directly instead of through a callback. TextUtils.isEmpty treats
     * null and "" alike, so both throw. A null RPC result becomes null, not an empty list.
     */
    @Override
    public ArrayList<CommonAddress> getCommonAddresses(Context ctx, String token) throws AddressException {
        if (ctx == null) {
            throw new AddressException("context is null");
        }
        if (TextUtils.isEmpty(token)) {
            throw new AddressException("userId is null");
        }
        // A new model on each call; this class keeps no model between requests.
        SelectAddressModel model = new SelectAddressModel(ctx);
        RpcCommonAddress result = model.loadCommonAddress(token);
        if (result == null) {
            return null;
        }
        return result.commonAddresses;
    }

    /**
     * A null context throws NullPointerException, not AddressException, and checkTokenAndMapType
     * runs next. A null RpcCommonAddress is passed on as success(null); otherwise only its
     * commonAddresses list is passed.
     */
    @Override
    public void fetchCommonAddressList(final Context ctx, final AddressParam param, final ResultCallback<ArrayList<CommonAddress>> callback) throws AddressException {
        Objects.requireNonNull(ctx, "context is null");
        ParamUtil.checkTokenAndMapType(param);
        SelectAddressModel model = new SelectAddressModel(ctx);
        model.fetchCommonAddress(param, new ResultCallback<RpcCommonAddress>() {
            @Override
            public void handleFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void handleSuccess(RpcCommonAddress address) {
                if (address == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(address.commonAddresses);
                }
            }
        });
    }

    /**
     * On failure the callback is notified first, then the failure is traced with
     * param.currentAddress and phoneNumber. A null exception is traced as an empty message.
     */
    @Override
    public void fetchSuggestedAddresses(final Context ctx, final AddressParam param, String query, final ResultCallback<ArrayList<Address>> callback) throws AddressException {
        Objects.requireNonNull(ctx, "context is null");
        ParamUtil.checkTargetParam(param);
        SelectAddressModel model = new SelectAddressModel(ctx);
        model.searchAddress(param, query, false, new ResultCallback<RpcAddress>() {
            @Override
            public void handleFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }

                String errorMessage = e == null ? "" : e.toString();
                TraceUtil.trackSugFail(param.currentAddress, param.phoneNumber, errorMessage);
            }

            @Override
            public void handleSuccess(RpcAddress address) {
                if (address == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(address.getAddressList());
                }
            }
        });
    }

    /**
     * Validation covers both param and address before the model runs. The callback goes to the
     * model unchanged, so the raw RpcCommonAddress reaches it.
     */
    @Override
    public void saveAddress(Context ctx, AddressParam param, Address address, ResultCallback<RpcCommonAddress> callback) throws AddressException {
        Objects.requireNonNull(ctx, "context is null");
        ParamUtil.checkSaveAddressParam(param, address);
        SelectAddressModel model = new SelectAddressModel(ctx);
        model.saveHomeOrCompanyAddress(param, address, callback);
    }

    /**
     * Despite its name, this calls the model's deleteCommonAddress with addressId after
     * checkTokenAndName, and passes the callback through unchanged.
     */
    @Override
    public void fetchCommonAddresses(Context ctx, AddressParam param, String addressId, final ResultCallback<RpcCommonAddress> callback)
            throws AddressException {
        Objects.requireNonNull(ctx, "context is null");
        ParamUtil.checkTokenAndName(param, addressId);
        SelectAddressModel model = new SelectAddressModel(ctx);
        model.deleteCommonAddress(param, addressId, callback);
    }

    /**
     * Validated with checkAddressParam, the same check the launchers use, rather than the target
     * check used for suggestions.
     */
    @Override
    public void fetchRecommendAddresses(final Context ctx, final AddressParam param, final ResultCallback<ArrayList<Address>> callback) throws AddressException {
        Objects.requireNonNull(ctx, "context is null");
        ParamUtil.checkAddressParam(param);
        SelectAddressModel model = new SelectAddressModel(ctx);
        model.fetchRecommendAddresses(param, new ResultCallback<RpcRecommendAddress>() {
            @Override
            public void handleFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }

                String errorMessage = e == null ? "" : e.toString();
                TraceUtil.trackRecFail(param.currentAddress, param.phoneNumber, errorMessage);
            }

            @Override
            public void handleSuccess(RpcRecommendAddress address) {
                // A null response is delivered as success(null), not as an empty list.
                ArrayList<Address> recommendAddresses = address == null ? null : address.getRecommendAddressList();
                if (callback != null) {
                    callback.onSuccess(recommendAddresses);
                }
            }
        });
    }

    /**
     * Uses the model's fetchRecommendAddress, whose RpcAddress carries main, additional and
     * preferred lists, and merges them into one list for the callback.
     */
    @Override
    public void fetchAddressList(final Context ctx, final AddressParam param, final ResultCallback<ArrayList<Address>> callback) throws AddressException {
        Objects.requireNonNull(ctx, "context is null");
        ParamUtil.checkAddressParam(param);
        SelectAddressModel model = new SelectAddressModel(ctx);
        model.fetchRecommendAddress(param, new ResultCallback<RpcAddress>() {
            @Override
            public void handleFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }

                String errorMessage = e == null ? "" : e.toString();
                // Failure tracing here also records targetAddress.
                TraceUtil.trackRegeoListFail(param.currentAddress, param.targetAddress, param.phoneNumber, errorMessage);
            }

            @Override
            public void handleSuccess(RpcAddress address) {
                // extra lists are inserted right after the first entry
                ArrayList<Address> addresses = new ArrayList<>();
                if (address != null) {
                    addresses.addAll(address.getAddressList());
                    // Index 1 keeps the first main entry on top. With an empty main list both
                    // extras go in from index 0, so main [], additional [X], preferred [P] give
                    // [P,X].
                    int insertAt = addresses.isEmpty() ? 0 : 1;
                    if (!CollectionUtil.isEmpty(address.getAdditionalAddressList())) {
                        // Extra lists go right after the first entry, or at the start when the
                        // main list is empty.
                        addresses.addAll(insertAt, address.getAdditionalAddressList());
                    }
                    // Preferred is inserted at the same index after additional, so it lands ahead of it.
                    // Main [A,B], additional [X], preferred [P,Q] give [A,P,Q,X,B].
                    if (!CollectionUtil.isEmpty(address.getPreferredAddressList())) {
                        addresses.addAll(insertAt, address.getPreferredAddressList());
                    }
                }
                // Unlike the other fetches, this callback always gets a list and never null; it is
                // empty when the response is null.
                if (callback != null) {
                    callback.onSuccess(addresses);
                }
            }
        });
    }

    @Override
    public void openCityFromFragment(Fragment fragment, CityParam param, int reqCode) {
        startCityFromFragment(fragment, param, reqCode, true);
    }

    /**
     * The city param is only logged, not validated, so the city launchers declare no
     * AddressException.
     */
    @Override
    public void startCityFromFragment(Fragment fragment, CityParam param, int reqCode, boolean newTaskFlag) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        ParamUtil.logParams(null, param);
        Intent intent = buildCityIntent(fragment.getActivity(), param, newTaskFlag);
        fragment.startActivityForResult(intent, reqCode);
        fragment.getActivity().overridePendingTransition(R.anim.one_address_bottom_in, 0);
    }

    @Override
    public void openCityFromActivity(Activity activity, CityParam param, int reqCode) {
        startCityFromActivity(activity, param, reqCode, true);
    }

    @Override
    public void startCityFromActivity(Activity activity, CityParam param, int reqCode, boolean newTaskFlag) {
        if (activity == null) {
            return;
        }
        ParamUtil.logParams(null, param);
        Intent intent = buildCityIntent(activity, param, newTaskFlag);
        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.one_address_bottom_in, 0);
    }

    /**
     * Shared by both city launchers, so the extra key, theme and flags are the same for fragment
     * and activity hosts.
     */
    private Intent buildCityIntent(Activity activity, CityParam param, boolean newTaskFlag) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("ExtraCityParam", param);
        if (theme != null) {
            intent.putExtra(DidiAddressTheme.EXTRA_THEME, theme);
        }

        if (newTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    /**
     * Sends the cached version to the server call, or 0 when nothing is cached. A null response or
     * empty groups fall back to the cached list filtered the same way, or to an empty list when
     * nothing is cached. For example, with cache version 5 and an empty reply, the callback gets
     * the cached cities filtered by productId and both flags. A failure forwards the error and
     * does not read the cache.
     */
    @Override
    public void fetchCities(final Context ctx, final int productId, final boolean gatherHotCity, final boolean allShowCity, final ResultCallback<ArrayList<City>> callback) {
        Objects.requireNonNull(ctx, "context is null");
        LogUtils.logFormat("DidiAddressApiImpl", "productId:%d, gatherHotCity:%b, allShowCity:%b",
                productId, gatherHotCity, allShowCity);
        final CityModel model = new CityModel(ctx);
        // Read before the fetch starts; the anonymous callback captures it as the fallback.
        final RpcCities localCities = model.getCachedCities();
        // A second model performs the fetch, while model reads the cache and later writes it.
        CityModel cityModel = new CityModel(ctx);
        cityModel.fetchCities(localCities == null ? 0 : localCities.version, new ResultCallback<RpcCities>() {
            @Override
            public void handleFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void handleSuccess(RpcCities cities) {
                if (cities == null || CollectionUtil.isEmpty(cities.groups)) {
                    if (callback != null) {
                        callback.onSuccess(localCities == null ? new ArrayList<City>()
                                : localCities.filterCityList(ctx, productId, gatherHotCity, allShowCity));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(cities.filterCityList(ctx, productId, gatherHotCity, allShowCity));
                }
                // Saved after the callback, so a callback that throws skips the cache write; a
                // reply with empty groups never overwrites the cache.
                model.saveCities(cities);
            }
        });
    }
}
