/*
 * Shifts a longitude/latitude pair by a nonlinear offset, but only inside a fixed bounding box;
 * points outside it come back unchanged. wgs84ToGcj02 centres the input on (105, 35) and feeds it
 * to the two private polynomial-plus-sine series. It then turns each raw series value into a
 * change in degrees using divisors that depend on latitude. Results are two-element arrays ordered
 * longitude first.
 */
package com.didi.hawiinav.camera;

public class CoordinateTransform {
    /**
     * Raw latitude offset for an already centred point; at x = y = 0 every sine and root term
     * vanishes, so the result is -100.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(y * Math.PI) + 40.0D * Math.sin(y / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (160.0D * Math.sin(y / 12.0D * Math.PI) + 320.0D * Math.sin(y * Math.PI / 30.0D)) * 2.0D / 3.0D;
        return ret;
    }

    /**
     * Longitude counterpart of transformLat; at x = y = 0 it returns 300.
     */
    private static double transformLng(double x, double y) {
        double ret = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
        ret += (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
        ret += (20.0D * Math.sin(x * Math.PI) + 40.0D * Math.sin(x / 3.0D * Math.PI)) * 2.0D / 3.0D;
        ret += (150.0D * Math.sin(x / 12.0D * Math.PI) + 300.0D * Math.sin(x / 30.0D * Math.PI)) * 2.0D / 3.0D;
        return ret;
    }

    /**
     * Boundary values count as inside, so longitude exactly 72.004 is not out. Arguments are
     * latitude first, the reverse of wgs84ToGcj02.
     */
    public static boolean isOutOfChina(double latitude, double longitude) {
        if (longitude < 72.004D || longitude > 137.8347D) {
            return true;
        }

        return latitude < 0.8293D || latitude > 55.8271D;

    }

    public static double[] wgs84ToGcj02(double longitude, double latitude) {
        if (isOutOfChina(latitude, longitude)) {
            return new double[]{longitude, latitude};
        }
        double dLat = transformLat(longitude - 105.0D, latitude - 35.0D);
        double dLon = transformLng(longitude - 105.0D, latitude - 35.0D);
        // magic is 1 minus a constant times sin² of the latitude. The latitude divisor uses
        // magic·sqrt(magic), and the longitude divisor uses sqrt(magic) with cos(radLat).
        double radLat = latitude / 180.0D * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1.0D - 0.006693421622965943D * magic * magic;
        double sqrtMagic = Math.sqrt(magic);


        dLat = dLat * 180.0D / (6335552.717000426D / (magic * sqrtMagic) * Math.PI);
        dLon = dLon * 180.0D / (6378245.0D / sqrtMagic * Math.cos(radLat) * Math.PI);
        double mgLat = latitude + dLat;
        double mgLon = longitude + dLon;
        return new double[]{mgLon, mgLat};
    }
}
