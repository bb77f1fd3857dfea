/*
 * Hosts one MFEHummerMaitFragment for the Hummer page described by the MFEMaitNavPage in the
 * launching intent. It implements the same interfaces as MFEHummerActivity, with the same bridges,
 * namespace, null configs and forwarding to the managers. The Hummer and JS contexts are read
 * through the fragment and stay null until onCreate sets it.
 */
package com.valrelin.hummer.container.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.function.base.net.NetClientManger;
import com.didi.function.base.trance.TrackAppIdManger;
import com.didi.hummer.HummerConfig;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.devtools.DevToolsConfig;
import com.didi.hummer.register.HummerRegister$$didipay_hummer_bridge;
import com.didi.hummer.register.HummerRegister$$mfe_bridge_hummer;
import com.didi.hummer.register.HummerRegister$$mfe_hummer;
import com.didi.hummer.register.HummerRegister$$mfe_info_hummer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.valrelin.hummer.R;
import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.container.fragment.MFEHummerMaitFragment;
import com.valrelin.hummer.inter.IHummer;
import com.valrelin.hummer.inter.IMFEAppId;
import com.valrelin.hummer.inter.IMFEConfig;
import com.valrelin.hummer.inter.IMFENetClient;
import com.valrelin.hummer.inter.IMFEPage;
import com.valrelin.hummer.inter.IMFERegist;

public class MFEHummerMaitActivity extends FragmentActivity
        implements IHummer, IMFEPage, IMFEConfig, IMFERegist, IMFENetClient, IMFEAppId {

    /**
     * Assigned in onCreate; getHmContext and getJsContext return null until then.
     */
    private MFEHummerMaitFragment maitFragment;

    @Override
    public HummerContext getHmContext() {
        return null == maitFragment ? null : maitFragment.getHmContext();
    }

    @Override
    public JSContext getJsContext() {
        return null == getHmContext() ? null : getHmContext().i();
    }

    /**
     * Registers the same four bridge sets as MFEHummerActivity, in the same order.
     */
    @Override
    public void initHummerRegister(HummerContext context) {
        HummerRegister$$mfe_bridge_hummer.register(context);
        HummerRegister$$mfe_hummer.register(context);
        HummerRegister$$mfe_info_hummer.register(context);
        HummerRegister$$didipay_hummer_bridge.register(context);
    }


    /**
     * Reads the nav page passed in the intent.
     */
    public MFEMaitNavPage getMaitNavPage() {
        // Throws NullPointerException if the intent has no MFEMaitNavPage under "mfe_navpage". The
        // test flag is OR-ed with this activity's isTestPage(), which is false here.
        MFEMaitNavPage mfeMaitNavPage = (MFEMaitNavPage) getIntent().getSerializableExtra("mfe_navpage");
        mfeMaitNavPage.isTestPage = mfeMaitNavPage.isTestPage || isTestPage();
        return mfeMaitNavPage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfe_activity_hummer_base);
        // Unlike MFEHummerActivity, this reuses a fragment already in the root whether or not
        // saved state exists, so that fragment is kept and no second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.mfe_activity_hummer_root) instanceof MFEHummerMaitFragment) {
            maitFragment = (MFEHummerMaitFragment) getSupportFragmentManager().findFragmentById(R.id.mfe_activity_hummer_root);
            return;
        }
        // Reached only when the root holds no MFEHummerMaitFragment. The intent's page is read
        // here, so a missing extra fails at this point.
        maitFragment = MFEHummerMaitFragment.createWithMaitNavPage(getMaitNavPage());
        // commitAllowingStateLoss avoids an IllegalStateException if state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mfe_activity_hummer_root, maitFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public String getNamespace() {
        return "mfe_baseutil_namespace";
    }

    @Override
    public HummerConfig getHummderConfig() {
        // The config getters return null and the render callbacks are empty; subclasses can
        // override them.
        return null;
    }

    @Override
    public DevToolsConfig getDevToolsConfig() {
        return null;
    }


    @Override
    public boolean isTestPage() {
        return false;
    }

    @Override
    public void onEvaluateAfter(HummerContext hmContext, JSValue returnValue) {

    }

    @Override
    public void onParamError(Exception e) {

    }

    @Override
    public void onPageRenderSucceed(HummerContext hmContext, JSValue entryJsFile) {

    }

    @Override
    public void onPageRenderFailed(Exception e) {

    }

    @Override
    public void setClient(String key, HttpRpcClient client) {
        // Stored under the given key in the NetClientManger instance from getInstance().
        // removeClient with the same key takes it out again.
        NetClientManger.getInstance().putClient(key, client);
    }

    @Override
    public void removeClient(String key) {
        NetClientManger.getInstance().removeClient(key);
    }


    @Override
    public void setAppId(String appId, String trafficSourceId) {
        // The argument order is swapped: the manager receives trafficSourceId before appId.
        TrackAppIdManger.getInstance().setAppId(trafficSourceId, appId);
    }

    @Override
    public void removeAppId(String trcafficSourceId) {
        TrackAppIdManger.getInstance().removeAppId(trcafficSourceId);
    }
}
