/*
 * Shows a CMS layout for one scene, either inside a Hummer JS container or as a native view, and
 * passes user actions on to an optional listener and a BridgeManager. The normal render path sets
 * up a LogReporter and may first show an open-screen variant cached in AmmoxTechService. It then
 * always asks KopManager for a fresh layout and renders the result through renderVariant.
 * renderVariant either hands the variant to the caller, builds a native view, or downloads a
 * bundle through PkgManager and loads it into HummerView. Rendering and JS calls keep shared state
 * (layoutId, bizContents, nativeView, webUrl) that later events and listener callbacks read. Call
 * setPageId and setExtraJson before render, because the reporter keeps the first pageId it sees
 * and the request reads extraJson.
 */
package com.didi.bike.cms;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.cms.bridge.BridgeManager;
import com.didi.bike.cms.common.LambdaCallBack;
import com.didi.bike.cms.common.RenderCallBack;
import com.didi.bike.cms.common.RenderCallBack2;
import com.didi.bike.cms.dev.DevelopTools;
import com.didi.bike.cms.kop.KopManager;
import com.didi.bike.cms.kop.LayoutVariant;
import com.didi.bike.cms.packages.PkgManager;
import com.didi.bike.cms.ui.HummerView;
import com.didi.bike.cms.ui.NativeViewFactorys;
import com.didi.bike.cms.util.LogReporter;
import com.didi.bike.cms.util.SpotIdUtils;
import com.didi.hummer.core.engine.JSCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as HummerView's callback listener, so JS calls arrive through onNativeCall and
 * onShowChanged. It is also an ILegoRender, so a BridgeManager can be bound to it as its render
 * target.
 */
public class LegoView implements HummerView.CallBackListener, ILegoRender
{
    private Context context;
    //用于hummer容器
    private HummerView hummerView;
    //如果原生窗口则不使用hummer容器了
    private View nativeView;
    private String sceneId;
    //页面ID
    private String pageId;
    //版式id标记唯一版式
    private String layoutId;
    /**
     * Biz content strings of the current variant; onNativeCall picks one by index, and
     * updateVariantMeta gives the first one to the reporter.
     */
    private List<String> bizContents;
    /**
     * Created only by initLogReporter, through setPageId or the normal render path;
     * reportViewSwitch, onCloseClicked and onShowChanged need it to exist first.
     */
    private LogReporter logReporter;
    private BridgeManager bridgeManager;
    /**
     * Set only by renderWithListener; native views receive it when they are created.
     */
    private @Nullable
    ILegoActionListener actionListener;
    /**
     * URL from the last WEBVIEW native call; it becomes jumpUrl on a later CLICKACTION whose
     * action is "jump".
     */
    private String webUrl;
    /**
     * JSON string from setExtraJson; its orderId goes to the reporter, and the whole string is
     * passed to KopManager.requestLayout.
     */
    private String extraJson;

    /**
     * Used by create; the new BridgeManager is bound to this view as its render target.
     */
    private LegoView(Context context, String sceneId)
    {
        this.context = context;
        this.sceneId = sceneId;
        hummerView = new HummerView(context);
        hummerView.setNativeCallbackListener(this);
        bridgeManager = new BridgeManager(this);
    }

    /**
     * Takes a BridgeManager from outside and does not bind it to this view; use attachRender to
     * set its target.
     */
    public LegoView(Context context, String sceneId, BridgeManager bridgeManager)
    {
        this.context = context;
        this.sceneId = sceneId;
        hummerView = new HummerView(context);
        hummerView.setNativeCallbackListener(this);
        this.bridgeManager = bridgeManager;
    }

    public static LegoView create(Context context, String sceneId)
    {
        return new LegoView(context, sceneId);
    }


    /**
     * Changes which ILegoRender the bridge drives, for example when a caller renders the layout
     * itself.
     */
    public void attachRender(ILegoRender render)
    {
        bridgeManager.setRender(render);
    }

    public View getDisplayView()
    {
        // Once renderVariant builds a native view it takes precedence; a successful Hummer load
        // sets nativeView back to null so the container shows again.
        return nativeView == null ? hummerView : nativeView;
    }

