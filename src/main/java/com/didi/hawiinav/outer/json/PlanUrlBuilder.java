/*
 * Static helpers that each append one group of '&'-prefixed query parameters to a shared
 * StringBuffer, in the order the caller chooses. When routeType is 20001, endpoints and via points
 * are written as bare projected x,y pairs. For other route types they are written as a
 * ';;'-separated record with kind, uid, coordinates and name. Names are URL-encoded after '*' is
 * removed. Several values also depend on NavigationGlobal and on fixed constants.
 */
package com.didi.hawiinav.outer.json;

import android.graphics.Point;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.route.data.Poi;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.MapCore;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.outer.navigation.NavigationGlobal;

import java.text.DecimalFormat;
import java.util.List;

public class PlanUrlBuilder {

    /**
     * Public and not final, so any code can reassign these keys and change every request built
     * afterwards.
     */
    public static String CAR_KEY = "&c=";
    public static String START_KEY = "&start=";
    public static String DEST_KEY = "&dest=";
    public static String SRC_KEY = "&src=";
    public static String DST_KEY = "&dst=";
    public static String COND_KEY = "&cond=";

    /**
     * cond is always 0, and traffic is 0 only when NavigationGlobal.isGangAoTai() is true;
     * nohighway and notoll are written as 1 every time, whatever the avoid flags on the request
     * are.
     */
    public static void appendTrafficParams(StringBuffer sb) {
        if (NavigationGlobal.isGangAoTai()) {
            sb.append(COND_KEY + 0 + "&traffic=0");
        } else {
            sb.append(COND_KEY + 0 + "&traffic=1");
        }

        sb.append("&nohighway=1");
        sb.append("&notoll=1");
    }

