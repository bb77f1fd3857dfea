/*
 * Wraps an insertion-ordered map that rejects null keys and values and compares its size with a
 * maximum. The maximum is only reported through isFull. put never evicts or refuses, so callers
 * must check isFull themselves to keep the size bounded.
 */
package com.didichuxing.dfbasesdk.logupload2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

public class LogHashMap<K, V> {
    private final LinkedHashMap<K, V> map;
    private int count;
    private int maxSize;

    public boolean isFull() {
        // True once maxSize entries are held; with the default size, that is after the fifth
        // distinct key.
        return map.size() >= maxSize;
    }

    public LogHashMap(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        map = new LinkedHashMap<>();
    }

    /* Creates a cache with default max size 5 */
    public LogHashMap() {
        maxSize = 5;
        map = new LinkedHashMap<>();
    }

    /**
     * Caches {@code value} for {@code key}.
     */
    @Nullable
    public final void put(@NonNull K key, @NonNull V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        // A repeated key replaces its value without growing the map.
        map.put(key, value);
    }

    public int getCount() {
        return count;
    }
}
