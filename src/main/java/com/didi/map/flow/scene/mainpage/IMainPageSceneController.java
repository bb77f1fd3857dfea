/*
 * Contract for the main-page scene controller. It extends the generic scene controller with
 * operations on the departure pin: showing, refreshing, resetting and moving it, and checking
 * which pin types it holds. It also covers padding changes, fence data, component lookup, and
 * starting an address search from an activity or a fragment, with or without a recommendation
 * payload.
 */
package com.didi.map.flow.scene.mainpage;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.model.BusinessConfig;
import com.didi.map.flow.scene.ISceneController;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.List;

public interface IMainPageSceneController extends ISceneController {

    void setCancelLocationRequest(boolean isCancelLocationRequest);

    /**
     * Takes the business config, the centre with its coordinate type name, and the map padding,
     * plus a flag for whether the address card is shown.
     */
    void showDeparturePin(BusinessConfig businessConfig, LatLng center, String coordType, Padding padding, boolean showAddrCard);

    void refreshPin();

    void resetPin();

    void setPinPosition(LatLng latLng);

    /**
     * Check if the scene contains certain type of pin.
     *
     * @param pinType the pin type to check.
     */
    boolean hasPinType(int pinType);

    /**
     * Deprecated; onPaddingChangedWithLog takes the same padding plus a flag that controls
     * logging.
     */
    @Deprecated
    void onPaddingChanged(Padding padding);

    void onPaddingChangedWithLog(Padding padding, boolean needLog);

    void setFenceInfos(List<FenceInfo> fenceInfos);

    <T extends DepartureBubble> T findComponent(Class clz);

    void setAddressType(int addressType);

    /**
     * Every search-launch method declares AddressException, so each caller must catch or propagate
     * it.
     */
    void startAddressSearch(Activity activity, AddressParam addressParam, int requestCode) throws AddressException;

    /**
     * This variant and startRecSugSearchFragment also hand over an RpcRecSug payload alongside the
     * usual parameters.
     */
    void startAddressSearchWithRecSug(Activity activity, AddressParam addressParam, int requestCode, RpcRecSug rpcRecSug) throws AddressException;

    void startAddressSearchFragment(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException;

    void startRecSugSearchFragment(Fragment fragment, AddressParam addressParam, int requestCode, RpcRecSug rpcRecSug) throws AddressException;

    void showStationFence(StationFencePoi stationFencePoi, Padding padding);

}
