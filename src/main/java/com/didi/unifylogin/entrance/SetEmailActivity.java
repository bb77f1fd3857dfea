/*
 * Runs the email-setting step of the login flow, starting in the pre-set-email state under the
 * reset-email scene, and reports the outcome to the set-email listener held in ListenerManager
 * before closing.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * 设置E-mail页面.
 */
public class SetEmailActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_EMAIL;
    }

    @Override
    public LoginScene getLoginScene() {
        return LoginScene.SCENE_RESET_EMAIL;
    }

    @Override
    public void onCancel() {
        // The listener is optional; when none is registered, a cancel is dropped silently.
        if (ListenerManager.getSetEmailListener() != null) {
            ListenerManager.getSetEmailListener().onCancel();
        }
    }

    /**
     * 流程结束回调, 通知监听者并关闭页面.
     *
     * @param result    流程结果码
     * @param messenger 信息传递Dto
     */
    @Override
    public void onFlowFinish(int result, FragmentMessenger messenger) {

        LoginLog.print(tag + " onFlowFinish result: " + result);

        if (ListenerManager.getSetEmailListener() != null) {
            // Only RESULT_OK counts as success; any other code, such as RESULT_CANCELED, reaches
            // the listener as a cancel.
            if (result == Activity.RESULT_OK) {
                ListenerManager.getSetEmailListener().onSuccess(this);
            } else {
                ListenerManager.getSetEmailListener().onCancel();
            }
        }

        // The page closes whether or not a listener was registered.
        finish();
    }


}
