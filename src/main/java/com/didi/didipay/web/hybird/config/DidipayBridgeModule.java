/*
 * Native module that JS reaches through its exported "callHandler" method, routing a named call to
 * a registered Function or to a matching exported method. Handlers added with addFunction take
 * precedence. If none matches, the method of the same name is looked up in the namespace exported
 * under DidipayJSBridgeAdapter.EXPORT_NAME and invoked on this instance. The adapter is taken from
 * the container at construction, so the container's adapter must already exist when the module is
 * created.
 */
package com.didi.didipay.web.hybird.config;

import androidx.annotation.Keep;

import com.didi.didipay.web.hybird.DidipayHybirdContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge module that dispatches "callHandler" calls either to registered functions
 * or to a matching exported method.
 */
@Keep
public class DidipayBridgeModule {

    private DidipayHybirdContainer hybridContainer;

    private DidipayJSBridgeAdapter jsAdapter;

    public DidipayBridgeModule(DidipayHybirdContainer hybridContainer) {
        this.hybridContainer = hybridContainer;
        this.jsAdapter = hybridContainer.getJSAdapter();
    }

    /**
     * Looks up an exported method of the default bridge namespace by the given func name.
     * @param func method name
     */
    private Method tryFindEqualMethod(String func) {
        // Requires that DidipayJSBridgeAdapter.export has registered EXPORT_NAME beforehand;
        // otherwise the lookup yields no namespace.
        DidipayExportNamespace namespace = jsAdapter.getExportModule(jsAdapter.EXPORT_NAME);
        return namespace.getTargetMethod(func);
    }

    /**
     * Keyed by function name; adding the same name again replaces the earlier handler.
     */
    private Map<String, Function> handlerMap = new HashMap<>();

    public void addFunction(String func, Function function) {
        handlerMap.put(func, function);
    }

    @DidipayJSInterface("callHandler")
    public Object callHandler(String func, JSONObject params, DidipayCallbackFunction callback) {
        Object result = null;
        Function function = handlerMap.get(func);
        if (null!=function){
            // The callback is stored before handle runs so the handler can reply later through
            // getCallbackFunction().
            function.setCallbackFunction(callback);
            result = function.handle(params);
            // Only a non-null result is sent back right away, with code 1; a null result leaves
            // the reply to the handler.
            if (result != null) {
                callback.onCallBack(1, result);
            }
            return result;
        }else{
            // CAUTION that your methods should have the SAME formal parameters
            // with '(JSONobject params, DidipayCallbackFunction callback)'
            Method method = tryFindEqualMethod(func);
            if (method != null) {
                try {
                    // Invoked on this instance, so the found method must be declared on this class
                    // or a subclass; if the call fails, the trace is printed and null is returned.
                    result = method.invoke(this, params, callback);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }


    /**
     * Subclasses implement handle; the stored callback always refers to the most recent
     * callHandler call.
     */
    public abstract static class Function {
        private DidipayCallbackFunction callbackFunction;

        public abstract JSONObject handle(JSONObject params);

        public DidipayCallbackFunction getCallbackFunction() {
            return callbackFunction;
        }

        public void setCallbackFunction(DidipayCallbackFunction callbackFunction) {
            this.callbackFunction = callbackFunction;
        }
    }
}
