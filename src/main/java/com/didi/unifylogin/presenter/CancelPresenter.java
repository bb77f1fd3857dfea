/*
 * Runs the account deletion screen by sending a delete request on every resume, with token and
 * cell but no code, and rendering the reply. Errno 41000 shows a plain warning and the items to
 * confirm. Errno 41006 shows blocking reasons and sets warningShown so that back closes the
 * screen. Any other errno or a network failure ends the screen with result 0.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse.DeleteContent;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICancelPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.ICancelView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CancelPresenter extends LoginBasePresenter<ICancelView> implements ICancelPresenter {
    /**
     * Set to true only after a 41006 reply that carries error contents, and reset to false by
     * 41000. onBack reads it to choose between closing with result 0 and calling proceedToNext.
     */
    public boolean warningShown = false;
    /**
     * Holds the list most recently passed to setDeleteContents and is replaced on each reply that
     * reaches that call.
     */
    public List<DeleteContent> deleteContents;

    public CancelPresenter(@NonNull ICancelView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * Null or empty text is dropped, so a blank resource or config entry adds no row.
     */
    private void addContent(List<DeleteContent> list, String text) {
        if (TextUtil.isEmpty(text)) {
            return;
        }
        list.add(new DeleteContent().setText(text));
    }

    /**
     * Returns null when the configured country list is null or empty, which lets the caller fall
     * back to the built-in strings. A non-empty list of only blank entries returns an empty list
     * rather than null, so the defaults are skipped. For example, ["", "A"] yields a single row.
     */
    private List<DeleteContent> buildPreferredContents() {
        List<String> countries = LoginPreferredConfig.getCountryList();
        if (countries != null && countries.size() > 0) {
            ArrayList<DeleteContent> contents = new ArrayList<>();
            for (String text : countries) {
                addContent(contents, text);
            }
            return contents;
        }
        return null;
    }

    /**
     * Five fixed warning strings, leaving out any that resolve to empty.
     */
    private List<DeleteContent> buildDefaultContents() {
        ArrayList<DeleteContent> contents = new ArrayList<>();
        addContent(contents, context.getString(R.string.login_unify_str_cancel_account_warning_des1));
        addContent(contents, context.getString(R.string.login_unify_str_cancel_account_warning_des2));
        addContent(contents, context.getString(R.string.login_unify_str_cancel_account_warning_des3));
        addContent(contents, context.getString(R.string.login_unify_str_cancel_account_warning_des4));
        addContent(contents, context.getString(R.string.login_unify_str_cancel_account_warning_des5));
        return contents;
    }

    private void requestDeleteAccount() {
        fragment.showLoading(null);
        DeleteAccountParam param = new DeleteAccountParam(context, getSceneId())
                .setToken(LoginStore.getInstance().getToken())
                .setCell(messenger.getCell());
        LoginModel.getNet(context).deleteAccount(param, new RpcService.Callback<DeleteAccountResponse>() {
            @Override
            public void onSuccess(DeleteAccountResponse response) {
                fragment.hideLoading();
                if (response == null) {
                    fragment.showError(R.string.login_unify_net_error);
                    return;
                }
                // The server subtitle wins. The formatted cell is used only when the server sends
                // none, and with neither the subtitle is left unchanged. This runs before the
                // errno is checked.
                if (!TextUtil.isEmpty(response.getSubTitle())) {
                    fragment.setSubTitle(response.getSubTitle());
                } else if (!TextUtil.isEmpty(messenger.getCell())) {
                    fragment.setSubTitle(context.getString(R.string.login_unify_str_cancel_account_sub_title, PhoneUtils.formatPhone(messenger.getCell())));
                }
                switch (response.errno) {
                    // The item list falls back in order: server contents, then configured
                    // countries, then built-in strings. An empty but non-null server list is shown
                    // as it is.
                    case 41000:
                        warningShown = false;
                        if (!TextUtil.isEmpty(response.getWarningText())) {
                            fragment.showWarning(false, response.getWarningText());
                        } else {
                            fragment.showWarning(false, context.getString(R.string.login_unify_str_cancel_account_warning));
                        }
                        deleteContents = response.getContents();
                        if (deleteContents == null) {
                            deleteContents = buildPreferredContents();
                        }
                        if (deleteContents == null) {
                            deleteContents = buildDefaultContents();
                        }
                        fragment.setDeleteContents(deleteContents);
                        break;
                    // The next button is relabelled with the acknowledge text, and warningShown
                    // makes back close with result 0.
                    case 41006:
                        if (response.getErrorContents() != null) {
                            deleteContents = response.getErrorContents();
                            fragment.setDeleteContents(deleteContents);
                            if (!TextUtil.isEmpty(response.getWarningText())) {
                                fragment.showWarning(true, response.getWarningText());
                            } else {
                                fragment.showWarning(true, context.getString(R.string.login_unify_str_cancel_account_error_warning));
                            }
                            fragment.setNextButtonText(context.getString(R.string.login_unify_str_know_btn));
                            warningShown = true;
                        } else {
                            // A 41006 reply without error contents has nothing to list, so the
                            // screen closes with result 0 and shows the generic error.
                            fragment.finishWithResult(0);
                            fragment.showError(R.string.login_unify_net_error);
                        }
                        break;
                    // The server message is shown when present, otherwise the generic text, and
                    // then the screen closes.
                    default:
                        fragment.showErrorMessage(TextUtil.isEmpty(response.error) ? context.getString(R.string.login_unify_net_error) : response.error);
                        fragment.finishWithResult(0);
                }
            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showError(R.string.login_unify_net_error);
                fragment.finishWithResult(0);
                e.printStackTrace();
            }
        });
    }

    /**
     * Every resume sends a new delete request, so the content list and warnings are refreshed each
     * time.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestDeleteAccount();
    }

    @Override
    public void goToCodeState() {
        switchToState(LoginState.STATE_CODE);
    }

    @Override
    public void onBack() {
        // After a 41006 warning, back ends the flow with result 0. Otherwise it forwards to the
        // view's proceedToNext.
        if (warningShown) {
            fragment.finishWithResult(0);
        } else {
            fragment.proceedToNext();
        }
    }
}
