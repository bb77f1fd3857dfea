/*
 * Binds a resolved static method to its params map and invokes it by reflection. Construction
 * takes a router id from the request code generator and stores it in the map. call puts the
 * Context into the map for the length of the invocation, and buildArguments maps each parameter by
 * its @BikeRouteParam name. callWithCallback registers the callback under the router id first, so
 * the method can deliver results through BikeRouter.sendResult.
 */
package com.didi.bike.ammox.tech.router;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.bike.ammox.tech.router.annotation.BikeRouteParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

public class MethodCallable<T> implements NoExceptionCallable<T> {

    public final Method method;
    public final Map<String, Object> params;

    public MethodCallable(@NonNull Method method, @NonNull Map<String, Object> params) {
        // The caller's map is modified in place; each construction draws a new id, e.g. 4096 for
        // the first one with the default generator.
        int routerId = BikeRouter.getRequestCodeGenerator().generateCode(method);
        params.put(BikeRouter.Param.ROUTER_ID_KEY, routerId);
        this.method = method;
        this.params = params;
    }

    @Override
    public T callWithCallback(Context context, Callback callback) {
        // Registered before the call so a result sent during it finds the callback; the id is
        // unboxed from the map, so the entry must still be there.
        BikeRouter.CallbackManager.register((int) params.get(BikeRouter.Param.ROUTER_ID_KEY), callback);
        return call(context);
    }

    @Override
    public T call(Context context) {
        // The context travels inside params under CONTEXT_KEY and is removed in finally, so the
        // map never keeps it after the call, even when invoke throws.
        params.put(BikeRouter.Param.CONTEXT_KEY, context);
        try {
            Object[] args = buildArguments();
            // The receiver is null, so only a static method can be invoked; failures are reported
            // to the monitor and rethrown unchecked.
            return (T) method.invoke(null, args);
        } catch (Exception e) {
            BikeRouter.reportMethodError(e, method);
            throw new RuntimeException(e);
        } finally {
            params.remove(BikeRouter.Param.CONTEXT_KEY);
        }
    }

    private Object[] buildArguments() throws Exception {
        Object[] parsedValues = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        Class[] types = method.getParameterTypes();
        if (types != null && annotations != null && types.length == annotations.length) {
            parsedValues = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Annotation[] aAnnotations = annotations[i];
                Class type = types[i];
                BikeRouteParam annotation = null;
                if (aAnnotations != null) {
                    for (Annotation aAnnotation : aAnnotations) {
                        if (aAnnotation instanceof BikeRouteParam) {
                            annotation = (BikeRouteParam) aAnnotation;
                        }
                    }
                }
                if (annotation == null) {
                    if (type == Context.class) {
                        // An unannotated Context parameter gets the context stored by call.
                        parsedValues[i] = params.get(BikeRouter.Param.CONTEXT_KEY);
                        continue;
                    }
                    throw new IllegalArgumentException("lack of @BikeRouterParam method: " + method.toString());
                }

                String key = annotation.name();
                if (BikeRouter.Param.ALL_PARAMS_KEY.equals(key)) {
                    // Receives the map built by the param parser, or null when the intent carried
                    // ready params without that key.
                    parsedValues[i] = params.get(BikeRouter.Param.ALL_PARAMS_KEY);
                    continue;
                }

                if (params.containsKey(key)) {
                    // Values are passed as stored, so conversion must already have happened; a
                    // parameter named ROUTER_ID_KEY receives the generated id.
                    parsedValues[i] = params.get(key);
                } else {
                    if (annotation.optional()) {
                        // An absent optional parameter is passed as null.
                        parsedValues[i] = null;
                        continue;
                    }
                    throw new IllegalArgumentException("lack of necessary param: " + key);
                }
            }
        }
        return parsedValues;
    }

    @NonNull
    public final Method getMethod() {
        return method;
    }

    @NonNull
    public final Map<String, Object> getParams() {
        return params;
    }

    @NonNull
    public final Type getReturnType() {
        return method.getReturnType();
    }

    public int getRouterId() {
        // Unboxes the id stored by the constructor.
        return (int) params.get(BikeRouter.Param.ROUTER_ID_KEY);
    }

}
