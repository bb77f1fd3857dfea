package com.sdk.poibase;

import android.app.Activity;

/**
 * The host's part in the picker: it signs the user in when a page needs it.
 */
public interface AddressManagerCallback {
    void login(Activity activity, double lat, double lng, String packageName);
}
