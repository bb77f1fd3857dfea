package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IConfirmSnatchPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPromptView;

/**
 * The new phone belongs to another account: on confirmation it is moved to this one.
 */
public class ConfirmSnatchCellPresenter extends LoginBasePresenter<IPromptView> implements IConfirmSnatchPresenter {

    public ConfirmSnatchCellPresenter(@NonNull IPromptView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void handleSnatch(boolean identityBack, boolean confirm) {
        if (!identityBack && !confirm) {
            fragment.finishWithResult(Activity.RESULT_CANCELED);
            return;
        }
        fragment.showLoading(null);
        SetCellParam param = new SetCellParam(context, getSceneId())
                .setTicket(LoginStore.getInstance().getTicket())
                .setNewCell(messenger.getNewCell() != null ? messenger.getNewCell() : messenger.getCell())
                .setForce(true);
        LoginModel.getNet(context).setCell(param, new LoginServiceCallback<SetCellResponse>(fragment) {
            @Override
            public boolean handleResponse(SetCellResponse response) {
                if (response.errno != 0) {
                    return false;
                }
                fragment.finishWithResult(Activity.RESULT_OK);
                return true;
            }
        });
    }
}
