/*
 * Arranges recommended departure markers so their labels neither cover each other nor run off the
 * screen edges. arrangeMarkers first runs assignDirections, which groups nearby markers and turns
 * each one left or right, and then hideOverlapping, which removes the map markers in each crowded
 * group except the one that sorts first. Both passes wrap the Squares in new
 * RecommendMarkerWrapper objects, so next and processed never carry over between calls.
 * resolveOverlaps is a simpler, separate pass that flips neighbours in screen-x order.
 */
package com.didi.sdk.map.mapbusiness.departure.recommend.util;

import com.didi.sdk.map.mapbusiness.departure.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mapbusiness.departure.recommend.entity.RecommendMarkerWrapper;
import com.didi.sdk.map.mapbusiness.departure.recommend.entity.Square;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SquareHelper {

    /**
     * Extra margin in pixels for hideOverlapping; isCloseTo subtracts 2 * 10 from each gap, so
     * labels less than 20 px apart also count as crowded.
     */
    private final static double MIN_SPACING = 10.0f;

    /**
     * Compares the centre distance with half of the first square's size only. Example: x 0 and 40
     * with a first width of 100 count as overlapping horizontally, because 40 < 50.
     */
    private static boolean isOverlapping(Square holder1, Square holder2) {
        return Math.abs(holder1.getScreenX() - holder2.getScreenX()) < holder1.getWidth() / 2.0f
                && Math.abs(holder1.getScreenY() - holder2.getScreenY()) < holder1.getHeight() / 2.0f;
    }

    /**
     * Sorts the caller's list in natural order, which is screen x for RecommendDepartureMarker,
     * and walks adjacent pairs; a marker overlapping the previous one is rebuilt facing the
     * opposite side from it.
     */
    public static void resolveOverlaps(List<Square> markers) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        Collections.sort(markers);

        Square lastMarker = null;
        //相邻两两比较
        for (Square marker : markers) {
            if (lastMarker != null && isOverlapping(lastMarker, marker)) {
                int d = lastMarker.getDirection() == Square.DIRECTION_LEFT ? Square.DIRECTION_RIGHT
                        : Square.DIRECTION_LEFT;
                marker.setDirectionAndRefresh(d);
            }
            lastMarker = marker;
        }
    }

    /**
     * The order matters: getScreenX and width depend on the direction each marker was rebuilt
     * with, so hiding must follow direction assignment.
     */
    public static void arrangeMarkers(List<Square> allMarkers, int mapWidth) {
        assignDirections(allMarkers, mapWidth);
        hideOverlapping(allMarkers);
    }

    /**
     * Sorts by ascending address weight with selected markers last, forms chains of close markers
     * and splits the directions within each chain. Every marker is expected to have an address,
     * because the comparator reads its weight.
     */
    public static void assignDirections(List<Square> allMarkers, final int width) {
        if (allMarkers == null || allMarkers.isEmpty()) {
            return;
        }
        ArrayList<RecommendMarkerWrapper>  mMarkerWrapperList = new ArrayList<RecommendMarkerWrapper>();
        for (Square marker : allMarkers) {
            mMarkerWrapperList.add(new RecommendMarkerWrapper(marker));
        }
        // 按weight升序排序，选中的排到最后
        Collections.sort(mMarkerWrapperList, new Comparator<RecommendMarkerWrapper>() {
            @Override
            public int compare(RecommendMarkerWrapper lhs, RecommendMarkerWrapper rhs) {
                final Square lSquare = lhs.getSquare();
                final Square rSquare = rhs.getSquare();
                // Pairs that are not both RecommendDepartureMarker compare equal, and
                // Collections.sort is stable, so such pairs keep their list order.
                if((lSquare instanceof RecommendDepartureMarker) && (rSquare instanceof RecommendDepartureMarker)){
                    RecommendDepartureMarker rmarkerSelected=(RecommendDepartureMarker)rSquare;
                    if(rmarkerSelected.isSelected()){
                        return -1;
                    }
                    RecommendDepartureMarker lmarkerSelected=(RecommendDepartureMarker)lSquare;
                    if(lmarkerSelected.isSelected()){
                        return 1;
                    }
                    else if(lmarkerSelected.getAddress().weight >rmarkerSelected.getAddress().weight){
                        return 1;
                    }else if(lmarkerSelected.getAddress().weight <rmarkerSelected.getAddress().weight){
                        return -1;
                    }else{
                        return 0;
                    }
                }
                return 0;
            }
        });

        boolean hasDirectionChanged = false;
        for (int i = 0, size = mMarkerWrapperList.size(); i < size; i++) {
            List<RecommendMarkerWrapper> overlappings = new ArrayList<RecommendMarkerWrapper>();
            RecommendMarkerWrapper markerWrapper = mMarkerWrapperList.get(i);
            overlappings.add(markerWrapper);
            // Only a wrapper with no next starts a group. markerWrapper advances as members join,
            // so each candidate is tested against the newest member, not the first. The last
            // member keeps next null and can also start a later group.
            if (markerWrapper.next == null) {
                for (int j = i + 1; j < mMarkerWrapperList.size(); j++) {
                    RecommendMarkerWrapper markerWrapper2 = mMarkerWrapperList.get(j);
                    if (markerWrapper2.next == null) {
                        if (markerWrapper2.isCloseTo(markerWrapper, 0)) {
                            markerWrapper.next = markerWrapper2; //单链表
                            overlappings.add(markerWrapper2);
                            markerWrapper = markerWrapper2;
                        }
                    }
                }
                // Even a single-member group goes through this step, so a lone marker that crosses
                // a screen edge is still turned.
                boolean directionChanged = assignDirectionsInGroup(overlappings, width);
                hasDirectionChanged = hasDirectionChanged || directionChanged;
            }
        }
        // apply rebuilds only markers whose side changed, so calling it on all of them costs
        // nothing for the rest.
        if (hasDirectionChanged) {
            for (RecommendMarkerWrapper markerWrapper : mMarkerWrapperList) {
                markerWrapper.getSquare().apply();
            }
        }
    }

    /**
     * Sorts by descending weight with selected markers first. Each ungrouped wrapper then collects
     * every later ungrouped wrapper within MIN_SPACING of it, always compared with that first
     * wrapper, unlike in assignDirections.
     */
    public static void hideOverlapping(List<Square> allMarkers) {
        if (allMarkers == null || allMarkers.isEmpty()) {
            return;
        }
        ArrayList<RecommendMarkerWrapper> mMarkerWrapperList = new ArrayList<RecommendMarkerWrapper>();
        for (Square marker : allMarkers) {
            mMarkerWrapperList.add(new RecommendMarkerWrapper(marker));
        }
        //按weight降序排序：相应的将weight高的排到字典序排列的前面了
        Collections.sort(mMarkerWrapperList, new Comparator<RecommendMarkerWrapper>() {
            @Override
            public int compare(RecommendMarkerWrapper lhs, RecommendMarkerWrapper rhs) {
                final Square lSquare = lhs.getSquare();
                final Square rSquare = rhs.getSquare();
                if((lSquare instanceof RecommendDepartureMarker) && (rSquare instanceof RecommendDepartureMarker)){
                    RecommendDepartureMarker rmarkerSelected=(RecommendDepartureMarker)rSquare;
                    if(rmarkerSelected.isSelected()){
                        return 1;
                    }
                    RecommendDepartureMarker lmarkerSelected=(RecommendDepartureMarker)lSquare;
                    if(lmarkerSelected.isSelected()){
                        return -1;
                    }
                    else if(lmarkerSelected.getAddress().weight >rmarkerSelected.getAddress().weight){
                        return -1;
                    }else if(lmarkerSelected.getAddress().weight <rmarkerSelected.getAddress().weight){
                        return 1;
                    }else{
                        return 0;
                    }
                }
                return 0;
            }
        });

        for (int i = 0, size = mMarkerWrapperList.size(); i < size; i++) {
            List<RecommendMarkerWrapper> overlappings = new ArrayList<RecommendMarkerWrapper>();
            RecommendMarkerWrapper markerWrapper = mMarkerWrapperList.get(i);
            overlappings.add(markerWrapper);
            if (markerWrapper.next == null) {
                for (int j = i + 1; j < mMarkerWrapperList.size(); j++) {
                    RecommendMarkerWrapper markerWrapper2 = mMarkerWrapperList.get(j);
                    if (markerWrapper2.next == null) {
                        if (markerWrapper.isCloseTo(markerWrapper2, MIN_SPACING)) {
                            markerWrapper.next = markerWrapper2; //单链表
                            overlappings.add(markerWrapper2);
                        }
                    }
                }
            }
            // Only the map markers and circles are removed; the Squares stay in allMarkers, and
            // the caller's list is not changed.
            if (overlappings.size() > 1) {
                for (int k = 1; k < overlappings.size(); k++) {
                    Square holder = overlappings.get(k).getSquare();
                    if (holder instanceof RecommendDepartureMarker) {
                        RecommendDepartureMarker rdmarker= (RecommendDepartureMarker)holder;
                        rdmarker.removeMarkerAndCircles();

                    }
                }
            }
        }

    }

    /**
     * Runs passes over the group until one changes nothing, with at most group.size() passes.
     * Markers with x < 0 are fixed facing right and those past the right edge are fixed facing
     * left. Each adjacent pair that is still close is then split: two unfixed markers become left
     * and right, and if only the current one is fixed, the previous one flips its own side. Any
     * close pair counts as a change, so while one remains every pass runs.
     */
    private static boolean assignDirectionsInGroup(List<RecommendMarkerWrapper> group, int width) {
        boolean hasDirectionChanged = false;
        int effectCount;
        int loopTime= group.size();
        do {
            loopTime--;
            effectCount = 0;
            RecommendMarkerWrapper markerWrapperPrev = null;
            for (RecommendMarkerWrapper markerWrapperCurrent : group) {
                final Square markerHolder = markerWrapperCurrent.getSquare();
                if (!markerWrapperCurrent.processed) {
                    if (markerHolder.getScreenX() < 0) {
                        // setDirection alone already moves getScreenX, which depends on direction,
                        // so later checks in the same pass see the new position while width is
                        // still that of the old bitmap.
                        markerWrapperCurrent.getSquare().setDirection(Square.DIRECTION_RIGHT);
                        effectCount++;
                        markerWrapperCurrent.processed = true;
                        hasDirectionChanged = true;
                    }
                }
                if (!markerWrapperCurrent.processed) {
                    if ((markerHolder.getScreenX() + markerHolder.getWidth()) > width) {
                        markerWrapperCurrent.getSquare().setDirection(Square.DIRECTION_LEFT);
                        effectCount++;
                        markerWrapperCurrent.processed = true;
                        hasDirectionChanged = true;
                    }
                }
                if (markerWrapperPrev != null && markerWrapperPrev.isCloseTo(markerWrapperCurrent, 0)) {
                    if (markerWrapperCurrent.processed) {
                        if (markerWrapperPrev.processed)
                            markerWrapperPrev.processed = true;
                        else if (markerWrapperPrev.getSquare().getDirection() == Square.DIRECTION_LEFT)
                            markerWrapperPrev.getSquare().setDirection(Square.DIRECTION_RIGHT);
                        else
                            markerWrapperPrev.getSquare().setDirection(Square.DIRECTION_LEFT);
                    } else {
                        markerWrapperPrev.getSquare().setDirection(Square.DIRECTION_LEFT);
                        markerWrapperCurrent.getSquare().setDirection(Square.DIRECTION_RIGHT);
                    }
                    effectCount++;
                    hasDirectionChanged = true;
                }
                markerWrapperPrev = markerWrapperCurrent;
            }
        } while (effectCount > 0&&loopTime>0);

        return hasDirectionChanged;
    }


}
