// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): an answer of QQ.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public static final int RET_OK = 0;
    public static final int RET_CANCEL = -1;
    public static final int RET_FAIL = -2;

    public int retCode;
    public String retMsg;
    public String serialNumber;
}
