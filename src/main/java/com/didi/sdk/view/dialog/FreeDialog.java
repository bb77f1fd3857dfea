/*
 * Shows a configurable dialog fragment whose content comes from a FreeDialogParam. The nested
 * Builder collects options into one FreeDialogParam.Setting. Its build() creates the fragment,
 * wraps that setting in a FreeDialogParam bound to the fragment, and stores both on it through the
 * static setParam and setSetting helpers. At runtime the fragment asks the param for its view in
 * onCreateView and forwards onStart and onDismiss to it. A fragment made with the bare constructor
 * therefore shows no content.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.view.BaseDialogFragment;

public class FreeDialog extends BaseDialogFragment {

    /**
     * Null when the fragment was made with the public constructor instead of the Builder, which is
     * why each lifecycle hook that uses it checks for null first.
     */
    private FreeDialogParam param;
    /**
     * Points at the Builder's own Setting object, so builder calls made after build() still change
     * the object this field refers to.
     */
    private FreeDialogParam.Setting setting;

    @Deprecated
    public FreeDialog() {

    }

    /**
     * Assigns the param to the given dialog and hands the same object back, so the Builder can
     * attach it in one expression.
     */
    public static FreeDialogParam setParam(FreeDialog dialog, FreeDialogParam param) {
        dialog.param = param;
        return param;
    }

    public static FreeDialogParam.Setting setSetting(FreeDialog dialog, FreeDialogParam.Setting setting) {
        dialog.setting = setting;
        return setting;
    }

    /**
     * 获取 Window
     */
    public Window getWindow2() {
        // Only usable while the fragment's dialog exists: getDialog() returns null before the
        // dialog is created and after it is released, and this call then throws a
        // NullPointerException.
        return getDialog().getWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before DialogFragment creates its dialog, because the style and theme are
        // read at that point; the result is the Holo light dialog theme with no title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the no-title request on the window; a window feature request has to come before
        // the content view is set, which is why it precedes returning the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning null leaves the dialog without a content view, which is the outcome for a
        // dialog not built through the Builder.
        return param == null ? null : param.createView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismissal first, and only then is the param notified.
        super.onDismiss(dialog);
        if (param != null) {
            param.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (param != null) {
            param.onStart();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A null or empty tag falls back to one fixed default, so dialogs shown without a tag all
        // use the same tag in the FragmentManager.
        tag = TextUtils.isEmpty(tag) ? "__didi_FreeDialog" : tag;
        super.show(manager, tag);
    }

    /**
     * Collects all options into one Setting; each setter writes into it at once and returns the
     * builder for chaining.
     */
    public static class Builder {

        private FreeDialogParam.Setting setting;

        public Builder(@NonNull Context context) {
            setting = new FreeDialogParam.Setting();
            setting.context = context;
        }

        /**
         * Creates a default icon on first use, so setIconResId, setIconDrawable, setIconType,
         * setIconUrl and setIconStyle can each change one field without the caller building a
         * FreeIcon first.
         */
        private FreeDialogParam.FreeIcon getIcon() {
            if (setting.icon == null) {
                setting.icon = new FreeDialogParam.FreeIcon.Builder().build();
            }
            return setting.icon;
        }

        /**
         * Creates the title text from FreeText builder defaults on first use; unlike the content
         * text, no size is applied here.
         */
        private FreeDialogParam.FreeText getTitleText() {
            if (setting.title == null) {
                setting.title = new FreeDialogParam.FreeText.Builder().build();
            }
            return setting.title;
        }

        private FreeDialogParam.FreeText getContentText() {
            if (setting.content == null) {
                setting.content = new FreeDialogParam.FreeText.Builder().build();
                // Size 17 is applied only when the content text is created here, not when a caller
                // supplies their own FreeText through setContent.
                setting.content.textSize = 17;
            }
            return setting.content;
        }

        /**
         * 设置标题文字颜色
         */
        @Deprecated
        public Builder setTitleTextColor(@ColorInt int color) {
            getTitleText().textColor = color;
            return this;
        }

        /**
         * 设置标题文字大小
         */
        @Deprecated
        public Builder setTitleTextSize(int size) {
            getTitleText().textSize = size;
            return this;
        }

        /**
         * 设置标题对齐方式
         */
        @Deprecated
        public Builder setTitleTextGravity(int gravity) {
            getTitleText().gravity = gravity;
            return this;
        }

        public Builder setOnCloseListener(FreeDialogParam.OnCloseListener onCloseListener) {
            setting.onCloseListener = onCloseListener;
            return this;
        }

        /**
         * Replaces the whole content object, so call it before setContentText or the deprecated
         * content setters; calling it afterwards drops what they set.
         */
        public Builder setContent(FreeDialogParam.FreeText content) {
            setting.content = content;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            getContentText().text = contentText;
            return this;
        }

        /**
         * 设置内容文字颜色
         */
        @Deprecated
        public Builder setContentTextColor(@ColorInt int color) {
            getContentText().textColor = color;
            return this;
        }

        /**
         * 设置内容文字大小
         */
        @Deprecated
        public Builder setContentTextSize(int size) {
            getContentText().fontSize = size;
            return this;
        }

        /**
         * 设置内容对齐方式
         */
        @Deprecated
        public Builder setContentTextGravity(int gravity) {
            getContentText().gravity = gravity;
            return this;
        }

        /**
         * 设置弹窗模式
         */
        public Builder setWindow(FreeDialogParam.Window window) {
            setting.window = window;
            return this;
        }

        /**
         * 添加一个底部按钮
         */
        public Builder addButton(FreeDialogParam.Button button) {
            // Buttons are appended, so they keep the order of the addButton, addTextButton and
            // addTextButtonWithOption calls.
            setting.buttons.add(button);
            return this;
        }

        /**
         * 添加一个底部文本按钮
         */
        public Builder addTextButton(CharSequence title, FreeDialogParam.OnClickListener listener) {
            addTextButtonWithOption(title, false, listener);
            return this;
        }

        /**
         * 添加一个底部文本按钮，参数为是否推荐按钮
         */
        public Builder addTextButtonWithOption(CharSequence title, boolean recommend, FreeDialogParam.OnClickListener listener) {
            // The button builder's defaults apply unless recommend is true, in which case
            // recommend() is called before building.
            FreeDialogParam.Button.Builder bb = new FreeDialogParam.Button.Builder(title).setOnClickListener(listener);
            if (recommend) {
                bb.recommend();
            }
            addButton(bb.build());
            return this;
        }

        /**
         * 创建Free弹窗
         */
        public FreeDialog build() {
            // Each call creates a new fragment but hands it the same Setting object, so two
            // dialogs built from one builder share it through their setting field.
            FreeDialog dialog = new FreeDialog();
            // The param receives both the setting and the dialog it belongs to, so the fragment
            // must exist before the param is created.
            FreeDialog.setParam(dialog, new FreeDialogParam(setting, dialog));
            FreeDialog.setSetting(dialog, setting);
            return dialog;
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            setting.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 设置弹窗背景
         */
        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            setting.backgroundDrawable = backgroundDrawable;
            return this;
        }

        /**
         * 设置弹窗是否可以关闭
         */
        public Builder setCancelable(boolean cancelable) {
            setting.cancelable = cancelable;
            return this;
        }

        /**
         * 设置窗口宽度
         */
        public Builder setWidth(@Dimension(unit = Dimension.DP) int width) {
            // The value is meant in dp and is stored exactly as given, without conversion.
            setting.width = width;
            return this;
        }

        public Builder setOrientation(FreeDialogParam.Orientation orientation) {
            setting.orientation = orientation;
            return this;
        }

        /**
         * 是否显示关闭按钮
         */
        public Builder setShowCloseButton(boolean showCloseButton) {
            setting.showCloseButton = showCloseButton;
            return this;
        }

        /**
         * 设置分割线是否可见
         */
        public Builder setDividerVisible(boolean dividerVisible) {
            setting.dividerVisible = dividerVisible;
            return this;
        }

        /**
         * 设置内边距，不足四个值时用第一个值补齐
         */
        public Builder setPadding(@Dimension(unit = Dimension.DP) int... padding) {
            // Always fills four slots and copies the first value into any slot not given:
            // setPadding(8, 16) gives 8, 16, 8, 8, and setPadding(12) gives 12 in all four. Values
            // past the fourth are ignored, and a call with no values throws
            // ArrayIndexOutOfBoundsException at padding[0].
            for (int j = 0; j < 4; j++) {
                setting.padding[j] = padding.length > j ? padding[j] : padding[0];
            }
            return this;
        }

        /**
         * 设置自定义视图
         */
        public Builder setCustomView(View customView) {
            setting.customView = customView;
            return this;
        }

        /**
         * 设置Overlay
         *
         * @deprecated 请使用 {@link #setOverlayColor(int)} 代替
         */
        @Deprecated
        public Builder setOverlayColorLegacy(@ColorInt int overlayColorLegacy) {
            // Writes the same field as setOverlayColor, so whichever of the two is called last
            // wins.
            setting.overlayColor = overlayColorLegacy;
            return this;
        }

        /**
         * 设置Overlay
         */
        public Builder setOverlayColor(@ColorInt int overlayColor) {
            setting.overlayColor = overlayColor;
            return this;
        }

        /**
         * 设置ICON资源
         */
        public Builder setIconResId(@DrawableRes int resId) {
            getIcon().resId = resId;
            return this;
        }

        /**
         * 设置ICON图片
         */
        public Builder setIconDrawable(Drawable drawable) {
            getIcon().drawable = drawable;
            return this;
        }

        /**
         * 设置ICON
         */
        public Builder setIcon(FreeDialogParam.FreeIcon icon) {
            // Replaces the icon object outright, which discards fields set earlier through the
            // single-field icon setters; those setters called afterwards edit this supplied icon
            // instead.
            setting.icon = icon;
            return this;
        }

        /**
         * 设置ICON的生成方式
         */
        public Builder setIconType(FreeDialogParam.IconType type) {
            getIcon().type = type;
            return this;
        }

        /**
         * 设置ICON的URL
         */
        public Builder setIconUrl(String url) {
            getIcon().url = url;
            return this;
        }

        /**
         * 设置ICON的样式
         */
        public Builder setIconStyle(FreeDialogParam.IconStyle style) {
            getIcon().style = style;
            return this;
        }

        /**
         * Replaces the whole title object, so titles set earlier through setTitleText or the
         * deprecated title setters are lost.
         */
        public Builder setTitle(FreeDialogParam.FreeText title) {
            setting.title = title;
            return this;
        }

        public Builder setTitleText(CharSequence titleText) {
            getTitleText().text = titleText;
            return this;
        }

    }

}
