/*
 * Presenter for auto-fill pages. fillerNext passes the fragment's current state to the inherited
 * dispatchState, so the next page is chosen relative to this one and the current page is finished
 * once the switch happens.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public class LoginBaseFillerPresenter<V extends ILoginBaseFillerFragment> extends LoginBasePresenter<V>
        implements ILoginBaseFillerPresenter {

    public LoginBaseFillerPresenter(@NonNull V frag, @NonNull Context context) {
        super(frag, context);
    }

    @Override
    public void fillerNext() {
        dispatchState(fragment.getCurrentState());
    }
}
