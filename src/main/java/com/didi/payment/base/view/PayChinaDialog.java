/*
 * Builds and shows AlertDialogFragment dialogs: confirm/cancel, single-button, icon-only, titled
 * and retry. The core builders take a Context and a FragmentManager. The Fragment variants pass
 * the fragment's context and child fragment manager, and the FragmentActivity variants pass the
 * activity and its support fragment manager. Each button listener dismisses the dialog before
 * calling the optional callback, and each callback is null-checked, so passing null gives buttons
 * that only dismiss. Dialogs use the tag "NormalDialog", except the retry dialog, which uses
 * "RetryDialog".
 */
package com.didi.payment.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.payment.base.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class PayChinaDialog {

    /**
     * Receives both button outcomes of showConfirmDialog, showFragmentConfirm and
     * showActivityConfirm.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Single-button callback; in showDialog, whether it is null also decides the default button
     * text and the icon.
     */
    public interface OkCallback {
        void onConfirm();
    }


    /**
     * Two-button dialog with the INFO icon and an orange positive button; confirm maps to
     * onConfirm and cancel maps to onCancel.
     */
    public static void showConfirmDialog(Context context, FragmentManager fm, String msg, final Callback callback) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder(context)
                .setIcon(AlertController.IconType.INFO)
                .setMessage(msg)
                .setPositiveButtonDefault()
                .setPositiveButtonTextColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_confirm, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment payAlertDialogFragment, View view) {
                        // Dismisses before calling back, so the callback runs after this dialog
                        // has been asked to close.
                        payAlertDialogFragment.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_base_cancel, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment payAlertDialogFragment, View view) {
                        // A cancel tap still reaches the caller through onCancel, unlike the close
                        // button of showRetryDialog, which only dismisses.
                        payAlertDialogFragment.dismiss();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        // Several methods share this tag, so fm.findFragmentByTag("NormalDialog") cannot tell
        // these dialogs apart.
        dialogFragment.show(fm, "NormalDialog");
    }

    /**
     * Delegates with a null okBtn, so the button text comes from the callback rule in showDialog.
     */
    public static void showOkDialog(Context context, FragmentManager fm, String msg, final OkCallback callback) {
        showDialog(context, fm, msg, null, callback);
    }

    /**
     * Icon-only notice whose positive button gets no listener here. The label is pay_base_i_know
     * for WHITECORRECT and pay_base_confirm for any other icon.
     */
    public static void showIconDialog(Context context, FragmentManager fm, String msg, AlertController.IconType iconType) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder(context)
                .setIcon(iconType)
                .setMessage(msg)
                .setPositiveButtonDefault()
                .setPositiveButton(iconType == AlertController.IconType.WHITECORRECT ? R.string.pay_base_i_know : R.string.pay_base_confirm)
                .create();
        dialogFragment.show(fm, "NormalDialog");
    }

    public static void showDialog(Context context, FragmentManager fm, String msg, String okBtn, final OkCallback callback) {
        // An empty or null okBtn becomes pay_base_i_know when there is no callback and
        // pay_base_confirm when there is one; a non-empty okBtn is used as given.
        if (TextUtils.isEmpty(okBtn)) {
            if (callback == null) {
                okBtn = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                okBtn = context.getResources().getString(R.string.pay_base_confirm);
            }
        }
        // The icon follows the same test: WHITECORRECT with no callback and INFO with one. For
        // example, showActivityOk(activity, msg, null) gives a WHITECORRECT dialog labelled
        // pay_base_i_know.
        AlertDialogFragment fragment = new AlertDialogFragment.Builder(context)
                .setIcon(callback == null ? AlertController.IconType.WHITECORRECT : AlertController.IconType.INFO)
                .setMessage(msg)
                .setPositiveButtonDefault()
                .setPositiveButton(okBtn, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment payAlertDialogFragment, View view) {
                        payAlertDialogFragment.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .create();
        fragment.show(fm, "NormalDialog");
    }

    /**
     * Uses the same default-text rule as showDialog, but sets a title and no icon.
     */
    public static void showTitledDialog(Context context, FragmentManager fm, String title, String msg, String okBtn, final OkCallback callback) {
        if (TextUtils.isEmpty(okBtn)) {
            if (callback == null) {
                okBtn = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                okBtn = context.getResources().getString(R.string.pay_base_confirm);
            }
        }
        AlertDialogFragment fragment = new AlertDialogFragment.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButtonDefault()
                .setPositiveButton(okBtn, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
                        alertDialogFragment.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .create();
        fragment.show(fm, "NormalDialog");
    }

    /**
     * Works like showTitledDialog, and also passes canceledOnTouchOutside straight to the builder.
     */
    public static void showOptionDialog(Context context, FragmentManager fm, String title, String msg, String okBtn, boolean canceledOnTouchOutside, final OkCallback callback) {
        if (TextUtils.isEmpty(okBtn)) {
            if (callback == null) {
                okBtn = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                okBtn = context.getResources().getString(R.string.pay_base_confirm);
            }
        }
        AlertDialogFragment fragment = new AlertDialogFragment.Builder(context)
                .setTitle(title)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .setMessage(msg)
                .setPositiveButtonDefault()
                .setPositiveButton(okBtn, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
                        alertDialogFragment.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .create();
        fragment.show(fm, "NormalDialog");
    }

    /**
     * Fixes the icon to WHITECORRECT, so the button reads pay_base_i_know.
     */
    public static void showFragmentDialog(Fragment fragment, String msg) {
        showFragmentIconDialog(fragment, msg, AlertController.IconType.WHITECORRECT);
    }

    public static void showFragmentConfirm(Fragment fragment, String msg, Callback callback) {
        Context context = fragment.getContext();
        // Uses the child fragment manager, so the dialog is managed by this fragment rather than
        // by its host activity.
        FragmentManager fm = fragment.getChildFragmentManager();
        showConfirmDialog(context, fm, msg, callback);
    }


    /**
     * Passes a null okBtn, so the button text and the icon depend on whether callback is null.
     */
    public static void showFragmentOk(Fragment fragment, String msg, OkCallback callback) {
        Context context = fragment.getContext();
        FragmentManager fm = fragment.getChildFragmentManager();
        showDialog(context, fm, msg, null, callback);
    }

    public static void showFragmentIconDialog(Fragment fragment, String msg, AlertController.IconType iconType) {
        Context context = fragment.getContext();
        FragmentManager fm = fragment.getChildFragmentManager();
        showIconDialog(context, fm, msg, iconType);
    }

    public static void showActivityDialog(FragmentActivity activity, String msg) {
        showActivityIconDialog(activity, msg, AlertController.IconType.WHITECORRECT);
    }

    /**
     * All activity variants use getSupportFragmentManager, so the dialog is added at activity
     * level.
     */
    public static void showActivityConfirm(FragmentActivity activity, String msg, Callback callback) {
        showConfirmDialog(activity, activity.getSupportFragmentManager(), msg, callback);
    }

    public static void showActivityOk(FragmentActivity activity, String msg, OkCallback callback) {
        showDialog(activity, activity.getSupportFragmentManager(), msg, null, callback);
    }

    public static void showActivityIconDialog(FragmentActivity activity, String msg, AlertController.IconType iconType) {
        showIconDialog(activity, activity.getSupportFragmentManager(), msg, iconType);
    }

    /**
     * Shows no title despite its name; it only lets the caller set the button text, and falls back
     * to the default rule when okBtn is empty.
     */
    public static void showActivityTitledOk(FragmentActivity activity, String msg, String okBtn, OkCallback callback) {
        showDialog(activity, activity.getSupportFragmentManager(), msg, okBtn, callback);
    }

    public static void showActivityTitledDialog(FragmentActivity activity, String title, String msg, String ok, OkCallback callback) {
        showTitledDialog(activity, activity.getSupportFragmentManager(), title, msg, ok, callback);
    }

    /**
     * cancelAble is forwarded as canceledOnTouchOutside.
     */
    public static void showActivityOptionDialog(FragmentActivity activity, String title, String msg, String ok, boolean cancelAble, OkCallback callback) {
        showOptionDialog(activity, activity.getSupportFragmentManager(), title, msg, ok, cancelAble, callback);
    }

    /**
     * Two-button retry prompt on the activity's support fragment manager. Retry dismisses and then
     * calls onConfirm, while close only dismisses and never calls back.
     */
    public static void showRetryDialog(FragmentActivity activity, String msg, final OkCallback callback) {
        new AlertDialogFragment.Builder(activity).setIcon(AlertController.IconType.INFO).setMessage(msg).setPositiveButtonDefault().setPositiveButtonTextColor(R.color.pay_base_orange).setPositiveButton(R.string.pay_base_retry, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment payAlertDialogFragment, View view) {
                payAlertDialogFragment.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        }).setNegativeButton(R.string.pay_base_close, new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment payAlertDialogFragment, View view) {
                payAlertDialogFragment.dismiss();
            }
        }).create().show(activity.getSupportFragmentManager(), "RetryDialog");
    }

}
