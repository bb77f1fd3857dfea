/*
 * Spreads out and thins overlapping recommendation squares on screen. arrangeMarkers always runs
 * layoutMarkers first, so a later hiding pass sees squares whose new offsets have already been
 * applied. Each pass wraps every square in a fresh RecommendMarkerWrapper, sorts the wrappers by
 * its own priority, and uses each wrapper's next link to group overlapping squares. layoutMarkers
 * hands each group to assignGroupDirections, which flips offsets to keep squares inside the screen
 * width and apart. hideOverlappingMarkers removes the markers of squares that lie within a margin
 * of a higher-priority square.
 */
package com.didi.map.poiconfirm.recommend.util;

import com.didi.map.poiconfirm.fence.FenceController;
import com.didi.map.poiconfirm.recommend.entity.RecommendMarker;
import com.didi.map.poiconfirm.recommend.entity.RecommendMarkerWrapper;
import com.didi.map.poiconfirm.recommend.entity.Square;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 基础工具方法
 */
public class SquareHelper {
    /**
     * Margin used only when hiding, so squares that come within this distance of an anchor count
     * as overlapping; layout uses a margin of zero.
     */
    private static final double SNAP_DISTANCE = 10.000;


    /**
     * width is the screen width that right edges are checked against; type 1 forces hiding even
     * inside the fence.
     */
    public static void arrangeMarkers(List<Square> squares, int width, int type) {
        layoutMarkers(squares, width);

        // 不在围栏内或 type 为 1 时隐藏重叠的推荐点
        if(!FenceController.isInFence() || type == 1){
            hideOverlappingMarkers(squares);
        }
    }

    /**
     * Null or empty input does nothing; apply() runs on every square once, at the end, and only if
     * some chain reported a change.
     */
    public static void layoutMarkers(List<Square> squares, int width) {
        if (squares == null || squares.isEmpty()) {
            return;
        }

        boolean layoutChanged = false;

        List<RecommendMarkerWrapper> squareAdapters = new ArrayList<RecommendMarkerWrapper>();
        for (Square s : squares) {
            squareAdapters.add(new RecommendMarkerWrapper(s));
        }

        Collections.sort(squareAdapters, new Comparator<RecommendMarkerWrapper>() {
            @Override
            public int compare(RecommendMarkerWrapper lhs, RecommendMarkerWrapper rhs) {
                // Ascending order: squares away from the center come before those near it, then
                // lower weight before higher; a pair where either square is not a RecommendMarker
                // compares equal.
                Square sl = lhs.getSquare();
                Square sr = rhs.getSquare();
                if ((sl instanceof RecommendMarker) && (sr instanceof RecommendMarker)) {
                    RecommendMarker l = (RecommendMarker)sl;
                    RecommendMarker r = (RecommendMarker)sr;

                    // 比较是否在中心点附近
                    if (l.isNearCenter() != r.isNearCenter()) {
                        return l.isNearCenter() ? 1 : -1;
                    }
                    // 比较权重，升序排序
                    if (l.getPoi().base_info.weight > r.getPoi().base_info.weight) {
                        return 1;
                    } else if (l.getPoi().base_info.weight < r.getPoi().base_info.weight) {
                        return -1;
                    }
                }
                return 0;
            }
        });

        // Each outer step starts a chain at index i unless that wrapper already links on; the
        // inner loop appends each later, unlinked wrapper that overlaps the current tail, which
        // then becomes the tail. For A, B, C where B overlaps A and C overlaps B but not A, the
        // chain is A, B, C.
        for (int i = 0; i < squareAdapters.size(); i++) {
            List<RecommendMarkerWrapper> travelChain = new ArrayList<RecommendMarkerWrapper>();

            // 将参加比较的第一个元素缓存起来
            RecommendMarkerWrapper previousWrapper = squareAdapters.get(i);
            travelChain.add(previousWrapper);
            if (previousWrapper.next != null) {
                continue;
            }

            for (int j = i + 1; j < squareAdapters.size(); j++) {
                RecommendMarkerWrapper wrapper = squareAdapters.get(j);
                if (wrapper.next != null) {
                    continue;
                }

                if (wrapper.overlapsWithMargin(previousWrapper, 0.000)) {
                    previousWrapper.next = wrapper;
                    travelChain.add(wrapper);
                    previousWrapper = wrapper;
                }
            }
            // Single-square chains are passed too, so a lone square past a screen edge still gets
            // its offset set.
            layoutChanged |= assignGroupDirections(travelChain, width);
        }
        if (layoutChanged) {
            for (RecommendMarkerWrapper wrapper : squareAdapters) {
                wrapper.getSquare().apply();
            }
        }
    }

