/*
 * Contract for asking the user for runtime permissions on an Activity, with the granted and denied
 * permission lists reported through separate callbacks.
 */
package com.didi.bike.ammox.tech.permission;

import android.app.Activity;

import com.didi.bike.ammox.AmmoxService;
import com.didi.bike.ammox.SingleCallback;

import java.util.List;

public interface SamplePermissionService extends AmmoxService {
    /**
     * @param granted     权限申请时同意时的回调
     * @param denied      权限申请时拒绝时的回调
     */
    void requestPermissions(Activity activity, SingleCallback<List<String>> granted, SingleCallback<List<String>> denied, String... permissions);

}
