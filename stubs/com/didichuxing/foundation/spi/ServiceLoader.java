// Stand-in for the foundation SDK's spi.ServiceLoader: finds the classes marked @ServiceProvider for a service on the class path, highest priority first.
package com.didichuxing.foundation.spi;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public final class ServiceLoader<S> implements Iterable<S> {

    private static final byte[] MARK = "Lcom/didichuxing/foundation/spi/annotation/ServiceProvider;".getBytes();
    private static List<String> providerClassNames;
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    private final List<S> services;

    private ServiceLoader(List<S> services) {
        this.services = services;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return d(service, null);
    }

    public static <S> ServiceLoader<S> c(Class<S> service) {
        return d(service, null);
    }

    /** The providers of the service, only those with the given alias when it is not empty. */
    @SuppressWarnings("unchecked")
    public static <S> ServiceLoader<S> d(Class<S> service, String alias) {
        final List<Class<?>> found = new ArrayList<Class<?>>();
        ClassLoader loader = ServiceLoader.class.getClassLoader();
        for (String name : providerClassNames()) {
            Class<?> clazz;
            try {
                clazz = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue;
            }
            ServiceProvider sp = clazz.getAnnotation(ServiceProvider.class);
            if (sp == null || !service.isAssignableFrom(clazz)) {
                continue;
            }
            boolean listed = false;
            for (Class<?> c : sp.value()) {
                listed |= c == service;
            }
            if (listed && (alias == null || alias.length() == 0 || alias.equals(sp.alias()))) {
                found.add(clazz);
            }
        }
        Collections.sort(found, new Comparator<Class<?>>() {
            @Override
            public int compare(Class<?> a, Class<?> b) {
                return b.getAnnotation(ServiceProvider.class).priority() - a.getAnnotation(ServiceProvider.class).priority();
            }
        });
        List<S> list = new ArrayList<S>();
        for (Class<?> clazz : found) {
            Object instance = instance(clazz);
            if (instance != null) {
                list.add((S) instance);
            }
        }
        return new ServiceLoader<S>(list);
    }

    private static Object instance(Class<?> clazz) {
        synchronized (INSTANCES) {
            Object o = INSTANCES.get(clazz);
            if (o == null) {
                try {
                    java.lang.reflect.Constructor<?> c = clazz.getDeclaredConstructor();
                    c.setAccessible(true);
                    o = c.newInstance();
                    INSTANCES.put(clazz, o);
                } catch (Throwable e) {
                    return null;
                }
            }
            return o;
        }
    }

    /** The best provider, or null. */
    public S a() {
        return services.isEmpty() ? null : services.get(0);
    }

    public S get() {
        return a();
    }

    public List<S> getAll() {
        return Collections.unmodifiableList(services);
    }

    @Override
    public Iterator<S> iterator() {
        return Collections.unmodifiableList(services).iterator();
    }

    private static synchronized List<String> providerClassNames() {
        if (providerClassNames == null) {
            List<String> names = new ArrayList<String>();
            for (File root : classPathDirs()) {
                scan(root, root, names);
            }
            providerClassNames = names;
        }
        return providerClassNames;
    }

    private static Set<File> classPathDirs() {
        Set<File> dirs = new LinkedHashSet<File>();
        String cp = System.getProperty("java.class.path", "");
        for (String entry : cp.split(File.pathSeparator)) {
            File f = new File(entry);
            if (f.isDirectory()) {
                dirs.add(f);
            } else if (f.isFile() && entry.endsWith(".jar")) {
                // a manifest-only jar (as test runners write) names the real class path
                try {
                    JarFile jar = new JarFile(f);
                    Manifest mf = jar.getManifest();
                    jar.close();
                    String extra = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
                    if (extra != null) {
                        for (String u : extra.trim().split("\\s+")) {
                            try {
                                File d = new File(new URL(f.toURI().toURL(), u).toURI());
                                if (d.isDirectory()) {
                                    dirs.add(d);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        }
        try {
            Enumeration<URL> roots = ServiceLoader.class.getClassLoader().getResources("com");
            while (roots.hasMoreElements()) {
                URL u = roots.nextElement();
                if ("file".equals(u.getProtocol())) {
                    dirs.add(new File(u.toURI()).getParentFile());
                }
            }
        } catch (Exception ignored) {
        }
        return dirs;
    }

    private static void scan(File root, File dir, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(root, f, names);
            } else if (f.getName().endsWith(".class") && contains(f, MARK)) {
                String rel = root.toURI().relativize(f.toURI()).getPath();
                String name = rel.substring(0, rel.length() - 6).replace('/', '.');
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
    }

    private static boolean contains(File f, byte[] mark) {
        byte[] data;
        try {
            InputStream in = new FileInputStream(f);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream((int) f.length());
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                data = out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
        outer:
        for (int i = 0; i + mark.length <= data.length; i++) {
            for (int j = 0; j < mark.length; j++) {
                if (data[i + j] != mark[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
