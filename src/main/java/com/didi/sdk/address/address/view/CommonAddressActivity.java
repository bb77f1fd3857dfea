package com.didi.sdk.address.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.address.AddressException;
import com.didi.sdk.address.DidiAddressApiFactory;
import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressResult;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.model.SelectAddressModel;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.widget.CommonAddressView;
import com.didi.sdk.fastframe.view.BaseActivity;

/**
 * The user's home and company: each opens the address picker to set it; the result goes back
 * to the caller under "ExtraAddressResult".
 */
public class CommonAddressActivity extends BaseActivity {
    private AddressParam addressParam;
    private CommonAddressView commonAddressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressParam = (AddressParam) getIntent().getSerializableExtra("ExtraAddressParam");
        if (addressParam == null) {
            super.finish();
            return;
        }
        commonAddressView = new CommonAddressView(this);
        setContentView(commonAddressView);
        RpcCommonAddress cached = new SelectAddressModel(this).loadCommonAddress(addressParam.uid);
        if (cached != null && cached.commonAddresses != null) {
            for (CommonAddress address : cached.commonAddresses) {
                if (getString(R.string.one_address_home_param).equals(address.name)) {
                    commonAddressView.setHome(address);
                } else if (getString(R.string.one_address_company_param).equals(address.name)) {
                    commonAddressView.setCompany(address);
                }
            }
        }
        commonAddressView.setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(AddressParam.ADDRESS_TYPE_HOME, AddressActivity.REQUEST_CODE_HOME);
            }
        });
        commonAddressView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(AddressParam.ADDRESS_TYPE_COMPANY, AddressActivity.REQUEST_CODE_COMPANY);
            }
        });
    }

    private void edit(int addressType, int requestCode) {
        AddressParam clone = addressParam.clone();
        clone.addressType = addressType;
        try {
            DidiAddressApiFactory.create(this).startAddressFromActivity(this, clone, requestCode, false);
        } catch (AddressException e) {
            showToastError(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || RESULT_OK != resultCode) {
            return;
        }
        AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
        if (result == null) {
            return;
        }
        CommonAddress address = new CommonAddress(result.address);
        if (requestCode == AddressActivity.REQUEST_CODE_HOME) {
            commonAddressView.setHome(address);
        } else {
            commonAddressView.setCompany(address);
        }
        setResult(RESULT_OK, data);
    }
}
