/*
 * Hosts one MFEHummerFragment that renders the Hummer page described by the MFENavPage in the
 * launching intent. The activity implements the interfaces the fragment works with. It registers
 * four sets of JS bridges on a given context, supplies a fixed namespace and null configs, and
 * forwards network clients and app ids to process-wide managers. The Hummer and JS contexts are
 * read through the fragment, so both are null until onCreate has set it. When the activity is
 * recreated with saved state, it reuses the fragment the system restored.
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
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.container.fragment.MFEHummerFragment;
import com.valrelin.hummer.inter.IHummer;
import com.valrelin.hummer.inter.IMFEAppId;
import com.valrelin.hummer.inter.IMFEConfig;
import com.valrelin.hummer.inter.IMFENetClient;
import com.valrelin.hummer.inter.IMFEPage;
import com.valrelin.hummer.inter.IMFERegist;

public class MFEHummerActivity extends FragmentActivity
        implements IHummer, IMFEPage, IMFEConfig, IMFERegist, IMFENetClient, IMFEAppId {

    /**
     * Set in onCreate, either to the restored fragment or to a new one built from the intent.
     */
    private MFEHummerFragment mMfeHummerFragment;

    @Override
    public HummerContext getHmContext() {
        return null == mMfeHummerFragment ? null : mMfeHummerFragment.getHmContext();
    }

    @Override
    public JSContext getJsContext() {
        // Calls getHmContext() twice, and both calls go through the fragment, so a null fragment
        // or a null context gives null.
        return null == getHmContext() ? null : getHmContext().i();
    }

    public MFEHummerFragment getMFEHummerFragment() {
        return mMfeHummerFragment;
    }

    public MFENavPage getNavPage() {
        // The intent must carry an MFENavPage under "mfe_navpage". Without it the cast yields null
        // and the next line throws NullPointerException.
        MFENavPage mfeNavPage = (MFENavPage) getIntent().getSerializableExtra("mfe_navpage");
        // The flag is true if either the page or the activity says so. Since isTestPage() returns
        // false here, the page's own value decides.
        mfeNavPage.isTestPage = mfeNavPage.isTestPage || isTestPage();
        return mfeNavPage;
    }

    @Override
    public void initHummerRegister(HummerContext context) {
        // Every context passed to this method gets the same four bridge sets, in this order.
        HummerRegister$$mfe_bridge_hummer.register(context);
        HummerRegister$$mfe_hummer.register(context);
        HummerRegister$$mfe_info_hummer.register(context);
        HummerRegister$$didipay_hummer_bridge.register(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfe_activity_hummer_base);
        // When saved state exists and the root already holds an MFEHummerFragment, that restored
        // fragment is reused. Without this check a second fragment would be added on top of it.
        if (savedInstanceState != null && getSupportFragmentManager()
                .findFragmentById(R.id.mfe_activity_hummer_root) instanceof MFEHummerFragment) {
            mMfeHummerFragment = (MFEHummerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mfe_activity_hummer_root);
            return;
        }
        mMfeHummerFragment = MFEHummerFragment.createWithNavPage(getNavPage());
        // commitAllowingStateLoss lets the add go through even after state has been saved, instead
        // of throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mfe_activity_hummer_root, mMfeHummerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public String getNamespace() {
        return "mfe_baseutil_namespace";
    }

    @Override
    public HummerConfig getHummderConfig() {
        // The config getters return null and the render callbacks below are empty; subclasses can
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
    public void onEvaluateAfter(HummerContext hmContext, JSValue jsValue) {

    }

    @Override
    public void onParamError(Exception e) {

    }

    @Override
    public void onPageRenderSucceed(HummerContext hmContext, JSValue jsValue) {

    }

    @Override
    public void onPageRenderFailed(Exception e) {

    }

    @Override
    public void setClient(String key, HttpRpcClient client) {
        // Stores the client by key in the NetClientManger instance from getInstance().
        // removeClient with the same key takes it out again.
        NetClientManger.getInstance().putClient(key, client);
    }

    @Override
    public void removeClient(String key) {
        NetClientManger.getInstance().removeClient(key);
    }


    @Override
    public void setAppId(String appId, String trafficSourceId) {
        // The manager receives the traffic source id first and the app id second, the reverse of
        // this method's parameter order.
        TrackAppIdManger.getInstance().setAppId(trafficSourceId, appId);
    }

    @Override
    public void removeAppId(String trcafficSourceId) {
        TrackAppIdManger.getInstance().removeAppId(trcafficSourceId);
    }
}
