/*
 * A bar with a left icon, center text and right text. bindData fills them, showing a default
 * drawable if the icon fails to load. It makes both the whole bar and the right text open the jump
 * link in a web view without a title bar.
 */
package com.didi.bike.cms.ui.didihome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.webview.WebViewService;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.cms.R;

public class DidiHomeBanner extends FrameLayout {
    private ImageView leftIcon;
    private TextView centerText, rightText;

    public DidiHomeBanner(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lego_didi_home_banner_layout, this, true);
        leftIcon = findViewById(R.id.lego_didi_home_banner_leftIv);
        centerText = findViewById(R.id.lego_didi_home_banner_centerTv);
        rightText = findViewById(R.id.lego_didi_home_banner_rightTv);
    }

    public void bindData(final DidiHomeBannerData data) {
        AmmoxTechService.getImageLoader().displayUrlWithError(data.img, R.drawable.lego_didi_home_banner_left_defaulticon, leftIcon);
        centerText.setText(data.text);
        rightText.setText(data.textRight);
        // One listener serves both click targets; with an empty link a tap does nothing.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read at click time, so a later change to data.jumpLink takes effect
                // without rebinding.
                String jumpLink = data.jumpLink;
                if (TextUtils.isEmpty(jumpLink)) {
                    return;
                }
                WebViewService.Config ammoxConfig = new WebViewService.Config();
                ammoxConfig.url = jumpLink;
                ammoxConfig.showTitleBar = false;
                AmmoxBizService.getWebViewService().open(getContext(), ammoxConfig);
            }
        };
        rightText.setOnClickListener(onClickListener);
        // The right text has its own listener, so taps on it are handled there with the same
        // action.
        setOnClickListener(onClickListener);
    }
}
