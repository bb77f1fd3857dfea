package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The code page's presenter: sends the code to the phone, counts down, and leaves what is done
 * with the entered code to the scene's subclass.
 */
public class BaseCodePresenter extends LoginBasePresenter<IVerifyCodeView> {
    private static final int DEFAULT_COUNTDOWN_SECONDS = 60;

    public List<LoginChoicePopUtil.ChoiceItem> choiceItems;

    public BaseCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    public void updateView() {
        fragment.setTitle(context.getString(R.string.login_unify_input_code_title));
        fragment.showHint(context.getString(R.string.login_unify_code_sent_to, getPhone()));
    }

    public String getPhone() {
        return messenger.getCell();
    }

    public int getCodeType() {
        return messenger.getCodeType();
    }

    public int getCountdownSeconds() {
        return DEFAULT_COUNTDOWN_SECONDS;
    }

    public void saveVerifyChannel(int verifyChannel) {
        messenger.setVerifyChannel(verifyChannel);
    }

    /**
     * Asks the server to send a code (type 0 SMS, 1 voice) to the flow's phone.
     */
    public void requestCode(int codeType) {
        messenger.setCodeType(codeType);
        SimpleParam param = new SimpleParam(context, getSceneId()).setCell(getPhone());
        LoginModel.getNet(context).getCode(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    fragment.showError(R.string.login_unify_net_error);
                    return;
                }
                if (response.errno != 0) {
                    fragment.showError(TextUtils.isEmpty(response.error)
                            ? context.getString(R.string.login_unify_net_error) : response.error);
                }
            }

            @Override
            public void onFailure(IOException e) {
                fragment.showError(R.string.login_unify_net_error);
            }
        });
    }

    public void submitCode() {
        submit();
    }

    public void submit() {
        submitEmailCode();
    }

    public void submitEmailCode() {
        requestVerifyCode();
    }

    public void requestVerifyCode() {
    }

    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        return buildChoiceItems();
    }

    public List<LoginChoicePopUtil.ChoiceItem> buildChoiceItems() {
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isSupportVoice()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choiceItems;
    }

    public void onBack() {
        onBackPressed();
    }

    public void onBackPressed() {
        fragment.finish();
    }
}
