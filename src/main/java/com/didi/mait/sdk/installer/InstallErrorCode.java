/*
 * Integer result codes passed through install callbacks and traces. The IntDef lists eight of the
 * twelve constants for lint checks, leaving out ERROR_121 to ERROR_124.
 */
package com.didi.mait.sdk.installer;

import androidx.annotation.IntDef;

@IntDef({
            InstallErrorCode.SUCCESS, //成功
            InstallErrorCode.FAILED,
            InstallErrorCode.ASSETS_NOT_FOUND, //assets目录文件读取失败
            InstallErrorCode.NO_NEW_VERSION, //没有新版本
            InstallErrorCode.INSTALL_FAILED, //安装失败
            InstallErrorCode.APOLLO_NOT_ALLOWED,
            InstallErrorCode.APOLLO_CONFIG_NULL,
            InstallErrorCode.APOLLO_CONFIG_INVALID,
})
public @interface InstallErrorCode {

    int SUCCESS = 0;
    int FAILED = -1;
    int ASSETS_NOT_FOUND = -100;
    int NO_NEW_VERSION = -101;
    int INSTALL_FAILED = -102;
    int APOLLO_NOT_ALLOWED = -120;
    int ERROR_121 = -121;
    int ERROR_122 = -122;
    int ERROR_123 = -123;
    int ERROR_124 = -124;
    int APOLLO_CONFIG_NULL = -125;
    int APOLLO_CONFIG_INVALID = -126;

}
