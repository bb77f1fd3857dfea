// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): hears QQ's answer.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
