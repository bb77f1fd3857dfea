/*
 * Bottom sheet that explains where to find a card's CVV, CID or expiry date. Each constructor
 * inflates the layout and keeps its title, text and icon views. showTip fills those views for the
 * requested kind and shows the sheet, and the commit button dismisses it. dismiss is overridden,
 * so calls through it, including the button's, notify the callback stored by showTipWithCallback.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.payment.creditcard.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CheckTipDialogFragment extends BottomSheetDialog {

    /**
     * Kept for reading strings in updateTip.
     */
    private Context context;
    private DialogCallback callback;

    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;

    /**
     * Kinds accepted by showTip; any other value leaves the views with whatever text and icon they
     * last had.
     */
    public static final int TYPE_CVV = 1;
    public static final int TYPE_CID = 2;
    public static final int TYPE_DATE = 3;

    public CheckTipDialogFragment(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CheckTipDialogFragment(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public CheckTipDialogFragment(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context ctx) {
        this.context = ctx;
        // Inflated with no parent and used as the whole sheet content.
        final View contentView = getLayoutInflater().inflate(R.layout.one_payment_creditcard_dialog_check_tip, null);

        titleView = contentView.findViewById(R.id.tv_title);
        // The local contentView shadows the field, so the field is set through this.
        this.contentView = contentView.findViewById(R.id.tv_content);
        iconView = contentView.findViewById(R.id.iv_card_icon);

        // Goes through the overridden dismiss, so a stored callback gets onDismiss.
        contentView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
    }

    private void updateTip(int type) {
        Resources resources = context.getResources();

        switch (type) {
            case TYPE_CVV:
                titleView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cvv_title));
                contentView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cvv_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_cvv);
                break;
            case TYPE_CID:
                titleView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cid_title));
                contentView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_cid_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_cid);
                break;
            case TYPE_DATE:
                titleView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_date_title));
                contentView.setText(resources.getText(R.string.one_payment_creditcard_tipdialog_date_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_date);
                break;
        }
    }

    public void showTip(int type) {
        // Content is updated before showing. A sheet already on screen is dismissed and shown
        // again without notifying any stored callback.
        updateTip(type);

        if (isShowing()) {
            super.dismiss();
        }
        show();
    }

    public void showTipWithCallback(int type, DialogCallback callback) {
        // The callback is kept for later dismisses, and showTip without a callback still uses it.
        // If the sheet is already showing, only onShow fires and the sheet shows again.
        this.callback = callback;

        // onShow is called before the sheet is actually shown.
        if (callback != null) {
            callback.onShow();
        }

        showTip(type);
    }

    @Override
    public void dismiss() {
        // The callback is not cleared here, so it fires on every later dismiss until
        // showTipWithCallback replaces it.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Hooks around showTipWithCallback and dismiss.
     */
    public interface DialogCallback {
        void onShow();
        void onDismiss();
    }
}
