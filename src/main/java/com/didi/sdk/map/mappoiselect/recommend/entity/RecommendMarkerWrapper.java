/*
 * Wraps a Square so boxes can be sorted by screen X and tested pairwise for overlap. Every test
 * uses each square's getX and getY with its width and height: overlaps and collidesWith compare
 * the distance between those points with half the summed sizes, while overlapsWithMargin measures
 * the horizontal gap from the left square's X and width. next and merged are not read by these
 * methods.
 */
package com.didi.sdk.map.mappoiselect.recommend.entity;

/**
 * 推荐marker的外包盒
 */
public class RecommendMarkerWrapper implements Comparable<RecommendMarkerWrapper> {
    private Square square = null;
    public RecommendMarkerWrapper next = null;
    public boolean merged = false;

    public RecommendMarkerWrapper(Square marker) {
        this.square = marker;
    }

    private double getX(Square m) {
        return m.getX();
    }

    private double getY(Square m) {
        return m.getY();
    }

    /**
     * 计算两个矩形是否重叠
     */
    public boolean overlaps(RecommendMarkerWrapper a) {
        Square ma = a.getSquare();

        double x, y, ox, oy;
        x = getX(this.square);
        y = getY(this.square);

        ox = getX(ma);
        oy = getY(ma);

        // Both negative means the spans intersect; touching edges (0) don't count. X 100 and 140
        // with widths 60 and 40 give dx = 40 − 50 = −10.
        double dx = Math.abs(x - ox) - (ma.getWidth() + this.square.getWidth()) / 2f;
        double dy = Math.abs(y - oy) - (ma.getHeight() + this.square.getHeight()) / 2f;

        if (dx < 0 && dy < 0) {
            return true;
        }

        return false;
    }

    @Override
    public int compareTo(RecommendMarkerWrapper another) {
        Square ma = another.getSquare();

        double x, ox;
        x = getX(this.square);

        ox = getX(ma);

        if (x < ox) {
            return -1;
        } else if (x > ox) {
            return 1;
        } else {
            return 0;
        }
    }

    public Square getSquare() {
        return square;
    }

    /**
     * The horizontal gap is the distance minus the left square's width, and the vertical test uses
     * half the summed heights; both subtract twice the margin. x 100, w 50, ox 160 and margin 5
     * give 60 − 50 − 10 = 0, not an overlap.
     */
    public boolean overlapsWithMargin(RecommendMarkerWrapper a, double margin) {
        Square ma = a.getSquare();

        double x, y;
        x = getX(this.square);
        y = getY(this.square);

        double w, h;
        w = this.square.getWidth();
        h = this.square.getHeight();

        double ox, oy, ow, oh;
        ox = getX(ma);
        oy = getY(ma);
        ow = ma.getWidth();
        oh = ma.getHeight();

        double dx = ((x < ox) ? (Math.abs(x - ox) - w) : (Math.abs(x - ox) - ow))
                - margin * 2.0d;

        double dy = Math.abs(y - oy) - (oh + h) / 2d - margin * 2.0d;

        if (dx < 0 && dy < 0) {
            return true;
        }

        return false;
    }

    public boolean collidesWith(RecommendMarkerWrapper a) {
        Square ma = a.getSquare();

        double x, y, ox, oy;
        x = getX(this.square);
        y = getY(this.square);

        ox = getX(ma);
        oy = getY(ma);

        double dx = Math.abs(x - ox) - (ma.getWidth() + this.square.getWidth()) / 2f;
        double dy = Math.abs(y - oy) - (ma.getHeight() + this.square.getHeight()) / 2f;

        if (dx < 0 && dy < 0) {
            return true;
        }

        // Also reports a collision when the other square's X, shifted left by this square's width,
        // falls within the same half-width test.
        double dx2 = Math.abs(x - (ox - this.square.getWidth()))
                - (ma.getWidth() + this.square.getWidth()) / 2f;

        if (dy < 0 && dx2 < 0) {
            return true;
        }

        return false;
    }
}
