package com.didi.sdk.login.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of a title, lines of content and one (submit) or two (cancel, submit) buttons.
 */
public class CommonDialog extends Dialog {

    public enum ButtonType {
        ONE, TWO
    }

    public enum IconType {
        INFO, RIGHT
    }

    CharSequence title;
    CharSequence[] contents;
    CharSequence submitText;
    CharSequence cancelText;
    ButtonType buttonType = ButtonType.TWO;
    IconType iconType;
    View.OnClickListener onSubmit;
    View.OnClickListener onCancel;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            t.setTextColor(Color.BLACK);
            t.setGravity(Gravity.CENTER);
            root.addView(t);
        }
        if (contents != null) {
            for (CharSequence line : contents) {
                TextView c = new TextView(context);
                c.setText(line);
                c.setGravity(Gravity.CENTER);
                root.addView(c);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad / 2, 0, 0);
        if (buttonType == ButtonType.TWO) {
            buttons.addView(button(context, cancelText == null ? context.getString(android.R.string.cancel) : cancelText, onCancel),
                    new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        }
        buttons.addView(button(context, submitText == null ? context.getString(android.R.string.ok) : submitText, onSubmit),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(Context context, CharSequence text, View.OnClickListener listener) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setOnClickListener(listener);
        return b;
    }
}
