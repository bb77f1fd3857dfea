package com.didi.sdk.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out an alert: icon, title, message and up to two buttons, the positive one last.
 */
public class AlertController {

    public enum IconType {
        INFO, RIGHT, WHITECORRECT
    }

    static int iconColor(IconType type) {
        switch (type) {
            case RIGHT:
            case WHITECORRECT:
                return 0xFF4CAF50;
            default:
                return 0xFFFC9153;
        }
    }

    static View build(final AlertDialogFragment dialog, AlertDialogFragment.Params params) {
        Context context = params.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (20 * density);
        root.setPadding(pad, pad, pad, 0);

        if (params.iconRes != 0 || params.iconType != null) {
            ImageView icon = new ImageView(context);
            if (params.iconRes != 0) {
                icon.setImageResource(params.iconRes);
            } else {
                icon.setBackgroundColor(iconColor(params.iconType));
            }
            int size = (int) (48 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(icon, lp);
        }
        if (params.title != null) {
            TextView title = new TextView(context);
            title.setText(params.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (params.message != null) {
            TextView message = new TextView(context);
            message.setText(params.message);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, (int) (8 * density), 0, (int) (16 * density));
            root.addView(message);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (params.negativeText != null) {
            buttons.addView(button(dialog, context, params.negativeText, Color.DKGRAY, params.negativeListener),
                    new LinearLayout.LayoutParams(0, (int) (50 * density), 1));
        }
        if (params.positiveText != null) {
            int color = params.positiveTextColor != 0 ? context.getResources().getColor(params.positiveTextColor)
                    : params.positiveDefault ? 0xFFFC9153 : Color.BLACK;
            buttons.addView(button(dialog, context, params.positiveText, color, params.positiveListener),
                    new LinearLayout.LayoutParams(0, (int) (50 * density), 1));
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private static TextView button(final AlertDialogFragment dialog, Context context, CharSequence text, int color,
                                   final AlertDialogFragment.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    listener.onClick(dialog, v);
                }
            }
        });
        return button;
    }
}
