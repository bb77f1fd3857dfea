/*
 * Hosts one Hummer page inside a fragment. The page descriptor goes into the arguments bundle
 * under "mfe_navpage". onViewCreated reads it back and renders it into an MFEHummerView, which it
 * adds to the root container of the layout inflated in onCreateView, so onCreateView must run
 * first. Config, namespace, devtools and registration queries go to the host activity when it is
 * valid and implements the matching interface; otherwise null, "" or a built-in register set is
 * used. Render callbacks reach the activity the same way, and net-client and app-id calls go to
 * process-wide singletons keyed by URL.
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
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.valrelin.hummer.R;
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.inter.IHummer;
import com.valrelin.hummer.inter.IMFEAppId;
import com.valrelin.hummer.inter.IMFEConfig;
import com.valrelin.hummer.inter.IMFENetClient;
import com.valrelin.hummer.inter.IMFEPage;
import com.valrelin.hummer.inter.IMFERegist;
import com.valrelin.hummer.util.AppManager;
import com.valrelin.hummer.util.MFEParamCheck;
import com.valrelin.hummer.view.MFEHummerView;

public class MFEHummerFragment extends Fragment implements IHummer , IMFEPage , IMFEConfig , IMFERegist , IMFENetClient , IMFEAppId {

    private static final String logTag = MFEHummerFragment.class.getSimpleName();

    private View rootView;
    /**
     * Stays null until onViewCreated finds a page in the arguments; it then holds the layout's
     * root container.
     */
    public ViewGroup pageContainer;
    /**
     * Created once per fragment instance and reused when the view is created again; null when the
     * arguments carry no page.
     */
    public MFEHummerView hummerView;

    /**
     * The page goes into the Fragment arguments rather than a field, so it survives when the
     * framework re-creates the fragment. It is stored under the key that onViewCreated reads back.
     */
    public static MFEHummerFragment createWithNavPage(MFENavPage page) {
        MFEHummerFragment navicationFragment = new MFEHummerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mfe_navpage", page);
        navicationFragment.setArguments(bundle);
        return navicationFragment;
    }

    @Override
    public DevToolsConfig getDevToolsConfig() {
        // Returns null when the activity is invalid or does not implement IMFEConfig, so callers
        // must accept a missing devtools config.
        return !MFEParamCheck.isActivityValid(getActivity()) ? null : ((getActivity() instanceof IMFEConfig) ? ((IMFEConfig) getActivity()).getDevToolsConfig() : null);
    }

    @Override
    public HummerContext getHmContext() {
        // Walks view, then render, then context, and returns null at the first missing link, for
        // example before onViewCreated or after a missing-page error.
        return hummerView == null ? null : (hummerView.getHmRender() == null ? null : hummerView.getHmRender().getHummerContext());
    }

    @Override
    public HummerConfig getHummderConfig() {
        return !MFEParamCheck.isActivityValid(getActivity()) ? null : ((getActivity() instanceof IMFEConfig) ? ((IMFEConfig) getActivity()).getHummderConfig() : null);
    }

    @Override
    public JSContext getJsContext() {
        // Calls getHmContext twice, so the whole null chain is walked again before the context's
        // JSContext is read.
        return getHmContext() == null ? null : getHmContext().i();
    }

    @Override
    public String getNamespace() {
        // Falls back to an empty string, not null, when there is no usable IMFEConfig activity.
        return !MFEParamCheck.isActivityValid(getActivity()) ? "" : ((getActivity() instanceof IMFEConfig) ? ((IMFEConfig) getActivity()).getNamespace() : "");
    }

    @Override
    public void initHummerRegister(HummerContext hummerContext) {
        // An activity that implements IMFERegist replaces the built-in registrations entirely,
        // because the early return skips all three default calls.
        if(MFEParamCheck.isActivityValid(getActivity()) && getActivity() instanceof IMFERegist) {
            ((IMFERegist) getActivity()).initHummerRegister(hummerContext);
            return;
        }

        // Default registration set, applied only when the host activity does not supply its own.
        HummerRegister$$mfe_bridge_hummer.register(hummerContext);
        HummerRegister$$mfe_hummer.register(hummerContext);
        HummerRegister$$didipay_hummer_bridge.register(hummerContext);
    }

    @Override
    public boolean isTestPage(){ return false; }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registers the host activity with AppManager; onDetach removes the same activity again.
        AppManager.getInstance().addActivity(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is cached, so a later onCreateView returns the same tree with the page already
        // inside it. initHummer therefore runs only once per fragment instance.
        if(rootView == null) {
            com.valrelin.hummer.util.HummerUtil.initHummer(getActivity(),getHummderConfig());
            // Inflated with no parent; the fragment framework attaches the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.mfe_activity_hummer_base, null);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hummerView or its render may be absent, for example after a missing-page error, so the
        // render is destroyed only when both exist.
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
        // After detach getActivity() can be null, so the event is dropped rather than forwarded;
        // the same guard is used in every callback below.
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
     * Attached to pageContainer in onViewCreated. It only receives keys while that container holds
     * focus, which is why the container is made focusable there.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back key-down is consumed only when a render exists and onBack() returns true.
                // Returning false lets the back press continue to the activity.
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
        // A missing bundle or page is reported through onParamError, which forwards it to the
        // activity. hummerView stays null, so the getters keep returning null.
        if(b == null || b.getSerializable("mfe_navpage") == null){
            onParamError(new RuntimeException("page is null"));
            return;
        }

        MFENavPage page = (MFENavPage)b.getSerializable("mfe_navpage");

        // Built with the activity as its Context, so it lives in the activity's window and theme.
        hummerView = new MFEHummerView(getActivity());

        // Relies on rootView having been inflated in onCreateView, and the layout must contain
        // this id.
        pageContainer = rootView.findViewById(R.id.mfe_activity_hummer_root);
        pageContainer.addView(hummerView);
        pageContainer.setFocusable(true);
        // Focusable in touch mode so the container can take focus without a hardware key press,
        // which lets keyListener receive the back key.
        pageContainer.setFocusableInTouchMode(true);
        pageContainer.setOnKeyListener(keyListener);

        // The fragment is passed three times because it implements each callback interface that
        // renderPage takes.
        hummerView.renderPage(page, this, this, this);
    }

    @Override
    public void removeAppId(String url) {
        // Delegates to a process-wide singleton keyed by page URL, so the entry outlives this
        // fragment until it is removed.
        TrackAppIdManger.getInstance().removeAppId(url);
    }

    @Override
    public void removeClient(String url) {
        // Same URL key used by setClient; removes the HTTP client registered for that page.
        NetClientManger.getInstance().removeClient(url);
    }

    @Override
    public void setAppId(String url, String appId) {
        TrackAppIdManger.getInstance().setAppId(url, appId);
    }

    @Override
    public void setClient(String url, HttpRpcClient httpRpcClient) {
        NetClientManger.getInstance().putClient(url, httpRpcClient);
    }
}
