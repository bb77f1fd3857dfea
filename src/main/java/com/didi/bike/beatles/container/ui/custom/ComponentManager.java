package com.didi.bike.beatles.container.ui.custom;

import java.util.HashMap;
import java.util.Map;

/**
 * The mounted components by id. This build holds no component types, so a name gets no new
 * component: only one already kept under its id.
 */
public class ComponentManager {
    private static final Map<String, CustomComponent> COMPONENTS = new HashMap<>();

    public static synchronized CustomComponent getComponent(String id) {
        return COMPONENTS.get(id);
    }

    public static synchronized CustomComponent obtainComponent(String name, String id) {
        return COMPONENTS.get(id);
    }

    static synchronized void remove(CustomComponent component) {
        COMPONENTS.values().remove(component);
    }
}
