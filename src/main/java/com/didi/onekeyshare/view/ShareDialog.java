package com.didi.onekeyshare.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.didi.onekeyshare.ShareConfig;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.view.fragment.ShareFragmentView;
import com.didi.onekeyshare.wrapper.ShareWrapper;

import java.util.List;

/**
 * The share panel as a plain dialog of an activity: a tap on a platform shares there and closes it.
 */
public class ShareDialog extends Dialog implements ShareFragmentView.IShareListener {

    private final ShareFragmentView shareView;
    private ICallback.IPlatformShareCallback callback;

    public ShareDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareView = new ShareFragmentView(activity, false, ShareConfig.getInstance().getMode() - ShareConfig.MODE_DEFAULT);
        shareView.setShareListener(this);
        setContentView(shareView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setShareInfo(List<OneKeyShareInfo> shareInfoList, ICallback.IPlatformShareCallback callback) {
        this.callback = callback;
        shareView.setShareInfo(shareInfoList);
    }

    @Override
    public void onShare(OneKeyShareInfo shareInfo) {
        ShareWrapper.share(getContext().getApplicationContext(), shareInfo, callback);
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }
}
