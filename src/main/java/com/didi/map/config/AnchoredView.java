/*
 * Declares a view that receives frame callbacks, can be attached to a parent ViewGroup and later
 * released. It also defines two enums that turn stored integer codes back into a floating
 * direction or an anchor corner, and both fall back to their first code when the input is out of
 * range.
 */
package com.didi.map.config;

import android.view.ViewGroup;

import com.didi.map.alpha.maps.internal.FrameListener;

public interface AnchoredView extends FrameListener {




    /*
    0 代表左悬浮
    1 代表右悬浮
    2 代表底部悬浮
    3 代表顶部悬浮
     */

    public static enum Direction {
        LEFT(0),
        RIGHT(1),
        BOTTOM(2),
        TOP(3);

        private Direction(int direction) {
            this.direction = direction;
        }
        public int direction;

        /**
         * Looks up by declaration index rather than by the direction field, which works because
         * each constant's code equals its index. Any code below 0 or above 3 falls back to LEFT;
         * for example, 7 gives LEFT.
         */
        public static final Direction fromDirection(int dir) {
            int dirReal = dir;
            if (dirReal <0 || dirReal >= Direction.values().length) {
                dirReal = 0;
            }

            return Direction.values()[dirReal];
        }
    }

    public static enum AnchorPosition {
        LEFT_BOTTOM(0),
        CENTER_BOTTOM(4),
        RIGHT_BOTTOM(1),
        LEFT_TOP(3),
        CENTER_TOP(5),
        RIGHT_TOP(2);

        public final int pos;
        private AnchorPosition(int direction) {
            this.pos = direction;
        }

        /**
         * Clamps pos to 0..5 using values().length (6), then searches by the pos field because the
         * codes don't follow declaration order. For example, 4 finds CENTER_BOTTOM, and 9 is reset
         * to 0, which yields LEFT_BOTTOM.
         */
        public static AnchorPosition fromPos(int pos) {
            int dirReal = pos;
            if (dirReal <0 || dirReal >= AnchorPosition.values().length) {
                dirReal = 0;
            }

            AnchorPosition ret = AnchorPosition.LEFT_BOTTOM;
            for(AnchorPosition temp : AnchorPosition.values()) {
                if (temp.pos == dirReal) {
                    ret = temp;
                    break;
                }
            }

            return ret;
        }
    }

    public boolean attachTo(ViewGroup parent);
    public void release();
}
