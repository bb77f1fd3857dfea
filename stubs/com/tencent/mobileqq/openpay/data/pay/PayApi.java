// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): a pay request.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApi extends BaseApi {
    public String pubAcc;
    public String pubAccHint;
    public String tokenId;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sigType;
    public String sig;

    @Override
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(bargainorId)
                && !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(sig) && timeStamp > 0;
    }
}
