package com.didi.sdk.fastframe.presenter;

import android.content.Context;

import com.didi.sdk.fastframe.view.IView;

public class BasePresenter implements IPresenter {
    protected final Context context;
    protected final IView view;

    public BasePresenter(Context context, IView view) {
        this.context = context;
        this.view = view;
    }

    public Context getContext() {
        return context;
    }
}
