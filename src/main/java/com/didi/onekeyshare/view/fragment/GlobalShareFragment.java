package com.didi.onekeyshare.view.fragment;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;

import java.util.ArrayList;

/**
 * The share panel of the global (non-China) nation: the same panel, with room for 12 platforms.
 */
public class GlobalShareFragment extends ShareFragment {

    public static GlobalShareFragment newGlobalInstance(ShareInfo shareInfo) {
        return fill(new GlobalShareFragment(), shareInfo, null);
    }

    public static GlobalShareFragment newGlobalListInstance(ArrayList<OneKeyShareInfo> shareInfoList) {
        GlobalShareFragment fragment = new GlobalShareFragment();
        fragment.shareInfoList = shareInfoList;
        return fragment;
    }
}
