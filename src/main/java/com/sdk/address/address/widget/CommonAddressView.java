package com.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * Home and company above the list: each shows its kept place, or only its label while none is set.
 */
public class CommonAddressView extends LinearLayout {
    private final TextView homeView;
    private final TextView companyView;
    private RpcCommonPoi home;
    private RpcCommonPoi company;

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

    public void setHome(RpcCommonPoi poi) {
        home = poi;
        show(homeView, R.string.poi_one_address_home, poi);
    }

    public void setCompany(RpcCommonPoi poi) {
        company = poi;
        show(companyView, R.string.poi_one_address_company, poi);
    }

    private void show(TextView view, int label, RpcCommonPoi poi) {
        String text = getResources().getString(label);
        if (poi != null && !TextUtils.isEmpty(poi.displayName)) {
            text += " · " + poi.displayName;
        }
        view.setText(text);
    }

    public RpcCommonPoi getHomeAddress() {
        return home;
    }

    public RpcCommonPoi getCompanyAddress() {
        return company;
    }

    public void setHomeClickListener(OnClickListener listener) {
        homeView.setOnClickListener(listener);
    }

    public void setCompanyClickListener(OnClickListener listener) {
        companyView.setOnClickListener(listener);
    }
}
