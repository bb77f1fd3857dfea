package com.didi.onekeyshare;

import android.app.Activity;

import com.didi.onekeyshare.view.ShareDialog;

/**
 * Makes share panels.
 */
public interface IShare {
    ShareDialog createDialog(Activity activity);
}
