package com.didi.sdk.map.mapbusiness.recommendpoi;

import java.io.IOException;

public interface IRecommendListener {
    void onSuccess(RecommendResult result);

    void onFailure(IOException e);
}
