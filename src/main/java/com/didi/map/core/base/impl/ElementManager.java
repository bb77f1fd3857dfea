/*
 * Keeps the map's overlay elements in three draw layers (bottom, a middle layer kept with its
 * lines ordered by width, and top) and drives their drawing, hit testing and removal. The add and
 * remove methods change the layers under a lock held on sortedElements, then wake the drawer's
 * command queue. draw first releases native route or line state for queued removals, then paints
 * bottom, middle and top in that order, with middle-layer lines below the other middle elements.
 * hitTest walks the same layers from top down and falls back to the native map's tapped element
 * when no overlay element claims the point.
 */
package com.didi.map.core.base.impl;

import com.didi.hawaii.log.HWLog;
import com.didi.map.MapJNI;
import com.didi.map.MapOmegaUtil;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.base.MapContext;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.element.MapAnnotation;
import com.didi.map.core.element.MapElement;
import com.didi.map.core.element.MapElementGroup;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapMarker;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.MarkerList;
import com.didi.map.core.element.OnMapElementClickListener;
import com.didi.map.core.element.Refreshable;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * manage added elements(markers, lines ...etc)
 *
 */

public class ElementManager {
    private MapContext mapHost;
    private OnMapElementClickListener clickListener;
    private Refreshable elementListener;

    /**
     * Middle layer, and also the monitor guarding sortedElements, topElements, bottomElements and
     * removedElements, so every access to those lists goes through synchronized (sortedElements).
     */
    private ArrayList<MapElement> sortedElements;
    private ArrayList<MapElement> topElements;
    private ArrayList<MapElement> bottomElements;

    /**
     * Scratch lists reused on each draw instead of allocating per frame; only draw touches them,
     * working on copies taken under the lock.
     */
    private ArrayList<MapElement> drawBuffer;
    /**
     * Elements removed since the last draw; their native marker states are released by
     * flushRemovedElements at the start of the next draw.
     */
    private ArrayList<MapElement> removedElements;
    private ArrayList<MapElement> linesBuffer;
    /**
     * Ids of offset-enabled lines collected during the current draw, passed to setViewportOffset
     * at its end.
     */
    private ArrayList<Integer> lineGroupIds;

    private DidiMap.OnMapClickListener mapClickListener;
    /**
     * A negative lineGroupKey, as with the default -1, turns off the viewport-offset step in draw.
     */
    private int lineGroupKey = -1;
    private int lineGroupValue = -1;


    public ElementManager(MapContext host) {
        mapHost = host;
        sortedElements = new ArrayList<>();
        topElements = new ArrayList<>();
        bottomElements = new ArrayList<>();
        drawBuffer = new ArrayList<>();
        removedElements = new ArrayList<>();
        linesBuffer = new ArrayList<>();
        lineGroupIds = new ArrayList<>();
    }

