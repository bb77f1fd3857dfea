package com.didi.sdk.map.walknavi.didiwalkline;

import com.didi.common.navigation.data.NaviRoute;

import java.io.IOException;
import java.util.ArrayList;

public interface IDidiWalkLineSearchCallback {
    /**
     * The lines found, best first.
     */
    void onSuccess(ArrayList<NaviRoute> routes);

    void onFailure(IOException exception);
}
