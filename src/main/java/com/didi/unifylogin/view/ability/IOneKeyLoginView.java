package com.didi.unifylogin.view.ability;

public interface IOneKeyLoginView extends ILoginHomeView {

    boolean isOneKeyLogin();

    void showTip(String msg);
}
