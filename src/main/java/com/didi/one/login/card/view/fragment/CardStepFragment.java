package com.didi.one.login.card.view.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.one.login.FinishOrJumpListener;
import com.didi.one.login.card.view.ILoginView;
import com.didi.one.login.globalization.ECountryCode;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.sduui.R;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.PhoneUtils;

/**
 * A step of the card sign-in screen: it reports errors and moves on through the screen.
 */
public abstract class CardStepFragment extends Fragment {
    static final int ROLE = 1;
    static final int APP_ID = 0;

    ILoginView loginView() {
        return (ILoginView) getActivity();
    }

    static String countryId() {
        ECountryCode code = PhoneUtils.getCountryCode();
        return code.getAreaCode().replace("+", "");
    }

    void finishWithSuccess() {
        if (getActivity() instanceof FinishOrJumpListener) {
            ((FinishOrJumpListener) getActivity()).finishWithSuccess();
        }
    }

    /**
     * Hands an answer with errno 0 on; any other shows the server's message.
     */
    abstract class Answer implements ResponseListener<ResponseInfo> {
        abstract void onOk(ResponseInfo response);

        @Override
        public void onSuccess(ResponseInfo response) {
            if (!isAdded()) {
                return;
            }
            if ("0".equals(response.getErrno())) {
                loginView().hideError();
                onOk(response);
            } else {
                String error = !TextUtils.isEmpty(response.getError()) ? response.getError() : response.getErrmsg();
                loginView().showError(TextUtils.isEmpty(error) ? getString(R.string.one_login_str_net_work_fail) : error);
            }
        }

        @Override
        public void onFail(Throwable error) {
            if (isAdded()) {
                loginView().showError(getString(R.string.one_login_str_net_work_fail));
            }
        }
    }

    Context context() {
        return getActivity();
    }
}
