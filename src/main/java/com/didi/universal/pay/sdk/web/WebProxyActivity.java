/*
 * Hosts a fusion web page and hands its lifecycle events and JavaScript bridge calls to one
 * platform proxy, chosen from the registered AbsPlatformWebPageProxy providers by the intent's
 * "proxy_class" extra. In onCreate the proxy is resolved first, then a WEB_MODEL extra is built
 * from the "url" and "title" extras, then the proxy is attached, and only then does the superclass
 * create the page. After that, each JavaScript function the proxy offers is added to the bridge
 * module. If no provider matches, platformProxy stays null, no WEB_MODEL extra is written and each
 * forwarding call does nothing.
 */
package com.didi.universal.pay.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.commoninterfacelib.ServiceProviderManager;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.IPlatformWebPageProxy;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class WebProxyActivity extends PayFusionWebActivity implements IPlatformWebPageProxy {

    /**
     * Set at most once by resolveProxy and stays null when no registered provider matches the
     * intent.
     */
    private AbsPlatformWebPageProxy platformProxy;


    /**
     * The result may be null, so resolveProxy checks for null before iterating.
     */
    private Iterator<AbsPlatformWebPageProxy> getProxyIterator(){
        return ServiceProviderManager.getInstance().getProviders(AbsPlatformWebPageProxy.class);
    }

    /**
     * Takes the first provider whose runtime class name equals the "proxy_class" extra; with the
     * extra absent, TextUtils.equals(null, name) is false, so no provider is chosen.
     */
    private void resolveProxy(){
        if(platformProxy == null) {
            Iterator<AbsPlatformWebPageProxy> iterator = getProxyIterator();
            while (iterator != null && iterator.hasNext()){
                AbsPlatformWebPageProxy proxy = iterator.next();
                String proxyClass = null;
                try {
                    proxyClass = getIntent().getStringExtra("proxy_class");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Comparison is against the fully qualified name, e.g. the extra "a.b.PayProxy"
                // matches only a provider whose getClass().getName() is exactly "a.b.PayProxy".
                if(TextUtils.equals(proxyClass, proxy.getClass().getName())){
                    platformProxy = proxy;
                    break;
                }
            }
        }
    }

    /**
     * Runs before super.onCreate, so the WEB_MODEL extra is already on the intent when the
     * superclass's onCreate runs; if reading the extras throws, a model with unset fields is still
     * put.
     */
    private void putWebModelExtras(){
        if(platformProxy != null){
            WebModel webModel = new WebModel();
            try {
                webModel.url = getIntent().getStringExtra("url");
                webModel.title = getIntent().getStringExtra("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getIntent().putExtra("WEB_MODEL", webModel);
        }
    }

    /**
     * Always returns a new empty map; the functions actually bridged come from
     * platformProxy.getJsFunctions() in onCreate.
     */
    @Override
    public HashMap<String, JsExeCallBack> getJsFunctions() {
        HashMap<String, JsExeCallBack> jsExeCallBackHashMap = new HashMap<>();
        return jsExeCallBackHashMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(platformProxy != null){
            platformProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does not call a superclass method; it only passes the activity to the proxy.
     */
    @Override
    public void onAttach(Activity context) {
        if(platformProxy != null){
            platformProxy.onAttach(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // resolveProxy must run first, because putWebModelExtras and onAttach both do nothing
        // while platformProxy is null.
        resolveProxy();
        putWebModelExtras();
        onAttach(this);
        super.onCreate(savedInstanceState);
        // Bridge functions are added only after super.onCreate. Each key is skipped while
        // getBridgeModule() returns null.
        if(platformProxy != null){
            HashMap<String, JsExeCallBack> hashMap = platformProxy.getJsFunctions();
            if(hashMap != null){
                for(String key:hashMap.keySet()){
                    JsExeCallBack callBack = hashMap.get(key);
                    if(getBridgeModule()!= null) {
                        // Each entry is wrapped with its own key, so one shared callback can still
                        // tell which JavaScript name invoked it.
                        getBridgeModule().addFunction(key, new ProxyFunction(key, callBack));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Most lifecycle methods below run the superclass step before the proxy's, unlike
        // onCreate, where the proxy is attached before super.onCreate.
        super.onDestroy();
        if(platformProxy != null){
            platformProxy.onDestroy();
        }
    }


    @Override
    public void onFinish() {
        // Calls finish() on the superclass and then notifies the proxy.
        super.finish();
        if(platformProxy != null){
            platformProxy.onFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(platformProxy != null){
            platformProxy.onPause();
        }
    }

    @Override
    public void onReStart() {
        // Forwards to the framework's onRestart before notifying the proxy.
        super.onRestart();
        if(platformProxy != null){
            platformProxy.onReStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(platformProxy != null){
            platformProxy.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(platformProxy != null){
            platformProxy.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(platformProxy != null){
            platformProxy.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(platformProxy != null){
            platformProxy.onStop();
        }
    }



    /**
     * Adapts a proxy JsExeCallBack to a bridge function by passing the stored function name and
     * the call's JSON data; a null callback makes execution a no-op.
     */
    public class ProxyFunction extends FusionBridgeModule.Function{
        private JsExeCallBack callback;
        private String functionName;
        public ProxyFunction(String name, JsExeCallBack callBack){
            functionName = name;
            callback = callBack;
        }

        @Override
        public JSONObject execute(JSONObject data) {
            if(callback != null){
                callback.execute(functionName, data);
            }
            // Always returns null, so no result from the callback reaches the bridge caller.
            return null;
        }
    }

}
