/*
 * Tip box with a small triangle pointer and a text. Its text and the triangle's left offset come
 * from XML attributes read before the layout is inflated. The offset is applied once during
 * construction, and afterwards only the text and visibility can be changed.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.utils.ScreenUtil;

/**
 * 小三角提示文案
 */
public class LoginTipView extends LinearLayout {

    private TextView tipTextView;
    private ImageView triangleView;

    private String tipText;
    /**
     * Left margin of the triangle in pixels, defaulting to 10 dp converted through the screen
     * density.
     */
    private int triangleMarginLeft;

    public LoginTipView(Context context) {
        this(context, null);
    }

    public LoginTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginTipView);
        tipText = typedArray.getString(R.styleable.LoginTipView_tip_text);
        // getDimension returns pixels as a float and the cast truncates it, so 10 dp at density
        // 2.75 is 27.5 and becomes 27.
        triangleMarginLeft = (int) typedArray.getDimension(R.styleable.LoginTipView_tip_triangle_margin_left, ScreenUtil.dip2px(context, 10.0F));
        typedArray.recycle();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_unify_tip_view, this);
        tipTextView = view.findViewById(R.id.login_unify_tip_text);
        triangleView = view.findViewById(R.id.login_unify_img_triangle);
        tipTextView.setText(tipText);
        LayoutParams layoutParams = (LayoutParams) triangleView.getLayoutParams();
        // Only the left margin changes; the other three keep the layout's values. The params are
        // changed in place during construction.
        layoutParams.setMargins(triangleMarginLeft, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        setOrientation(VERTICAL);
    }

    /**
     * Only makes the tip visible; this class has no matching hide method.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void setTipText(String tipTxt) {
        this.tipTextView.setText(tipTxt);
    }


}
