/*
 * Shows a bottom dialog that asks the user to authorize the current business line, using the
 * BizInfo stored in LoginStore for the current biz id. Agreeing marks the business as active in
 * the local cache and sends an activation request with the stored token. It then tells every
 * biz-login and login listener that the login succeeded and closes. Declining tells the same
 * listeners the login was cancelled, shows a "登录失败" toast and closes. When no BizInfo exists, the
 * activity closes without a dialog.
 */
package com.didi.unifylogin.entrance;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.ActiveBizAccountParam;
import com.didi.unifylogin.base.net.pojo.response.ActiveBizAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.externalfunction.BizLoginStatusManager;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class BizAuthorActivity extends FragmentActivity {
    /**
     * Set in onCreate before the dialog is built; the click handlers and network callbacks use it
     * instead of the activity.
     */
    private Context appContext;

    /**
     * Static accessor used from the anonymous listeners below. It returns null if called before
     * onCreate has run.
     */
    public static Context getAppContext(BizAuthorActivity activity) {
        return activity.appContext;
    }

    private void showAuthorDialog() {
        // Both the biz id and its BizInfo are read once here and captured by the click handlers,
        // so later changes in LoginStore do not affect the open dialog.
        final int bizId = LoginStore.getInstance().getCurrentBizId();
        final AllBizStatusData.BizInfo bizInfo = LoginStore.getInstance().getBizInfo(bizId);
        if (bizInfo == null) {
            LoginLog.log("BizAuthorActivity currentBiz is null,bizId = " + bizId);
            finish();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.login_unify_biz_author_dialog, null);

        TextView bizAutorComment = root.findViewById(R.id.login_dialog_biz_auth_info);
        TextView bizLaw = root.findViewById(R.id.login_dialog_biz_law);
        View btnAgreeAuthor = root.findViewById(R.id.login_agree_author);
        View btnDisagreeAuthor = root.findViewById(R.id.login_disagree_author);

        // Fills the authorization text and the agreement link label; tapping the label opens the
        // BizInfo link through CertificationController.
        bizAutorComment.setText(bizInfo.getBizAuthComment());
        bizLaw.setText(bizInfo.getLayText());
        bizLaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationController.openLink(BizAuthorActivity.this, bizInfo.getLayLink());
            }
        });

        //创建dialog
        final FreeDialog dialog = new FreeDialog.Builder(this)
                .setBackgroundDrawable(getResources().getDrawable(R.drawable.login_unify_custom_dialog_round_bg))
                .setCustomView(root)
                .setDividerVisible(false)
                .setShowCloseButton(false)
                .setWindow(new FreeDialogParam.Window.Builder().setGravity(Gravity.BOTTOM).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).build())
                .build();

        // The cached status is changed and listeners are told of success straight away, without
        // waiting for the server's answer.
        btnAgreeAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新本地缓存的业务状态
                bizInfo.setBizStatus(0);
                //请求服务器激活业务
                ActiveBizAccountParam activeBizAccountParam = new ActiveBizAccountParam(BizAuthorActivity.this, LoginScene.SCENE_UNDEFINED.getValue());
                activeBizAccountParam.setBizId(bizId).setToken(LoginStore.getInstance().getToken());
                // Asynchronous request. On success, all business statuses are fetched again; a
                // failure is only logged and is not reported to the user or the listeners.
                LoginModel.getInstance(getAppContext(BizAuthorActivity.this)).activeBizAccount(activeBizAccountParam, new RpcService.Callback<ActiveBizAccountResponse>() {
                    @Override
                    public void onSuccess(ActiveBizAccountResponse activeBizAccountResponse) {
                        LoginLog.log("active biz status success");
                        BizLoginStatusManager.requestAllBizStatus(getAppContext(BizAuthorActivity.this));
                    }

                    @Override
                    public void onFailure(IOException e) {
                        LoginLog.log("active biz status fail");
                    }
                });

                // Each registered listener receives the current token, first the biz-login
                // listeners and then the general login listeners.
                for (LoginListeners.BizLoginListener listener : ListenerManager.getBizLoginListeners()) {
                    listener.onSuccess(LoginStore.getInstance().getToken());
                }

                for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
                    listener.onSuccess(BizAuthorActivity.this, LoginStore.getInstance().getToken());
                }
                dialog.dismiss();
                finish();
            }
        });

        // Cancels the login for every listener, in the same order as the agree path, before
        // closing.
        btnDisagreeAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LoginListeners.BizLoginListener listener : ListenerManager.getBizLoginListeners()) {
                    listener.onCancel();
                }
                for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
                    listener.onCancel();
                }
                dialog.dismiss();
                ToastHelper.showShortError(getAppContext(BizAuthorActivity.this), "登录失败");
                finish();
            }
        });

        LoginLog.log("BizAuthorActivity showDialog");
        // Shown through the support FragmentManager with no tag.
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's own layout is set first, and the dialog is then shown over it.
        setContentView(R.layout.login_unify_activity_biz_author);
        // The application context is stored before showAuthorDialog because the dialog's handlers
        // read it through getAppContext.
        appContext = getApplicationContext();
        showAuthorDialog();
    }

}
