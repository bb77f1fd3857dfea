/*
 * Shows the account-deletion prompt on top of the shared prompt screen. refreshView first lets the
 * base fill the screen from prompt page data, then replaces the icon, title and button label with
 * fixed resources and hides the phone hint. showDeleteContents turns server deletion entries into
 * PromptContent rows and installs a fresh list adapter. The next button calls presenter.onBack.
 * The confirm choice in showDeleteDialog calls presenter.goToCodeState.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.utils.ScreenUtil;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.CancelPresenter;
import com.didi.unifylogin.presenter.ability.ICancelPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ICancelView;
import com.didi.unifylogin.view.adpter.HintDesListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 注销提示页面
 */
public class CancelFragment extends AbsPromptFragment<ICancelPresenter> implements ICancelView {
    /**
     * Replaced with a new instance on each call of showDeleteContents that has a non-empty list.
     */
    public HintDesListAdapter adapter;

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    @Override
    public void showDeleteDialog() {
        // Only the first listener acts, by moving the presenter to the code state. The second
        // listener has an empty body, so that choice triggers nothing in this class.
        showConfirmDialog(getString(R.string.login_unify_confirm_delete_account), getString(R.string.login_unify_str_confirm_cancel),
                getString(R.string.login_unify_str_dialog_delete_btn), getString(R.string.login_unify_str_cancel_btn),
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        presenter.goToCodeState();
                    }
                }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public LoginState getState() {
        return LoginState.STATE_CANCEL;
    }
    @Override
    public void showDeleteContents(List<DeleteAccountResponse.DeleteContent> list){
        // A null or empty list leaves the current adapter in place, including the one set during
        // refreshView.
        if (list != null && list.size() > 0){
            List<PromptContent> desList = new ArrayList<>();
            for (DeleteAccountResponse.DeleteContent content : list){
                // One divider entry sets a 16dp divider height for the whole list, not for that
                // row alone. The entry is still added as a row below, and the height stays for
                // later calls.
                if (content.getType() == DeleteAccountResponse.DeleteContent.TYPE_DIVIDER){
                    descListView.setDividerHeight(ScreenUtil.dp2px(context, 16.0F));
                }
                // The type is copied along with title and description, so the adapter gets each
                // entry's kind as well as its text.
                desList.add(new PromptContent().setType(content.getType()).setTitle(content.getTitle()).setDesc(content.getDesc()));
            }

            adapter = new HintDesListAdapter(context, desList);
            descListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void refreshView() {
        // The super call must come first so the fixed icon, title and button text below overwrite
        // the values taken from prompt page data.
        super.refreshView();
        setIcon(BaseViewUtil.getDrawable(context, R.attr.login_unify_delete_account_icon));
        setTitle(getString(R.string.login_unify_str_cancel_account_title));
        // This writes to nextButton directly without the base setter's null check, so the view
        // must already be created.
        nextButton.setBtnText(context.getString(R.string.login_unify_str_cancel_account_btn));
        setHintVisible(false);
    }

    @Override
    public void setListeners() {
        //下一步
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next button goes back through the presenter rather than opening the delete
                // dialog, and then logs the confirm click.
                presenter.onBack();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }

    @Override
    public ICancelPresenter createPresenter() {
        return new CancelPresenter(this, context);
    }
}
