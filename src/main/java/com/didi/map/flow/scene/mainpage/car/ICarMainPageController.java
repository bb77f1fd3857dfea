package com.didi.map.flow.scene.mainpage.car;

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
 * Car main page controls: the departure pin and its bubble, the address pickers, fences, the
 * sliding-car radius and padding.
 */
public interface ICarMainPageController extends ISceneController {
    void startPoiSelectorForActivity(Activity activity, AddressParam param, int reqCode, RpcRecSug destRecAddr) throws AddressException;

    void startPoiSelectorForFragment(Fragment fragment, AddressParam param, int reqCode) throws AddressException;

    void startPoiSelectorWithActivity(Activity activity, AddressParam param, int reqCode) throws AddressException;

    void startPoiSelectorWithSug(Fragment fragment, AddressParam param, int reqCode, RpcRecSug destRecAddr) throws AddressException;

    void showDeparturePin();

    void updateBusinessConfig(BusinessConfig config, LatLng finalHintLatlng, String defaultPOIName, Padding padding, boolean isAlreadySelectedDepature);

    <T extends DepartureBubble> T getBubble(Class canTo);

    void drawFencePolygons(List<FenceInfo> polygons);

    void starMarkerAnim();

    void showStationFence(StationFencePoi stationFencePoi, Padding padding);

    void onPaddingUpdate(Padding padding);

    void updateSlidingRadius(int radius);
}
