package com.didi.bike.cms;

import android.content.Context;

/**
 * What the JS bridge may do with the view it serves.
 */
public interface ILegoRender {
    void show();

    void dismiss();

    Context getContext();

    String getPageId();
}
