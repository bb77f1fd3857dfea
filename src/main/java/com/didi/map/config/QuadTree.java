package com.didi.map.config;

import com.didi.map.core.point.DoublePoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Point quad tree over a box given as minX, maxX, minY, maxY (the BoundingBox order).
 */
public class QuadTree<T extends QuadTree.Item> {
    private static final int CAPACITY = 50;
    private static final int MAX_DEPTH = 30;

    public interface Item {
        DoublePoint getPoint();
    }

    private final BoundingBox bounds;
    private final int depth;
    private List<T> items = new ArrayList<>();
    private List<QuadTree<T>> children;

    public QuadTree(double minX, double maxX, double minY, double maxY) {
        this(new BoundingBox(minX, maxX, minY, maxY), 0);
    }

    private QuadTree(BoundingBox bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    public void add(T item) {
        DoublePoint p = item.getPoint();
        if (bounds.containsXY(p.x, p.y)) {
            insert(p.x, p.y, item);
        }
    }

    private void insert(double x, double y, T item) {
        if (children != null) {
            child(x, y).insert(x, y, item);
            return;
        }
        items.add(item);
        if (items.size() > CAPACITY && depth < MAX_DEPTH) {
            split();
        }
    }

    private void split() {
        double cx = bounds.centerX;
        double cy = bounds.centerY;
        children = new ArrayList<>(4);
        children.add(new QuadTree<T>(new BoundingBox(bounds.minX, cx, bounds.minY, cy), depth + 1));
        children.add(new QuadTree<T>(new BoundingBox(cx, bounds.maxX, bounds.minY, cy), depth + 1));
        children.add(new QuadTree<T>(new BoundingBox(bounds.minX, cx, cy, bounds.maxY), depth + 1));
        children.add(new QuadTree<T>(new BoundingBox(cx, bounds.maxX, cy, bounds.maxY), depth + 1));
        List<T> old = items;
        items = null;
        for (T item : old) {
            DoublePoint p = item.getPoint();
            child(p.x, p.y).insert(p.x, p.y, item);
        }
    }

    private QuadTree<T> child(double x, double y) {
        int index = (x < bounds.centerX ? 0 : 1) + (y < bounds.centerY ? 0 : 2);
        return children.get(index);
    }

    public Collection<T> search(BoundingBox range) {
        List<T> out = new ArrayList<>();
        search(range, out);
        return out;
    }

    private void search(BoundingBox range, List<T> out) {
        if (!bounds.intersectsBox(range) && !range.containsBox(bounds) && !bounds.containsBox(range)) {
            return;
        }
        if (children != null) {
            for (QuadTree<T> c : children) {
                c.search(range, out);
            }
            return;
        }
        for (T item : items) {
            if (range.containsPoint(item.getPoint())) {
                out.add(item);
            }
        }
    }
}
