package com.didi.didipay.pay.view.errorstate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An error of a wallet page: icon, message, and either a retry/cancel pair or one confirm button.
 */
public class DidipayErrorStateView extends LinearLayout {
    private final ImageView icon;
    private final TextView message;
    private final Button confirmButton;
    private final Button cancelButton;
    private Object listener;

    public DidipayErrorStateView(Context context) {
        this(context, null);
    }

    public DidipayErrorStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        addView(icon);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(message);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        buttons.addView(confirmButton);
        addView(buttons);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof SingleListener) {
                    ((SingleListener) listener).onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof ClickListener) {
                    ((ClickListener) listener).onCancel();
                }
            }
        });
    }

    public void setFailViewClickListener(SingleListener listener) {
        this.listener = listener;
    }

    public void setupView(Config config) {
        if (config == null) {
            return;
        }
        int iconId = config.iconResId != 0 ? config.iconResId : config.iconRes;
        icon.setVisibility(iconId == 0 ? GONE : VISIBLE);
        if (iconId != 0) {
            icon.setImageResource(iconId);
        }
        message.setText(config.message);
        String confirm = !TextUtils.isEmpty(config.confirmText) ? config.confirmText : config.buttonText;
        confirmButton.setText(confirm);
        confirmButton.setVisibility(config.showButton || config.singleButton || !TextUtils.isEmpty(confirm) ? VISIBLE : GONE);
        cancelButton.setText(config.cancelText);
        cancelButton.setVisibility(config.singleButton || TextUtils.isEmpty(config.cancelText) ? GONE : VISIBLE);
    }

    public static class Config {
        public int iconRes;
        public int iconResId;
        public String message;
        public boolean showButton = true;
        public boolean singleButton;
        public String buttonText;
        public String confirmText;
        public String cancelText;
    }

    /**
     * Confirm and retry are the one main button: a listener overrides either name.
     */
    public interface ClickListener extends SingleListener {
        default void onRetry() {
        }

        @Override
        default void onConfirm() {
            onRetry();
        }

        void onCancel();
    }

    public interface SingleListener {
        void onConfirm();
    }
}
