package com.didi.sdk.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.didi.sdk.view.BaseDialogFragment;

/**
 * An alert dialog made by its {@link Builder}.
 */
public class AlertDialogFragment extends BaseDialogFragment {
    private Params params;

    static class Params {
        Context context;
        AlertController.IconType iconType;
        int iconRes;
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        OnClickListener positiveListener;
        boolean positiveDefault;
        int positiveTextColor;
        CharSequence negativeText;
        OnClickListener negativeListener;
        boolean cancelable = true;
        boolean canceledOnTouchOutside;
        OnCancelListener cancelListener;
    }

    /**
     * A button's click.
     */
    public static abstract class OnClickListener {
        public void onClick(AlertDialogFragment dialog, View view) {
        }
    }

    public interface OnCancelListener {
        void onCancel(AlertDialogFragment dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (params == null) {
            dismissAllowingStateLoss();
            return;
        }
        setCancelable(params.cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (params == null) {
            return null;
        }
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        }
        return AlertController.build(this, params);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (params != null && params.cancelListener != null) {
            params.cancelListener.onCancel(this);
        }
    }

    public static class Builder {
        private final Params params = new Params();

        public Builder(Context context) {
            params.context = context;
        }

        public Builder setIcon(AlertController.IconType type) {
            params.iconType = type;
            return this;
        }

        public Builder setIcon(int drawableRes) {
            params.iconRes = drawableRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            params.cancelListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, OnClickListener listener) {
            return setPositiveButton(params.context.getString(textRes), listener);
        }

        /**
         * A positive button that only closes the dialog.
         */
        public Builder setPositiveButton(int textRes) {
            return setPositiveButton(textRes, null);
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, OnClickListener listener) {
            return setNegativeButton(params.context.getString(textRes), listener);
        }

        public Builder setPositiveButtonDefault() {
            params.positiveDefault = true;
            return this;
        }

        public Builder setPositiveButtonTextColor(int colorRes) {
            params.positiveTextColor = colorRes;
            return this;
        }

        public Builder useDefaultStyle() {
            params.positiveDefault = true;
            return this;
        }

        public AlertDialogFragment create() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.params = params;
            return fragment;
        }
    }
}
