/*
 * Hosts one Hummer page inside a fragment, built from a MFEMaitNavPage descriptor stored in the
 * arguments under "mfe_navpage". onViewCreated reads it back and renders it into an
 * MFEHummerMaitView, which it adds to the container of the layout inflated in onCreateView, so
 * onCreateView must run first. Config, namespace, devtools and registration queries go to the host
 * activity when it is valid and implements the matching interface, falling back to null, "" or a
 * built-in register set of four bridges. Render callbacks are relayed to the activity the same
 * way, and net-client and app-id calls go to URL-keyed singletons.
 */
package com.valrelin.hummer.container.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.valrelin.hummer.inter.IHummer;
import com.valrelin.hummer.inter.IMFEAppId;
import com.valrelin.hummer.inter.IMFEConfig;
import com.valrelin.hummer.inter.IMFENetClient;
import com.valrelin.hummer.inter.IMFEPage;
import com.valrelin.hummer.inter.IMFERegist;
import com.valrelin.hummer.util.AppManager;
import com.valrelin.hummer.util.MFEParamCheck;
import com.valrelin.hummer.view.MFEHummerMaitView;

public class MFEHummerMaitFragment extends Fragment implements IHummer , IMFEPage , IMFEConfig , IMFERegist , IMFENetClient , IMFEAppId {
    private View rootView;
    /**
     * Stays null until onViewCreated finds a page in the arguments; it then holds the layout's
     * root container.
     */
    public ViewGroup pageContainer;
    /**
     * Created once per fragment instance and reused when the view is rebuilt; null when the
     * arguments carry no page.
     */
    public MFEHummerMaitView hummerView;

