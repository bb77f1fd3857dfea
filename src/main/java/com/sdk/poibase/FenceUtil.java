/*
 * Decides whether a request's location counts as inside the service fence. The two parameter
 * checks use the same order. A null parameter gives false, and a global request gives true without
 * looking at any address. Otherwise the current address's longitude and latitude go to isInFence,
 * which hands them to isPointInFence. A non-global request with no current address is treated as
 * outside.
 */
package com.sdk.poibase;

import android.util.Pair;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FenceUtil {
    private static List<Pair<Double, Double>> fencePoints = new ArrayList<>();
    private static List<List<Pair<Double, Double>>> fences = new ArrayList<>();

    static {
        fencePoints.add(new Pair(140.52269,45.644768));
        fencePoints.add(new Pair(149.179916,45.644768));
        fencePoints.add(new Pair(144.785385,35.817813));
        fencePoints.add(new Pair(130.634995,29.343875));
        fencePoints.add(new Pair(127.470932,32.7688));
        fences.add(fencePoints);
    }

    /**
     * Public entry point that takes longitude first and then latitude, the same order the
     * parameter checks pass them in.
     */
    public static boolean isInFence(double lng, double lat) {
        return isPointInFence(lng, lat);
    }

    /**
     * The global flag is checked before the address, so a global request passes even when
     * currentAddress is null. isCommonParamInFence applies the same rules to a CommonParam.
     */
    public static boolean isAddressInFence(AddressParam addressParam) {
        if (addressParam == null) {
            return false;
        }
        if (addressParam.isGlobalRequest == true) {
            return true;
        }
        if (addressParam.currentAddress != null) {
            return isInFence(addressParam.currentAddress.lng, addressParam.currentAddress.lat);
        }
        return false;
    }

    public static boolean isCommonParamInFence(CommonParam commonParam) {
        if (commonParam == null) {
            return false;
        }
        if (commonParam.isGlobalRequest == true) {
            return true;
        }
        if (commonParam.currentAddress != null) {
            return isInFence(commonParam.currentAddress.lng, commonParam.currentAddress.lat);
        }
        return false;
    }

    public static boolean isPointInFence(double lng, double lat){
        return false;
    }

    private static boolean countCrossings(double x, double y, List<List<Pair<Double, Double>>> fences) {
        Set<Pair<Double, Double>> crossPoints = new HashSet<>();
        // 计算射线穿过的所有点个数
        for (List<Pair<Double, Double>> points : fences) {
                int segments = points.size();
                for (int g = 0; g < segments; g++) {
                    int nextIndex = g + 1;
                    if (g == segments - 1) {
                        nextIndex = 0;
                    }
                    double x2 = points.get(nextIndex).first;
                    double x1 = points.get(g).first;
                    double y2 = points.get(nextIndex).second;
                    double y1 = points.get(g).second;

                    // 如果边的两个端点都不在点的上方
                    // 那么不可能有交点的
                    if (y >= y1 && y >= y2)
                        continue;

                    // 点的横坐标不在边的范围内，不可能相交
                    if ((x2 - x) * (x - x1) < 0) {
                        continue;
                    }
                    // 接近垂直的边忽略
                    if (Math.abs(x2 - x1) < 1.0000000116860974e-07)
                        continue;
                    // 过该点的竖线与边的交点纵坐标
                    double k = (y1 * (x2 - x) + y2 * (x - x1)) / (x2 - x1);
                    if (k > y) {// 交点在点的上方[射线向上的]
                        if ((y2 - k) * (k - y1) >= 0) {// 交点在边的纵坐标范围内，说明相交
                            Pair<Double, Double> cross = new Pair<>(x, k);
                            crossPoints.add(cross);
                        }
                    }
                }

        }
        if (crossPoints.size() % 2 == 1)
            // 点在多边形内
            return true;
        else
            // 点在多边形外
            return false;

    }

}
