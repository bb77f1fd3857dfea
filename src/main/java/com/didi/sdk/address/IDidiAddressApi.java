/*
 * Contract for the address SDK. It offers Activity launchers for city, address and common-address
 * screens, each for a Fragment or an Activity host and each as an open/start pair. It also offers
 * asynchronous data fetches that answer through ResultCallback, plus one call that returns its
 * result directly. Launchers take a reqCode that comes back in the host's onActivityResult.
 */
package com.didi.sdk.address;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.city.CityParam;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.util.ArrayList;

public interface IDidiAddressApi {

    int UNSET_CODE = -1;
    int UNSET_ID = -1;

    /**
     * In DidiAddressApiImpl each open method is its start twin with newTaskFlag true, which adds
     * CLEAR_TOP and SINGLE_TOP to the Intent.
     */
    void openCityFromFragment(final Fragment fragment, final CityParam param, final int reqCode);

    /**
     * City launchers declare no AddressException, unlike the address launchers, because the city
     * param is only logged.
     */
    void startCityFromFragment(final Fragment fragment, final CityParam param, final int reqCode, boolean newTaskFlag);

    void openCityFromActivity(final Activity activity, final CityParam param, final int reqCode);

    void startCityFromActivity(final Activity activity, final CityParam param, final int reqCode, boolean newTaskFlag);

    void openAddressFromFragment(Fragment fragment, AddressParam param, final int reqCode) throws AddressException;

    void startAddressFromFragment(Fragment fragment, AddressParam param, final int reqCode, boolean newTaskFlag) throws AddressException;

    void openAddressFromActivity(Activity activity, AddressParam param, final int reqCode) throws AddressException;

    void startAddressFromActivity(Activity activity, AddressParam param, final int reqCode, boolean newTaskFlag) throws AddressException;

    void openCommonAddressFromActivity(Activity activity, AddressParam param, final int reqCode) throws AddressException;

    void startCommonAddressFromActivity(Activity activity, AddressParam param, final int reqCode, boolean newTaskFlag) throws AddressException;

    void openCommonAddressFromFragment(Fragment fragment, AddressParam param, final int reqCode) throws AddressException;

    void startCommonAddressFromFragment(Fragment fragment, AddressParam param, final int reqCode, boolean newTaskFlag) throws AddressException;

    /**
     * Returns without a callback. The implementation throws AddressException for a null context or
     * an empty userId, and may return null.
     */
    ArrayList<CommonAddress> getCommonAddresses(Context ctx, String userId) throws AddressException;

    /**
     * In the implementation a null context throws NullPointerException, not AddressException.
     */
    void fetchCommonAddressList(Context ctx, AddressParam param, final ResultCallback<ArrayList<CommonAddress>> callback) throws AddressException;

    void fetchSuggestedAddresses(Context ctx, AddressParam param, String query, final ResultCallback<ArrayList<Address>> callback) throws AddressException;

    void saveAddress(Context ctx, AddressParam param, Address address, final ResultCallback<RpcCommonAddress> callback) throws AddressException;

    /**
     * The implementation merges the main, preferred and additional lists and always delivers a
     * non-null list.
     */
    void fetchAddressList(Context ctx, AddressParam param, ResultCallback<ArrayList<Address>> callback) throws AddressException;

    void fetchRecommendAddresses(Context ctx, AddressParam param, final ResultCallback<ArrayList<Address>> callback) throws AddressException;

    /**
     * DidiAddressApiImpl implements this by calling the model's delete with addressId.
     */
    void fetchCommonAddresses(Context ctx, AddressParam param, final String addressId, final ResultCallback<RpcCommonAddress> callback)
            throws AddressException;

    /**
     * The implementation falls back to cached cities when the server returns none.
     */
    void fetchCities(final Context ctx, final int productId, final boolean gatherHotCity, final boolean allShowCity, final ResultCallback<ArrayList<City>> callback);
}
