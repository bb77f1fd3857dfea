/*
 * Wraps a Square as a screen box and tests it against another wrapped box. overlaps compares
 * center distance with half the summed sizes on each axis; overlapsWithMargin and
 * overlapsOrAdjacent are looser variants. compareTo orders wrappers by center x, so they can be
 * sorted left to right.
 */
package com.didi.map.poiconfirm.recommend.entity;

public class RecommendMarkerWrapper implements Comparable<RecommendMarkerWrapper> {
    private Square square = null;
    public RecommendMarkerWrapper next = null;

    public boolean visited = false;

    public RecommendMarkerWrapper(Square square) {
        this.square = square;
    }

    private double centerX(Square square) {
        return square.centerX();
    }

    private double centerY(Square square) {
        return square.centerY();
    }

    public boolean overlaps(RecommendMarkerWrapper thatWrapper) {
        Square thatSquare = thatWrapper.getSquare();
        double px = centerX(square);
        double py = centerY(square);
        double qx = centerX(thatSquare);
        double qy = centerY(thatSquare);
        // Negative on both axes means the boxes intersect; edges that only touch give 0 and do not
        // count. Example: widths 10, centers 8 apart: dx = 8 - 10 = -2.
        double dx = Math.abs(px - qx) - (thatSquare.getWidth() + square.getWidth()) / 2;
        double dy = Math.abs(py - qy) - (thatSquare.getHeight() + square.getHeight()) / 2;
        return dx < 0 && dy < 0;
    }

    @Override
    public int compareTo(RecommendMarkerWrapper anotherWrapper) {
        Square anotherSquare = anotherWrapper.getSquare();
        double px = centerX(this.square);
        double qx = centerX(anotherSquare);
        if (px < qx) {
            return -1;
        } else if (px > qx) {
            return 1;
        } else {
            return 0;
        }
    }

    public Square getSquare() {
        return square;
    }

    public boolean overlapsWithMargin(RecommendMarkerWrapper thatWrapper, double margin) {
        Square thatSquare = thatWrapper.getSquare();
        double px = centerX(this.square);
        double py = centerY(this.square);
        double pWidth = this.square.getWidth();
        double pHeight = this.square.getHeight();
        double qx = centerX(thatSquare);
        double qy = centerY(thatSquare);
        double qWidth = thatSquare.getWidth();
        double qHeight = thatSquare.getHeight();
        // On x, the full width of whichever box has the smaller center x replaces half the summed
        // widths, and both axes subtract twice the margin. Example: widths 10, centers 11 apart,
        // margin 1: dx = 11 - 10 - 2 = -1, an overlap.
        double dx = px < qx ? (Math.abs(px - qx) - pWidth) - margin * 2 : (Math.abs(px - qx) - qWidth) - margin * 2;
        double dy = (Math.abs(py - qy) - (pHeight + qHeight) / 2) - margin * 2;
        return dx < 0 && dy < 0;
    }


    /**
     * 判断和thatWrapper是否overlaps或者adj
     */
    public boolean overlapsOrAdjacent(RecommendMarkerWrapper thatWrapper) {
        Square thatSquare = thatWrapper.getSquare();
        double px = centerX(this.square);
        double py = centerY(this.square);
        double qx = centerX(thatSquare);
        double qy = centerY(thatSquare);
        double dx = Math.abs(px - qx) - (thatSquare.getWidth() + square.getWidth()) / 2;
        double dy = Math.abs(py - qy) - (thatSquare.getHeight() + square.getHeight()) / 2;
        if (dx < 0 && dy < 0) {
            return true;
        } else {
            // Retries with that box shifted left by this box's width. Example: widths 10, centers
            // 0 and 15: dx2 = |0 - 5| - 10 = -5, true; a center at -15 gives 15, false.
            double dx2 = Math.abs(px - (qx - this.square.getWidth())) - (thatSquare.getWidth() + square.getWidth()) / 2;
            if (dx2 < 0 && dy < 0) {
                return true;
            } else {
                return false;
            }

        }
    }
}
