// Stands in for the Swarm launcher (com.didichuxing.swarm.launcher): the in-process OSGi-style framework modules register services in.
package com.didichuxing.swarm.launcher;

import android.app.Application;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.launch.Framework;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * launch starts the framework: the application is registered as a service, the activator is
 * started with the framework's bundle context, and the listener hears STARTED (or ERROR with the
 * activator's failure). The bundle context keeps services by class name: registerService,
 * getServiceReference(s), getService and ungetService; other framework calls are not supported.
 */
public class SwarmLauncher {
    private static final SwarmLauncher INSTANCE = new SwarmLauncher();

    private final List<Object[]> services = Collections.synchronizedList(new ArrayList<Object[]>());
    private final BundleContext context = (BundleContext) Proxy.newProxyInstance(
            SwarmLauncher.class.getClassLoader(), new Class<?>[]{BundleContext.class}, new ContextHandler());
    private final Framework framework = (Framework) Proxy.newProxyInstance(
            SwarmLauncher.class.getClassLoader(), new Class<?>[]{Framework.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("getBundleContext".equals(method.getName())) {
                        return context;
                    }
                    return objectMethod(proxy, method, args, "SwarmFramework");
                }
            });
    private Map<String, String> config;

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    public Framework getFramework() {
        return framework;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    public void launch(Application application, BundleActivator activator, Map<String, String> config,
                       FrameworkListener listener) {
        this.config = config;
        context.registerService(Application.class, application, null);
        try {
            activator.start(context);
            if (listener != null) {
                listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.STARTED, null, null));
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.ERROR, null, e));
            }
        }
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args, String name) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return name;
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }

    private Object[] find(String clazz) {
        synchronized (services) {
            for (Object[] entry : services) {
                if (entry[0].equals(clazz)) {
                    return entry;
                }
            }
        }
        return null;
    }

    private ServiceReference<?> reference(final Object[] entry) {
        return (ServiceReference<?>) Proxy.newProxyInstance(SwarmLauncher.class.getClassLoader(),
                new Class<?>[]{ServiceReference.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("getProperty".equals(method.getName())) {
                            return "objectClass".equals(args[0]) ? new String[]{(String) entry[0]} : null;
                        }
                        if ("equals".equals(method.getName())) {
                            return args[0] instanceof ServiceReference && proxy == args[0];
                        }
                        return objectMethod(proxy, method, args, "ServiceReference[" + entry[0] + "]");
                    }
                });
    }

    private class ContextHandler implements InvocationHandler {
        private final Map<ServiceReference<?>, Object[]> refs = Collections.synchronizedMap(new java.util.HashMap<ServiceReference<?>, Object[]>());

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "registerService": {
                    Object clazz = args[0];
                    String[] names = clazz instanceof Class ? new String[]{((Class<?>) clazz).getName()}
                            : clazz instanceof String[] ? (String[]) clazz : new String[]{String.valueOf(clazz)};
                    for (String name : names) {
                        Object[] old = find(name);
                        if (old != null) {
                            services.remove(old);
                        }
                        services.add(new Object[]{name, args[1]});
                    }
                    return Proxy.newProxyInstance(SwarmLauncher.class.getClassLoader(),
                            new Class<?>[]{ServiceRegistration.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object p, Method m, Object[] a) {
                                    return objectMethod(p, m, a, "ServiceRegistration");
                                }
                            });
                }
                case "getServiceReference": {
                    String name = args[0] instanceof Class ? ((Class<?>) args[0]).getName() : String.valueOf(args[0]);
                    Object[] entry = find(name);
                    if (entry == null) {
                        return null;
                    }
                    ServiceReference<?> ref = reference(entry);
                    refs.put(ref, entry);
                    return ref;
                }
                case "getService": {
                    Object[] entry = refs.get(args[0]);
                    return entry == null ? null : entry[1];
                }
                case "ungetService":
                    return refs.remove(args[0]) != null;
                default:
                    return objectMethod(proxy, method, args, "SwarmBundleContext");
            }
        }
    }
}
