package com.didi.onekeyshare.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.onekeyshare.ShareConfig;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.ShareInstrInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.wrapper.ShareWrapper;

import java.util.ArrayList;

import cn.sharesdk.onekeyshare.R;

/**
 * The share panel: one item per platform; a tap shares there (after the click callback), a tap
 * outside or on cancel closes it.
 */
public class ShareFragment extends DialogFragment implements ShareFragmentView.IShareListener {

    protected ArrayList<OneKeyShareInfo> shareInfoList = new ArrayList<>();
    protected ShareInstrInfo instrInfo;
    private ICallback.IPlatformShareCallback shareCallback;
    private ICallback.IPlatformClickCallback clickCallback;
    private ShareFragmentView shareView;

    public static ShareFragment newInstance(ShareInfo shareInfo) {
        return fill(new ShareFragment(), shareInfo, null);
    }

    public static ShareFragment newInstanceWithInstr(ShareInfo shareInfo, ShareInstrInfo instrInfo) {
        return fill(new ShareFragment(), shareInfo, instrInfo);
    }

    public static ShareFragment newListInstance(ArrayList<OneKeyShareInfo> shareInfoList) {
        ShareFragment fragment = new ShareFragment();
        fragment.shareInfoList = shareInfoList;
        return fragment;
    }

    /** One target per platform of shareInfo, each carrying its content. */
    protected static <F extends ShareFragment> F fill(F fragment, ShareInfo shareInfo, ShareInstrInfo instrInfo) {
        for (SharePlatform platform : shareInfo.platforms) {
            OneKeyShareInfo target = new OneKeyShareInfo();
            target.platform = platform;
            target.customName = platform.getPlatformName();
            target.title = shareInfo.title;
            target.content = shareInfo.content;
            target.url = shareInfo.url;
            target.imageUrl = shareInfo.imageUrl;
            target.trackParams = shareInfo.trackParams;
            fragment.shareInfoList.add(target);
        }
        fragment.instrInfo = instrInfo;
        return fragment;
    }

    public void setShareCallback(ICallback.IPlatformShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setPlatformClickCallback(ICallback.IPlatformClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (savedInstanceState != null) {
            // recreated by the system: the targets, the instruction and the caller's callbacks were not kept
            dismissAllowingStateLoss();
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        shareView = new ShareFragmentView(requireContext(), false, ShareConfig.getInstance().getMode() - ShareConfig.MODE_DEFAULT);
        if (instrInfo != null) {
            TextView instr = shareView.findViewById(R.id.share_instr);
            instr.setText(instrInfo.content == null ? instrInfo.title : instrInfo.title + "\n" + instrInfo.content);
            instr.setVisibility(View.VISIBLE);
        }
        shareView.setShareInfo(shareInfoList);
        shareView.setShareListener(this);
        return shareView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        shareView.startEnterAnimation();
        if (ShareConfig.getInstance().getListener() != null) {
            ShareConfig.getInstance().getListener().onShow();
        }
    }

    @Override
    public void onShare(OneKeyShareInfo shareInfo) {
        if (clickCallback != null) {
            clickCallback.onPlatformClick(shareInfo);
        }
        ShareWrapper.share(requireContext().getApplicationContext(), shareInfo, shareCallback);
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        if (shareCallback instanceof ICallback.IShareCallback) {
            ((ICallback.IShareCallback) shareCallback).onCancel();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ShareConfig.getInstance().getListener() != null) {
            ShareConfig.getInstance().getListener().onDismiss();
        }
    }
}
