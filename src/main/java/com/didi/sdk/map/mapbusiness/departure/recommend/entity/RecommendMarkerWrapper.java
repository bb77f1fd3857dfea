/*
 * Wraps a Square for the layout passes in SquareHelper, adding a next link that marks a wrapper as
 * already heading a group and a processed flag used while directions are assigned. Its three tests
 * work from screen positions and sizes, and each returns true only when the boxes are too close on
 * both axes at once.
 */
package com.didi.sdk.map.mapbusiness.departure.recommend.entity;

public class RecommendMarkerWrapper implements Comparable<RecommendMarkerWrapper> {

    private Square square = null;
    /**
     * Non-null once another wrapper has been linked after this one; SquareHelper never starts a
     * new group from a wrapper whose next is set.
     */
    public RecommendMarkerWrapper next = null;
    /**
     * Set when a marker was turned because it crosses a screen edge; later passes then keep that
     * direction.
     */
    public boolean processed=false;

    public RecommendMarkerWrapper(Square square) {
        this.square = square;
    }

    private double getScreenX(Square square) {
        return square.getScreenX();
    }

    private double getScreenY(Square square) {
        return square.getScreenY();
    }

    /**
     * Treats both screen points as box centres and reports a collision when the centre distance is
     * below half the summed size on each axis. Example: x 0 and 85 with widths 100 and 80 give dx
     * = 85 - 90 = -5, which counts if dy is also negative.
     */
    public boolean overlaps(RecommendMarkerWrapper wHolderOther) {

        Square b = wHolderOther.getSquare();

        double xa1, ya1;
        double xb1, yb1;

        xa1 = getScreenX(this.square);
        ya1 = getScreenY(this.square);

        xb1 = getScreenX(b);
        yb1 = getScreenY(b);

        double dx = Math.abs(xa1 - xb1) - (b.getWidth() + this.square.getWidth()) / 2.0f;
        double dy = Math.abs(ya1 - yb1) - (b.getHeight() + this.square.getHeight()) / 2.0f;

        if (dx < 0 && dy < 0) {
            return true; //c Collision detected
        }

        return false;

    }

    @Override
    public int compareTo(RecommendMarkerWrapper another) {

        Square b = another.getSquare();

        double xa1, xb1;
        xa1 = getScreenX(this.square);
        xb1 = getScreenX(b);

        if (xa1 < xb1) {
            return -1;
        } else if (xa1 > xb1) {
            return 1;
        } else {
            return 0;
        }
    }

    public Square getSquare() {
        return square;
    }


    public boolean isCloseTo(RecommendMarkerWrapper wHolderOther, double margins) {
        Square b = wHolderOther.getSquare();

        double xa1, ya1, wa, ha;
        double xb1, yb1, wb, hb;

        xa1 = getScreenX(this.square);
        ya1 = getScreenY(this.square);
        wa = this.square.getWidth();
        ha = this.square.getHeight();

        xb1 = getScreenX(b);
        yb1 = getScreenY(b);
        wb = b.getWidth();
        hb = b.getHeight();



        // The horizontal gap uses only the width of the box further left, and both axes subtract 2
        // * margins. Example: a at x 0, width 100, b at x 110, margins 10: dx = 110 - 100 - 20 =
        // -10, so the two are close if dy is also negative.
        double dx = xa1<xb1 ? Math.abs(xa1 - xb1) - wa - 2 * margins : Math.abs(xa1 - xb1) - wb - 2 * margins;
        double dy = Math.abs(ya1 - yb1) - (hb + ha) / 2.0f - 2 * margins;

        if (dx < 0 && dy < 0) {
            return true; //c Collision detected
        }
        return false;
    }

    /**
     * 碰撞中，是否符合左移出现的条件
     * @param wHolderOther
     * @return
     */
    public boolean overlapsOrShifted(RecommendMarkerWrapper wHolderOther) {
        Square b = wHolderOther.getSquare();

        double xa1, ya1;
        double xb1, yb1;

        xa1 = getScreenX(this.square);
        ya1 = getScreenY(this.square);

        xb1 = getScreenX(b);
        yb1 = getScreenY(b);

        double dx = Math.abs(xa1 - xb1) - (b.getWidth() + this.square.getWidth()) / 2.0f;
        double dy = Math.abs(ya1 - yb1) - (b.getHeight() + this.square.getHeight()) / 2.0f;

        //直接碰撞到了
        if (dx < 0 && dy < 0) {
            return true; //c Collision detected
        }

        //预判向左移动后，是否会碰撞，如果碰撞，说明即使这次不会直接碰撞，也后续碰撞，也要做左移动，否则会挡住
        double dxshift = Math.abs(xa1 - (xb1 - square.getWidth())) - (b.getWidth() + this.square.getWidth()) / 2.0f;
        if (dxshift < 0 && dy < 0) {
            return true;
        }
        return false;


    }

}
