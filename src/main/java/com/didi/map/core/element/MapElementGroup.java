/*
 * Holds an ordered list of map elements, created on first use, and acts as one element itself.
 * draw paints the non-MapLine elements and drawLines paints the MapLine ones, and each pass leaves
 * the selected element for last. hitTest searches the elements in turn for a hit and notifies a
 * listener, and getBounds merges the elements' rects. Each access to the list runs under the
 * group's monitor, but hitTest copies the list under the lock so that the element tests and the
 * listener run without holding it.
 */
package com.didi.map.core.element;

import android.graphics.Rect;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;

import java.util.ArrayList;
import java.util.List;

public abstract class  MapElementGroup <T extends TypedHolder<E>,E extends MapElement> implements MapElement {

    public interface OnElementSelectedListener<T extends MapElement>{
        void onElementSelected(TypedHolder<T> group, T element, int index);
    }

    private ArrayList<E> elements;
    private int hitIndex = -1;
    private int selectedIndex = -1;

    private T owner;

    private OnElementSelectedListener<E> listener;

    /**
     * Returns null rather than throwing when no list exists or the position is out of range.
     */
    public synchronized E getElement(int position) {
        if (elements == null || position < 0 || elements.size() <= position) {
            return null;
        }
        return elements.get(position);
    }

    @Override
    synchronized public void draw(MapLineManager2 lineManager, OnMapTransformer transformer) {

        // The selected index is read once and skipped in the loop, so the selected element is
        // drawn after the others and ends up on top; the nested synchronized calls re-enter the
        // same lock.
        int selectedIndex = getSelectedIndex();
        int total = size();
       // 其他的元素先绘制，选中的最后绘制
        for (int i = 0; i < total; i++) {
            if (selectedIndex != i) {
                E element = getElement(i);
                if (element != null) {
                    // MapLine elements are left to drawLines, so a caller needs both passes to
                    // paint the whole group.
                    if(!(element instanceof MapLine)) {
                        element.draw(lineManager, transformer);
                    }
                }
            }

        }
        E selected = getSelected();
        if (selected != null) {
            if(!(selected instanceof MapLine)) {
                selected.draw(lineManager, transformer);
            }
        }

    }
    synchronized public void addElement(E element) {
        if (elements == null) {
            elements = new ArrayList<E>();
        }
        elements.add(element);
    }

    synchronized public void drawLines(MapLineManager2 lineManager, OnMapTransformer transformer) {

        int selectedIndex = getSelectedIndex();
        int total = size();
        // 其他的元素先绘制，选中的最后绘制
        for (int i = 0; i < total; i++) {
            if (selectedIndex != i) {
                E element = getElement(i);
                if (element != null) {
                    if(element instanceof MapLine) {
                        element.draw(lineManager, transformer);
                    }
                }
            }
        }
        E selected = getSelected();
        if (selected != null) {
            if(selected instanceof MapLine) {
                selected.draw(lineManager, transformer);
            }
        }
    }

    /**
     * Removes the first equal element; hitIndex and selectedIndex keep their values, so afterwards
     * they may refer to a different element.
     */
    synchronized public boolean removeElement(E element) {
        if (elements != null) {
            return elements.remove(element);
        }
        return false;
    }

    synchronized public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean hitTest(OnMapTransformer transformer, float x, float y) {
        // Returns false at once when the group has never had elements or was emptied through
        // setElements.
        // 在锁内复制列表，遍历时不持有锁
        ArrayList<E> clone;
        int lastHit;
        synchronized (this){
            if (elements == null) return false;
            clone= new ArrayList<E>(elements.size());
            clone.addAll(elements);
            lastHit = hitIndex;
        }

        int size = clone.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            // The search starts just after the previous hit and wraps around, so repeated taps
            // cycle through overlapping elements: with 3 elements and lastHit 1 the order is 2, 0,
            // 1, and with -1 it is 0, 1, 2. With an empty list the loop does not run and the
            // modulo never divides by zero.
            index = (lastHit + i + 1) % size;
            MapElement el = clone.get(index);
            if (el.hitTest(transformer, x, y)) {
                synchronized (this) {
                    hitIndex = index;
                }
                // The index passed here is the position in the copy taken above.
                if(listener != null) {
                    listener.onElementSelected(owner, (E)el, index);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public synchronized Rect getBounds(OnMapTransformer transformer) {
        if (elements == null || elements.size() == 0) {
            return null;
        }

        // The first non-null Rect becomes the result and is changed in place: left takes the
        // minimum, top the maximum, right the maximum and bottom the minimum. For example,
        // (0,10,5,2) and (3,12,8,4) give (0,12,8,2).
        Rect rect = null;
        int size = elements.size();
        for (int i = 0; i < size; i++) {
            E element = elements.get(i);
            Rect r = element.getBounds(transformer);
            if (r != null ) {
                if (rect == null) {
                    rect = r;
                } else {
                    rect.left = Math.min(rect.left, r.left);
                    rect.top = Math.max(rect.top, r.top);
                    rect.right = Math.max(rect.right, r.right);
                    rect.bottom = Math.min(rect.bottom, r.bottom);
                }
            }
        }
        return rect;
    }
    synchronized public E getSelected() {
        if (elements == null || selectedIndex < 0 || elements.size() <= selectedIndex) {
            return null;
        }

        return elements.get(selectedIndex);
    }

    /**
     * Keeps an empty list, whereas setElements with an empty list sets it to null.
     */
    synchronized public void clearElements() {
        if(elements != null) {
            elements.clear();
        }
    }

    synchronized public void setElements(List<E> list) {
        // Contents are copied in, so later changes to the argument do not reach the group.
        if(list != null && list.size() > 0) {
            if(elements == null) {
                elements = new ArrayList<>(list.size());
            }else {
                elements.clear();
            }
            elements.addAll(list);
        }else {
            elements = null;
        }
    }

    synchronized public int  size() {
        if(elements == null) return 0;
        return elements.size();
    }
}
