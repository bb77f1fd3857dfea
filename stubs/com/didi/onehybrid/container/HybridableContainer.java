// Stand-in for the OneHybrid web container's HybridableContainer: what a JS bridge module sees of its host.
package com.didi.onehybrid.container;

import android.app.Activity;

public interface HybridableContainer {
    FusionWebView getWebView();

    Activity getActivity();
}
