/*
 * Shows an info alert with one button in the given activity. Pressing the button dismisses the
 * dialog and then passes the click to an optional listener. Half a second after showing, a
 * main-thread task stops taps outside the dialog from cancelling it.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class ChinaDialogUtil {

    /**
     * The listener may be null, in which case the button only dismisses the dialog.
     */
    public static void showAlertDialog(FragmentActivity activity, String message, final View.OnClickListener listener,
                                       String btnText) {

        final AlertDialogFragment dialogFragmentExit = new AlertDialogFragment.Builder(activity)
                .setMessage(message).setIcon(AlertController.IconType.INFO).setPositiveButtonDefault()
                .setPositiveButtonTextColor(R.color.one_payment_creditcard_text_orange)
                .setPositiveButton(btnText, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        // Dismissing comes first, so the listener runs after the dialog has
                        // started closing.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }).create();

        dialogFragmentExit.show(activity.getSupportFragmentManager(), "tag");

        // the dialog only exists after show(), so touch-outside is disabled a little later
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Covers the case where no dialog exists when the task runs, for example if it was
                // dismissed within the 500 ms.
                if (dialogFragmentExit.getDialog() != null) {
                    dialogFragmentExit.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        }, 500);
    }

}
