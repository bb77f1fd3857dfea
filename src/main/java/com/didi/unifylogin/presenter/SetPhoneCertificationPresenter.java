/*
 * Drives a screen used while changing the account phone: it opens an external certification page
 * and submits the new number. openCertification3 reads the page URL from the messenger. It passes
 * that URL to CertificationController along with the LoginStore uid, a language code and the
 * current cell. submitSetCell sends the old and new cell, the new country id and the new code, all
 * taken from the messenger. The prompt page data also comes straight from the messenger.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPreCertificationView;

public class SetPhoneCertificationPresenter extends LoginBasePresenter<IPreCertificationView> implements IPreCertificationPresenter {

    /**
     * Time in milliseconds of the last accepted certification click. Starting at zero lets the
     * first click pass the 500 ms check.
     */
    private long lastClickTime = 0;

    public SetPhoneCertificationPresenter(@NonNull IPreCertificationView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void openCertification3() {
        String url = messenger.getCertificationUrl();
        // An empty URL shows the network error text and writes a log line. This check runs before
        // the click throttle, so such clicks never update lastClickTime.
        if (TextUtils.isEmpty(url)) {
            fragment.showErrorRes(R.string.login_unify_net_error);
            LoginLog.write(tag + "openCertification() url is empty");
            return;
        }
        // 防止重复点击
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        LoginNetParamListener listener = BaseListenerContainer.getNetParamListener();
        // The language is zh when no listener is registered. A listener value longer than two
        // characters is cut to its first two, so en-US becomes en. An empty or null value is
        // passed on unchanged.
        String lang = "zh";
        if (listener != null) {
            lang = listener.getLanguage();
            if (!TextUtils.isEmpty(lang) && lang.length() > 2) {
                lang = lang.substring(0, 2);
            }
        }
        CertificationController.openCertification(fragment.getBaseActivity(), url, LoginStore.getInstance().getUid(), lang, messenger.getCell());

    }

    @Override
    public void submitSetCell() {
        fragment.showLoading(null);
        SetCellParam param = new SetCellParam(context, getSceneId())
                .setForce(false)
                .setCell(messenger.getCell())
                .setNewCell(messenger.getNewCell())
                .setNewCountryId(messenger.getNewCountryId())
                .setCode(messenger.getNewCode())
                .setTicket(LoginStore.getInstance().getTicket());
        LoginModel.getNet(context).setCell(param, new LoginServiceCallback<SetCellResponse>(fragment) {
            @Override
            public boolean handleResponse(SetCellResponse response) {
                fragment.hideLoading();
                // Loading is hidden before any branch. Errno 0 saves the new cell to LoginStore
                // and finishes with RESULT_OK. 41033 counts as handled with nothing more done,
                // 41000 switches to code entry, and any other value returns false.
                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().setPhone(messenger.getNewCell());
                        fragment.finishWithResult(Activity.RESULT_OK);
                        return true;
                    case 41033:
                        return true;
                    case 41000:
                        switchToState(LoginState.STATE_CODE);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public PromptPageData getPromptPageData() {
        return messenger.getPromptPageData();
    }

    @Override
    public void onCertificationClosed() {

    }

}
