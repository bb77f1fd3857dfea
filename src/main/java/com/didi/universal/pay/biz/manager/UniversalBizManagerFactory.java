package com.didi.universal.pay.biz.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.universal.pay.biz.manager.impl.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

public class UniversalBizManagerFactory {

    public static IUniversalPayBizManager get(Activity activity, UniversalPayParams params, IUniversalPayView view) {
        return new UniversalPayBizManager(activity, params);
    }

    public static IUniversalPayBizManager get(Fragment fragment, UniversalPayParams params, IUniversalPayView view) {
        return new UniversalPayBizManager(fragment.getActivity(), params);
    }
}