    /**
     * Sorted the reverse way from layoutMarkers: near-center squares first, then higher weight
     * first, so the earliest square of a group is the one kept.
     */
    public static void hideOverlappingMarkers(List<Square> squares) {
        if (squares == null || squares.isEmpty()) {
            return;
        }

        List<RecommendMarkerWrapper> squareAdapters = new ArrayList<RecommendMarkerWrapper>();
        for (Square s : squares) {
            squareAdapters.add(new RecommendMarkerWrapper(s));
        }

        Collections.sort(squareAdapters, new Comparator<RecommendMarkerWrapper>() {
            @Override
            public int compare(RecommendMarkerWrapper lhs, RecommendMarkerWrapper rhs) {
                Square sl = lhs.getSquare();
                Square sr = rhs.getSquare();
                if ((sl instanceof RecommendMarker) && (sr instanceof RecommendMarker)) {
                    RecommendMarker l = (RecommendMarker)sl;
                    RecommendMarker r = (RecommendMarker)sr;

                    if (l.isNearCenter() != r.isNearCenter()) {
                        return l.isNearCenter() ? -1 : 1;
                    }
                    // 比较权重，降序排序
                    if (l.getPoi().base_info.weight > r.getPoi().base_info.weight) {
                        return -1;
                    } else if (l.getPoi().base_info.weight < r.getPoi().base_info.weight) {
                        return 1;
                    }
                }
                return 0;
            }
        });

        for (int i = 0; i < squareAdapters.size(); i++) {
            List<RecommendMarkerWrapper> travelChain = new ArrayList<RecommendMarkerWrapper>();

            // 将参加比较的第一个元素缓存起来
            RecommendMarkerWrapper previousWrapper = squareAdapters.get(i);
            travelChain.add(previousWrapper);
            if (previousWrapper.next != null) {
                continue;
            }

            for (int j = i + 1; j < squareAdapters.size(); j++) {
                RecommendMarkerWrapper wrapper = squareAdapters.get(j);
                if (wrapper.next != null) {
                    continue;
                }

                // The anchor is never advanced, so every later square is compared with the head
                // only, and each match overwrites the anchor's next link.
                if (previousWrapper.overlapsWithMargin(wrapper, SNAP_DISTANCE)) {
                    previousWrapper.next = wrapper;
                    travelChain.add(wrapper);
                }
            }
            // Index 0 is the anchor and keeps its marker. A removed square's own next link stays
            // null, so it still gets a turn as an anchor in a later outer step.
            if (travelChain.size() > 1) {
                for (int k = 1; k < travelChain.size(); k++) {
                    RecommendMarkerWrapper wrapper = travelChain.get(k);
                    Square hideSquare = wrapper.getSquare();
                    if (hideSquare instanceof RecommendMarker) {
                        ((RecommendMarker)hideSquare).removeMarker();
                    }
                }
            }
        }
    }


    /**
     * Repeats passes until one counts no change or the pass budget runs out. A square beyond an
     * edge is pinned (visited) with the offset that turns it inward; for neighbours that still
     * overlap, an unpinned later square takes offset 1 and an unpinned earlier one 0. Returns
     * whether any pass set an offset or found an overlap.
     */
    private static boolean assignGroupDirections(List<RecommendMarkerWrapper> travelChain, int width) {
        boolean needRefresh = false;
        int count;
        // Caps passes at chain length plus one: a chain of three squares gets at most four passes.
        int stop = travelChain.size() + 1;
        do {
            count = 0;
            RecommendMarkerWrapper previousWrapper = null;
            for (RecommendMarkerWrapper wrapper : travelChain) {
                Square square = wrapper.getSquare();
                if (!wrapper.visited && square.centerX() < 0) {
                    wrapper.getSquare().setOffset(1);
                    count++;
                    wrapper.visited = true;
                    needRefresh = true; // 有 Square 改变方向，需要重新渲染
                }
                // With width 1080, centerX 1000 and square width 100, 1000 + 100 = 1100 > 1080, so
                // the square is pinned with offset 0.
                if (!wrapper.visited && square.centerX() + square.getWidth() > width) {
                    wrapper.getSquare().setOffset(0);
                    count++;
                    wrapper.visited = true;
                    needRefresh = true; // 有 Square 改变方向，需要重新渲染
                }
                if (previousWrapper != null && previousWrapper.overlapsWithMargin(wrapper, 0.000)) {
                    // The current square is not fixed by an edge here, so an unfixed previous
                    // takes offset 0 and the current square takes offset 1.
                    if (!wrapper.visited) {
                        if (!previousWrapper.visited) {
                            previousWrapper.getSquare().setOffset(0);
                        }
                        wrapper.getSquare().setOffset(1);
                    } else {
                        // The later square is pinned, so only the earlier one can move: direction
                        // 0 becomes offset 1, any other direction becomes offset 0.
                        if (!previousWrapper.visited) {
                            int oldDirection = previousWrapper.getSquare().getDirection();
                            if (oldDirection == 0) {
                                previousWrapper.getSquare().setOffset(1);
                            } else {
                                previousWrapper.getSquare().setOffset(0);
                            }
                        } else {
                            previousWrapper.visited = true;
                        }
                    }
                    // Every overlapping neighbour pair counts as a change, so while a pair keeps
                    // overlapping the loop ends only when stop reaches zero.
                    count++;
                    needRefresh = true; // 有 Square 改变方向，需要重新渲染
                }
                previousWrapper = wrapper;
            }
            stop--;
        } while (count > 0 && stop > 0);
        return needRefresh;
    }

}
