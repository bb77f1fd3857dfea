package com.didi.map.destinationselector.recommend.util;

import com.didi.map.destinationselector.recommend.entity.Square;

import java.util.List;

/**
 * Puts the recommendation labels on the side where they overlap no label placed before them and
 * stay inside the screen.
 */
public final class SquareHelper {

    private SquareHelper() {
    }

    public static void arrangeSquares(List<Square> squares, int screenWidth) {
        if (squares == null || squares.isEmpty()) {
            return;
        }
        for (int i = 0; i < squares.size(); i++) {
            Square s = squares.get(i);
            int best = Square.DIRECTION_HORIZONTAL;
            for (int direction : new int[]{Square.DIRECTION_HORIZONTAL, Square.DIRECTION_VERTICAL}) {
                if (fits(s, direction, squares, i, screenWidth)) {
                    best = direction;
                    break;
                }
            }
            if (s.getDirection() != best) {
                s.setDirection(best);
                s.apply();
            }
        }
    }

    private static boolean fits(Square s, int direction, List<Square> placed, int count, int screenWidth) {
        double left = left(s, direction);
        double right = left + s.getWidth();
        if (left < 0 || right > screenWidth) {
            return false;
        }
        double top = s.centerY() - s.getHeight() / 2;
        double bottom = top + s.getHeight();
        for (int j = 0; j < count; j++) {
            Square o = placed.get(j);
            double oLeft = left(o, o.getDirection());
            double oTop = o.centerY() - o.getHeight() / 2;
            if (left < oLeft + o.getWidth() && oLeft < right
                    && top < oTop + o.getHeight() && oTop < bottom) {
                return false;
            }
        }
        return true;
    }

    /**
     * Left edge of the label: to the right of the point when horizontal, to the left otherwise.
     */
    private static double left(Square s, int direction) {
        return direction == Square.DIRECTION_HORIZONTAL ? s.centerX() : s.centerX() - s.getWidth();
    }
}
