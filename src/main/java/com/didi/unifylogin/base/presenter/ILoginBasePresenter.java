/*
 * Defines what a login page's presenter offers: moving between login states, reading and setting
 * the scene that identifies the current flow, handling a successful login, and following the
 * page's pause and resume. dispatchState picks the page to show next, either from a given state
 * or, when given null, from the auto-fill rules alone; goToNextState and filler pages go through
 * it.
 */
package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBasePresenter {

    /**
     * 切换到下一步试图
     *
     * @param contextState 切换目标状态
     */
    void switchToState(LoginState contextState);

    /**
     * 根据登录流程，获取下一步
     */
    void goToNextState();

    /**
     * 获取本次登录的类型
     */
    LoginScene getScene();

    /**
     * 登录成功后 登录态的设置及自动填充分发
     */
    void onLoginSuccess(BaseLoginSuccessResponse baseResp);

    /**
     * 当前流程{@link ILoginBasePresenter#getScene()}的id
     */
    int getSceneId();

    /**
     * 分发该跳转下一步哪个界面,如果param为空，自动根据自动填充规则分发为null
     */
    void dispatchState(LoginState contextState);

    /**
     * 当前流程{@link ILoginBasePresenter#getScene()}
     */
    void setScene(LoginScene loginScene);

    /**
     * onPause
     */
    void onPause();

    /**
     * onResume
     */
    void onResume();
}
