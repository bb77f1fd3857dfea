/*
 * Handles taps on a recommended departure marker. It flags the map as user-scrolled, stores the
 * tapped poi as the departure in DepartureLocationStore, sends tracking events, moves the map to
 * the poi and animates the pin toward the marker. It uses the param model and the
 * HpDepartureMarker passed to its constructor.
 */
package com.didi.sdk.map.mappoiselect.recommend;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mappoiselect.track.DepartureTrack;
import com.didi.sdk.map.mappoiselect.util.PinActionUtil;
import com.sdk.poibase.L;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

public class DefaultRDMarkClickListener implements RecommendDepartureMarker.OnRDMarkClickListener {
    private final IDepartureParamModel model;
    private HpDepartureMarker departureMarker;

    public DefaultRDMarkClickListener(IDepartureParamModel model, HpDepartureMarker hpDepartureMarker) {
        this.model = model;
        this.departureMarker = hpDepartureMarker;
    }

    @Override
    public void onClick(RecommendDepartureMarker marker) {
        // The flag is set before the departure is stored and before the map moves.
        DepartureController.setUserScrolling(true);
        // This single LatLng is passed to the store and also used to move the map, so both use the
        // same point.
        LatLng latLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        DepartureLocationStore.getInstance().setDepartureFromPoi(marker.getPoi(), true,
                latLng, model.getBusinessId(),
                true, LocaleCodeHolder.getInstance().getLocaleCode(), "");

        // Read after setDepartureFromPoi, so it is whatever fence the store holds once the new
        // departure is set.
        FenceInfo fenceInfo = DepartureLocationStore.getInstance().getFenceInfo();
        RpcPoi rpcPoi = marker.getPoi();
        DepartureTrack.trackRecommendClick(rpcPoi, model.getContext(), model.getPhone());
        // When the fence or poi is missing, placeholder strings go to tracking in place of the
        // fence id and search id.
        DepartureTrack.trackAbsorb(true, true, "click_rec",
                fenceInfo == null ? "absorb_no_fence" : fenceInfo.fenceId,
                rpcPoi == null ? "no_searchid" : rpcPoi.searchId,
                rpcPoi == null ? null : rpcPoi.base_info);
        L.info("departuretask", "rdmarkeronclick click_rec move to %s", rpcPoi == null ? "no_start" : rpcPoi.toString());
        PinActionUtil.moveMapTo(model.getMap(), latLng);
        // The map is moved first, then the pin is animated with 500 passed as the animation
        // length.
        PinActionUtil.animatePin(model.getMap(), departureMarker, marker, 500);
    }
}
