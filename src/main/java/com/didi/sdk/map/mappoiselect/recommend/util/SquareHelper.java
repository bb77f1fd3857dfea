package com.didi.sdk.map.mappoiselect.recommend.util;

import com.didi.sdk.map.mappoiselect.recommend.entity.RecommendMarkerWrapper;
import com.didi.sdk.map.mappoiselect.recommend.entity.Square;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts each recommended marker's label left (0) or right (1) of its point so that labels stay on
 * screen and overlap as little as possible.
 */
public final class SquareHelper {
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private SquareHelper() {
    }

    public static void arrangeSquares(List<Square> squares, int screenWidth) {
        if (squares == null || squares.isEmpty()) {
            return;
        }
        List<RecommendMarkerWrapper> wrappers = new ArrayList<>();
        for (Square square : squares) {
            if (square == null) {
                continue;
            }
            square.setDirectionOnly(RIGHT);
            if (square.getX() + square.getWidth() > screenWidth) {
                square.setDirectionOnly(LEFT);
            }
            wrappers.add(new RecommendMarkerWrapper(square));
        }
        Collections.sort(wrappers);
        for (int i = 0; i < wrappers.size(); i++) {
            RecommendMarkerWrapper current = wrappers.get(i);
            for (int j = 0; j < i; j++) {
                RecommendMarkerWrapper before = wrappers.get(j);
                if (!current.overlaps(before)) {
                    continue;
                }
                Square a = before.getSquare();
                int old = a.getDirection();
                a.setDirectionOnly(old == LEFT ? RIGHT : LEFT);
                if (a.getX() < 0 || a.getX() + a.getWidth() > screenWidth || current.overlaps(before)) {
                    a.setDirectionOnly(old);
                }
            }
        }
        for (RecommendMarkerWrapper wrapper : wrappers) {
            wrapper.getSquare().apply();
        }
    }
}
