package com.valrelin.hummer.view;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.hummerx.BundleHelper;
import com.didi.hummerx.bundle.data.BundleInfo;
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.inter.IMFEConfig;
import com.valrelin.hummer.inter.IMFEPage;
import com.valrelin.hummer.inter.IMFERegist;

/**
 * The view of one MFE Hummer page: reads the page's JS bundle (downloaded or from the assets),
 * registers the page's components and runs the script in a new context, then tells the page.
 */
public class MFEHummerView extends HummerLayout {
    private static final String ASSET_DIR = "JsBundles";
    private MFEHummerRender hmRender;

    public MFEHummerView(Context context) {
        super(context);
    }

    public MFEHummerRender getHmRender() {
        return hmRender;
    }

    public void renderPage(final MFENavPage page, final IMFEPage pageCallback, final IMFEConfig config, final IMFERegist regist) {
        if (page == null || (TextUtils.isEmpty(page.bundleKey) && TextUtils.isEmpty(page.bundleName))) {
            pageCallback.onParamError(new IllegalArgumentException("page has no bundle"));
            return;
        }
        BundleHelper.readJs(getContext(), page.bundleKey, page.bundleName, ASSET_DIR, new BundleHelper.OnJsLoadedCallback() {
            @Override
            public void onJsLoaded(BundleInfo info) {
                if (info == null || TextUtils.isEmpty(info.strJs)) {
                    pageCallback.onPageRenderFailed(new IllegalStateException("no JS bundle for " + page.bundleName));
                    return;
                }
                HummerContext context = new HummerContext(MFEHummerView.this, config == null ? null : config.getNamespace());
                hmRender = new MFEHummerRender(context);
                regist.initHummerRegister(context);
                try {
                    Object result = context.evaluateScript(info.strJs, info.bundleUrl);
                    JSValue value = result instanceof JSValue ? (JSValue) result : context.i();
                    pageCallback.onEvaluateAfter(context, value);
                    pageCallback.onPageRenderSucceed(context, value);
                } catch (RuntimeException e) {
                    pageCallback.onPageRenderFailed(e);
                }
            }
        });
    }
}
