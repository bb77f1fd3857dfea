/*
 * Implements the permission service on the AndPermission library and is registered as the service
 * provider with priority 2. Each call builds a runtime request for the given permissions on the
 * given activity. It forwards the library's granted and denied lists to the matching callbacks.
 * Init and release have no work to do.
 */
package com.didi.bike.ammox.tech.permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.bike.ammox.SingleCallback;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

@ServiceProvider(value = SamplePermissionService.class, priority = 2)
public class SamplePermissionServiceImpl implements SamplePermissionService {

    @Override

    public void requestPermissions(Activity activity, final SingleCallback<List<String>> granted, final SingleCallback<List<String>> denied, String... permissions) {
        // start() only launches the request; results come back later through the two actions, so
        // this method returns before the user answers.
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Either callback may be null; each one is checked, so a caller can listen
                        // for just one outcome.
                        if (granted != null) {
                            granted.onResult(permissions);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (denied != null) {
                            denied.onResult(data);
                        }
                    }
                })
                .start();
    }

    @Override
    public void init(@Nullable Context context) {
    }

    @Override
    public void release() {
    }
}