    /**
     * Speed and heading are rounded to one decimal; heading 87.46, status 3 and speed 12 give
     * &angle=87.5&status=3;;tag;;12.0&car_status=12.0,87.5,3, where tag is NavUtils2.sdkTag.
     */
    public static void appendCarStatus(StringBuffer sb, float heading, int status, float speed) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        sb.append("&angle=" + decimalFormat.format(heading));
        sb.append("&status=" + status + ";;" +
                NavUtils2.sdkTag + ";;" +
                decimalFormat.format(speed));
        sb.append("&car_status=" + decimalFormat.format(speed)+","+decimalFormat.format(heading)+","+status);
    }

    /**
     * A positive adsorbLen, such as 30 with yawAngle 45, gives
     * &mt=0&reason=ph&adsorb_len=30&yawp=45; zero or negative gives &mt=2&yawp=-1 and ignores
     * yawAngle.
     */
    public static void appendMatchParams(StringBuffer sb, int adsorbLen, int yawAngle) {
        if (adsorbLen > 0) {
            sb.append("&mt=" + 0);
            sb.append("&reason=ph");
            sb.append("&adsorb_len=" + adsorbLen);
            sb.append("&yawp=" + yawAngle);
        } else {
            sb.append("&mt=" + 2);
            sb.append("&yawp=" + -1);
        }
    }

    public static void appendFromPoint(StringBuffer sb, Poi fromPOI, int routeType) {
        // route type 20001 sends bare coordinates under src/dst
        if (routeType == 20001) {
            if (fromPOI.point == null) {
                // Without a point only the name is sent, so it must be non-null; getUrl guarantees
                // a non-empty name in this case.
                sb.append(SRC_KEY + "2;;;;;;" + StringUtil.urlEncode(fromPOI.name.replaceAll("\\*", "")));
            } else {
                Point startPoint = TransformUtil.toPoint(fromPOI.point);
                sb.append(SRC_KEY + startPoint.x + "," + startPoint.y);
            }
        } else {
            if (fromPOI.point == null) {
                sb.append(START_KEY + "2;;;;;;" + StringUtil.urlEncode(fromPOI.name.replaceAll("\\*", "")));
            } else {
                Point startPoint = TransformUtil.toPoint(fromPOI.point);
                // The name must be non-null here too, since it is appended after the uid and
                // coordinates.
                sb.append(START_KEY + "1;;" + fromPOI.uid + ";;" + startPoint.x + "," + startPoint.y);
                sb.append(";;;;;;" + StringUtil.urlEncode(fromPOI.name.replaceAll("\\*", "")));
            }
        }
    }

    public static void appendCarNo(StringBuffer sb, String carNo) {
        if (!StringUtil.isEmpty(carNo)) {
            sb.append(CAR_KEY + StringUtil.urlEncode(carNo));
        }
    }

    /**
     * Invalid entries are skipped, and if every entry is skipped nothing at all is appended. For
     * other route types each kept node adds its flags to passtag, so two nodes with flags 0 and 1
     * give &passtag=0;1. With routeType 20001, passtag stays empty, but &passtag= is still written
     * next to &pass.
     */
    public static void appendPassNodes(StringBuffer sb, List<RouteRequest> passNodes, int routeType) {
        if (passNodes == null || passNodes.size() == 0) {

            HWLog.log(1, "passNodeBug", "pass nodes == null");

            return;
        }
        StringBuffer passBuffer = new StringBuffer();
        StringBuffer passTagBuffer = new StringBuffer();
        String bound = "";
        for (int i = 0; i < passNodes.size(); i++) {
            RouteRequest naviTrip = passNodes.get(i);
            if (naviTrip == null || naviTrip.poi == null||
                    !MapCore.isValidPoint(naviTrip.poi.point)) {
                continue;
            }
            Poi poi = naviTrip.poi;
            // Puts || only between kept entries, so skipped ones leave no empty slot.
            if (passBuffer.length() != 0) {
                passBuffer.append("||");
            }
            if (routeType == 20001) {
                if (poi.point == null) {
                    passBuffer.append("2;;;;;;" + StringUtil.urlEncode(poi.name.replaceAll("\\*", "")));
                } else {
                    Point point = TransformUtil.toPoint(poi.point);
                    passBuffer.append(point.x + "," + point.y);
                }
            } else {
                if (poi.point == null) {
                    passBuffer.append("2");
                    passBuffer.append(";;;;;;" + StringUtil.urlEncode(poi.name.replaceAll("\\*", "")));
                } else {
                    Point point = TransformUtil.toPoint(poi.point);
                    passBuffer.append("1;;" + poi.uid + ";;" + point.x + "," + point.y);
                    passBuffer.append(";;;;;;" + StringUtil.urlEncode(poi.name.replaceAll("\\*", "")));
                }
                if (passTagBuffer.length() == 0) {
                    passTagBuffer.append((int) naviTrip.flags);
                } else {
                    passTagBuffer.append(";" + (int) naviTrip.flags);
                }
                // When both end points are set, bound is replaced with that node's rectangle and
                // its routeType is added as &scale=. A later such node replaces bound again. A
                // node without both points only appends another &scale=, so two of them give
                // &scale=a&scale=b.
                if (naviTrip.flags == 1) {
                    if(naviTrip.startPoint!=null && naviTrip.endPoint!=null) {
                        Point startPoint = TransformUtil.toPoint(naviTrip.startPoint);
                        Point endPoint = TransformUtil.toPoint(naviTrip.endPoint);
                        bound = "&bound=" + startPoint.x + "," + startPoint.y + ";" + endPoint.x + "," + endPoint.y;
                    }
                    if (StringUtil.isEmpty(bound)) {
                        bound += "&scale=" + naviTrip.routeType;
                    } else {
                        bound += "&scale=" + naviTrip.routeType;
                    }
                }
            }
        }
        if (passBuffer.length() > 0) {
            sb.append("&pass=" + passBuffer.toString());
            sb.append("&passtag=" + passTagBuffer.toString());
            if (!StringUtil.isEmpty(bound)) {
                sb.append(bound);
            }
        }
    }

    /**
     * Mirrors appendFromPoint with the dst and dest keys; the name must be non-null wherever it is
     * appended.
     */
    public static void appendToPoint(StringBuffer sb, Poi toPOI, int routeType) {
        if (routeType == 20001) {
            if (toPOI.point == null) {
                sb.append(DST_KEY + "2;;;;;;" + StringUtil.urlEncode(toPOI.name.replaceAll("\\*", "")));
            } else {
                Point targetPoint = TransformUtil.toPoint(toPOI.point);
                sb.append(DST_KEY + targetPoint.x + "," + targetPoint.y);
            }
        } else {
            if (toPOI.point == null) {
                sb.append(DEST_KEY + "2;;;;;;" + StringUtil.urlEncode(toPOI.name.replaceAll("\\*", "")));
            } else {
                Point targetPoint = TransformUtil.toPoint(toPOI.point);
                sb.append(DEST_KEY + "1;;" + toPOI.uid + ";;" + targetPoint.x + "," + targetPoint.y);
                sb.append(";;;;;;" + StringUtil.urlEncode(toPOI.name.replaceAll("\\*", "")));
            }
        }
    }

    /**
     * args is appended as given, without URL encoding, unlike POI names.
     */
    public static void appendArgs(StringBuffer sb, String args) {
        if (!StringUtil.isEmpty(args)) {
            sb.append("&args=" + args);
        }
    }

    /**
     * The device id is likewise appended raw and left out when empty.
     */
    public static void appendImei(StringBuffer sb, String imei) {
        if (!StringUtil.isEmpty(imei)) {
            sb.append("&imei=" + imei);
        }
    }
}
