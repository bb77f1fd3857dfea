package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

/**
 * 切换手机号页面.
 */
public class SetPhoneActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getLoginState() {
        // With auto jump on, the flow starts at STATE_PRE_SET_CELL instead of STATE_NEW_PHONE.
        if (LoginPreferredConfig.isAutoJump()) {
            return LoginState.STATE_PRE_SET_CELL;
        } else {
            return LoginState.STATE_NEW_PHONE;
        }
    }

    @Override
    public LoginScene getLoginScene() {
        return LoginScene.SCENE_SET_PHONE;
    }

    @Override
    public void onCancel() {
        LoginLog.print(tag + " onCancel");
        if (ListenerManager.getSetPhoneListener() != null) {
            ListenerManager.getSetPhoneListener().onCancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener lives in ListenerManager, not this page; clearing it when the page closes
        // stops later flows from calling back into it. A page recreated on rotation keeps it.
        if (isFinishing()) {
            ListenerManager.setSetPhoneListener(null);
        }
    }

    /**
     * 流程结束回调, 通知监听者并关闭页面.
     *
     * @param result    流程结果码
     * @param messenger 信息传递Dto
     */
    @Override
    public void onFlowFinish(final int result, FragmentMessenger messenger) {

        LoginLog.print(this.tag + " onFlowFinish result: " + result);

        if (result == Activity.RESULT_OK) {
            // 更换成功
            LoginStore.getInstance().clearCache();
            LoginStore.getInstance().setPhone(messenger.getPhone());
            ToastHelper.showShortInfo2(getApplicationContext(),
                    getString(R.string.login_unify_set_cell_success));

            // Callback and finish run 2000 ms later, so the page stays open under the success
            // toast. The listener is fetched now, so the caller hears of the change even if the
            // page is left or recreated meanwhile.
            final LoginListeners.SetCellListener listener = ListenerManager.getSetPhoneListener();
            UiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(SetPhoneActivity.this);
                    }
                    setResult(result);
                    finish();
                }
            }, 2000);
            new LoginOmegaUtil("tone_p_x_phoechge_sc").send();

        } else {
            if (ListenerManager.getSetPhoneListener() != null) {
                ListenerManager.getSetPhoneListener().onCancel();
            }
            setResult(result);
            finish();
        }
    }

}
