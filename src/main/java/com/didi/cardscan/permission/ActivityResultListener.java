package com.didi.cardscan.permission;

import android.content.Intent;

/**
 * Gets the result of an activity started through CardScanPermissionHelper.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
