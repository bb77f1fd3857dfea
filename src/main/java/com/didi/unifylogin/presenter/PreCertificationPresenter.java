/*
 * Drives the certification prompt step of the filler flow. getPromptPageData turns the action's
 * config JSON into a title and content list and stores the certification URL as it does so, so it
 * must run before openCertification2, which shows an error while no URL is stored.
 * openCertification2 launches certification with the ticket, a two-letter language and the phone.
 * checkIdentityStatus then asks the server for the result and moves to the next step only when
 * status is 0.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 滴滴认证 View Presenter
 */
public class PreCertificationPresenter extends LoginBaseFillerPresenter<ILoginBaseFillerFragment> implements IPreCertificationPresenter {

    /**
     * Server-supplied step data; when it or its config is null, no prompt data is built and the
     * URL stays unset.
     */
    private ActionResponse.Action action;

    /**
     * Time of the last accepted open, in milliseconds, used by the 500 ms double-tap guard.
     */
    private long lastClickTime = 0;
    /**
     * Set only in getPromptPageData from the config's url field.
     */
    private String certificationUrl;

    public PreCertificationPresenter(@NonNull ILoginBaseFillerFragment fragment, @NonNull Context context, ActionResponse.Action action) {
        super(fragment, context);
        this.action = action;
    }

    @Override
    public void openCertification2() {
        if (TextUtils.isEmpty(certificationUrl)) {
            fragment.showError(R.string.login_unify_net_error);
            LoginLog.log(tag + "openCertification() url is empty");
            return;
        }

        // Taps within 500 ms of the last accepted one are dropped: last at 1000, a tap at 1300
        // returns, one at 1600 proceeds and becomes the new time.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Stays "zh" when no param listener is registered; otherwise the listener's value is used,
        // cut to its first two characters, e.g. "zh-CN" becomes "zh".
        String lang = "zh";
        LoginNetParamListener paramListener = BaseListenerContainer.getNetParamListener();
        if (paramListener != null) {
            lang = paramListener.getLanguage();
            if (!TextUtils.isEmpty(lang) && lang.length() > 2) {
                //只取前面两位
                lang = lang.substring(0, 2);
            }
        }

        CertificationController.startCertification(fragment.getBaseActivity(), certificationUrl, LoginStore.getInstance().getTicket(), lang, messenger.getCell());
    }

    @Override
    public void checkIdentityStatus() {
        fragment.showLoading(null);

        SimpleParam param = new SimpleParam(context, getSceneId())
                .setTicket(LoginStore.getInstance().getTicket());

        LoginModel.getNet(context).getIdentityStatus(param, new LoginServiceCallback<IdentityStatusResponse>(fragment) {
            @Override
            public boolean handleResponse(IdentityStatusResponse response) {
                // errno 0 counts as handled even when status is not 0, but only status 0 moves the
                // flow on.
                if (response.errno == 0) {
                    if (response.status == 0) {
                        fillerNext();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public PromptPageData getPromptPageData() {
        if (action == null) {
            return null;
        }

        JSONObject configJson = action.config;
        if (configJson == null) {
            return null;
        }

        LoginLog.log(tag + "getPromptPageData - configJson:" + configJson);

        // optString gives an empty string for a missing url, which openCertification2 treats as
        // having no URL.
        certificationUrl = configJson.optString("url");

        PromptPageData promptPageData = new PromptPageData();
        promptPageData.setTitle(configJson.optString("title"));

        JSONArray arr = configJson.optJSONArray("content");
        List<PromptContent> contents = new ArrayList<>();
        // A missing content array or non-object elements are skipped, giving an empty or shorter
        // list instead of an error.
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    PromptContent promptContent = new PromptContent()
                            .setTag(obj.optString("tag"))
                            .setMsg(obj.optString("msg"));
                    contents.add(promptContent);
                }
            }
        }

        promptPageData.setContents(contents);

        return promptPageData;
    }
}