    /**
     * Asks the native map which built-in element lies under the point and dispatches on its type
     * code. With springback true no listener is called, and only type 6 with an element listener
     * set returns true. Returns false when nothing is hit, when the needed listener is missing, or
     * for any other type code.
     */
    private boolean handleTap(float pointX, float pointY, boolean springback) {
        MapJNI.TappedElement element = mapHost.getMapHandle().getTappedElement(pointX, pointY);

        if (element == null)
            return false;

        if (element.type == 1) { // annotation
            if (clickListener != null && !springback) {
                clickListener.onAnnotationClick(new MapAnnotation(element.id, element.name,
                        TransformUtil.pixelToGeoPoint(element.pixelX, element.pixelY)));
                return true;
            }
            return false;
        } else if (element.type == 6) {
            if (elementListener != null) {
                if (!springback) {
                    elementListener.refresh();
                }
                return true;
            }
        } else if (element.type == 9) {
            // The click is tracked before the listener check, so it is counted even with no
            // listener or with springback true.
            MapOmegaUtil.trackMapElementClick(2, -1);
            if (clickListener != null && !springback) {
                clickListener.onTextClick(element.poiUrl);
                return true;
            }
            return false;
        } else if (element.type == 7) { // traffic icon
            // Tracked before the listener check, as for the text case above.
            MapOmegaUtil.trackMapElementClick(1, element.itemType);
            if (clickListener != null && !springback) {
                LatLng l = TransformUtil.pixelToLatLng(element.pixelX, element.pixelY);
                // The selected flag comes from TrafficEventManager's stored state for this id, not
                // from the native hit result.
                boolean selected = TrafficEventManager.getInstance().getIconState(element.id);
                MapTrafficIcon icon = new MapTrafficIcon(element.id, element.subId, element.itemType, selected, l);
                clickListener.onTrafficIconClick(icon);
                HWLog.log(1, "hw", "mMapElementClickListener.onTrafficIconClick icon id=" + element.id + ";subId=" + element.subId + ";type=" + element.itemType + ";latlng=" + l);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Gathers the non-negative native states of removed markers, including markers inside a
     * MarkerList, skips negative ones, and hands them to the native map in one call. It runs on
     * every draw; with nothing queued it still calls removeRouteOrLine with an empty array. The
     * queue is cleared inside the lock, so removals made concurrently wait until the flush ends.
     */
    private void flushRemovedElements() {
        // remove related native states (line or route)
        synchronized (sortedElements) {
            List<Integer> states = new ArrayList<>();
            for (int i = 0, size = removedElements.size(); i < size; i++) {
                MapElement e = removedElements.get(i);
                if (e instanceof MarkerList) {
                    MapElementGroup list = (MarkerList) e;
                    for (int j = 0, size2 = list.size(); j < size2; j++) {
                        MapElement ele = list.getElement(j);
                        if (ele instanceof MapMarker) {
                            int state = ((MapMarker) ele).getState();
                            if (state >= 0) {
                                states.add(state);
                            }
                        }
                    }
                } else if (e instanceof MapMarker) {
                    int state = ((MapMarker) e).getState();
                    if (state >= 0) {
                        states.add(state);
                    }
                }
            }

            // Unboxed into an int array because the native call takes a primitive array and its
            // length.
            int[] stateArray = new int[states.size()];
            for (int i = 0, size3 = states.size(); i < size3; i++) {
                stateArray[i] = states.get(i).intValue();
            }
            mapHost.getMapHandle().removeRouteOrLine(stateArray, stateArray.length);
            removedElements.clear();
        }
    }

    /**
     * Snapshots all layers under the lock, then tests outside it so element hit tests do not hold
     * the lock. The snapshot is in draw order and walked backwards, so the element painted last
     * wins; e.g. with bottom [A], middle [B], top [C], C is asked first. Only if no overlay
     * element claims the point is the native map consulted via handleTap, which alone uses
     * springback.
     */
    public boolean hitTest(OnMapTransformer transformer, float pointX, float pointY,
                           boolean springback) {
        ArrayList<MapElement> tempArray;
        synchronized (sortedElements) {
            tempArray = new ArrayList<>(
                    bottomElements.size() + sortedElements.size() + topElements.size());
            tempArray.addAll(bottomElements);
            tempArray.addAll(sortedElements);
            tempArray.addAll(topElements);
        }
        for (int i = tempArray.size() - 1; i >= 0; --i) {
            MapElement element = tempArray.get(i);
            if (element.hitTest(transformer, pointX, pointY)) {
                return true;
            }
        }
        return handleTap(pointX, pointY, springback);
    }

    /**
     * Pending removals are flushed first so native route or line state is gone before repainting.
     * Each layer is copied into drawBuffer under the lock and drawn outside it, so elements added
     * mid-frame show on the next frame. Always returns true.
     */
    public boolean draw(MapLineManager2 lineManager, OnMapTransformer transformer) {
        flushRemovedElements();

        drawBuffer.clear();

        synchronized (sortedElements) {
            drawBuffer.addAll(bottomElements);
        }

        for (MapElement e : drawBuffer) {
            e.draw(lineManager, transformer);
        }

        drawBuffer.clear();
        synchronized (sortedElements) {
            drawBuffer.addAll(sortedElements);
        }

        linesBuffer.clear();
        lineGroupIds.clear();
        MapLine line;
        // Groups and lines are handled first, in sorted order; a group only gets drawLines here.
        // Both are then taken out of the buffer, so the remaining middle elements, drawn next, lie
        // above all lines and nothing is drawn twice.
        for (MapElement element : drawBuffer) {
            if (element instanceof MapElementGroup) {
                MapElementGroup elementGroup = (MapElementGroup) element;
                elementGroup.drawLines(lineManager, transformer);
                linesBuffer.add(element);
            } else if (element instanceof MapLine) {
                line = (MapLine) element;
                line.draw(lineManager, transformer);
                linesBuffer.add(line);
                // Only lines with offset enabled are collected, and only when a group key is set.
                if (lineGroupKey >= 0 && line.isOffsetEnabled()) {
                    lineGroupIds.add(line.getLineId());
                }
            }
        }

        // remove matches by equals; the add methods reject duplicates in the middle layer, so each
        // element appears once in the buffer.
        for (MapElement drawn : linesBuffer) {
            drawBuffer.remove(drawn);
        }

        for (MapElement element : drawBuffer) {
            element.draw(lineManager, transformer);
        }

        drawBuffer.clear();
        synchronized (sortedElements) {
            drawBuffer.addAll(topElements);
        }

        for (MapElement element : drawBuffer) {
            element.draw(lineManager, transformer);
        }

        // Applied after all layers are drawn, once per collected line id, each with the same key.
        if (lineGroupKey >= 0) {
            for (Integer id : lineGroupIds) {
                mapHost.getMapHandle().setViewportOffset(id, lineGroupKey);
            }
        }
        return true;
    }

    /**
     * Orders lines by ascending width; any pair that is not two lines compares equal.
     */
    private Comparator<MapElement> lineWidthComparator = new Comparator() {

        public int compareWidth(MapElement l, MapElement r) {
            if (l instanceof MapLine && r instanceof MapLine) {
                return Float.compare(((MapLine) l).getWidth(), ((MapLine) r).getWidth());
            }
            return 0;
        }

        @Override
        public int compare(Object o, Object t1) {
            return compareWidth((MapElement) o, (MapElement) t1);
        }
    };

    /** Sorts the lines by width within the slots they hold; other elements keep their places. */
    private void sortLinesByWidth() {
        // Example: [L width 5, M, L width 2] gives slots [0, 2] and sorted lines [2, 5], so the
        // list becomes [L2, M, L5]. Callers must hold the sortedElements lock.
        List<Integer> slots = new ArrayList<>();
        List<MapElement> lines = new ArrayList<>();
        for (int i = 0, size = sortedElements.size(); i < size; i++) {
            if (sortedElements.get(i) instanceof MapLine) {
                slots.add(i);
                lines.add(sortedElements.get(i));
            }
        }
        Collections.sort(lines, lineWidthComparator);
        for (int i = 0, size = lines.size(); i < size; i++) {
            sortedElements.set(slots.get(i), lines.get(i));
        }
    }

    /**
     * Ignores an element already in the bottom layer; the duplicate check covers only this layer.
     * The drawer is notified outside the lock.
     */
    public void addBottomElement(MapElement element) {
        synchronized (sortedElements) {
            if (bottomElements.contains(element)) {
                return;
            }
            bottomElements.add(element);
        }
        mapHost.getDrawer().notifyCommandQueue();
    }

    /**
     * Add an element to the overlay
     *
     * @param element MapElement to be added to drawn list.
     */
    public void addElement(MapElement element) {
        synchronized (sortedElements) {
            if (sortedElements.contains(element)) {
                return;
            }
            sortedElements.add(element);
            // The lines are re-sorted by width after every insert, within the slots they hold; other
            // elements keep their insertion position, and lines of equal width their order.
            sortLinesByWidth();
        }
        mapHost.getDrawer().notifyCommandQueue();
    }

    /**
     * Add an element to the overlay to draw after another element
     *
     * @param element MapElement to be added to drawn list.
     * @param after   Will add this MapElement element after such element.
     */
    public void addElementAfter(MapElement element, MapElement after) {
        synchronized (sortedElements) {
            if (sortedElements.contains(element))
                return;
            // If after is absent the element is appended, as addElement does; e.g. with [A, B] and
            // after = A the list becomes [A, X, B], though the width re-sort may still move X if
            // it is a line.
            int position = sortedElements.indexOf(after);
            if (position == -1) {
                sortedElements.add(element);
            } else {
                sortedElements.add(position + 1, element);
            }
            sortLinesByWidth();
        }
        mapHost.getDrawer().notifyCommandQueue();
    }

    /**
     * Add an element to the overlay to draw before another MapElement
     *
     * @param element MapElement to be added to drawn list.
     * @param before  Will add this MapElement element before such element.
     */
    public void addElementBefore(MapElement element, MapElement before) {
        synchronized (sortedElements) {
            if (sortedElements.contains(element))
                return;
            // Inserting at before's index pushes before one place later; e.g. [A, B] with before =
            // B gives [A, X, B].
            int position = sortedElements.indexOf(before);
            if (position == -1) {
                sortedElements.add(element);
            } else {
                sortedElements.add(position, element);
            }
            sortLinesByWidth();
        }
        mapHost.getDrawer().notifyCommandQueue();
    }

    public void setElementListener(Refreshable elementListener) {
        this.elementListener = elementListener;
    }

    public void setMapClickListener(DidiMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Ignores an element already in the top layer; the drawer is notified outside the lock.
     */
    public void addTopElement(MapElement element) {
        synchronized (sortedElements) {
            if (topElements.contains(element)) {
                return;
            }
            topElements.add(element);
        }

        mapHost.getDrawer().notifyCommandQueue();
    }

    /**
     * A non-negative key makes draw apply setViewportOffset with this key to every offset-enabled
     * middle-layer line each frame.
     */
    public void setLineGroupKeys(int key, int defaultValue) {
        lineGroupKey = key;
        lineGroupValue = defaultValue;
    }

    /**
     * Takes the element out of whichever layers hold it, notifying the drawer once per layer it
     * left, and queues it for flushRemovedElements even if no layer held it, so its native states
     * are released on the next draw rather than here.
     */
    public void removeElement(MapElement element) {
        synchronized (sortedElements) {
            if (sortedElements.remove(element)) {
                mapHost.getDrawer().notifyCommandQueue();
            }
            if (topElements.remove(element)) {
                mapHost.getDrawer().notifyCommandQueue();
            }
            if (bottomElements.remove(element)) {
                mapHost.getDrawer().notifyCommandQueue();
            }
            removedElements.add(element);
        }
    }

    /** Removes every element from every layer, as removeElement does for one. */
    public void clear() {
        // Works on a snapshot so removeElement can change the layers during the loop; each removal
        // takes the lock again, so elements added meanwhile are not removed.
        ArrayList<MapElement> all;
        synchronized (sortedElements) {
            all = new ArrayList<>(bottomElements);
            all.addAll(sortedElements);
            all.addAll(topElements);
        }
        for (MapElement element : all) {
            removeElement(element);
        }
    }

    public void setClickListener(OnMapElementClickListener clickListener) {
        HWLog.log(1, "hw", "setMapElementClickListener called in MapElementManager");
        this.clickListener = clickListener;
    }
}
