/*
 * Inflates a popup title bar whose left, right, title and message text views become children of
 * this layout, and lets callers fill and wire them. Every constructor calls initViews, so the view
 * fields are set before any setter can run. Each setter makes its view VISIBLE and sets text, a
 * click listener or both; no method here hides a view again. The right text takes the current
 * product theme colour once, at construction.
 */
package com.didi.sdk.view.titlebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.dialog.ProductControllerStyleManager;

/**
 * 通用标题栏
 */
public class CommonPopupTitleBar extends RelativeLayout {

    private TextView leftText, rightText, titleText, messageText;

    private void initViews() {
        // Passing this with attachToRoot true adds the inflated views as children of this
        // RelativeLayout, which is why findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.v_common_popup_title_bar, this, true);
        leftText = (TextView) findViewById(R.id.tv_cancel);
        rightText = (TextView) findViewById(R.id.tv_confirm);
        titleText = (TextView) findViewById(R.id.tv_title);
        messageText = (TextView) findViewById(R.id.tv_message);
        // 获取当前业务的主题色（包含业务的自定义），没有设置为0
        int mainColor = ProductControllerStyleManager.getInstance().getThemeStyle().getThemeColor();

        // The theme colour is read only here, so a theme change after construction does not
        // recolour an existing bar; a zero result keeps the layout's own colour.
        if (mainColor != 0) {
            rightText.setTextColor(mainColor);
        }
    }

    /**
     * Sets text and listener in one call; setLeft and setLeftText do the same two steps
     * separately, and each also forces the view visible.
     */
    public void showLeft(String text, OnClickListener listener) {
        leftText.setVisibility(VISIBLE);
        leftText.setText(text);
        leftText.setOnClickListener(listener);
    }

    public void showRight(String text, OnClickListener listener) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
        rightText.setOnClickListener(listener);
    }

    /**
     * Exposes the title view itself so callers can style it beyond setTitle.
     */
    public TextView getTvTitle() {
        return titleText;
    }

    public void setLeft(OnClickListener listener) {
        leftText.setVisibility(VISIBLE);
        leftText.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        leftText.setVisibility(VISIBLE);
        leftText.setText(text);
    }

    public void setMessage(String msg) {
        messageText.setVisibility(VISIBLE);
        messageText.setText(msg);
    }

    public void setRight(OnClickListener listener) {
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(text);
    }

    public void setTitle(String title) {
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
    }

    public CommonPopupTitleBar(Context context) {
        super(context);
        initViews();
    }
    
    public CommonPopupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonPopupTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    /**
     * The four-argument RelativeLayout constructor exists only from API 21, so this overload must
     * not be called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CommonPopupTitleBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }
}
