/*
 * View side of the card login flow. It shows title and error text, switches steps through
 * FragmentSwitcher, and hosts lifecycle delegates. It also forwards presenter setters so fragments
 * can change the flow state through the view.
 */
package com.didi.one.login.card.view;

import com.didi.one.login.FragmentSwitcher;
import com.didi.one.login.card.app.IActivityLifeCycle;
import com.didi.one.login.card.presenters.ability.ILoginPresenter;

/**
 * 登录view的基类
 */
public interface ILoginView extends IView, FragmentSwitcher {


    /**
     * 获取presenter
     */
    ILoginPresenter getPresenter();


    /**
     * 显示error信息
     */
    void showError(String err);

    /**
     * 隐藏error信息
     */
    void hideError();

    /**
     * 添加activity生命周期代理
     */
    void addLifeCycle(IActivityLifeCycle iActivityLifeCycle);

    /**
     * Counterpart of addLifeCycle. The presenter's delegate calls it on destroy.
     */
    void removeLifeCycle(IActivityLifeCycle iActivityLifeCycle);

    void setTitle(String title);

    /**
     * Forwards to the presenter. The value later reaches the picture-captcha fragment's arguments.
     */
    void setPresenterPreStatus(int preStatus);

    void setVoiceDial(boolean show, String content);

    void setAutoLoginByPassword(boolean isAutoLoginByPassword);
}
