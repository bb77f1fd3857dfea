package com.didi.bike.cms.ui;

import android.content.Context;
import android.view.View;

import com.didi.bike.cms.ILegoActionListener;
import com.didi.bike.cms.NativeLayoutIDs;
import com.didi.bike.cms.kop.LayoutVariant;
import com.didi.bike.cms.util.LogReporter;

/**
 * The factory of a native layout id: dialogs, the bottom-aligned image, and image banners (the
 * open screen is an image banner too). Other ids make no view.
 */
public final class NativeViewFactorys {
    private NativeViewFactorys() {
    }

    public static INativeViewFactory create(Context context, String sceneId, LayoutVariant variant, LogReporter reporter) {
        String layoutId = variant.layoutId;
        if (NativeLayoutIDs.isDialog(layoutId)) {
            return new DialogViewFactory(context, sceneId, variant, reporter);
        }
        if (NativeLayoutIDs.isAlignBottomImage(layoutId)) {
            return new AlignBottomImageFactory(context, sceneId, variant, reporter);
        }
        if (NativeLayoutIDs.isImageBanner(layoutId) || NativeLayoutIDs.isOpenScreen(layoutId)) {
            return new BannerViewFactory(context, sceneId, variant, reporter);
        }
        return new INativeViewFactory() {
            @Override
            public View createView(ILegoActionListener listener) {
                return null;
            }
        };
    }
}
