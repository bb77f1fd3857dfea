package com.didi.hawaii.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of fixed capacity: adding to a full queue drops the oldest entry.
 */
public class LoopQueue<T> {
    private final Object[] items;
    private int start;
    private int size;

    public LoopQueue(int capacity) {
        items = new Object[Math.max(1, capacity)];
    }

    public synchronized void add(T item) {
        int end = (start + size) % items.length;
        items[end] = item;
        if (size < items.length) {
            size++;
        } else {
            start = (start + 1) % items.length;
        }
    }

    public synchronized void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
        start = 0;
        size = 0;
    }

    public synchronized int size() {
        return size;
    }

    @SuppressWarnings("unchecked")
    public synchronized List<T> toList() {
        List<T> out = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            out.add((T) items[(start + i) % items.length]);
        }
        return out;
    }
}
