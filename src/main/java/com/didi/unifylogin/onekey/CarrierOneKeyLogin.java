package com.didi.unifylogin.onekey;

import android.app.Activity;
import android.content.Context;

import com.cmcc.onekey.CarrierAuth;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.cmcc.AbsCMCCLogin;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OneKeyLoginModel;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

/**
 * One-key sign-in through China Mobile: the carrier names this SIM's number, which the sign-in
 * then offers first; where the carrier answers nothing, the phone number page stays first.
 */
public class CarrierOneKeyLogin extends AbsOneKeyLogin {
    private static final String VENDOR = "CMCC";

    public CarrierOneKeyLogin() {
        super("cmcc");
    }

    @Override
    public boolean shouldHide() {
        return OneKeyLoginHelper.getPhoneModel() == null;
    }

    /**
     * Asks the carrier for this SIM's number ahead of the sign-in page.
     */
    public void prefetch(Context context) {
        CarrierAuth.getPhoneInfo(context, new CarrierAuth.Callback() {
            @Override
            public void onResult(boolean ok, String maskedPhone, String token, String message) {
                OneKeyLoginModel.getInstance().operatorName = ok ? VENDOR : null;
                OneKeyLoginHelper.setPhoneModel(ok ? new OneKeyPhoneModel(maskedPhone, VENDOR,
                        "China Mobile authentication terms", AbsCMCCLogin.CONTRACT_URL) : null);
            }
        });
    }

    @Override
    public void login(Activity activity, final ThirdPartyLoginListener listener) {
        CarrierAuth.loginAuth(activity, new CarrierAuth.Callback() {
            @Override
            public void onResult(boolean ok, String maskedPhone, String token, String message) {
                if (ok) {
                    setTokenInfo(new TokenInfo(token));
                    listener.onTokenReceived(token, VENDOR);
                } else {
                    setTokenInfo(null);
                    OneKeyLoginHelper.setErrorCode(-1);
                    listener.onFailure(new Exception(message));
                }
            }
        });
    }
}
