package com.didi.hawiinav.camera;

import android.util.LruCache;

/**
 * In-memory cache holding up to maxSize entries, the least recently used dropped first.
 */
public class MemoryCache<K, V> {
    private final LruCache<K, V> cache;

    public MemoryCache(int maxSize) {
        cache = new LruCache<>(Math.max(1, maxSize));
    }

    public V get(K key) {
        return cache.get(key);
    }

    public void put(K key, V value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.evictAll();
    }
}
