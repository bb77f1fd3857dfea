package com.didi.sdk.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link FreeDialog} shows: the view built from its {@link Setting} (close button, icon,
 * title, content, custom view, buttons) and the window look applied when the dialog starts.
 */
public class FreeDialogParam {
    private final Setting setting;
    private final FreeDialog dialog;

    public FreeDialogParam(Setting setting, FreeDialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public enum IconType {
        RES, DRAWABLE, URL
    }

    public enum IconStyle {
        INSIDE, OUTSIDE
    }

    public interface OnClickListener {
        void onClick(FreeDialog dialog, View view);
    }

    public interface OnCloseListener {
        void onClose(FreeDialog dialog);
    }

    public static class Setting {
        public Context context;
        public FreeIcon icon;
        public FreeText title;
        public FreeText content;
        public OnCloseListener onCloseListener;
        public Window window;
        public final List<Button> buttons = new ArrayList<>();
        public int backgroundColor = Color.WHITE;
        public Drawable backgroundDrawable;
        public boolean cancelable = true;
        public int width;
        public Orientation orientation = Orientation.HORIZONTAL;
        public boolean showCloseButton = true;
        public boolean dividerVisible = true;
        public int[] padding = new int[4];
        public View customView;
        public int overlayColor = 0x99000000;
    }

    public static class FreeIcon {
        public int resId;
        public Drawable drawable;
        public IconType type = IconType.RES;
        public String url;
        public IconStyle style = IconStyle.INSIDE;

        public static class Builder {
            private final FreeIcon icon = new FreeIcon();

            public FreeIcon build() {
                return icon;
            }
        }
    }

    public static class FreeText {
        public CharSequence text;
        public int textColor = Color.BLACK;
        public int textSize = 20;
        public int fontSize;
        public int gravity = Gravity.CENTER;

        public static class Builder {
            private final FreeText text = new FreeText();

            public FreeText build() {
                return text;
            }
        }
    }

    public static class Window {
        public int gravity = Gravity.CENTER;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;

        public static class Builder {
            private final Window window = new Window();

            public Builder setGravity(int gravity) {
                window.gravity = gravity;
                return this;
            }

            public Builder setWidth(int width) {
                window.width = width;
                return this;
            }

            public Window build() {
                return window;
            }
        }
    }

    public static class Button {
        public CharSequence text;
        public OnClickListener onClickListener;
        public boolean recommend;

        public static class Builder {
            private final Button button = new Button();

            public Builder(CharSequence text) {
                button.text = text;
            }

            public Builder setOnClickListener(OnClickListener listener) {
                button.onClickListener = listener;
                return this;
            }

            public Builder recommend() {
                button.recommend = true;
                return this;
            }

            public Button build() {
                return button;
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                setting.context.getResources().getDisplayMetrics());
    }

    private TextView textView(FreeText text) {
        TextView view = new TextView(setting.context);
        view.setText(text.text);
        view.setTextColor(text.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.fontSize > 0 ? text.fontSize : text.textSize);
        view.setGravity(text.gravity);
        view.setPadding(dp(20), dp(8), dp(20), dp(8));
        return view;
    }

    public View createView() {
        Context context = setting.context;
        FrameLayout root = new FrameLayout(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int[] p = setting.padding;
        body.setPadding(dp(p[0]), dp(p[1]), dp(p[2]), dp(p[3]));
        if (setting.backgroundDrawable != null) {
            body.setBackground(setting.backgroundDrawable);
        } else {
            body.setBackgroundColor(setting.backgroundColor);
        }
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (setting.icon != null) {
            ImageView icon = new ImageView(context);
            if (setting.icon.type == IconType.DRAWABLE && setting.icon.drawable != null) {
                icon.setImageDrawable(setting.icon.drawable);
            } else if (setting.icon.type == IconType.URL && setting.icon.url != null) {
                Glide.with(context).load(setting.icon.url).into(icon);
            } else if (setting.icon.resId != 0) {
                icon.setImageResource(setting.icon.resId);
            } else if (setting.icon.drawable != null) {
                icon.setImageDrawable(setting.icon.drawable);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            body.addView(icon, lp);
        }
        if (setting.title != null && setting.title.text != null) {
            body.addView(textView(setting.title));
        }
        if (setting.content != null && setting.content.text != null) {
            body.addView(textView(setting.content));
        }
        if (setting.customView != null) {
            if (setting.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) setting.customView.getParent()).removeView(setting.customView);
            }
            body.addView(setting.customView);
        }
        if (!setting.buttons.isEmpty()) {
            if (setting.dividerVisible) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE5E5E5);
                body.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            LinearLayout buttons = new LinearLayout(context);
            boolean horizontal = setting.orientation == Orientation.HORIZONTAL;
            buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            for (final Button button : setting.buttons) {
                TextView view = new TextView(context);
                view.setText(button.text);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                view.setTextColor(button.recommend ? 0xFFFC9153 : Color.BLACK);
                view.setMinHeight(dp(50));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (button.onClickListener != null) {
                            button.onClickListener.onClick(dialog, v);
                        }
                    }
                });
                buttons.addView(view, horizontal
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            body.addView(buttons);
        }
        if (setting.showCloseButton) {
            TextView close = new TextView(context);
            close.setText("\u00D7");
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            close.setPadding(dp(12), dp(4), dp(12), dp(4));
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (setting.onCloseListener != null) {
                        setting.onCloseListener.onClose(dialog);
                    }
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        return root;
    }

    public void onStart() {
        dialog.setCancelable(setting.cancelable);
        android.view.Window window = dialog.getWindow2();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        Window w = setting.window;
        lp.gravity = w == null ? Gravity.CENTER : w.gravity;
        lp.width = w != null ? w.width : setting.width > 0 ? dp(setting.width) : dp(280);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = Color.alpha(setting.overlayColor) / 255f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public void onDismiss() {
    }
}
