/*
 * Routes reverse geocoding and pickup-point recommendation requests to model objects and adapts
 * their ResultCallback results to caller listeners. Reverse lookups pass results through
 * unchanged, using a ReverseModel built from the context unless the caller supplies its own model.
 * Recommendation results are filtered by the response's pushtop mode and its first address before
 * the listener hears of them, and each step is recorded through RecommendTrack. A null context or
 * parameter makes every method return without calling the listener.
 */
package com.didi.sdk.map.mapbusiness;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.map.mapbusiness.recommendpoi.IRecommendListener;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendResult;
import com.didi.sdk.map.mapbusiness.recommendpoi.model.RecommenModel;
import com.didi.sdk.map.mapbusiness.recommendpoi.track.RecommendTrack;
import com.didi.sdk.map.mapbusiness.reverselocation.IReverseListener;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ReverseModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * map业务api的实现类
 */
public class DidiMapBusinessApiImpl implements IDidiMapBusinessApi {

    @Override
    public void reverseLocation(Context context, final ReverseParam param, IReverseListener listener) {
        if (context == null || param == null)
            return;
        reverseLocationWithModel(context,param,listener,new ReverseModel(context));
    }

    @Override
    public void reverseLocationWithModel(Context context, final ReverseParam param, final IReverseListener reverseListener,IReverseModel model) {
        if (context == null || param == null || model == null)
            return;

        // Each callback forwards to the listener only when one was given, so a null listener drops
        // the result.
        model.reverse(param, new ResultCallback<ReverseResult>() {
            @Override
            public void onFailure(IOException e) {
                if (reverseListener != null)
                    reverseListener.onFailure(e);
            }

            @Override
            public void onSuccess(ReverseResult response) {
                if (reverseListener != null)
                    reverseListener.onSuccess(response);
            }
        });
    }

    @Override
    public void recommendPoi(Context context, final RecommendParam param, final IRecommendListener recommendListener) {

        // Invalid input is tracked before the context check, so a missing param or listener is
        // recorded even when the context is also null, while a null context alone returns with no
        // tracking.
        if(param == null || recommendListener == null){
            RecommendTrack.trackInvalidInput(param == null, recommendListener == null);
            return;
        }

        if (context == null)
            return;

        // Start and device id are tracked only after all inputs have passed.
        RecommendTrack.trackStart();
        RecommendTrack.trackDeviceId(param.deviceId);

        RecommenModel model = new RecommenModel(context);
        ResultCallback<RecommendResult> resultCallback = new ResultCallback<RecommendResult>() {
            @Override
            public void onSuccess(RecommendResult response) {
                // A null response is tracked as a failure, but the listener gets no callback at
                // all.
                if(response == null){
                    RecommendTrack.trackFailure("responsedata",2);
                    RecommendTrack.trackFailureMessage("no data");
                    return;
                }
                RecommendTrack.trackResponse();

                ArrayList<Address> rcmAddress = response.getAddressList();
                int pushtop = response.pushtop;
                // In push-up mode the listener is called only when the list is non-empty and its
                // first address has a non-empty displayName; otherwise a failure reason is tracked
                // and nothing is delivered.
                if (pushtop == RecommendResult.PUSHTOP_UP) {
                    // push-up
                    RecommendTrack.trackPushtop(param.productid,pushtop);
                    if (rcmAddress == null || rcmAddress.isEmpty()) {
                        RecommendTrack.trackFailure("addrList_empty",2);
                        return;
                    }
                    Address firstAddr = rcmAddress.get(0);
                    if (firstAddr == null || TextUtils.isEmpty(firstAddr.displayName)) {
                        RecommendTrack.trackFailure("address_invalid",2);
                        return;
                    }
                    //有地址并且success的时候打点成功
                    RecommendTrack.trackSuccess();
                    if(recommendListener != null){
                        recommendListener.onSuccess(response);
                    }
                }else if(pushtop == RecommendResult.PUSHTOP_SILENT){
                    //无有效地址时直接返回，不打失败点
                    RecommendTrack.trackPushtop(param.productid,pushtop);
                    // Silent mode applies the same first-address check but drops invalid results
                    // without tracking failure or success.
                    if (rcmAddress == null || rcmAddress.isEmpty()) {
                        return;
                    }
                    Address firstAddr = rcmAddress.get(0);
                    if (firstAddr == null || TextUtils.isEmpty(firstAddr.displayName)) {
                        return;
                    }
                    if(recommendListener != null){
                        recommendListener.onSuccess(response);
                    }
                } else {
                    // Any other pushtop value is tracked with the value itself in place of the
                    // usual code 2, and the listener is not called.
                    RecommendTrack.trackFailure("pushtop",pushtop);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Within recommendation this is the only path that reaches onFailure; the tracked
                // message falls back to "failure" when the exception is null.
                RecommendTrack.trackFailure("net_fail",2);
                RecommendTrack.trackFailureMessage(e != null ? e.getMessage() : "failure");
                if (recommendListener != null) {
                    recommendListener.onFailure(e);
                }
            }
        };
        model.recommend(param, resultCallback);
    }
}
