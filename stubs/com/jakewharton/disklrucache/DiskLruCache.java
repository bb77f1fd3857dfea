// Stand-in for the renamed fork of com.jakewharton.disklrucache.DiskLruCache that the bike CMS calls (members named as called).
package com.jakewharton.disklrucache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded cache of files in one directory: each key has valueCount files "key.i". Entries
 * are kept in access order; when the total size passes maxSize the least recently used entries are
 * deleted and the remove listener is told their keys.
 */
public final class DiskLruCache implements Closeable {

    public interface RemoveListener {
        void a(String key);
    }

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;
    private boolean closed;
    private RemoveListener removeListener;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in directory, taking in the complete entries already there (oldest first). */
    public static synchronized DiskLruCache B(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".tmp")) {
                    f.delete();
                } else {
                    list.add(f);
                }
            }
        }
        list.sort((x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (File f : list) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            String key = name.substring(0, dot);
            if (!cache.entries.containsKey(key) && cache.complete(key)) {
                long len = cache.length(key);
                cache.entries.put(key, len);
                cache.size += len;
            }
        }
        cache.trimToSize();
        return cache;
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private boolean complete(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!file(key, i).isFile()) {
                return false;
            }
        }
        return true;
    }

    private long length(String key) {
        long len = 0;
        for (int i = 0; i < valueCount; i++) {
            len += file(key, i).length();
        }
        return len;
    }

    /** get: a snapshot of the entry, or null when there is none. */
    public synchronized Snapshot v(String key) throws IOException {
        checkNotClosed();
        if (!entries.containsKey(key)) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            ins[i] = new FileInputStream(file(key, i));
        }
        return new Snapshot(ins);
    }

    /** edit: an editor writing the entry's values; they replace the entry on commit. */
    public synchronized Editor t(String key) throws IOException {
        checkNotClosed();
        return new Editor(key);
    }

    /** remove: deletes the entry; true if there was one. */
    public synchronized boolean G(String key) throws IOException {
        checkNotClosed();
        Long len = entries.remove(key);
        if (len == null) {
            return false;
        }
        deleteFiles(key);
        size -= len;
        return true;
    }

    /** isClosed */
    public synchronized boolean z() {
        return closed;
    }

    /** setRemoveListener: told the key of each entry evicted for size. */
    public synchronized void I(RemoveListener listener) {
        this.removeListener = listener;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    private void deleteFiles(String key) {
        for (int i = 0; i < valueCount; i++) {
            file(key, i).delete();
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            it.remove();
            deleteFiles(eldest.getKey());
            size -= eldest.getValue();
            if (removeListener != null) {
                removeListener.a(eldest.getKey());
            }
        }
    }

    private synchronized void commit(Editor editor) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            if (!editor.tmp(i).isFile()) {
                abort(editor);
                throw new IOException("value " + i + " not written for " + editor.key);
            }
        }
        Long old = entries.remove(editor.key);
        if (old != null) {
            size -= old;
        }
        long len = 0;
        for (int i = 0; i < valueCount; i++) {
            File target = file(editor.key, i);
            target.delete();
            if (!editor.tmp(i).renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            len += target.length();
        }
        entries.put(editor.key, len);
        size += len;
        trimToSize();
    }

    private void abort(Editor editor) {
        for (int i = 0; i < valueCount; i++) {
            editor.tmp(i).delete();
        }
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        /** getInputStream */
        public InputStream b(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tmp(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        /** newOutputStream */
        public OutputStream i(int index) throws IOException {
            return new FileOutputStream(tmp(index));
        }

        /** commit */
        public void f() throws IOException {
            commit(this);
        }

        /** abort */
        public void a() throws IOException {
            synchronized (DiskLruCache.this) {
                abort(this);
            }
        }
    }
}
