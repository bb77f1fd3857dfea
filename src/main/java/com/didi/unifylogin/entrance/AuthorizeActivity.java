/*
 * A login screen that confirms a QR-code login, reached through an Intent carrying a URI. It takes
 * the qr_code_sign query parameter from that URI and passes it to the base activity's flow through
 * the FragmentMessenger. It closes itself as soon as the flow finishes.
 */
package com.didi.unifylogin.entrance;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

import java.util.List;

public class AuthorizeActivity extends AbsLoginBaseActivity {

    private String qrCode;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_QRC;
    }

    @Override
    public LoginScene getLoginScene() {
        return LoginScene.SCENE_UNDEFINED;
    }

    @Override
    public FragmentMessenger getMessenger() {
        // Adds the stored QR sign, which stays null when the URI has no qr_code_sign parameter.
        return super.getMessenger()
                .setQrCodeSign(qrCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            LoginLog.log(tag + " intent data: " + intent.getData());
            // Only the first value is used when the parameter appears more than once.
            List<String> data = intent.getData().getQueryParameters("qr_code_sign");
            if (data != null && data.size() > 0) {
                qrCode = data.get(0);
            }
        } else {
            // Android requires super.onCreate to be called even when the activity is about to
            // finish, or it throws. The activity is then closed at once because there is no URI to
            // read.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // qrCode is stored before the base class is created, so any messenger built from then on
        // carries it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFlowFinish(int resultCode, FragmentMessenger msg) {
        // Any result code ends the activity; the code is only logged.
        LoginLog.log(tag + " onFlowFinish result: " + resultCode);
        finish();
    }
}
