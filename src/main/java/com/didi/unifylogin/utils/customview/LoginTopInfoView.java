/*
 * Header block of the login page: a logo, a title and two subtitles stacked vertically. Texts, the
 * logo resource and four show flags are read from XML, with the default logo and every flag true
 * when an attribute is missing. initView then applies them through the public setters, so XML and
 * runtime changes follow the same path. Text views are hidden with INVISIBLE and keep their space,
 * while the logo uses GONE and the surrounding margins are adjusted.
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
import com.didi.unifylogin.utils.LoginDisplayMetrics;

/**
 * 顶部的图片+主副标题的样式
 */
public class LoginTopInfoView extends LinearLayout {

    private ImageView logoView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView subTitle1View;

    private String titleText;
    private String subTitleText;
    private String subTitleText1;

    /**
     * Drawable resource for the logo; defaults to login_unify_icon_logo when logoSrc is not set.
     */
    private int logoSrcId;

    private boolean showSubTitle;
    private boolean showSubTitle1;
    private boolean showTitle;
    private boolean showLogo;

    public LoginTopInfoView(Context context) {
        this(context, null);
    }

    public LoginTopInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTopInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginTopInfoView);
        // getResourceId returns the given default when the attribute is absent.
        logoSrcId = typedArray.getResourceId(R.styleable.LoginTopInfoView_logoSrc, R.drawable.login_unify_icon_logo);
        titleText = typedArray.getString(R.styleable.LoginTopInfoView_titleText);
        subTitleText = typedArray.getString(R.styleable.LoginTopInfoView_subTitleText);
        subTitleText1 = typedArray.getString(R.styleable.LoginTopInfoView_subTitleText1);
        showLogo = typedArray.getBoolean(R.styleable.LoginTopInfoView_showLogo, true);
        showTitle = typedArray.getBoolean(R.styleable.LoginTopInfoView_showTitle, true);
        showSubTitle = typedArray.getBoolean(R.styleable.LoginTopInfoView_showSubTitle, true);
        showSubTitle1 = typedArray.getBoolean(R.styleable.LoginTopInfoView_showSubTitle1, true);
        typedArray.recycle();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_unify_common_top_layout, this);
        logoView = view.findViewById(R.id.top_image);
        titleView = view.findViewById(R.id.top_title);
        subTitleView = view.findViewById(R.id.top_subtitle);
        subTitle1View = view.findViewById(R.id.top_subtitle_1);
        logoView.setImageResource(logoSrcId);
        setTitle(titleText);
        setSubTitle(subTitleText);
        setSubTitle1(subTitleText1);
        setTitleShow(showTitle);
        setSubTitleShow(showSubTitle);
        setSubTitleShow1(showSubTitle1);
        // Called after every view is found, because hiding the logo rewrites the margins of
        // titleView and subTitle1View.
        setLogoShow(showLogo);

        this.setOrientation(VERTICAL);
    }

    public void setLogoImageId(int id) {
        logoView.setImageResource(id);
    }

    /**
     * Does nothing while the views are not yet inflated.
     */
    public void setLogoShow(boolean show) {
        if (logoView != null) {
            logoView.setVisibility(show ? VISIBLE : GONE);
            // Margins are rewritten only when the logo is hidden; passing true later only changes
            // visibility and leaves these margins as they are.
            if (!show) {
                LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
                // Title top margin becomes 30 dp in pixels, for example 90 at density 3, and its
                // right and bottom margins are set to 0.
                layoutParams.setMargins(layoutParams.leftMargin, (int) (30.0f * LoginDisplayMetrics.getDensity(getContext())), 0, 0);
                logoView.setVisibility(show ? VISIBLE : GONE);
                LayoutParams layoutParams1 = (LayoutParams) subTitle1View.getLayoutParams();
                // Second subtitle gets a 28 dp bottom margin, for example 84 pixels at density 3,
                // and its right margin is set to 0.
                layoutParams1.setMargins(layoutParams1.leftMargin, layoutParams1.topMargin, 0, (int) (28.0f * LoginDisplayMetrics.getDensity(getContext())));
            }
        }
    }

    public void setSubTitle(String subTitleText) {
        subTitleView.setText(subTitleText);
    }

    public void setSubTitle1(String subTitleText) {
        subTitle1View.setText(subTitleText);
    }

    public void setSubTitleShow(boolean show) {
        if (subTitleView != null) {
            // INVISIBLE rather than GONE keeps the subtitle's space, so the views below do not
            // move up.
            subTitleView.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Same INVISIBLE rule for the second subtitle.
     */
    public void setSubTitleShow1(boolean show) {
        if (subTitle1View != null) {
            subTitle1View.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    public void setTitle(String titlle) {
        titleView.setText(titlle);
    }

    /**
     * The title keeps its space when hidden, like both subtitles.
     */
    public void setTitleShow(boolean show) {
        if (titleView != null) {
            titleView.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

}
