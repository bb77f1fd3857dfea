package com.didi.common.navigation;

import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Play services' part for the tests: a GoogleMap handed to DDGoogleMap's view as its map-ready
 * step does, over a delegate that keeps what is set on it and on the markers and polylines added
 * (no rendering).
 */
final class KeptGoogleMap implements InvocationHandler {
    private final java.util.Map<String, Object> values = new HashMap<>();
    private final List<KeptGoogleMap> added = new ArrayList<>();

    static KeptGoogleMap attach(DDGoogleMap google) throws Exception {
        KeptGoogleMap kept = new KeptGoogleMap();
        GoogleMap map = new GoogleMap(kept.as(IGoogleMapDelegate.class));
        Field field = DDGoogleMap.class.getDeclaredField("googleMap");
        field.setAccessible(true);
        field.set(google, map);
        google.getView().setTag(map);
        CameraUpdateFactory.zza(new KeptGoogleMap().as(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(new KeptGoogleMap().as(zze.class));
        return kept;
    }

    /** The value last given under key ("Points" or "Color" of a polyline, "Position" of a marker), or null. */
    Object last(String key) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).values.containsKey(key)) {
                return added.get(i).values.get(key);
            }
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        String name = m.getName();
        Class<?> type = m.getReturnType();
        if (m.getDeclaringClass() == Object.class) {
            return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "kept";
        }
        if (name.equals("addPolyline") || name.equals("addMarker")) {
            KeptGoogleMap element = new KeptGoogleMap();
            if (args[0] instanceof PolylineOptions) {
                element.values.put("Points", ((PolylineOptions) args[0]).getPoints());
                element.values.put("Color", ((PolylineOptions) args[0]).getColor());
            } else {
                element.values.put("Position", ((MarkerOptions) args[0]).getPosition());
                element.values.put("Rotation", ((MarkerOptions) args[0]).getRotation());
            }
            added.add(element);
            return element.as(type);
        }
        if (name.startsWith("set") && args != null && args.length == 1) {
            values.put(name.substring(3), args[0]);
            return null;
        }
        if (name.startsWith("get") && values.containsKey(name.substring(3))) {
            return values.get(name.substring(3));
        }
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        }
        return type.isInterface() ? new KeptGoogleMap().as(type) : null;
    }

    @SuppressWarnings("unchecked")
    private <T> T as(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }
}
