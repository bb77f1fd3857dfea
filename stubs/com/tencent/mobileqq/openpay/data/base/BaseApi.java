// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): base of a request.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;

    public abstract boolean checkParams();
}
