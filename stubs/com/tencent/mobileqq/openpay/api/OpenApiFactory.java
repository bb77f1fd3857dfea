// Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay): talks to mobile QQ by package.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class OpenApiFactory {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return isMobileQQInstalled() && "pay".equals(api);
            }

            /**
             * Hands the request to mobile QQ by its open-pay scheme; false when QQ is not there.
             */
            @Override
            public boolean execApi(BaseApi api) {
                if (api == null || !api.checkParams() || !isMobileQQInstalled()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://wallet/open_pay?appId=" + Uri.encode(api.appId)
                        + "&serialNumber=" + Uri.encode(api.serialNumber) + "&callbackScheme=" + Uri.encode(api.callbackScheme)));
                intent.setPackage(QQ_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            /**
             * Reads QQ's answer from the callback intent (retCode, retMsg); false when it holds none.
             */
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null) {
                    return false;
                }
                Uri data = intent.getData();
                if (data == null && intent.getExtras() == null) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                String code = data != null ? data.getQueryParameter("retCode") : intent.getStringExtra("retCode");
                try {
                    response.retCode = code == null ? BaseResponse.RET_FAIL : Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    response.retCode = BaseResponse.RET_FAIL;
                }
                response.retMsg = data != null ? data.getQueryParameter("retMsg") : intent.getStringExtra("retMsg");
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
