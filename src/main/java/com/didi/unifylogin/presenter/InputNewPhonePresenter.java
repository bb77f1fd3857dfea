/*
 * Handles entering a new phone number for an account. submitNewPhone normalizes the typed number
 * and rejects it when the messenger has no current cell or the number equals the current one.
 * Otherwise it stores it as the new cell and sends a setCell request with verification required
 * and the stored token. Errno 41019 leads to the new-number code state and 41000 to the code
 * state; other errnos are returned as unhandled.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

/**
 * 补录手机号的presenter
 */
public class InputNewPhonePresenter extends LoginBasePresenter<IInputNewPhoneView>
        implements IInputNewPhonePresenter {

    public InputNewPhonePresenter(@NonNull IInputNewPhoneView view,
                                  @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitNewPhone() {

        // The comparison uses the normalized form, so formatting differences in the typed number
        // do not hide a match. An empty current cell also takes this branch and shows the same
        // toast.
        if (TextUtils.isEmpty(messenger.getCell()) || messenger.getCell().equals(PhoneUtils.normalizePhone(view.getPhone()))) {
            view.showErrorToast(R.string.login_unify_old_new_cell_consistent);
            return;
        }

        view.showLoading();
        obtainMessenger().setNewCell(PhoneUtils.normalizePhone(view.getPhone()));

        SetCellParam setCellParam = new SetCellParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setNeedVerify(true)
                .setNewCell(messenger.getNewCell())
                .setToken(LoginStore.getInstance()
                        .getToken());

        LoginModel.getNet(context).setCell(setCellParam, new LoginServiceCallback<SetCellResponse>(view) {
            @Override
            public boolean handleResponse(SetCellResponse setCellResp) {
                // Loading is hidden for every errno and shown again only for the two that switch
                // state, so it stays visible while the next state opens.
                view.hideLoading();

                // Any errno other than 41019 or 41000 breaks out and returns false, leaving the
                // response unhandled here.
                switch (setCellResp.errno) {
                    case 41019:
                        view.showLoading();
                        switchToState(LoginState.STATE_NEW_CODE);
                        return true;
                    case 41000:
                        view.showLoading();
                        switchToState(LoginState.STATE_CODE);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
