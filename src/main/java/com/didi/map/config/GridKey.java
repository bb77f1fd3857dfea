/*
 * A mutable map key for a grid cell center, compared by its two coordinates through
 * Double.compare, which also makes NaN equal to NaN.
 */
package com.didi.map.config;

public class GridKey {
    public double keyX, keyY;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GridKey gridKey = (GridKey) o;

        if (Double.compare(gridKey.keyX, keyX) != 0) return false;
        return Double.compare(gridKey.keyY, keyY) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Both +0.0 and -0.0 hash to 0, because -0.0 != +0.0 is false. equals still tells them
        // apart through Double.compare, which is allowed because unequal keys may share a hash.
        temp = keyX != +0.0d ? Double.doubleToLongBits(keyX) : 0L;
        result = (int) temp;
        temp = keyY != +0.0d ? Double.doubleToLongBits(keyY) : 0L;
        result = (int) (31 * result + temp);
        return result;
    }

    @Override
    public String toString() {
        return keyX + "," + keyY;
    }

}
