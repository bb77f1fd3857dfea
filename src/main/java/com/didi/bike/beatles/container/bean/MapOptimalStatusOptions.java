/*
 * Holds map padding on four sides. The copy constructor copies each side from another Padding, and
 * a null source leaves all four at Java's default of zero.
 */
package com.didi.bike.beatles.container.bean;

public class MapOptimalStatusOptions {

    public static final class Padding {
        public int top;
        public int bottom;
        public int left;
        public int right;

        @Override
        public String toString() {
            return "top=" + top + ",bottom=" + bottom + ",left=" + left + ",right=" + right;
        }

        public Padding(Padding padding) {
            if (padding == null) {
                return;
            }

            top = padding.top;
            bottom = padding.bottom;
            left = padding.left;
            right = padding.right;
        }

        public Padding() {}
    }
}
