/*
 * Shows a confirmation screen for a scanned QR code, using a plain base presenter. Confirm shows
 * loading and sends a confirmQR request carrying the presenter's scene id, the messenger's QR code
 * and the stored token. A response with errno 0 finishes with RESULT_OK, and cancel finishes with
 * RESULT_CANCELED.
 */
package com.didi.unifylogin.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ConfirmQRParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

public class ConfirmQRCFragment extends AbsLoginBaseFragment {

    public TextView cancelView;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_QRC;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.login_unify_fragment_confirm_qrc, container, false);
        // Only the confirm button and cancel text are bound, and initListener wires both without
        // null checks, so the layout must provide these two ids.
        nextButton = contentView.findViewById(R.id.btn_next);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        return contentView;
    }

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this, context);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The back control is hidden on this screen.
        setBackVisible(false);
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestConfirmQr();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });
    }

    private void requestConfirmQr() {
        // Loading is shown before the request is sent, so the screen shows progress while the call
        // is pending.
        showLoading(null);
        LoginModel.getNet(context)
                .confirmQR(new ConfirmQRParam(context, presenter.getSceneId()).setQrCode(messenger.getQrCode())
                        .setToken(LoginStore.getInstance().getToken()),
                        new LoginServiceCallback<BaseResponse>(this) {
                    @Override
                    public boolean onResult(BaseResponse systemMessageResponse) {
                        // Returns true only when errno is 0, after finishing with RESULT_OK. Any
                        // nonzero errno returns false, leaving the response to the callback.
                        if (systemMessageResponse.errno == 0) {
                            // 确认扫码成功
                            finishWithResult(Activity.RESULT_OK);
                            return true;
                        }
                        return false;
                    }
                });
    }
}
