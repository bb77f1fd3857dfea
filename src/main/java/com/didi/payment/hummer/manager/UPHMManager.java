package com.didi.payment.hummer.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.payment.base.lifecycle.ILifecycle;
import com.didi.payment.base.router.impl.RouteCallback;
import com.didi.payment.base.router.impl.RouterFactory;
import com.didi.payment.hummer.CustomJSInitCallback;
import com.didi.payment.hummer.HummerBase;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

/**
 * One Hummer page on a root layout: its context (with the host's native functions, notify and
 * UPRouter.route), its scripts, the data pushed into its global object and its lifecycle calls
 * (the page's global willAppear/didComplete functions).
 */
public class UPHMManager implements ILifecycle {

    public interface EvaluateCallBack {
        void onSuccess(JSValue value);

        void onFailure();
    }

    private final Context context;
    private final HummerContext hummerContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotifyCallback notifyCallback;
    private RouterFactory routerFactory;

    public UPHMManager(Context context, HummerLayout root) {
        this.context = context;
        hummerContext = new HummerContext(root);
        hummerContext.F("notify", new ICallback() {
            @Override
            public Object d(Object... args) {
                if (notifyCallback != null && args != null && args.length > 0) {
                    notifyCallback.onNotify(toJson(args[0]));
                }
                return null;
            }
        });
        hummerContext.F("UPRouter.route", new ICallback() {
            @Override
            @SuppressWarnings("unchecked")
            public Object d(Object... args) {
                if (routerFactory == null || args == null || args.length == 0) {
                    return null;
                }
                final JSCallback callback = args.length > 2 && args[2] instanceof JSCallback ? (JSCallback) args[2] : null;
                routerFactory.createRouter(String.valueOf(args[0])).route(UPHMManager.this.context, String.valueOf(args[0]),
                        args.length > 1 && args[1] instanceof Map ? (Map<String, Object>) args[1] : null,
                        new RouteCallback() {
                            @Override
                            public void onResult(boolean success, Map<String, Object> result) {
                                if (callback != null) {
                                    callback.call(success, result);
                                }
                            }
                        });
                return null;
            }
        });
        CustomJSInitCallback initCallback = HummerBase.getInstance().getInitCallback();
        if (initCallback != null) {
            initCallback.onJSContextInit(hummerContext);
        }
    }

    private static JSONObject toJson(Object data) {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        try {
            return new JSONObject(data instanceof String ? (String) data : new Gson().toJson(data));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public HummerContext getHummerContext() {
        return hummerContext;
    }

    public void setNotifyCallback(NotifyCallback callback) {
        this.notifyCallback = callback;
    }

    public void setRouterFactory(RouterFactory factory) {
        this.routerFactory = factory;
    }

    public void injectData(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            hummerContext.i().b(entry.getKey(), entry.getValue());
        }
    }

    public void evaluateJs(String script, EvaluateCallBack callBack) {
        try {
            Object result = hummerContext.evaluateScript(script, "upHummer.js");
            callBack.onSuccess(result instanceof JSValue ? (JSValue) result : hummerContext.i());
        } catch (RuntimeException e) {
            callBack.onFailure();
        }
    }

    /** Reads the script at uri (file, content, asset or http) off the main thread, then runs it. */
    public void evaluateUri(final Uri uri, final EvaluateCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String script = null;
                try (InputStream in = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                        ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri)) {
                    script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                } catch (Exception e) {
                    script = null;
                }
                final String js = script;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (js == null) {
                            callBack.onFailure();
                        } else {
                            evaluateJs(js, callBack);
                        }
                    }
                });
            }
        }, "UPHMManager-load").start();
    }

    private void callPage(String function) {
        Object value = hummerContext.i().get(function);
        if (value instanceof JSValue) {
            ((JSValue) value).call();
        }
    }

    @Override
    public void willAppear() {
        callPage("willAppear");
    }

    @Override
    public void didComplete() {
        callPage("didComplete");
    }
}
