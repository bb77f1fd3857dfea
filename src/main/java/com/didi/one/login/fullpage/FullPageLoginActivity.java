package com.didi.one.login.fullpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.login.CodeFragment;
import com.didi.one.login.CoreController;
import com.didi.one.login.LoginActivity;
import com.didi.one.login.globalization.GlobalizationController;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.util.LoginHelper;
import com.didi.one.login.util.PhoneUtils;

/**
 * The full-page sign-in: the phone number, then the code sent to it ({@link CodeFragment}).
 */
public class FullPageLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneUtils.setRole(PhoneUtils.Role.PASSENGER);
        setContentView(R.layout.one_login_layout_a_full_page);
        EditText phoneInput = findViewById(R.id.one_login_et_phone);
        phoneInput.setText(PhoneUtils.getLastPhone());
        findViewById(R.id.one_login_btn_next).setOnClickListener(v -> sendCode(PhoneUtils.normalizePhone(phoneInput.getText().toString())));
    }

    private void sendCode(String phone) {
        if (!LoginHelper.isValidPhone(phone)) {
            setTip(true, getString(R.string.one_login_str_phone_type_error));
            return;
        }
        PhoneUtils.savePhone(phone);
        CoreController.fetchCode(this, phone, GlobalizationController.getInstance().getCountryId(), true, new CoreController.FetCodeCallback() {
            @Override
            public void onResponse(ResponseInfo response) {
                if ("0".equals(response.getErrno())) {
                    findViewById(R.id.one_login_phone_step).setVisibility(View.GONE);
                    switchFragment(2, 1, null);
                } else {
                    setTip(true, response.getError());
                }
            }

            @Override
            public void onFailure() {
                setTip(true, getString(R.string.one_login_str_net_work_fail));
            }
        });
    }

    @Override
    protected Fragment createStep(int step) {
        return step == 1 ? new CodeFragment() : null;
    }
}
