/*
 * Turns a route URI or RouteIntent into a Callable that invokes a static method found by module
 * and method name, and holds the router's global, replaceable settings. A URI goes through
 * protocolParser into a RouteIntent. The intent then goes through a copy of the registered
 * interceptors, which ends in ParseOperateInterception; that step finds the method and converts
 * its parameters with paramParser. Failures along the way are reported to the optional
 * exceptionMonitor and come back as ExceptionCallable rather than being thrown. Result callbacks
 * wait in CallbackManager under the router id a MethodCallable draws from requestCodeGenerator,
 * and sendResult delivers one and removes it.
 */
package com.didi.bike.ammox.tech.router;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.bike.ammox.tech.router.annotation.BikeRouteParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BikeRouter {

    /**
     * Interceptors added here run before the built-in ParseOperateInterception; createCallable
     * copies this shared list for each build, so adding or removing one later doesn't change a
     * chain already built.
     */
    public final static List<ParseInterceptor> interceptors = new ArrayList<>();

    /**
     * Default protocol: the URI scheme becomes the module name, the host the method name, the path
     * without its leading slash the url, and the query string the raw params; encode writes
     * method, a slash, the module and a query built from the intent's params.
     */
    public static final ProtocolParser defaultProtocolParser = new ProtocolParser() {

        public String encode(RouteIntent routeIntent) throws Exception {
            String methodName = routeIntent.getMethodName();
            StringBuilder sb = new StringBuilder(533);
            sb.append(methodName);

            Map<String, Object> allParams = QueryString.createMap();
            if (!methodName.equals(routeIntent.getMethodName())) {
                throw new IllegalArgumentException("can't encode to string with multiple method names");
            }

            sb.append('/');
            sb.append(routeIntent.getModuleName());
            if (routeIntent.hasParams()) {
                // Raw params are first turned into a map with QueryString.toMap, so both kinds of
                // intent are merged the same way below.
                Map<String, Object> paramsMap = routeIntent.hasRawParams() ? QueryString.toMap(routeIntent.getRawParams(), true) : routeIntent.getParams();
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    // A key seen twice is accepted only when both values are equal per
                    // Utils.isEqual; otherwise encoding fails with the key in the message.
                    if (allParams.containsKey(entry.getKey())) {
                        Object oldVal = allParams.get(entry.getKey());
                        Object newVal = entry.getValue();
                        if (!Utils.isEqual(oldVal, newVal)) {
                            throw new IllegalArgumentException("conflict param: " + entry.getKey());
                        }
                    } else {
                        allParams.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return sb.toString() + "?" + QueryString.join(allParams, null);
        }

        @NonNull
        @Override
        public RouteIntent parse(String uriString) throws Exception {
            Uri uri = Uri.parse(uriString);
            String method = uri.getHost();
            // Without a host there is no method to look up, so parsing fails here, and
            // createCallableFromUri reports it and returns an ExceptionCallable.
            if (Utils.isEmpty(method)) {
                throw new IllegalArgumentException("method name is empty");
            }
            String module = uri.getScheme();
            String url = uri.getPath();
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
            return RouteIntent.create(module, method, url, QueryString.split(uri.getQuery()), uriString);
        }

    };

    /**
     * Hands out request codes from 4096 to 65535 in turn and wraps back to 4096, so 61440 codes
     * pass before one repeats; for example, when nextCode is 65535 it returns 65535 and resets to
     * 4096. The method argument is ignored.
     */
    public static final RequestCodeGenerator defaultRequestCodeGenerator = new RequestCodeGenerator() {

        private static final int REQUEST_CODE_START = 4096;
        private static final int REQUEST_CODE_END = 65535;

        private int nextCode = REQUEST_CODE_START;

        @Override
        public int generateCode(Method method) {
            int newCode = nextCode;
            if (++nextCode > REQUEST_CODE_END) {
                nextCode = REQUEST_CODE_START;
            }
            return newCode;
        }

        @Override
        public boolean isReusable() {
            return false;
        }

    };

    /**
     * Current strategies, read on each use; the setters below swap them at runtime.
     */
    public static ParamParser paramParser = DefaultParamParser.INSTANCE;
    public static ProtocolParser protocolParser = defaultProtocolParser;
    public static RequestCodeGenerator requestCodeGenerator = defaultRequestCodeGenerator;
    public static ExceptionMonitor exceptionMonitor;

    /**
     * Null restores DefaultParamParser.INSTANCE; the previous parser is returned so the caller can
     * put it back later.
     */
    public static ParamParser setParamParser(ParamParser paramParser) {
        ParamParser lastParamParser = BikeRouter.paramParser;
        BikeRouter.paramParser = paramParser == null ? DefaultParamParser.INSTANCE : paramParser;
        return lastParamParser;
    }

    /**
     * Same contract as setParamParser: null restores defaultProtocolParser and the old value is
     * returned.
     */
    public static ProtocolParser setProtocolParser(ProtocolParser protocolParser) {
        ProtocolParser lastProtocolParser = BikeRouter.protocolParser;
        BikeRouter.protocolParser = protocolParser == null ? defaultProtocolParser : protocolParser;
        return lastProtocolParser;
    }

    /**
     * Null restores defaultRequestCodeGenerator; the replaced generator is returned.
     */
    public static RequestCodeGenerator setRequestCodeGenerator(RequestCodeGenerator requestCodeGenerator) {
        RequestCodeGenerator lastRequestCodeGenerator = BikeRouter.requestCodeGenerator;
        BikeRouter.requestCodeGenerator = requestCodeGenerator == null ? defaultRequestCodeGenerator : requestCodeGenerator;
        return lastRequestCodeGenerator;
    }

    /**
     * Null is allowed and turns error reporting off, since each report method checks for it.
     */
    public static void setExceptionMonitor(ExceptionMonitor exceptionMonitor) {
        BikeRouter.exceptionMonitor = exceptionMonitor;
    }

    /**
     * Null is rejected up front because createCallable would otherwise copy it into every chain.
     */
    public static void addInterceptor(ParseInterceptor interceptor) {
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        interceptors.add(interceptor);
    }

    /**
     * Removes one occurrence; removing an interceptor that was never added changes nothing.
     */
    public static void removeInterceptor(ParseInterceptor interceptor) {
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        interceptors.remove(interceptor);
    }

    /**
     * Returns 0 when the call finishes and -1 when it throws; an ExceptionCallable from a failed
     * parse throws its stored exception, so it also yields -1.
     */
    public static int executeIntent(Context context, @NonNull RouteIntent routeIntent) {
        return invokeCallable(context, createCallable(routeIntent));
    }

    public static int executeUri(Context context, @NonNull String uri) {
        return invokeCallable(context, createCallableFromUri(uri));
    }

    /**
     * Only stores the URI; parsing and method lookup happen later, in Navigator.navigate.
     */
    public static Navigator build(@NonNull String uri) {
        return new Navigator(uri);
    }

    /**
     * Hands the result map to the callback the caller of routerId registered, and drops it.
     */
    public static Callback sendResult(int routerId, Map<String, Object> result) {
        return dispatchAndRemoveCallback(routerId, result);
    }

    @NonNull
    public static <T extends Callable<?>> T createCallableFromUri(@NonNull String uri) {
        RouteIntent routeIntent;
        try {
            // Parse errors are reported and returned as an ExceptionCallable instead of thrown;
            // the cast to T is unchecked, so a caller that expects a MethodCallable gets a
            // ClassCastException at its own assignment in that case.
            routeIntent = protocolParser.parse(uri);
        } catch (Exception e) {
            reportUriError(e, uri);
            return (T) new ExceptionCallable(e, "Can't parse protocol, wrong protocol?");
        }
        return createCallable(routeIntent);
    }

    @NonNull
    public static <T extends Callable<?>> T createCallable(@NonNull RouteIntent routeIntent) {
        // Sized for the registered interceptors plus the built-in one, which is appended last so
        // it is the final step that looks up the method.
        List<ParseInterceptor> newInterceptors = new ArrayList<>(interceptors.size() + 1);
        newInterceptors.addAll(interceptors);
        newInterceptors.add(new ParseOperateInterception());
        // The chain starts at index 0 of this private copy, with the given intent as its request.
        RealParseInterceptorChain chain = new RealParseInterceptorChain(0, newInterceptors, routeIntent);
        return (T) chain.proceed(routeIntent);
    }


    @NonNull
    public static <T extends NoExceptionCallable<?>> T createNoExceptionCallableFromUri(@NonNull String uri) {
        try {
            // Unlike createCallableFromUri, a failed build surfaces here: checkCallable rethrows
            // the stored exception, and it is wrapped in a RuntimeException so the signature stays
            // unchecked.
            Callable callable = createCallableFromUri(uri);
            return checkCallable(callable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public static <T extends NoExceptionCallable<?>> T createNoExceptionCallable(@NonNull RouteIntent routeIntent) {
        try {
            Callable callable = createCallable(routeIntent);
            return checkCallable(callable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public static <T extends NoExceptionCallable<?>> T checkCallable(@NonNull Callable callable) throws Exception {
        // An ExceptionCallable is unwrapped to its original exception; anything else is cast
        // unchecked to the expected NoExceptionCallable type.
        if (callable instanceof ExceptionCallable) {
            ExceptionCallable exceptionCallable = (ExceptionCallable) callable;
            throw exceptionCallable.getException();
        } else {
            return (T) callable;
        }
    }

    private static int invokeCallable(Context context, Callable<?> callable) {
        try {
            // Exceptions are printed and turned into -1 instead of being propagated, so callers of
            // the execute methods only see a status code.
            callable.call(context);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static ExceptionMonitor getExceptionMonitor() {
        return exceptionMonitor;
    }

    public static ParamParser getParamParser() {
        return paramParser;
    }

    /**
     * Returns a copy, so changing it doesn't affect routing.
     */
    public static List<ParseInterceptor> getInterceptors() {
        return new ArrayList<>(interceptors);
    }

    public static ProtocolParser getProtocolParser() {
        return protocolParser;
    }

    public static RequestCodeGenerator getRequestCodeGenerator() {
        return requestCodeGenerator;
    }

    /**
     * Removes as it reads: a second call with the same code returns null.
     */
    public static Callback getCallback(int requestCode) {
        return CallbackManager.remove(requestCode);
    }

    public static Callback dispatchAndRemoveCallback(int requestCode, Map<String, ?> result) {
        return dispatchCallback(requestCode, result, true);
    }

    public static Callback dispatchCallback(int requestCode, Map<String, ?> result, boolean needRemove) {
        // needRemove chooses one-shot delivery (remove) or leaves the callback registered for
        // further results (get).
        Callback callback = needRemove ? CallbackManager.remove(requestCode) : CallbackManager.get(requestCode);
        if (callback != null) {
            // Runs on the caller's thread outside CallbackManager's lock; a code with no callback
            // is ignored and null is returned.
            callback.onResult((Map<String, Object>) result);
        }
        return callback;
    }

    /**
     * Each report method does nothing without a monitor and swallows anything the monitor throws,
     * so reporting never changes how a route ends.
     */
    public static void reportMethodError(Exception e, Method method) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onMethodError(e, method);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static void reportParamError(Exception e, List<String> rawParam, Method method) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onParamError(e, rawParam, method);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static void reportIntentError(Exception e, RouteIntent routeIntent) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onIntentError(e, routeIntent);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static void reportUriError(Exception e, String uri) {
        if (exceptionMonitor != null) {
            try {
                exceptionMonitor.onUriError(e, uri);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public static class DefaultParamParser implements ParamParser {

        public static final DefaultParamParser INSTANCE = new DefaultParamParser();

        @NonNull
        @Override
        public Map<String, Object> parseParams(Method method, List<String> rawParams) throws Exception {
            Map<String, Object> params = QueryString.toMap(rawParams, true);
            Annotation[][] annotations = method.getParameterAnnotations();
            Class[] types = method.getParameterTypes();
            // If the reflection arrays disagree in length, no checks or conversions happen and the
            // plain map is returned.
            if (types != null && annotations != null && types.length == annotations.length) {
                for (int i = 0; i < types.length; i++) {
                    Annotation[] aAnnotations = annotations[i];
                    Class type = types[i];
                    BikeRouteParam annotation = null;
                    if (aAnnotations != null) {
                        // When a parameter carries several BikeRouteParam annotations, the last
                        // one wins.
                        for (Annotation aAnnotation : aAnnotations) {
                            if (aAnnotation instanceof BikeRouteParam) {
                                annotation = (BikeRouteParam) aAnnotation;
                            }
                        }
                    }
                    if (annotation == null) {
                        // An unannotated Context parameter is allowed because MethodCallable fills
                        // it from the context passed to call; any other unannotated parameter is
                        // an error.
                        if (type == Context.class) {
                            continue;
                        }
                        throw new IllegalArgumentException("lack of @BikeRouterParam method: " + method.toString());
                    }
                    String key = annotation.name();
                    // Names wrapped in double underscores, such as ROUTER_ID_KEY, are filled by
                    // the router itself, so they are neither required nor converted here.
                    if (key.startsWith("__") && key.endsWith("__")) {
                        continue;
                    }
                    // A placeholder marks the key until the full copy is taken after the loop.
                    if (Param.ALL_PARAMS_KEY.equals(key)) {
                        params.put(Param.ALL_PARAMS_KEY, new HashMap<String, Object>());
                        continue;
                    }
                    if (params.containsKey(key)) {
                        Object value = params.get(key);
                        // Null values stay as they are; the entry is replaced only when conversion
                        // produced a different object, e.g. "42" for an int parameter becomes
                        // Integer 42.
                        if (value != null) {
                            Object newValue = convertValue(type, key, value);
                            if (newValue != value) {
                                params.put(key, newValue);
                            }
                        }
                    } else {
                        // A missing key is accepted for optional parameters, which MethodCallable
                        // then passes as null.
                        if (!annotation.optional()) {
                            throw new IllegalArgumentException("lack of necessary param: " + key);
                        }
                    }
                }
            }
            if (params.containsKey(Param.ALL_PARAMS_KEY)) {
                // The copy is taken after conversion, so the all-params argument sees converted
                // values, plus the placeholder entry under its own key.
                params.put(Param.ALL_PARAMS_KEY, new HashMap<String, Object>(params));
            }
            return params;
        }

        @Nullable
        @Override
        public Object convertValue(Type type, String key, @NonNull Object value) {
            Class<?> classType = getRawClass(type);
            // Types are compared by identity, so only these exact classes and their boxed forms
            // are converted; for every scalar type except String, a value that is null or an empty
            // CharSequence becomes null.
            if (type == String.class) {
                return value.toString();
            } else if (type == boolean.class || type == Boolean.class) {
                return isEmptyValue(value) ? null : parseBoolean(value.toString());
            } else if (type == int.class || type == Integer.class) {
                // Goes through parseLong, so "7.0" becomes 7; the long is then narrowed to int.
                return isEmptyValue(value) ? null : (int) parseLong(value.toString());
            } else if (type == long.class || type == Long.class) {
                return isEmptyValue(value) ? null : parseLong(value.toString());
            } else if (type == float.class || type == Float.class) {
                return isEmptyValue(value) ? null : Float.valueOf(value.toString());
            } else if (type == double.class || type == Double.class) {
                return isEmptyValue(value) ? null : Double.valueOf(value.toString());
            } else if (type == String[].class) {
                // Array types expect the value to be a List of strings; each element is parsed
                // with the matching parser, so one bad element fails the whole conversion.
                List<String> list = (List<String>) value;
                return list.toArray(new String[list.size()]);
            } else if (type == int[].class) {
                List<String> list = (List<String>) value;
                int[] array = new int[list.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = Integer.valueOf(list.get(i));
                }
                return array;
            } else if (type == long[].class) {
                List<String> list = (List<String>) value;
                long[] array = new long[list.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = Long.valueOf(list.get(i));
                }
                return array;
            } else if (type == float[].class) {
                List<String> list = (List<String>) value;
                float[] array = new float[list.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = Float.valueOf(list.get(i));
                }
                return array;
            } else if (type == double[].class) {
                List<String> list = (List<String>) value;
                double[] array = new double[list.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = Double.valueOf(list.get(i));
                }
                return array;
            } else if (type == boolean[].class) {
                List<String> list = (List<String>) value;
                boolean[] array = new boolean[list.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = parseBoolean(list.get(i));
                }
                return array;
            } else if (classType != List.class && classType != Map.class && classType == type) {
                if (classType.isInstance(value)) {
                    return value;
                }
            }
            return value;
        }

        public static Class<?> getRawClass(Type type) {
            return Utils.getRawType(type);
        }

        /**
         * Accepts true/1/yes and false/0/no in any case and throws for anything else, e.g. "Yes"
         * gives true and "y" throws.
         */
        public Boolean parseBoolean(String value) {
            if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1") || value.equalsIgnoreCase("yes")) {
                return true;
            } else if (value.equalsIgnoreCase("false") || value.equalsIgnoreCase("0") || value.equalsIgnoreCase("no")) {
                return false;
            }
            throw new IllegalArgumentException("cannot parse to Boolean");
        }

        public long parseLong(String value) {
            // Strips one trailing ".0" so a whole number written as a decimal parses: "12.0" gives
            // 12, while "12.5" still throws NumberFormatException.
            if (value.endsWith(".0")) {
                value = value.substring(0, value.length() - 2);
            }
            return Long.parseLong(value);
        }


        /**
         * Whitespace-only strings don't count as empty, so " " for an int parameter reaches
         * parseLong and throws.
         */
        public static boolean isEmptyValue(Object value) {
            return value == null
                    || (value instanceof CharSequence && ((CharSequence)value).length() == 0);
        }

    }

    /**
     * A URI to run; navigate runs it with a callback for the result the method sends.
     */
    public static final class Navigator {

        private final String uri;

        Navigator(String uri) {
            this.uri = uri;
        }

        /**
         * Returns 0 if the call completed and -1 if it threw, as executeUri.
         */
        public int navigate(Context context, Callback callback) {
            try {
                // callWithCallback registers the callback under the router id before invoking, so
                // the target can send its result during the call; any failure, including an
                // ExceptionCallable from a bad URI, ends in the catch.
                createCallableFromUri(uri).callWithCallback(context, callback);
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

    }

    /**
     * Holds callbacks by request code; every access locks on the class because SparseArray is not
     * thread-safe.
     */
    public static class CallbackManager {

        private static final SparseArray<Callback> callbacks = new SparseArray<>();

        public static void register(int requestCode, Callback callback) {
            synchronized (CallbackManager.class) {
                // append replaces an existing entry with the same key, so a reused code drops the
                // earlier callback.
                callbacks.append(requestCode, callback);
            }
        }

        public static Callback get(int requestCode) {
            synchronized (CallbackManager.class) {
                return callbacks.get(requestCode);
            }
        }

        public static Callback remove(int requestCode) {
            synchronized (CallbackManager.class) {
                // The index is looked up once, so the value is read and removed in one step under
                // the lock; an unknown code gives null.
                int index = callbacks.indexOfKey(requestCode);
                Callback callback;
                if (index >= 0) {
                    callback = callbacks.valueAt(index);
                    callbacks.removeAt(index);
                } else {
                    callback = null;
                }
                return callback;
            }
        }

    }

    /**
     * Its fields serve as the reserved keys in params maps.
     */
    public @interface Param {

        // The context is kept under the null key while a call runs
        String CONTEXT_KEY = null;
        /**
         * Starts and ends with "__", so DefaultParamParser skips it; MethodCallable puts the
         * generated router id under it.
         */
        String ROUTER_ID_KEY = "__RouterId__";
        /**
         * Has single underscores only, so it misses the double-underscore skip and has its own
         * branch in both parsers.
         */
        String ALL_PARAMS_KEY = "_AllParams_";

    }

    /**
     * Supplies router ids; each MethodCallable construction asks for one.
     */
    public interface RequestCodeGenerator {

        int generateCode(Method method);

        boolean isReusable();

    }

    /**
     * convertValue gets the declared parameter type and returns the value to store; parseParams
     * must return a mutable map because MethodCallable writes into it.
     */
    public interface ParamParser {

        @Nullable
        Object convertValue(Type parameterType, String key, @NonNull Object value) throws Exception;

        @NonNull
        Map<String, Object> parseParams(Method method, List<String> rawParams) throws Exception;

    }


    public interface ProtocolParser {

        @NonNull
        RouteIntent parse(String uri) throws Exception;

    }

    /**
     * Hooks default to doing nothing, so a subclass overrides only the errors it wants to see.
     */
    public static abstract class ExceptionMonitor {

        public void onMethodError(Exception e, Method method) {

        }

        public void onParamError(Exception e, List<String> rawParam, Method method) {

        }

        public void onIntentError(Exception e, RouteIntent routeIntent) {

        }

        public void onUriError(Exception e, String uri) {

        }

    }

}
