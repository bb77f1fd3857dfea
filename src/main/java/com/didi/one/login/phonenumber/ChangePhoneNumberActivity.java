/*
 * Drives a phone-number change screen. On a fresh start it first shows a confirmation dialog with
 * a three-line prompt; its OK button puts ChangePhoneNumberFragment into the fragment container
 * and reveals the parent layout. A Locator read from the launch intent, and the add, replace and
 * remove fragment helpers, are public so hosted code can use them. The retry, info and success
 * dialogs are public too. Dialog callbacks reach the private layout through the static
 * getParentLayout. A successful change ends through finishWithChangedResult, which returns
 * RESULT_CODE_CHANGED with the account phone.
 */
package com.didi.one.login.phonenumber;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.one.login.location.Locator;
import com.didi.one.login.sduui.R;
import com.didi.one.login.util.PhoneUtils;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class ChangePhoneNumberActivity extends FragmentActivity {

    /**
     * Intent extra keys and the result code shared with callers; they are not final, so
     * reassigning one changes what this activity reads and writes.
     */
    public static String KEY_LOCATOR = "keyLocator";
    public static int RESULT_CODE_CHANGED = 1001;
    public static String KEY_PHONE_NUMBER = "keyPhoneNumber";
    public static String KEY_IS_CHANGED = "keyIsChanged";

    /**
     * Stays null when the launch intent is null or carries no KEY_LOCATOR extra.
     */
    public Locator locator;

    /**
     * Set in onCreate and made visible by the restore branch there and by most dialog buttons and
     * cancel listeners.
     */
    private ViewGroup parentLayout;
    /**
     * When false, onBackPressed ignores the back key entirely, including popping fragments added
     * by addFragment.
     */
    public boolean backEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_login_layout_a_change_phonenumber);

        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null for a missing key, so the cast then yields null
            // rather than failing.
            locator = (Locator) intent.getSerializableExtra(KEY_LOCATOR);
        }

        parentLayout = (ViewGroup) findViewById(R.id.layout_parent);
        // A restored page keeps its fragment and shows it again; the dialog comes only before it.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            showChangePhoneDialog();
        } else {
            parentLayout.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }

    }

    /**
     * Builds three lines, each starting with ". "; the first character of each line gets the dot
     * color and the rest of the line gets gray. The offsets come from the string lengths. With
     * content1 of length 6, content2 of length 5 and content3 of length 4, the dots sit at indexes
     * 0, 6 and 11. The gray spans start at 1, 7 and 12.
     */
    private SpannableStringBuilder buildDialogContent() {
        String content1 = ". " + getString(R.string.one_login_alert_dialog_content1) + "\n";
        String content2 = ". " + getString(R.string.one_login_alert_dialog_content2) + "\n";
        String content3 = ". " + getString(R.string.one_login_alert_dialog_content3);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content1 +
                content2 + content3);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.one_login_color_update_phone_prompt_dot)), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.one_login_color_gray)), 1, content1.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The second dot starts right after content1's trailing newline, so its index equals
        // content1.length().
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.one_login_color_update_phone_prompt_dot)), content1.length(),
                content1.length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.one_login_color_gray)), content1.length() + 1,
                content1.length() + content2.length() + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.one_login_color_update_phone_prompt_dot)),
                content1.length() + content2.length(),
                content1.length() + content2.length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The last gray span ends at the full text length, since content3 has no trailing newline.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.one_login_color_gray)), content1.length() + content2.length() + 1,
                content1.length() + content2.length() + content3.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * The phone is read from PhoneUtils at the moment of finishing, not taken from the number
     * shown in the success dialog.
     */
    private void setChangedResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_CHANGED, true);
        intent.putExtra(KEY_PHONE_NUMBER, PhoneUtils.getAccountPhone());
        setResult(RESULT_CODE_CHANGED, intent);
        finish();
    }

    /**
     * 添加一个Fragment
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // Both guards skip the commit silently, because starting a transaction on a destroyed
        // FragmentManager throws IllegalStateException.
        if (isFinishing()) {
            return;
        }
        if (getSupportFragmentManager() == null || getSupportFragmentManager().isDestroyed()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Added to the back stack, so back, when enabled, pops this fragment before leaving the
        // activity. commitAllowingStateLoss lets the commit run after state is saved, at the cost
        // of the change being lost if the activity is restored.
        fragmentTransaction.add(R.id.fragment_container, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * 替换本页面的Fragment
     * @param fragment
     */
    public void replaceFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        if (getSupportFragmentManager() == null || getSupportFragmentManager().isDestroyed()) {
            return;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Not added to the back stack, so back cannot bring the replaced fragment back.
        trans.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * 删除Fragment
     */
    public void removeFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        if (getSupportFragmentManager() == null || getSupportFragmentManager().isDestroyed()) {
            return;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Uses the same guards and state-loss commit as addFragment; the fragment must already be
        // attached to this activity's manager.
        trans.remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Canceling by touching outside or pressing back finishes the activity without setting a
     * result, so the caller receives the default cancel result.
     */
    public void showChangePhoneDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(buildDialogContent());
        builder.setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(new AlertDialogFragment.OnCancelListener() {
            @Override
            public void onCancel(AlertDialogFragment alertDialogFragment) {
                finish();
            }
        });

        builder.setPositiveButton(getString(R.string.one_login_ok), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View button) {
                // Replace keeps the container to this single fragment, even if one was already
                // present.
                replaceFragment(new ChangePhoneNumberFragment());
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        });
        AlertDialogFragment alertDialogFragment = builder.create();
        // Shown without a tag, so no other code can look it up by name in the manager.
        alertDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Canceling only reveals the layout and keeps the activity open. The Cancel button finishes
     * it. The continue button runs onClickListener.
     */
    public void showRetryDialog(String content, final View.OnClickListener onClickListener) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(content);
        builder.setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(new AlertDialogFragment.OnCancelListener() {
            @Override
            public void onCancel(AlertDialogFragment alertDialogFragment) {
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });

        builder.setNegativeButton(getString(R.string.one_login_str_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View button) {
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                finish();
            }
        });

        builder.setPositiveButton(getString(R.string.one_login_goon), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View button) {
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                if (onClickListener != null) {
                    // The listener gets null as its View, so it must not depend on that argument.
                    onClickListener.onClick(null);
                }
            }
        });
        AlertDialogFragment alertDialogFragment = builder.create();
        alertDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Both confirm and cancel end through finishWithChangedResult, so closing this dialog in any
     * way reports a changed number to the caller. phoneNumber is only formatted into the displayed
     * message.
     */
    public void showSuccessDialog(String phoneNumber) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setIcon(AlertController.IconType.RIGHT);
        builder.setTitle(getString(R.string.one_login_change_phonenumber_successed));
        builder.setMessage(getString(R.string.one_login_bind_phonenumber_is, phoneNumber));
        builder.setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(new AlertDialogFragment.OnCancelListener() {
            @Override
            public void onCancel(AlertDialogFragment alertDialogFragment) {
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
                finishWithChangedResult(ChangePhoneNumberActivity.this);
            }
        });
        builder.setPositiveButton(getString(R.string.one_login_str_confirm), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View button) {
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                finishWithChangedResult(ChangePhoneNumberActivity.this);
            }
        });
        AlertDialogFragment alertDialogFragment = builder.create();
        alertDialogFragment.show(getSupportFragmentManager(), null);
    }


    /**
     * Behaves like showRetryDialog with a single OK button and no path that finishes the activity;
     * onClickListener again receives a null View.
     */
    public void showInfoDialog(String content, final View.OnClickListener onClickListener) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(content);
        builder.setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(new AlertDialogFragment.OnCancelListener() {
            @Override
            public void onCancel(AlertDialogFragment alertDialogFragment) {
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });

        builder.setPositiveButton(getString(R.string.one_login_ok), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View button) {
                if (getParentLayout(ChangePhoneNumberActivity.this) != null) {
                    getParentLayout(ChangePhoneNumberActivity.this).setVisibility(View.VISIBLE);
                }
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }

            }
        });
        AlertDialogFragment alertDialogFragment = builder.create();
        alertDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * A public no-argument constructor is needed for Android to instantiate the activity from its
     * manifest entry.
     */
    public ChangePhoneNumberActivity(){

    }


    /**
     * Static access to the private layout for the anonymous dialog listeners. It returns null
     * before onCreate sets the field, or if the layout has no R.id.layout_parent view.
     */
    public static ViewGroup getParentLayout(ChangePhoneNumberActivity changePhoneNumberActivity) {
        return changePhoneNumberActivity.parentLayout;
    }


    /**
     * Static entry to the private result-and-finish step, used by the success dialog listeners.
     */
    public static void finishWithChangedResult(ChangePhoneNumberActivity changePhoneNumberActivity){
        changePhoneNumberActivity.setChangedResultAndFinish();
    }

}
