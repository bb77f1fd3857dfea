package com.didi.sdk.fastframe.presenter;

import android.content.Context;

import com.didi.sdk.fastframe.model.IModel;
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

    /**
     * The model of the given class, made with its (Context) constructor.
     */
    protected <T extends IModel> T createModel(Context context, Class<T> clazz) {
        try {
            return clazz.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create model " + clazz.getName(), e);
        }
    }
}
