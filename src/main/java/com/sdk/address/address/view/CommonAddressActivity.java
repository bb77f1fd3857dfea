package com.sdk.address.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sdk.address.DidiAddressApiFactory;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.model.SelectAddressModel;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.AddressConvertUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * The user's home and company: each opens the address picker to set it; the result goes back to
 * the caller under "ExtraAddressResult".
 */
public class CommonAddressActivity extends BaseActivity {
    private static final int REQUEST_HOME = 10;
    private static final int REQUEST_COMPANY = 11;
    private AddressParam param;
    private CommonAddressView commonAddressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (AddressParam) getIntent().getSerializableExtra("ExtraAddressParam");
        if (param == null) {
            super.finish();
            return;
        }
        commonAddressView = new CommonAddressView(this);
        setContentView(commonAddressView);
        String uid = param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid();
        RpcCommon cached = new SelectAddressModel(this, param.isGlobalRequest).loadCommonAddresses(uid);
        if (cached != null && cached.commonAddresses != null) {
            for (RpcCommonPoi poi : cached.commonAddresses) {
                if (poi.type == 3) {
                    commonAddressView.setHome(poi);
                } else if (poi.type == 4) {
                    commonAddressView.setCompany(poi);
                }
            }
        }
        commonAddressView.setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(3, REQUEST_HOME);
            }
        });
        commonAddressView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(4, REQUEST_COMPANY);
            }
        });
    }

    private void edit(int addressType, int requestCode) {
        AddressParam clone = param.clone();
        clone.addressType = addressType;
        try {
            DidiAddressApiFactory.createApi(this).startAddressPickerWithFlag(this, clone, requestCode, false);
        } catch (AddressException e) {
            showToastError(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
        RpcCommonPoi poi = result == null ? null : AddressConvertUtil.toCommonPoi(result.address);
        if (requestCode == REQUEST_HOME) {
            commonAddressView.setHome(poi);
        } else {
            commonAddressView.setCompany(poi);
        }
        setResult(RESULT_OK, data);
    }
}
