/*
 * Submits profile details (first name, last name, email, promo code) for the user identified by
 * the stored user ID through setEmail. Errno 0 saves the returned email and advances with
 * fillerNext. Errno 41029 also saves the email but stays on the page to show a promo config or an
 * error. Any other errno, a null response or a network failure hides loading and shows an error.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.IInputInfoPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.IInputInfoView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class InputInfoPresenter extends LoginBaseFillerPresenter<IInputInfoView> implements IInputInfoPresenter {

    public InputInfoPresenter(@NonNull IInputInfoView view,
                              @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitInfo() {
        // Loading shown here is cleared in every path except errno 0, where fillerNext continues
        // the flow.
        view.showLoadingText(null);

        SetEmailParam param = new SetEmailParam(context, getSceneId())
                .setUid(LoginStore.getInstance().getUserId())
                .setFirstName(view.getFirstName())
                .setLastName(view.getLastName())
                .setEmail(view.getEmail())
                .setPromoCode(view.getPromoCode());

        LoginModel.getNet(context).setEmail(param, new RpcService.Callback<SetEmailResponse>() {
            @Override
            public void onSuccess(SetEmailResponse resp) {
                if (resp == null) {
                    view.hideLoading();
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                switch (resp.errno) {
                    case 0:
                        // The saved email is the one in the response, not the one typed in the
                        // view.
                        LoginStore.getInstance().saveEmail(resp.email);
                        fillerNext();
                        return;
                    case 41029:
                        LoginStore.getInstance().saveEmail(resp.email);
                        view.hideLoading();
                        if (resp.promoConfig != null) {
                            view.showPromo(resp.promoConfig);
                        } else {
                            // Shows the promo only when the response carries a config; otherwise
                            // it shows the server's error, or the generic network error when that
                            // is empty.
                            view.showError(!TextUtils.isEmpty(resp.error) ? resp.error
                                    : context.getResources().getString(R.string.login_unify_net_error));
                        }
                        return;
                    default:
                        view.hideLoading();
                        // 51002 only adds an Omega report; the error shown is the same as for any
                        // other errno.
                        if (resp.errno == 51002) {
                            new LoginOmegaUtil("tone_p_x_email_reg").report();
                        }
                        view.showError(!TextUtils.isEmpty(resp.error) ? resp.error
                                : context.getResources().getString(R.string.login_unify_net_error));
                        return;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
