package com.didi.didipay.web.hybird.config;

import org.json.JSONArray;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A bridge module exported to JS: its name, class and the methods marked @DidipayJSInterface.
 */
public class DidipayExportNamespace {
    private final String moduleName;
    private final Class exportClass;
    private final Map<String, Method> methods = new HashMap<>();

    public DidipayExportNamespace(String moduleName, Class exportClass) {
        this.moduleName = moduleName;
        this.exportClass = exportClass;
        for (Method method : exportClass.getMethods()) {
            DidipayJSInterface jsInterface = method.getAnnotation(DidipayJSInterface.class);
            if (jsInterface != null) {
                methods.put(jsInterface.value(), method);
            }
        }
    }

    public String getExportModuleName() {
        return moduleName;
    }

    public Class getExportClass() {
        return exportClass;
    }

    public Method getTargetMethod(String name) {
        return methods.get(name);
    }

    public JSONArray getExportMethodNames() {
        JSONArray names = new JSONArray();
        for (String name : methods.keySet()) {
            names.put(name);
        }
        return names;
    }
}
