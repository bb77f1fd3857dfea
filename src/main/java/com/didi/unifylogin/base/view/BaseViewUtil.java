package com.didi.unifylogin.base.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.unifylogin.api.LoginPreferredConfig;

/**
 * View helpers shared by the login pages.
 */
public class BaseViewUtil {

    /**
     * The resource an attribute of the login theme points at; 0 when the theme has none.
     */
    public static int resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return 0;
    }

    public static int getAttrResId(Context context, int attr) {
        return resolveAttr(context, attr);
    }

    public static int getAttrResource(Context context, int attr) {
        return resolveAttr(context, attr);
    }

    public static int getDrawable(Context context, int attr) {
        return resolveAttr(context, attr);
    }

    /**
     * Applies the host's login style (LoginConfigApi.setStyle) to the page's theme.
     */
    public static void applyStyle(View root, Handler handler, boolean engineSupported) {
        int style = LoginPreferredConfig.getStyleRes();
        if (root != null && style > 0) {
            root.getContext().getTheme().applyStyle(style, true);
        }
    }

    /**
     * The text with an icon in front of it.
     */
    public static CharSequence buildIconText(Context context, String text, int drawableRes) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("  ");
        if (!TextUtils.isEmpty(text)) {
            ssb.append(text);
        }
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        if (drawable != null) {
            int size = (int) (14 * context.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            ssb.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static CharSequence getStyledText(Context context, String text, int drawableRes) {
        return buildIconText(context, text, drawableRes);
    }

    public static void startShakeAnimation(View view, float startX, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", startX, 20f, startX, -20f, startX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.setRepeatCount(2);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * A dialog whose buttons are the given items, one under the other.
     */
    public static void showItemsDialog(Activity activity, String title, String subTitle, String msg,
                                       final DialogItem... items) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(subTitle)) {
            message.append(subTitle);
        }
        if (!TextUtils.isEmpty(msg)) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(msg);
        }
        String[] texts = new String[items == null ? 0 : items.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items[i].text;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        if (message.length() > 0 && texts.length == 0) {
            builder.setMessage(message);
        }
        builder.setItems(texts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].listener != null) {
                    items[which].listener.onClick(null, null);
                }
            }
        });
        builder.show();
    }

    public static class DialogItem {
        public String text;
        public AlertDialogFragment.OnClickListener listener;

        public DialogItem(String text, AlertDialogFragment.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
