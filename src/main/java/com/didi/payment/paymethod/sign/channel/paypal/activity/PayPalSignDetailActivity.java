/*
 * Shows the detail page for a linked PayPal account and lets the user remove it. A caller opens it
 * through start, which puts the email into the intent. onCreate applies the theme and status bar,
 * reads the email, builds the presenter and then binds the views. The remove button opens a
 * confirmation dialog, and its positive button asks the presenter to cancel the signing. The
 * presenter calls back into the View methods here to show loading and toasts and, on success, to
 * finish with RESULT_OK.
 */
package com.didi.payment.paymethod.sign.channel.paypal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.didi.payment.paymethod.sign.channel.paypal.contract.PayPalSignDetailContract;
import com.didi.payment.paymethod.sign.channel.paypal.presenter.PayPalSignDetailPresenter;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class PayPalSignDetailActivity extends FragmentActivity implements PayPalSignDetailContract.View {

    /**
     * Intent key written by start and read back by initData, so both sides must use the same key.
     */
    private static final String EXTRA_EMAIL = "email";
    private ImageView backButton;
    private TextView emailView;// email address
    private TextView titleView;
    private TextView removeButton;

    private TextView contentTitleView;

    private PayPalSignDetailContract.Presenter presenter;

    private String email; // email address
    /**
     * Must run before initViews, which puts email into its text view. A missing intent sets
     * RESULT_CANCELED and finishes the page, yet the presenter is still created afterwards.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            email = intent.getStringExtra(EXTRA_EMAIL);// email address
        }
        presenter = new PayPalSignDetailPresenter(this);
    }

    private void initViews() {
        emailView = (TextView) findViewById(R.id.tv_email);
        titleView = (TextView) findViewById(R.id.tv_title);
        removeButton = (TextView) findViewById(R.id.tv_right);
        backButton = (ImageView) findViewById(R.id.iv_left);
        contentTitleView = (TextView)findViewById(R.id.tv_content_title);
        titleView.setText(R.string.one_payment_global_detail_page_paypal_title);
        removeButton.setText(R.string.one_payment_global_detail_page_remove_btn);
        contentTitleView.setText(R.string.one_payment_global_detail_page_paypal_title);
        // email is null when the extra was absent, and the text view then shows no text.
        emailView.setText(email);

        // Logs the click before showing the confirmation; the removal itself only starts from the
        // dialog's positive button.
        removeButton.setOnClickListener(view -> {
            // click event
            GlobalOmegaUtils.trackPaypalRemoveClick(PayPalSignDetailActivity.this);
            showRemoveDialog(PayPalSignDetailActivity.this);
        });

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

    }

    /**
     * Entry point for callers. The result code this page sets before it finishes is RESULT_OK
     * after a removal or RESULT_CANCELED when there was no intent.
     */
    public static void start(Activity from, String email, ActivityLauncher.Callback callback) {
        Intent intent = new Intent(from, PayPalSignDetailActivity.class);
        intent.putExtra(PayPalSignDetailActivity.EXTRA_EMAIL, email);
        ActivityLauncher.of(from).launch(intent, callback);
    }

    /**
     * status bar
     */
    private void setStatusBarLightMode() {
        StatusBarLightingCompat.setLightStatusBar(this, true, getResources().getColor(R.color.white));
    }

    private void applyTheme(){
        setTheme(com.didi.payment.base.R.style.GlobalActivityTheme);
    }

    /**
     * Builds a confirmation dialog with a cancel button and a remove button, each of which
     * dismisses the dialog and logs its own click event.
     */
    private void showRemoveDialog(FragmentActivity activity) {
        final AlertDialogFragment dialog = new AlertDialogFragment.Builder(activity)
                .setMessage(activity.getString(R.string.one_payment_global_detail_page_paypal_dialog_remove_paypal_content))
                .setIcon(AlertController.IconType.INFO)
                .useDefaultStyle()
                .setNegativeButton(R.string.one_payment_global_detail_page_dialog_remove_negative, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, android.view.View v) {
                        dialog.dismiss();
                        // cancel click event
                        GlobalOmegaUtils.trackPaypalRemoveCancelClick(PayPalSignDetailActivity.this);
                    }
                })
                .setPositiveButton(R.string.one_payment_global_detail_page_dialog_remove_positive, new AlertDialogFragment.OnClickListener() {
                    @Override public void onClick(AlertDialogFragment dialog, android.view.View v) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the request starts; the presenter
                        // shows its own loading view and reports back through showErrorToast or
                        // onRemoveSuccess.
                        presenter.cancelSign();
                        // yes click event
                        GlobalOmegaUtils.trackPaypalRemoveOkClick(PayPalSignDetailActivity.this);
                    }
                })
                .create();
        dialog.show(activity.getSupportFragmentManager(), "tag");
        // A DialogFragment creates its Dialog only after the show transaction runs, so the
        // outside-touch flag is set on a later main-thread post, and getDialog is null-checked in
        // case it is still missing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog.getDialog() != null){
                    dialog.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        },500);
    }

    @Override public void showErrorToast(String errMsg) {
        PayBaseToast.showToast(PayPalSignDetailActivity.this, errMsg);
    }

    /**
     * Called by the presenter only when errNo is 0; the toast is shown first, then the page closes
     * with RESULT_OK.
     */
    @Override public void onRemoveSuccess(String msg) {
        PayBaseToast.showAltToast(PayPalSignDetailActivity.this, msg);
        setResult(RESULT_OK);
        finish();
    }

    @Override public void hideLoading() {
        PayGlobalLoading.hideGlobalLoading();
    }

    @Override public void showLoading() {
        PayGlobalLoading.showLoadingInActivityWithFlag(PayPalSignDetailActivity.this, R.id.layout_title_bar, true);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();

    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme and status bar are set before super.onCreate and setContentView so that the
        // layout is inflated under this theme.
        applyTheme();
        setStatusBarLightMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymethod_activity_global_paypal_detail);
        initData();
        initViews();
    }

    /**
     * Gives the presenter a Context for building its model and loading string resources.
     */
    @Override public Activity getActivity() {
        return this;
    }
}
