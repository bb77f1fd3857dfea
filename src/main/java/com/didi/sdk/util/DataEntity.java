package com.didi.sdk.util;

import android.view.View;

public class DataEntity {
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
