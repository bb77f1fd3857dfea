/*
 * Shows the current country calling code, either as a tappable label that opens the country list
 * or as plain text. On construction it inflates the layout, initializes the CountryManager
 * singleton and fills both labels from its current country. The privacy flag decides which label
 * is made visible, and showCodeOnly can force the plain one later. Each window focus change
 * rereads the current country, so a code picked in the country list appears when this window gets
 * focus back.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.country.CountryListActivity;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.utils.LoginOmegaUtil;

/**
 * 国家码切换
 */
public class CountrySwitchView extends RelativeLayout {

    /**
     * Tappable label that opens the country list; made visible only when privacy mode is enabled.
     */
    private TextView switchCountryCodeView;
    /**
     * Plain, non-clickable label with the same calling code.
     */
    private TextView codeView;

    public CountrySwitchView(Context context) {
        super(context);
        initView(context.getApplicationContext());
    }

    public CountrySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context.getApplicationContext());
    }

    public CountrySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context.getApplicationContext());
    }

    /**
     * Receives the application context from every constructor, so the view keeps no reference to
     * the hosting activity.
     */
    private void initView(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.login_unify_view_country_switch, this);
        switchCountryCodeView = contentView.findViewById(R.id.tv_switch_country_code);
        codeView = contentView.findViewById(R.id.tv_code);
        // CountryManager must be initialized before getCurrentCountry is read on the next two
        // lines.
        CountryManager.getInstance().init(context);
        codeView.setText(CountryManager.getInstance().getCurrentCountry().calling_code);
        switchCountryCodeView.setText(CountryManager.getInstance().getCurrentCountry().calling_code);
        switchCountryCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CountryListActivity.class);
                // A non-activity context can only start an activity in a new task, so this flag is
                // required with the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                new LoginOmegaUtil("tone_p_x_login_country_ck").send();
            }
        });

        // Only one label is made visible here; the other keeps the visibility set by the inflated
        // layout.
        if (LoginPreferredConfig.isPrivacyEnabled()) {
            switchCountryCodeView.setVisibility(VISIBLE);
        } else {
            codeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Forces the plain label regardless of the privacy flag.
     */
    public void showCodeOnly() {
        codeView.setVisibility(VISIBLE);
        switchCountryCodeView.setVisibility(GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Refreshing both labels keeps them in step whichever one is visible.
        switchCountryCodeView.setText(CountryManager.getInstance().getCurrentCountry().calling_code);
        codeView.setText(CountryManager.getInstance().getCurrentCountry().calling_code);
    }

}