    /**
     * Arguments rather than a field keep the page across framework re-creation of the fragment.
     * The key must match the one read in onViewCreated.
     */
    public static MFEHummerMaitFragment createWithMaitNavPage(MFEMaitNavPage page) {
        Bundle b = new Bundle();
        b.putSerializable("mfe_navpage", page);
        MFEHummerMaitFragment fragment = new MFEHummerMaitFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public DevToolsConfig getDevToolsConfig() {
        // Null when the activity is invalid or does not implement IMFEConfig, so callers must
        // accept a missing devtools config.
        return !MFEParamCheck.isActivityValid(getActivity()) ? null : ((getActivity() instanceof IMFEConfig) ? ((IMFEConfig) getActivity()).getDevToolsConfig() : null);
    }

    @Override
    public HummerContext getHmContext() {
        // Returns null at the first missing link of view, render and context, for example before
        // onViewCreated.
        return hummerView == null ? null : (hummerView.getHmRender() == null ? null : hummerView.getHmRender().getHummerContext());
    }

    @Override
    public HummerConfig getHummderConfig() {
        return !MFEParamCheck.isActivityValid(getActivity()) ? null : ((getActivity() instanceof IMFEConfig) ? ((IMFEConfig) getActivity()).getHummderConfig() : null);
    }

    @Override
    public JSContext getJsContext() {
        // getHmContext is evaluated twice, so the null chain is walked again before the context's
        // JSContext is read.
        return getHmContext() == null ? null : getHmContext().i();
    }

    @Override
    public String getNamespace() {
        // Falls back to an empty string, not null, when no usable IMFEConfig activity exists.
        return !MFEParamCheck.isActivityValid(getActivity()) ? "" : ((getActivity() instanceof IMFEConfig) ? ((IMFEConfig) getActivity()).getNamespace() : "");
    }

    @Override
    public void initHummerRegister(HummerContext hummerContext) {
        // An IMFERegist activity replaces all of the defaults below, because the early return
        // skips them.
        if(MFEParamCheck.isActivityValid(getActivity()) && getActivity() instanceof IMFERegist) {
            ((IMFERegist) getActivity()).initHummerRegister(hummerContext);
            return;
        }

        // Default set, which unlike the plain page fragment also registers the mfe_info_hummer
        // bridge.
        HummerRegister$$mfe_bridge_hummer.register(hummerContext);
        HummerRegister$$mfe_hummer.register(hummerContext);
        HummerRegister$$mfe_info_hummer.register(hummerContext);
        HummerRegister$$didipay_hummer_bridge.register(hummerContext);
    }

    @Override
    public boolean isTestPage(){ return false; }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with AppManager here and removed from it in onDetach.
        AppManager.getInstance().addActivity(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is cached, so a rebuilt view reuses the same tree and page, and initHummer runs
        // only once per instance.
        if(rootView == null) {
            com.valrelin.hummer.util.HummerUtil.initHummer(getActivity(), getHummderConfig());
            // Inflated without a parent; the fragment framework attaches the returned view itself.
            rootView = inflater.inflate(R.layout.mfe_activity_hummer_base, null);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both hummerView and its render can be absent after a missing-page error, so each is
        // checked before the render is destroyed.
        if(hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppManager.getInstance().removeActivity(getActivity());
    }

    @Override
    public void onEvaluateAfter(HummerContext hummerContext, JSValue jsValue) {
        // getActivity() can be null after detach, so the event is dropped; every relay callback
        // here uses this guard.
        if(!MFEParamCheck.isActivityValid(getActivity()))
            return;

        if(getActivity() instanceof IMFEPage)
            ((IMFEPage)getActivity()).onEvaluateAfter(hummerContext, jsValue);
    }

    @Override
    public void onPageRenderFailed(Exception e) {
        if(!MFEParamCheck.isActivityValid(getActivity()))
            return;

        if(getActivity() instanceof IMFEPage)
            ((IMFEPage)getActivity()).onPageRenderFailed(e);
    }

    @Override
    public void onPageRenderSucceed(HummerContext hummerContext, JSValue jsValue) {
        if(!MFEParamCheck.isActivityValid(getActivity()))
            return;

        if(getActivity() instanceof IMFEPage)
            ((IMFEPage)getActivity()).onPageRenderSucceed(hummerContext, jsValue);
    }

    @Override
    public void onParamError(Exception e) {
        if(!MFEParamCheck.isActivityValid(getActivity()))
            return;

        if(getActivity() instanceof IMFEPage)
            ((IMFEPage)getActivity()).onParamError(e);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(hummerView != null && hummerView.getHmRender() != null)
            hummerView.getHmRender().onPause();
    }

    /**
     * Set on pageContainer in onViewCreated and only fires while that container has focus.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The back key-down is consumed only when a render exists and onBack() returns true.
                // False lets the press propagate.
                if(hummerView.getHmRender() != null && hummerView.getHmRender().onBack())
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cached rootView already holds the page added on the first call.
        if(hummerView != null)
            return;

        Bundle b = getArguments();
        // A missing bundle or page is reported through onParamError. hummerView stays null, so the
        // getters and lifecycle hooks stay inert.
        if(b == null || b.getSerializable("mfe_navpage") == null){
            onParamError(new RuntimeException("page is null"));
            return;
        }

        MFEMaitNavPage page = (MFEMaitNavPage)b.getSerializable("mfe_navpage");

        // Uses the activity as its Context.
        hummerView = new MFEHummerMaitView(getActivity());

        // Needs rootView from onCreateView, and the layout must contain this id.
        pageContainer = rootView.findViewById(R.id.mfe_activity_hummer_root);
        pageContainer.addView(hummerView);
        pageContainer.setFocusable(true);
        // Focusable in touch mode so the container can take focus without a key press and
        // keyListener can see the back key.
        pageContainer.setFocusableInTouchMode(true);
        pageContainer.setOnKeyListener(keyListener);

        // The fragment serves as each of the three callback objects that renderPage takes.
        hummerView.renderPage(page, this, this, this);
    }

    @Override
    public void removeAppId(String url) {
        // Removes the app id stored for this URL in the shared singleton, undoing setAppId.
        TrackAppIdManger.getInstance().removeAppId(url);
    }

    @Override
    public void removeClient(String url) {
        // Drops the HTTP client registered for this URL in the shared singleton, undoing
        // setClient.
        NetClientManger.getInstance().removeClient(url);
    }

    @Override
    public void setAppId(String url, String appId) {
        TrackAppIdManger.getInstance().setAppId(url, appId);
    }

    @Override
    public void setClient(String url, HttpRpcClient httpRpcClient) {
        // The client outlives the fragment in the singleton until removeClient is called with the
        // same URL.
        NetClientManger.getInstance().putClient(url, httpRpcClient);
    }
}
