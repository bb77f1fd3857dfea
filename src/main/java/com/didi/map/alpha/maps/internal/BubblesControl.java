package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.BubbleOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the map's bubbles by integer id.
 */
public class BubblesControl {
    private final Map<Integer, BubbleOptions> bubbles = new LinkedHashMap<>();
    private int nextId = 1;

    public synchronized int addBubble(BubbleOptions options) {
        if (options == null) {
            return -1;
        }
        int id = nextId++;
        bubbles.put(id, options);
        return id;
    }

    public synchronized void clearBubbles() {
        bubbles.clear();
    }

    public synchronized boolean containsBubble(int id) {
        return bubbles.containsKey(id);
    }

    public synchronized List<Integer> getBubbleIds() {
        return new ArrayList<>(bubbles.keySet());
    }

    public synchronized boolean removeBubble(int id) {
        return bubbles.remove(id) != null;
    }

    public synchronized boolean updateBubble(int id, BubbleOptions options) {
        if (!bubbles.containsKey(id) || options == null) {
            return false;
        }
        bubbles.put(id, options);
        return true;
    }
}
