/*
 * Shows the details of a bound account, taking the email from the launching intent, and lets the
 * user remove it. The remove button only opens a confirmation dialog. Confirming calls
 * presenter.cancelSign(), and the presenter reports back through this class's View methods:
 * showLoading/hideLoading, a toast, or onRemoveSuccess. onRemoveSuccess sets RESULT_OK and closes
 * the page. onCreate needs its order: theme and status bar first, then super.onCreate, the layout,
 * initData and last initViews, which reads the email that initData stored.
 */
package com.didi.payment.paymethod.sign.channel.paypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.payment.base.router.ActivityLauncher;
import com.didi.payment.base.view.PayBaseToast;
import com.didi.payment.base.view.PayGlobalLoading;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.omega.GlobalOmegaUtils;
import com.didi.payment.paymethod.sign.channel.paypay.contract.PayPaySignDetailContract;
import com.didi.payment.paymethod.sign.channel.paypay.presenter.PayPaySignDetailPresenter;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

/**
 * 描述：解绑页面
 */

public class PayPaySignDetailActivity extends FragmentActivity implements PayPaySignDetailContract.View {

    /**
     * Key shared by start(), which writes the email, and initData(), which reads it back.
     */
    private static final String EXTRA_EMAIL = "email";

    private String email;
    private TextView emailText;
    private TextView removeButton;
    private TextView titleText;

    private TextView contentTitleText;

    private PayPaySignDetailContract.Presenter presenter;

    private ImageView backIcon;

    private void initData() {
        Intent intent = getIntent();
        // With no launching intent the caller gets RESULT_CANCELED and the page finishes, leaving
        // email null.
        if (intent == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            email = intent.getStringExtra(EXTRA_EMAIL);
        }

        // The presenter constructor calls getActivity() on this view to build its model, so it can
        // only be created once the activity exists.
        this.presenter = new PayPaySignDetailPresenter(this);
    }

    private void initViews() {
        emailText = findViewById(R.id.tv_email);
        titleText = findViewById(R.id.tv_title);
        removeButton = findViewById(R.id.tv_right);
        backIcon = findViewById(R.id.iv_left);
        contentTitleText = findViewById(R.id.tv_content_title);

        titleText.setText(R.string.one_payment_global_detail_page_paypay_title);
        removeButton.setText(R.string.one_payment_global_detail_page_remove_btn);
        contentTitleText.setText(R.string.one_payment_global_detail_page_paypay_content_title);

        emailText.setText(email);

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking only records the tap and asks for confirmation; nothing is removed
                // until the dialog's positive button is pressed.
                GlobalOmegaUtils.trackPaypayRemoveClick(PayPaySignDetailActivity.this);
                showRemoveDialog(PayPaySignDetailActivity.this);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Entry point for other screens: the email travels as an intent extra, and the callback is
     * handed to ActivityLauncher together with the intent.
     */
    public static void start(Activity activity, String email, ActivityLauncher.Callback callback) {
        Intent intent = new Intent(activity, PayPaySignDetailActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        ActivityLauncher.of(activity).launch(intent, callback);
    }

    /**
     * 设置状态栏
     */
    private void setLightStatusBar(){
        // Passes true for light status-bar styling with a white bar colour.
        StatusBarLightingCompat.setStatusBarLighting(this, true, this.getResources().getColor(R.color.white));
    }

    private void applyTheme() {
        // Called before super.onCreate so the theme is already set when the window and content
        // view are created.
        int theme = com.didi.payment.base.R.style.GlobalActivityTheme;
        this.setTheme(theme);
    }

    private void showRemoveDialog(FragmentActivity activity) {
        final AlertDialogFragment dialog = new AlertDialogFragment.Builder(activity)
                .setMessage(activity.getString(R.string.one_payment_global_detail_page_paypay_dialog_remove_content))
                .setIcon(AlertController.IconType.INFO)
                .useDefaultStyle()
                .setNegativeButton(R.string.one_payment_global_detail_page_dialog_remove_negative, new AlertDialogFragment.OnClickListener() {
                    // Cancel just closes the dialog and records the cancel tap; no request is
                    // sent.
                    @Override public void onClick(AlertDialogFragment dialog, View button) {
                        dialog.dismiss();
                        GlobalOmegaUtils.trackPaypayRemoveCancelClick(PayPaySignDetailActivity.this);
                    }
                })
                .setPositiveButton(R.string.one_payment_global_detail_page_dialog_remove_positive, new AlertDialogFragment.OnClickListener() {
                    @Override public void onClick(AlertDialogFragment dialog, View button) {
                        dialog.dismiss();
                        // Starts the unbind request; its result comes back later as
                        // onRemoveSuccess or showToast.
                        presenter.cancelSign();
                        GlobalOmegaUtils.trackPaypayRemoveOkClick(PayPaySignDetailActivity.this);
                    }
                }).create();
        dialog.show(activity.getSupportFragmentManager(), "tag");
        // show() commits the fragment asynchronously, so getDialog() can still be null right after
        // it. Waiting 500 ms on the main thread and null-checking lets outside-touch dismissal be
        // turned off once the Dialog exists.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        }, 500);
    }

    /* ------- View层接口实现 start-------*/
    @Override
    public void showToast(String toast) {
        PayBaseToast.showToast(this, toast);
    }

    @Override
    public void onRemoveSuccess(String hintMsg) {
        // Shows the server hint, then returns RESULT_OK to the launcher and closes the page.
        PayBaseToast.showAltToast(this, hintMsg);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideLoading() {
        PayGlobalLoading.hideGlobalLoading();
    }

    @Override
    public void showLoading() {
        // Shows the loading indicator inside this activity, passing the title-bar id and the flag
        // true.
        PayGlobalLoading.showLoadingInActivityWithFlag(this, R.id.layout_title_bar,true);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
    /* ------- View层接口实现 end-------*/

    /* ------- 生命周期 start -------*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        applyTheme();
        setLightStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymethod_activity_global_paypay_detail);
        initData();
        initViews();
    }
    /* ------- 生命周期 end-------*/
}
