package com.didi.unifylogin.view.ability;

import android.widget.ScrollView;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ICertificationView extends ILoginBaseFragment {

    String getName();

    String getLastName();

    String getIdNumber();

    void setScrollView(ScrollView scrollView);

    default String getIdNum() {
        return getIdNumber();
    }

    default String getEmail() {
        return getMessenger().getEmail();
    }
}
