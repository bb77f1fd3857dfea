/*
 * Implements IShare by building a new ShareDialog for the given activity on each call.
 */
package com.didi.onekeyshare;

import android.app.Activity;

import com.didi.onekeyshare.view.ShareDialog;

/**
 * 面板类创建
 */

public class ShareImpl implements IShare {

    public ShareImpl() {

    }

    @Override
    public ShareDialog createDialog(Activity activity) {
        return new ShareDialog(activity);
    }
}
