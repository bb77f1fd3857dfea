/*
 * Phone-entry screen for third-party login. It reuses InputPhoneFragment, hides the country code,
 * privacy and other login options, sets third-party mode on the shared messenger, and pre-fills
 * the phone field when the third-party info carries a cell.
 */
package com.didi.unifylogin.view;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;

public class ThirdPartyPhoneFragment extends InputPhoneFragment {

    @Override
    public void initView() {
        super.initView();
        setBackVisible(true);
        setCountryCodeVisible(false);
        setPrivacyVisible(false);
        setHeader(false, getString(R.string.login_unify_third_phone_title), "", "");
        hideOtherLogins();
        messenger.setThirdPartyMode(true);
        if(messenger.getThirdPartyInfo() != null && !TextUtils.isEmpty(messenger.getThirdPartyInfo().getCell())){
            phoneInput.setText(messenger.getThirdPartyInfo().getCell());
        }
    }
}
