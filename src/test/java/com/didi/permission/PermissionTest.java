package com.didi.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions as callers ask for them: DPermission answers at once for a held permission and
 * after the system's answer otherwise; a denial names the permission. A TheOne base activity
 * hands the system's answer to PermissionUtil, which toasts a denial.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void grantedAtOnceOrAfterAskingAndADenialIsReported() {
        TheOneBaseAppCompatActivity activity = Robolectric.buildActivity(TheOneBaseAppCompatActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        List<String> results = new ArrayList<>();
        OnPermissionCallback callback = new OnPermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                results.add("granted " + requestCode);
            }

            @Override
            public void onPermissionDenied(String permission, int requestCode, boolean permanentlyDenied) {
                results.add("denied " + permission + " " + requestCode + " " + permanentlyDenied);
            }
        };

        shadow.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DPermission.requestPermissions(activity, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, callback);

        String[] camera = {Manifest.permission.CAMERA};
        DPermission.requestPermissions(activity, 2, camera, callback);
        answer(shadow, camera, PackageManager.PERMISSION_GRANTED);
        DPermission.requestPermissions(activity, 3, camera, callback);
        answer(shadow, camera, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("granted 1", "granted 2", "denied android.permission.CAMERA 3 true"), results);

        List<String[]> denied = new ArrayList<>();
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        PermissionUtil.requestPermissions(activity, (granted, missing) -> denied.add(missing), audio, true);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(audio, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertArrayEquals(audio, denied.get(0));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    private static void answer(ShadowActivity shadow, String[] permissions, int result) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull(request);
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
