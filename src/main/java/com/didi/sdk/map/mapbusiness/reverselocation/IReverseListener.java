package com.didi.sdk.map.mapbusiness.reverselocation;

import java.io.IOException;

public interface IReverseListener {
    void onSuccess(ReverseResult result);

    void onFailure(IOException e);
}
