package com.didi.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.CommonAddress;

/**
 * Home and company entries above the address list: each shows its kept address, or only its
 * label while none is set.
 */
public class CommonAddressView extends LinearLayout {
    private final TextView homeView;
    private final TextView companyView;
    private CommonAddress home;
    private CommonAddress company;

    public CommonAddressView(Context context) {
        this(context, null);
    }

    public CommonAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        homeView = new TextView(context);
        homeView.setId(R.id.common_address_home);
        companyView = new TextView(context);
        companyView.setId(R.id.common_address_company);
        addView(homeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(companyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setHome(null);
        setCompany(null);
    }

    public void setHome(CommonAddress address) {
        home = address;
        show(homeView, R.string.one_address_home, address);
    }

    public void setCompany(CommonAddress address) {
        company = address;
        show(companyView, R.string.one_address_company, address);
    }

    private void show(TextView view, int label, CommonAddress address) {
        String text = getResources().getString(label);
        if (address != null && !TextUtils.isEmpty(address.displayName)) {
            text += " · " + address.displayName;
        }
        view.setText(text);
    }

    public CommonAddress getHomeAddress() {
        return home;
    }

    public CommonAddress getCompanyAddress() {
        return company;
    }

    public boolean hasHome() {
        return home != null;
    }

    public boolean hasCompany() {
        return company != null;
    }

    public void setHomeClickListener(OnClickListener listener) {
        homeView.setOnClickListener(listener);
    }

    public void setCompanyClickListener(OnClickListener listener) {
        companyView.setOnClickListener(listener);
    }
}
