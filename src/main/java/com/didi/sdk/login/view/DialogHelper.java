package com.didi.sdk.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds and shows a {@link CommonDialog}; the static showProgressDialog/dismissProgressDialog
 * show and hide one shared progress dialog.
 */
public class DialogHelper {
    private static ProgressDialog sProgress;

    private final Activity activity;
    private final CommonDialog dialog;
    private DialogHelperListener listener;

    /**
     * The buttons' callbacks: a submit calls onConfirm; cancel calls cancel.
     */
    public static class DialogHelperListener {
        public void onConfirm() {
        }

        public void cancel() {
        }
    }

    public DialogHelper(Activity activity) {
        this.activity = activity;
        this.dialog = new CommonDialog(activity);
        dialog.onSubmit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                    return;
                }
                listener.onConfirm();
            }
        };
        dialog.onCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.cancel();
                }
            }
        };
    }

    public static void showProgressDialog(Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        dismissProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sProgress = new ProgressDialog(activity);
        sProgress.setMessage(message);
        sProgress.setCancelable(cancelable);
        sProgress.setOnCancelListener(cancelListener);
        sProgress.show();
    }

    public static void dismissProgressDialog() {
        if (sProgress != null) {
            try {
                sProgress.dismiss();
            } catch (RuntimeException ignored) {
            }
            sProgress = null;
        }
    }

    public void setButtonType(CommonDialog.ButtonType type) {
        dialog.buttonType = type;
    }

    public void setIconType(CommonDialog.IconType type) {
        dialog.iconType = type;
    }

    public void setSubmitText(int resId) {
        dialog.submitText = activity.getString(resId);
    }

    public void setSubmitText(String text) {
        dialog.submitText = text;
    }

    public void setTitleContent(String title, String content) {
        dialog.title = title;
        dialog.contents = content == null ? null : new CharSequence[]{content};
    }

    public void setTitleContents(String title, String[] contents) {
        dialog.title = title;
        dialog.contents = contents;
    }

    public void setListener(DialogHelperListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
