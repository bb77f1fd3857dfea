/*
 * Shows the account's email status and lets the user set, change or verify the address. initView
 * hides both the operate and error layouts and asks the presenter to load email info. The
 * IPreSetEmailView callbacks showErrorView and showEmailInfo then reveal one layout; the error
 * layout's retry button loads again, and showEmailInfo picks the texts from the messenger's email
 * and the verified status. The next button moves to the new-email state, the activate link submits
 * the email for verification, and showActivatedDialog confirms that step. formatDate turns a time
 * in seconds into a date for the body text.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.PreSetEmailPresenter;
import com.didi.unifylogin.presenter.ability.IPreSetEmailPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IPreSetEmailView;

import java.text.SimpleDateFormat;

public class PreSetEmailFragment extends AbsLoginBaseFragment<IPreSetEmailPresenter>
  implements IPreSetEmailView {
    /**
     * After a load, showErrorView and showEmailInfo each make one of these two VISIBLE and the
     * other GONE.
     */
    public LinearLayout operateLayout, errorLayout;
    public TextView activateText;
    public TextView contentText;
    public Button nextStepButton;

    public Button retryButton;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_EMAIL;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied against a container.
        View contentView = inflater.inflate(R.layout.login_unify_fragment_pre_set_email,
          null);
        operateLayout = (LinearLayout) contentView.findViewById(R.id.ll_operate);
        errorLayout = (LinearLayout) contentView.findViewById(R.id.rl_error);
        activateText = (TextView) contentView.findViewById(R.id.tv_activate);
        nextStepButton = (Button) contentView.findViewById(R.id.btn_next);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);

        retryButton = (Button) contentView.findViewById(R.id.btn_error_retry);
        return contentView;
    }

    @Override
    public void bindListeners() {
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchToState(LoginState.STATE_NEW_EMAIL);
            }
        });
        activateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitEmail();
                new LoginOmegaUtil("tone_p_x_email_verify_ck").send();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadEmailInfo();
            }
        });
    }


    @Override
    public void showErrorView() {
        // Swaps to the error layout, whose retry button calls loadEmailInfo again.
        errorLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
    }

    /**
     * @param status 1 when the email is verified
     * @param time verification time in seconds
     */
    @Override
    public void showEmailInfo(int status, long time) {
        errorLayout.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        // When the messenger's email is empty, the not-filled strings are used for subtitle, title
        // and button. Otherwise the email itself becomes the subtitle and the reset and change
        // strings are used.
        setSubTitle(TextUtil.isEmpty(messenger.getEmail()) ? getString(R.string.login_unify_not_filled_email) : messenger.getEmail());
        setTitle(TextUtil.isEmpty(messenger.getEmail()) ? getString(R.string.login_unify_pre_set_email_title) : getString(R.string.login_unify_pre_reset_email_title));
        nextStepButton.setText(TextUtil.isEmpty(messenger.getEmail()) ? getString(R.string.login_unify_pre_input_email_next) : getString(R.string.login_unify_pre_change_email_next));
        String pageStatus = "";
        // Status 1 is checked first, so a verified status wins even when the email is empty. For
        // example, status 1 with time 0 shows the verified text with an empty date, because
        // formatDate returns "" for times that are not positive.
        if (status == 1) { // verified
            activateText.setVisibility(View.GONE);
            contentText.setText(getString(R.string.login_unify_activated_email_content, formatDate(time)));
            pageStatus = "verifyed";
        } else if (!TextUtil.isEmpty(messenger.getEmail())) { // awaiting verification
            activateText.setVisibility(View.VISIBLE);
            contentText.setText(getString(R.string.login_unify_unactivated_email_content));
            pageStatus = "verify";
        } else { // not filled in
            activateText.setVisibility(View.GONE);
            contentText.setText(getString(R.string.login_unify_not_filled_email_content));
            pageStatus = "no";
        }
        // The tracked status is verifyed, verify or no, one value per branch above.
        new LoginOmegaUtil("tone_p_x_email_edit_sw").add("status", pageStatus).send();
    }

    @Override
    public void showActivatedDialog() {
        // The button listener only sends the confirm tracking event; the show event is sent right
        // after the dialog is requested.
        showInfoDialog(getString(R.string.login_unify_activated_dialog_title),
          getString(R.string.login_unify_activated_dialog_msg),
          getString(R.string.login_unify_str_know_btn),
          new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  new LoginOmegaUtil("tone_p_x_email_verifyconfirm_ck").send();
              }
          });
        new LoginOmegaUtil("tone_p_x_email_verifyconfirm_sw").send();
    }

    /**
     * @param timeSpace time in seconds
     * @return yyyy-MM-dd
     */
    public static String formatDate(long timeSpace) {
        String time = "";
        // Zero or negative input returns "" without formatting.
        if (timeSpace <= 0) return time;
        try {
            // Seconds are multiplied by 1000 to give the milliseconds the formatter takes, so
            // 86400 becomes 86400000. The date is formatted in the default locale and time zone.
            time = new SimpleDateFormat("yyyy-MM-dd").format(timeSpace * 1000L);
        } catch (Exception e) {
            // A formatting failure is printed, and the empty string is returned.
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public void initView() {
        super.initView();
        // Both layouts start hidden until loadEmailInfo leads to one of the show methods.
        operateLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        presenter.loadEmailInfo();
    }

    @Override
    public IPreSetEmailPresenter createPresenter() {
        return new PreSetEmailPresenter(this, context);
    }
}
