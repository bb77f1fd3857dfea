package com.didi.one.login.fullpagedriver;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.one.login.LoginActivity;
import com.didi.one.login.sduui.R;
import com.didi.one.login.util.PhoneUtils;

/**
 * The driver's full-page sign-in: phone and password ({@link PasswordLoginFragment4Driver}), then
 * the code sent to the phone when the server asks for one ({@link CodeFragment4Driver}); step 4
 * sets a new password ({@link SetPasswordFragment4Driver}).
 */
public class FullPage4DriverLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneUtils.setRole(PhoneUtils.Role.DRIVER);
        setContentView(R.layout.one_login_layout_a_full_page_driver);
        switchFragment(-1, 3, getIntent().getExtras());
    }

    @Override
    protected Fragment createStep(int step) {
        switch (step) {
            case 1:
                return new CodeFragment4Driver();
            case 3:
                return new PasswordLoginFragment4Driver();
            case 4:
                return new SetPasswordFragment4Driver();
            default:
                return null;
        }
    }
}
