package com.didi.payment.thirdpay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the signatures of one installed package, whose name is fixed in the code, and logs each
 * one as lowercase hex text on its own line. Nothing is compared or returned; failures are logged
 * as a single error line.
 */
public class WXPackageUtil {

    private static final String TAG = "WXPackageUtil";

    /**
     * 打印已安装微信的签名信息
     */
    public static void validateWeChatSignature(Context context) {
        try {
            LogHelper.log(TAG, "validate WX signature start，");
            PackageManager manager = context.getPackageManager();
            // GET_SIGNATURES fills the signatures array; a package that is not installed throws
            // NameNotFoundException, which ends in the catch block below.
            PackageInfo info = manager.getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (info == null) {
                LogHelper.log(TAG, "WX packageInfo is null");
                return;
            }
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                LogHelper.log(TAG, "WX signatures is null");
                return;
            }
            for (Signature sig : signatures) {
                String wcSig = sig.toCharsString().toLowerCase();
                LogHelper.log(TAG, "check signature:" + wcSig);
            }
        } catch (Exception e) {
            LogHelper.log(TAG, "get WX packageInfo error");

        }

    }
}
