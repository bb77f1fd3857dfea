/*
 * Builds a DidiMap implementation by reflection. create names one fixed implementation class and
 * passes its MapView and Context to newInstance2, which loads the class through loadClass and
 * calls the matching two-argument constructor. Each stage turns its own failures into null, so a
 * failed load or construction reaches the caller as a null map.
 */
package com.didi.map.outer.map;

import android.content.Context;

import com.didi.util.NavLog;

public class DidiMapFactory {
    /**
     * 通过反射的方式，创建DidiMap的实例
     *
     * @param context MapView的上下文
     * @param mapView 传给DidiMap实现类构造函数的MapView
     * @return DidiMap的实例，创建失败时返回null
     */
    public static DidiMap create(Context context, MapView mapView) {
        Object instance;
        try {
            // The argument order must match a constructor declared as (MapView, Context). The
            // types array selects that constructor, and the values array is passed to it position
            // by position.
            instance = newInstance2("com.didi.map.outer.map.DidiMap_V1", new Class[]{MapView.class,
                            Context.class}, new Object[]{mapView, context});
        } catch (Exception e) {
            // Failures that reach this catch are reported through the crash log. Failures handled
            // inside loadClass or newInstance2 are only printed to the stack trace.
            NavLog.logCrash(e);
            instance = null;
        }
        return (DidiMap) instance;
    }

    /**
     * 通过类名来构建Class对象
     *
     * @param className 类名
     * @return 类对应的Class对象，找不到时返回null
     */
    private static Class loadClass(String className) {
        Class<?> clazz = null;

        try {
            clazz = Class.forName(className);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return clazz;
    }

    /**
     * 根据参数构建类的实例，该类的构造函数是需要参数的，不是空参
     * 1、先找到目标类
     * 2、再去找该类符合条件的(有参)构造函数
     * 3、创建生成实例
     *
     * @param className      类名，如：com.didi.map.outer.map.DidiMap_V1
     * @param parameterTypes 所声明构造函数的参数类型
     * @param parameters     构造函数对应的参数
     * @return 创建生成的实例，失败时返回null
     */
    private static Object newInstance2(String className, Class[] parameterTypes, Object[] parameters) throws ClassNotFoundException {
        Class clazz = loadClass(className);
        // loadClass returns null instead of throwing when the class is absent, so a missing class
        // ends here as a null result.
        if (clazz == null) {
            return null;
        } else {
            Object obj = null;

            try {
                // getDeclaredConstructor only finds constructors declared by the class itself with
                // exactly these parameter types. A missing constructor, an access failure or an
                // exception thrown inside the constructor is caught below and leaves obj null.
                obj = clazz.getDeclaredConstructor(parameterTypes).newInstance(parameters);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return obj;
        }
    }
}
