package com.didi.map.flow.scene.mainpage.ddriver;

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

/**
 * Designated-driver main page controls: the departure pin, the address pickers for it, padding
 * and fences.
 */
public interface IDDriverMainPageController extends ISceneController {
    void startPoiSelectorForActivity(Activity activity, AddressParam addressParam, int requestCode, RpcRecSug recSug) throws AddressException;

    void startPoiSelectorForFragment(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException;

    void startPoiSelectorWithActivity(Activity activity, AddressParam addressParam, int requestCode) throws AddressException;

    void startPoiSelectorWithSug(Fragment fragment, AddressParam addressParam, int requestCode, RpcRecSug recSug) throws AddressException;

    void onPaddingUpdate(Padding padding);

    void drawFencePolygons(List<FenceInfo> fenceInfos);

    void showStationFence(StationFencePoi poi, Padding padding);

    void updateSlidingRadius(int nHeightEx);

    void updateBusinessConfig(BusinessConfig businessConfig, LatLng pickupPoint, String oid, Padding padding, boolean bgBlur);

    void showDeparturePin();

    void hideDeparturePin();

    <T extends DepartureBubble> T getBubble(Class<T> clazz);
}
