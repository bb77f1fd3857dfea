package com.didi.sdk.map.mapbusiness;

import android.content.Context;

import com.didi.sdk.map.mapbusiness.recommendpoi.IRecommendListener;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.reverselocation.IReverseListener;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;

/**
 * map业务api
 */
public interface IDidiMapBusinessApi {

    /**
     * 逆地址解析接口
     */
    void reverseLocation (Context context, ReverseParam param, IReverseListener listener);

    /**
     * 逆地址解析接口
     */
    void reverseLocationWithModel (Context context, ReverseParam param, IReverseListener listener,IReverseModel model);

    /**
     * 智能上车点推荐接口
     */
    void recommendPoi (Context context, RecommendParam param, IRecommendListener recommendListener);

}
