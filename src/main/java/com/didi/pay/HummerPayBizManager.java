/*
 * Connects a host screen to a Hummer pay view. It turns the caller's parameters into a map, hands
 * that map to the view, to HummerPay and to the HTTP token, and maps the page's numeric result
 * onto the host's CallBack. Both constructors build paramWrapper, store a converted form of it in
 * HummerPayParamsUtils, then call bindPayView. Results travel from the view's handleNotify through
 * payListener to callBack, so setCallBack has to be called before the page reports. onDestroy
 * clears the HTTP token and calls the HummerPay and PayRouterFactory release methods.
 */
package com.didi.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.pay.router.PayRouterFactory;
import com.didi.pay.util.HummerPayParamsUtils;
import com.didi.pay.util.UniParamsUtils;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayLogUtils;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class HummerPayBizManager implements IHummerPayBiz {
	private static final String TAG = "HummerPayBizManager";

    /**
     * This stays null until setCallBack; results arriving before then are only logged.
     */
    private IHummerPayBiz.CallBack callBack;
	private IHummerPayView payView;
	private MapParamWrapper paramWrapper;
	private Context context;
	private static final String[] PARAM_KEYS = {"token", "orderID", "productLine",
			"type", "area", "terminalId"};

	/**
	 * Field initializers such as payListener run before this body, so bindPayView already has a
	 * listener to pass. context and paramWrapper are assigned before bindPayView reads them.
	 */
	public HummerPayBizManager(Context context, Map<String, Object> params, IHummerPayView iHummerPayView) {
		payView = iHummerPayView;
		this.context = context;
		paramWrapper = new MapParamWrapper(params);
        // The object from toUniParams has its declared fields reflected into a fresh map, so
        // HummerPayParamsUtils holds a map separate from paramWrapper's.
        HummerPayParamsUtils.setParams(new MapParamWrapper(reflectFields(UniParamsUtils.toUniParams(paramWrapper))));
        initDefaults();
		bindPayView();
	}

    public HummerPayBizManager(Context context, HummerPayParam params, IHummerPayView iHummerPayView) {
        payView = iHummerPayView;
        this.context = context;
        // Each declared field of the HummerPayParam becomes a map key under its field name; a
        // field named x holding 5 yields x mapped to 5.
        paramWrapper = new MapParamWrapper(reflectFields(params));
        HummerPayParamsUtils.setParams(new MapParamWrapper(reflectFields(UniParamsUtils.toUniParams(paramWrapper))));
        initDefaults();
        bindPayView();
    }

    private void initDefaults() {

    }

    /**
     * 获取类的属性保存到Map<String,Object>
     */
    private Map<String,Object> reflectFields(Object obj) {
        // This takes every field declared on the object's own class, private and static ones
        // included but not inherited ones, keyed by field name. A field that still cannot be read
        // maps to null, and a null obj throws NullPointerException.
        Map<String,Object> reMap = new HashMap<>();
        Class<?> myClass = obj.getClass();
        for( Field f : myClass.getDeclaredFields()){
            f.setAccessible(true);
            String key = f.getName();
            Object value = null;

            try {
                value = f.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            reMap.put(key,value);
        }
        return reMap;
    }

    private void bindPayView() {
        payView.setPayListener(payListener);
        // 日志中不输出token
        Map<String, Object> injectParams = paramWrapper.getMap();
        // The log copy is a new HashMap, so removing token and out_token hides them from the log
        // only. The view and HummerPay still receive the full map.
        Map<String, Object> logParams = injectParams == null ? null : new HashMap<>(injectParams);
        if (logParams != null) {
            logParams.remove("token");
            logParams.remove("out_token");
        }
        PayLogUtils.info(HummerPay.LOG_TAG, TAG, "inject " + new Gson().toJson(logParams));
        // The view and HummerPay receive the same map object from paramWrapper.
        payView.injectData(paramWrapper.getMap());
        HummerPay.getInstance().setParams(paramWrapper.getMap());
        // out_token wins over token: out_token "a" with token "b" sets "a". An empty out_token
        // falls through to token. When both are empty, the HTTP token is left as it was.
        if (!TextUtils.isEmpty(paramWrapper.getString("out_token", ""))) {
            DidipayHttpManager.getInstance().setToken(paramWrapper.getString("out_token", ""));
        } else if (!TextUtils.isEmpty(paramWrapper.getString("token", ""))) {
            DidipayHttpManager.getInstance().setToken(paramWrapper.getString("token", ""));
        }
    }

    /**
     * The listener is created at field initialization, before either constructor body, and handed
     * to the view in bindPayView.
     */
    private PayListener payListener = new PayListener() {
		@Override
		public void onResult(int code, final String message, final Object data) {
		    if (callBack != null) {
                // Code 0 means cancel, 1 success, and 2 failure with its code and message. Any
                // other code, including the -1 that a missing code yields in HummerGeneralPayView,
                // is only logged and callBack is not invoked.
                switch (code) {
                    case 0:
                        callBack.onCancel();
                        break;
                    case 1:
                        callBack.onSuccess();
                        break;
                    case 2:
                        callBack.onFailure(code, message);
                        break;
                    default:
                        PayLogUtils.warn(HummerPay.LOG_TAG, TAG, "Unknown code: " + code);
                        break;
                }
            } else {
                PayLogUtils.warn(HummerPay.LOG_TAG, TAG, "PayListener not assigned, result will ignore, code: " + code);
            }
		}
	};

    private void sendEnterpriseBroadcast() {
        // No broadcast is sent when context is null; the intent carries only the action and no
        // extras.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.didi.pay.enterprise");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void setCallBack(IHummerPayBiz.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void addInterceptor(final Interceptor interceptor) {
        // The interceptor is set through a static method of PayRouterFactory rather than on this
        // object. Each call wraps the given Interceptor so routed intents and request codes pass
        // straight to it.
        PayRouterFactory.setInterceptor(new PayRouterFactory.RouteInterceptor() {
            @Override
            public Intent intercept(Intent intent, int requestCode) {
                return interceptor.intercept(intent, requestCode);
            }
        });
    }

    /**
     * newInstance needs an accessible no-argument constructor. Static and final fields are left
     * alone, and every other declared field is set from the map by name, so missing keys become
     * null. A null or wrongly typed value for a primitive field makes Field.set throw
     * IllegalArgumentException.
     */
    public Object mapToObject(Map<String, Object> map, Class<?> beanClass) throws Exception {
        Object obj = beanClass.newInstance();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            int mod = field.getModifiers();
            if(!Modifier.isStatic(mod) && !Modifier.isFinal(mod)){
                field.setAccessible(true);
                field.set(obj, map.get(field.getName()));
            }
        }
        return obj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers the enterprise broadcast; requestCode and data are not read.
        switch (resultCode) {
            case Activity.RESULT_OK:
                sendEnterpriseBroadcast();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // This clears the HTTP token that bindPayView may have set. HummerPay's release then drops
        // its contexts and params.
        DidipayHttpManager.getInstance().setToken(null);
        HummerPay.getInstance().release();
        PayRouterFactory.release();
    }
}