    /**
     * 手动上报view_sw
     */
    public void reportViewSwitch()
    {
        logReporter.report("phpub_cms_view_sw");
        if (actionListener != null)
        {
            SourceObj sourceObj = new SourceObj(sceneId, layoutId);
            sourceObj.bizContent = logReporter.getBizContent();
            actionListener.onShow(sourceObj);
        }
    }

    /**
     * 用户点击关闭按钮回调
     */
    public void onCloseClicked()
    {
        Map<String, Object> sparams = new HashMap<String, Object>();
        sparams.put("element_id", SourceObj.ELEMENT_CLOSE);
        sparams.put("action", "close");
        logReporter.reportWithParams("phpub_cms_view_ck", sparams);
        if (actionListener != null)
        {
            actionListener.onClick(new SourceObj(sceneId, layoutId, 101));
        }
    }

    /**
     * Dialog layouts are skipped by onShowChanged and by applyAdLayout.
     */
    public boolean isDialogLayout()
    {
        return NativeLayoutIDs.isDialog(layoutId);
    }

    @Override
    public void show()
    {
        getDisplayView().setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss()
    {
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        getDisplayView().setVisibility(View.GONE);
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    public void render(final RenderCallBack renderCallBack)
    {

        // The debug branch bypasses KopManager, PkgManager and the reporter entirely; the layout
        // is rendered only after the DevelopTools bundle URL loads, and renderBack reports the
        // result.
        if (DevelopTools.isDebugEnabled())
        {
            final String mBundleUrl = DevelopTools.getBundleUrl();
            final String mLayoutId = DevelopTools.getLayoutId();
            final String mJsonData = DevelopTools.getJsonData();
            final List<String> mBizContents = DevelopTools.getBizContents();
            final String mExtraJson = DevelopTools.getExtraJson();
            //1.加载bundle
            LambdaCallBack<Void> callBack = new LambdaCallBack<Void>()
            {
                @Override
                public void onResult(Void aVoid)
                {
                    //2.加载layout联动数据
                    hummerView.renderLayout(mLayoutId, mJsonData, mBizContents, mExtraJson);
                }
            };
            LambdaCallBack<Boolean> renderBack = new LambdaCallBack<Boolean>()
            {
                @Override
                public void onResult(Boolean success)
                {
                    if (success)
                    {
                        // Only layoutId is set here, because the debug data never passes through a
                        // full variant.
                        LayoutVariant layoutVariant = new LayoutVariant();
                        layoutVariant.layoutId = mLayoutId;
                        applyAdLayout(layoutVariant);
                        notifyCallback(renderCallBack, RenderCallBack.State.SUCC, RenderCallBack.Code.OK);
                    }
                    else
                    {
                        notifyCallback(renderCallBack, RenderCallBack.State.FAILED, RenderCallBack.Code.FAILED_CODE_RENDER);
                    }
                }
            };
            hummerView.loadBundleUrl(mBundleUrl, callBack, renderBack);
        }
        else
        {
            //1.set logReporter
            initLogReporter();
            logReporter.setSpotId(sceneId);
            // Runs after initLogReporter because reportOrderId writes to the reporter.
            reportOrderId(extraJson);
            // Start time used for total_time and bundle_load_time in the render reports.
            final long startTime = System.currentTimeMillis();
            logReporter.report("tech_lego_start_render");
            //2.try find open-screen variant from ammox.
            LayoutVariant variant = AmmoxTechService.getInstance().getObject("plr-open-screen", LayoutVariant.class);
            if (variant != null && NativeLayoutIDs.isOpenScreen(variant.layoutId) && SpotIdUtils.isOpenScreenSpot(this.sceneId))
            {
                updateVariantMeta(variant);
                // The wrapper replaces every code with OK_FROM_CACHE so the caller can tell cached
                // output from fresh output. The network request below still runs, so the caller's
                // callback can fire twice.
                renderVariant(variant, new RenderCallBack2()
                {
                    @Override
                    public void onRender(RenderCallBack.State state, RenderCallBack.Code code)
                    {
                        if (renderCallBack != null)
                        {
                            renderCallBack.onRender(state, RenderCallBack.Code.OK_FROM_CACHE);
                        }
                    }

                    @Override
                    public void onExternalRender(RenderCallBack.State state, RenderCallBack.Code code, LayoutVariant cached)
                    {
                        // Only a RenderCallBack2 receives the variant; the code is replaced as above.
                        if (renderCallBack instanceof RenderCallBack2)
                        {
                            ((RenderCallBack2) renderCallBack).onExternalRender(state, RenderCallBack.Code.OK_FROM_CACHE, cached);
                        }
                        else
                        {
                            // A plain RenderCallBack gets onRender instead, which again reports
                            // OK_FROM_CACHE.
                            onRender(state, code);
                        }
                    }
                }, startTime);
            }

            // Always requested, even after a cached render; a null variant is reported as a
            // network failure.
            KopManager.getInstance().requestLayout(sceneId, pageId, logReporter, extraJson, new LambdaCallBack<LayoutVariant>()
            {
                @Override
                public void onResult(LayoutVariant layoutVariant)
                {
                    if (layoutVariant == null)
                    {
                        notifyCallback(renderCallBack, RenderCallBack.State.FAILED, RenderCallBack.Code.FAILED_CODE_NETWORK);
                        return;
                    }
                    // Overwrites any layoutId and bizContents taken from the cached variant.
                    updateVariantMeta(layoutVariant);
                    if (NativeLayoutIDs.isOpenScreen(layoutVariant.layoutId))
                    {
                        System.out.println("save to cache for open-screen===");
                        // Saved so the next render of an open-screen spot can show it straight
                        // away.
                        AmmoxTechService.getInstance().putObject("plr-open-screen", layoutVariant);
                    }
                    renderVariant(layoutVariant, renderCallBack, startTime);
                }
            });
        }
    }

    public void renderWithListener(RenderCallBack renderCallBack, ILegoActionListener actionListener)
    {
        // Set before render so native view creation and later clicks see the listener.
        this.actionListener = actionListener;
        render(renderCallBack);
    }

    @Override
    public String getPageId()
    {
        return pageId;
    }

    /**
     * bundle js 内部发起的交互，特地的 native方法。
     */
    @Override
    public void onNativeCall(String eventId, Map<String, Object> params, JSCallback callback)
    {
        // bizContentIdx is removed so it never reaches the bridge. A negative index clamps to 0,
        // and an index past the end adds nothing. With three entries, -2 picks entry 0 and 5
        // leaves biz_content out.
        String bizContent = "";
        Object _idx = params.remove("bizContentIdx");
        if (_idx instanceof Number)
        {
            int idx = ((Number) _idx).intValue();
            if (idx < 0)
            {
                idx = 0;
            }
            if (bizContents != null && !bizContents.isEmpty() && idx < bizContents.size())
            {
                bizContent = bizContents.get(idx);
                params.put("biz_content", bizContent);
            }
        }
        // Only remembers the URL; the event is still dispatched below.
        if ("WEBVIEW".equals(eventId))
        {
            webUrl = (String) params.get("url");
        }

        // Click events are rewritten into an ANALYSIS event named phpub_cms_view_ck, and the
        // numeric elementId is moved to element_id. The listener is told only when the id is a
        // Number.
        if ("CLICKACTION".equals(eventId))
        {
            Object _elementId = params.remove("elementId");
            if (_elementId instanceof Number)
            {
                if (actionListener != null)
                {
                    int elementId = ((Number) _elementId).intValue();
                    SourceObj sourceObj = new SourceObj(sceneId, layoutId, elementId);
                    sourceObj.bizContent = bizContent;
                    // jumpUrl is null if no WEBVIEW call came before this click.
                    if ("jump".equals(params.get("action")))
                    {
                        sourceObj.jumpUrl = webUrl;
                    }
                    actionListener.onClick(sourceObj);
                }
                params.put("element_id", _elementId);
            }
            params.put("event", "phpub_cms_view_ck");
            eventId = "ANALYSIS";
        }
        bridgeManager.dispatch(eventId, params, callback);
    }

    @Override
    public void onShowChanged(boolean isDialogShow)
    {
        // Dialog layouts report nothing here; for others only the shown transition reports, and
        // hiding is ignored.
        if (isDialogLayout())
        {
            return;
        }
        if (isDialogShow)
        {
            logReporter.report("phpub_cms_view_sw");
            if (actionListener != null)
            {
                SourceObj sourceObj = new SourceObj(sceneId, layoutId);
                sourceObj.bizContent = logReporter.getBizContent();
                actionListener.onShow(sourceObj);
            }
        }
    }

    /**
     * Lets every render path call back without a null check of its own.
     */
    private void notifyCallback(RenderCallBack renderCallBack, RenderCallBack.State state, RenderCallBack.Code code)
    {
        if (renderCallBack != null)
        {
            renderCallBack.onRender(state, code);
        }
    }


    /**
     * Empty extra skips parsing, a missing orderId becomes an empty string through optString, and
     * JSON errors are only printed.
     */
    private void reportOrderId(String extra)
    {
        if (TextUtils.isEmpty(extra))
        {
            return;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(extra);
            String orderId = jsonObject.optString("orderId");
            logReporter.setOrderId(orderId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The reporter is created only once, so a pageId set after render does not reach it.
     */
    public void setPageId(String pageId)
    {
        this.pageId = pageId;
        initLogReporter();
    }

    public void setExtraJson(String extraJson)
    {
        this.extraJson = extraJson;
    }

    private void initLogReporter()
    {
        if (logReporter == null)
        {
            logReporter = new LogReporter(pageId);
            bridgeManager.setLogReporter(logReporter);
        }
    }

    private void fillDemoVariant(LayoutVariant variant)
    {
        variant.layoutId = "puhui:dlg:img";
        variant.jsonData = "{    \"img\": \"https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3984473917,238095211&fm=26&gp=0.jpg\",\"title\": \"我是活动标题哦\",\"content\":\"我是活动内容哦\",\"btnTitle\":\"点击跳转哦\"}";
    }

    /**
     * Needs the reporter to exist. An empty or null list leaves the reporter's previous biz
     * content in place.
     */
    private void updateVariantMeta(LayoutVariant layoutVariant)
    {
        this.layoutId = layoutVariant.layoutId;
        this.bizContents = layoutVariant.bizContents;
        if (bizContents != null && !bizContents.isEmpty())
        {
            logReporter.setBizContent(bizContents.get(0));
        }
    }

    /**
     * Three paths: external render hands the variant back to the caller, other native variants
     * become a native view, and the rest load a JS bundle into HummerView.
     */
    private void renderVariant(@NonNull final LayoutVariant variant, final RenderCallBack callBack, final long start)
    {
        if (variant.isNative)
        {
            if (variant.isExternalRender())
            {
                if (callBack instanceof RenderCallBack2)
                {
                    //用第一个bizContent补全缺失的参数
                    mergeDefaultParams(variant);
                    ((RenderCallBack2) callBack).onExternalRender(RenderCallBack.State.EXTERNAL_RENDER, RenderCallBack.Code.OK, variant);
                }
                else
                {
                    notifyCallback(callBack, RenderCallBack.State.EXTERNAL_RENDER, RenderCallBack.Code.OK);
                }
                logReporter.reportWithParam("tech_lego_external_render", "total_time", System.currentTimeMillis() - start);
                return;
            }
            // The listener is read at this moment, so a listener set after rendering does not
            // reach the native view.
            nativeView = NativeViewFactorys.create(context, sceneId, variant, logReporter).createView(actionListener);
            if (nativeView != null)
            {
                notifyCallback(callBack, RenderCallBack.State.SUCC, RenderCallBack.Code.OK);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("total_time", System.currentTimeMillis() - start);
                logReporter.reportWithParams("tech_lego_render_success", params);
            }
            else
            {
                notifyCallback(callBack, RenderCallBack.State.FAILED, RenderCallBack.Code.FAILED_CODE_RENDER);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("code", "render");
                logReporter.reportWithParams("tech_lego_render_failed", params);
            }
            return;
        }

        // Copied into finals so the nested callbacks can read them.
        final String bundleUrl = variant.bundleUrl;
        final String bundleDigest = variant.bundleDigest;
        final String layoutId = variant.layoutId;
        final String jsonData = variant.jsonData;
        final List<String> bizContents = variant.bizContents;
        final String extraJson = variant.extraJson;

        PkgManager.getInstance().getBundle(bundleUrl, bundleDigest, logReporter, new LambdaCallBack<String>()
        {
            @Override
            public void onResult(String bundleJs)
            {
                // An empty or null bundle is counted as a network failure, not a render failure.
                if (TextUtils.isEmpty(bundleJs))
                {
                    notifyCallback(callBack, RenderCallBack.State.FAILED, RenderCallBack.Code.FAILED_CODE_NETWORK);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("code", "bundle");
                    logReporter.reportWithParams("tech_lego_render_failed", params);
                    return;
                }
                try
                {
                    final long bundleReadyTime = System.currentTimeMillis();
                    // renderLayout is issued right after loadBundle is called, not from its
                    // callback; success or failure is reported only from this callback.
                    hummerView.loadBundle(bundleJs, new LambdaCallBack<Boolean>()
                    {
                        @Override
                        public void onResult(Boolean success)
                        {
                            if (success)
                            {
                                // Clears any native view from an earlier render so getDisplayView
                                // returns the Hummer container.
                                nativeView = null;
                                applyAdLayout(variant);
                                long renderEndTime = System.currentTimeMillis();
                                notifyCallback(callBack, RenderCallBack.State.SUCC, RenderCallBack.Code.OK);
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("bundle_load_time", bundleReadyTime - start);
                                params.put("total_time", renderEndTime - start);
                                logReporter.reportWithParams("tech_lego_render_success", params);
                            }
                            else
                            {
                                notifyCallback(callBack, RenderCallBack.State.FAILED, RenderCallBack.Code.FAILED_CODE_RENDER);
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("code", "render");
                                logReporter.reportWithParams("tech_lego_render_failed", params);
                            }
                        }
                    });
                    hummerView.renderLayout(layoutId, jsonData, bizContents, extraJson);
                }
                catch (Exception e)
                {
                    // Exceptions thrown by loadBundle or renderLayout are reported as render
                    // failures.
                    e.printStackTrace();
                    notifyCallback(callBack, RenderCallBack.State.FAILED, RenderCallBack.Code.FAILED_CODE_RENDER);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("code", "render");
                    logReporter.reportWithParams("tech_lego_render_failed", params);
                }
            }
        });
    }

    /**
     * Fills keys missing from jsonData with values from the first biz content, and existing keys
     * win. With jsonData {"a":1} and first entry {"a":2,"b":3}, the result is {"a":1,"b":3}. If
     * either string fails to parse, jsonData stays unchanged.
     */
    private void mergeDefaultParams(@NonNull LayoutVariant variant)
    {
        List<String> mergeItem = variant.bizContents;
        if (mergeItem == null || mergeItem.isEmpty())
        {
            return;
        }
        try
        {
            JSONObject rawJson = new JSONObject(variant.jsonData);
            JSONObject defaultJson = new JSONObject(variant.bizContents.get(0));
            Iterator<String> keys = defaultJson.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                if (!rawJson.has(key))
                {
                    rawJson.put(key, defaultJson.get(key));
                }
            }
            variant.jsonData = rawJson.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //非弹窗版面在数据开启enableAd时通知hummer容器
    private void applyAdLayout(LayoutVariant layoutVariant)
    {
        String layoutId = layoutVariant.layoutId;
        if (NativeLayoutIDs.isDialog(layoutId))
        {
            return;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(layoutVariant.jsonData);
            int enableAd = jsonObject.optInt("enableAd") == 1 ? 1 : 0;
            if (enableAd == 1)
            {
                hummerView.enableAd(layoutId);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
