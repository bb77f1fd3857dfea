/*
 * Login page button that switches between an idle label, a spinning loading icon, and success or
 * failure states. Constructors read the btn_text and btn_enable attributes first, then inflate the
 * layout and apply them, so the XML values take effect at construction. btnText keeps the idle
 * label that resetButton restores. showLoading starts a new rotation animator that the other
 * states cancel through stopLoading. showFailure schedules a reset two seconds later, and a later
 * showLoading or showFailure cancels any reset still pending.
 */
package com.didi.unifylogin.utils.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.UiThreadHandler;

/**
 * 登录页的自定义按钮
 */
public class LoginCustomButton extends LinearLayout {

    private TextView textView;
    private ImageView iconView;
    /**
     * Recreated by every showLoading call; stays null until the first one.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * The delayed reset posted by showFailure, kept so a later call can cancel it.
     */
    private Runnable pendingReset;

    /**
     * Idle label restored by resetButton; updated only through setBtnText.
     */
    private String btnText;
    private boolean btnEnable;

    public LoginCustomButton(Context context) {
        this(context, null);
    }

    public LoginCustomButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginCustomButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginCustomButton);
        btnText = typedArray.getString(R.styleable.LoginCustomButton_btn_text);
        // Defaults to true, so the button is enabled unless the XML says otherwise.
        btnEnable = typedArray.getBoolean(R.styleable.LoginCustomButton_btn_enable, true);
        typedArray.recycle();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_unify_custom_button_layout, this);
        textView = view.findViewById(R.id.custom_btn_text);
        iconView = view.findViewById(R.id.custom_btn_img);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Works here because textView was assigned above; before that, setBtnText would ignore the
        // text.
        setBtnText(btnText);
        setBtnEnable(btnEnable);
    }

    /**
     * 停止加载动画并恢复icon的角度
     */
    private void stopLoading() {
        if(rotateAnimator != null) {
            // Rotation is reset to 0 so a cancelled spin does not leave the icon tilted.
            iconView.setRotation(0);
            rotateAnimator.cancel();
        }
    }

    /**
     * 重置button
     * 1. 停止loading动画
     * 2. 恢复为未加载状态的文案
     * 3. 隐藏icon
     */
    public void resetButton() {
        stopLoading();
        textView.setText(btnText);
        iconView.setVisibility(GONE);
    }

    /**
     * 显示loading状态失败，
     * 并使用failedTitle替换button的文案
     *
     * @param failedTitle a tip message of failure reason
     */
    public void showFailure(String failedTitle) {
        // Null or empty text resets at once and schedules no delayed reset.
        if (TextUtils.isEmpty(failedTitle)) {
            resetButton();
            return;
        }

        stopLoading();
        textView.setText(failedTitle);
        iconView.setImageResource(R.drawable.login_unify_icon_loading_fail);
        // 2秒之后回复原状态
        UiThreadHandler.removeCallbacks(pendingReset);
        UiThreadHandler.postDelayed(pendingReset = new Runnable() {
            @Override
            public void run() {
                resetButton();
            }
        }, 2000L);

    }

    /**
     * 显示button loading状态
     * @param ingTitle message to display on button
     */
    public void showLoading(String ingTitle) {
        // Cancels a pending failure reset so it cannot overwrite the loading state partway
        // through.
        UiThreadHandler.removeCallbacks(pendingReset);
        // Stops any earlier animator before a new one replaces it in rotateAnimator.
        stopLoading();
        textView.setText(ingTitle);
        iconView.setImageResource(R.drawable.login_unify_icon_loading);
        iconView.setVisibility(VISIBLE);
        // Turns linearly from 0 to 359 degrees over 1000 ms and repeats without end, about one
        // turn per second until stopLoading cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0, 359);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    /**
     * 显示button success 状态
     * @param successTitle btn文案
     */
    public void showSuccess(String successTitle) {
        stopLoading();
        textView.setText(successTitle);
        iconView.setImageResource(R.drawable.login_unify_icon_loading_success);
    }

    /**
     * 设置button是否可用, 灰化
     * @param enable true enabled, false disabled
     */
    public void setBtnEnable(boolean enable) {
        // Enables or disables this whole layout through the standard View method.
        setEnabled(enable);
    }

    /**
     * 设置button文案
     * @param text text on button
     */
    public void setBtnText(String text) {
        // Text is ignored until the views are inflated, so btnText also stays unchanged before
        // then.
        if (textView != null) {
            textView.setText(text);
            btnText = text;
        }
    }
}
