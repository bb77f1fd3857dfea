/*
 * Gives access to the Activity that hosts a dialog.
 */
package com.didi.sdk.view.dialog;

import android.app.Activity;

public interface ActivityDelegate {
    Activity getActivity();
}
