/*
 * Runs an image-captcha step in a login flow. It binds a captcha image, a code entry box and a
 * refresh control, sends the entered code to LoginStore for checking, and on success asks the
 * hosting FragmentSwitcher to move to the state named in the fragment arguments. onCreate reads
 * the next state, verification type and captcha kind from those arguments. A subclass must call
 * initViews once its layout exists, because onDestroyView releases the image view that initViews
 * sets. A verifying flag, shared by the input listener and the response callbacks, stops a second
 * submission from starting while one is pending, and subclasses react through onVerifySuccess and
 * onVerifyError.
 */
package com.didi.one.login.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.login.FragmentSwitcher;
import com.didi.one.login.globalization.ECountryCode;
import com.didi.one.login.globalization.GlobalizationController;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.PhoneUtils;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.view.CaptchaImageView;
import com.didi.one.login.view.CodeInputView;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class CaptchaBaseFragment extends Fragment {
    public CaptchaImageView captchaView;
    public CodeInputView codeInputView;
    public TextView refreshView;

    /**
     * Set when a code is submitted and cleared on every exit from verifyCode and in both response
     * callbacks; while it is true, further completed inputs are ignored.
     */
    private boolean verifying = false;

    /**
     * Target state taken from the arguments. A value of 1 sends the create flag and forwards the
     * verification type, 3 adds the auto-login flag, and the value is always passed on to
     * switchFragment.
     */
    private int nextState;
    private CodeBaseFragment.VerificationType verificationType;

    /**
     * Starts as CARD, but onCreate overwrites it with the argument value, which is null when the
     * arguments hold no such key.
     */
    private CaptchaType captchaType = CaptchaType.CARD;

    /**
     * Of these, only FULL_PAGE_DRIVER changes behaviour here: it enables the tracking events and
     * sends from=2 to the server.
     */
    public enum CaptchaType {
        CARD(0),
        FULL_PAGE_GUIDE(1),
        FULL_PAGE_DRIVER(2);

        private int type;

        private CaptchaType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    public void initViews(View rootView, int captchaImageId, int codeInputId, int refreshId) {
        captchaView = rootView.findViewById(captchaImageId);
        // Mainland China numbers are sent bare; for other countries the area code is joined to the
        // front of the phone number with no separator.
        String countryCode = PhoneUtils.getCountryCode() == ECountryCode.CHINA
                ? PhoneUtils.getPhone()
                : (PhoneUtils.getCountryCode().getAreaCode() + PhoneUtils.getPhone());
        captchaView.setPhone(countryCode);
        // Loads the first captcha image as soon as the view is bound.
        captchaView.getCaptcha();

        codeInputView = rootView.findViewById(codeInputId);
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // Ignores completion events that arrive while a check is still in flight.
                if (!verifying) {
                    verifying = true;
                    verifyCode(code);
                }
            }
        });

        refreshView = rootView.findViewById(refreshId);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaView.getCaptcha();
                if (captchaType == CaptchaType.FULL_PAGE_DRIVER) {
                    OmegaUtil.trackEvent("tone_d_x_fullcode_refresh_ck");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which matches neither 1 nor 3, so no
            // create flag and no extra bundle entries follow.
            nextState = bundle.getInt("key_next_state");
            verificationType = (CodeBaseFragment.VerificationType) bundle
                    .getSerializable("key_code_verification_type");
            captchaType = (CaptchaType) bundle.getSerializable("key_captcha_type");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captchaView.release();
    }

    private void verifyCode(String verificationCode) {
        // Resets the flag before bailing out so that later input is not locked out.
        if (!isAdded()) {
            verifying = false;
            return;
        }

        if (!Utils.isNetworkConnected(getActivity().getApplicationContext())) {
            ToastHelper.showInfo(getActivity().getApplicationContext(),
                    R.string.one_login_str_net_work_fail);
            verifying = false;
            return;
        }
        LoginProgressDialog.show(getActivity(), getString(R.string.one_login_str_captcha_verifying), false);
        // Passed to verifyCaptcha as the create flag; it is true only when the next state is 1.
        boolean isCreate = nextState == 1;
        int from = 0;
        // 司机端整页验证码传 2，否则为默认值 0
        if (captchaType == CaptchaType.FULL_PAGE_DRIVER) {
            from = 2;
        }
        LoginStore.getShared()
                .verifyCaptcha(getActivity().getApplicationContext(),
                        verificationCode,
                        PhoneUtils.getPhone(),
                        LoginStore.getLat(),
                        LoginStore.getLng(),
                        isCreate,
                        PhoneUtils.getCountryCode().getAreaCode(),
                        GlobalizationController.getInstance().getCountryId(),
                        from,
                        new ResponseListener<ResponseInfo>() {
                            @Override
                            public void onFail(Throwable tr) {
                                LoginProgressDialog.dismiss();
                                String message = "startVerify onFail: " + tr;
                                verifying = false;
                                // Empties the entered code so the user can retype it; this runs
                                // even when the fragment is no longer added.
                                codeInputView.clear();
                                if (isAdded()) {
                                    ToastHelper.showError(getActivity().getApplicationContext(),
                                            R.string.one_login_str_net_work_fail);
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo responseInfo) {
                                int ecode;
                                String message = "startVerify onSuccess: " + responseInfo;
                                LoginProgressDialog.dismiss();
                                codeInputView.clear();
                                verifying = false;
                                if (!isAdded()) {
                                    return;
                                }
                                // errno is parsed as a decimal integer, and 0 means the code was
                                // accepted. Any other value passes the server's error text to
                                // onVerifyError and then fetches a new image.
                                ecode = Integer.parseInt(responseInfo.getErrno());
                                if (ecode == 0) {
                                    onVerifySuccess();
                                    if (getActivity() instanceof FragmentSwitcher) {
                                        FragmentSwitcher baseActivity = (FragmentSwitcher) getActivity();
                                        Bundle bundle = new Bundle();
                                        // State 1 forwards the verification type, if there is one,
                                        // and shows the "sent" toast; state 3 sets the auto-login
                                        // flag; any other state gets an empty bundle.
                                        if (nextState == 1) {
                                            if (verificationType != null) {
                                                bundle.putSerializable(
                                                        "key_code_verification_type",
                                                        verificationType);
                                            }
                                            ToastHelper.showInfo(getActivity().getApplicationContext(),
                                                    R.string.one_login_str_send_already);
                                        } else if (nextState == 3) {
                                            bundle.putBoolean("key_auto_login_by_pw", true);
                                        }
                                        baseActivity.switchFragment(5, nextState, bundle);
                                    }
                                } else {
                                    onVerifyError(responseInfo.getError());
                                    captchaView.getCaptcha();
                                }

                                //Capture码统计
                                if (captchaType == CaptchaType.FULL_PAGE_DRIVER) {
                                    // status is 1 for errno 0 and 2 otherwise; from maps state 3
                                    // to 1, state 1 to 2 and anything else to -1. For example,
                                    // errno 0 with next state 1 records status 1 and from 2. This
                                    // runs only after the isAdded check, so a detached fragment
                                    // logs nothing.
                                    int status = 0;
                                    status = ecode == 0 ? 1 : 2;
                                    int from = -1;
                                    if (nextState == 3) {
                                        from = 1;
                                    } else if (nextState == 1) {
                                        from = 2;
                                    }

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("status", status);
                                    params.put("from", from);
                                    OmegaUtil.trackEventWithParams("tone_d_x_fullcode_callback_ck", params);
                                }
                            }
                        });
    }

    /**
     * Empty hook for subclasses, called with the server error text just before a new captcha is
     * requested.
     */
    public void onVerifyError(String errmsg) {
    }

    /**
     * Empty hook for subclasses, called before the fragment switch.
     */
    public void onVerifySuccess() {
    }

}
