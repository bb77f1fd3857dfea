// Stands in for the native route-guidance engine (libhawiinav) behind the swig classes: structs live in a
// heap of field maps keyed by their address, engine handles keep what the engine calls hand them.
package com.didi.hawiinav.swig;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class swig_hawiinav_didiJNI {
  private static final AtomicLong nextAddress = new AtomicLong(0x1000);
  private static final Map<Long, Map<String, Object>> heap = new ConcurrentHashMap<>();
  private static final Map<Long, Object> callbacks = new ConcurrentHashMap<>();

  static long alloc() {
    long address = nextAddress.addAndGet(8);
    heap.put(address, new HashMap<String, Object>());
    return address;
  }

  static void free(long address) {
    heap.remove(address);
    callbacks.remove(address);
  }

  private static synchronized Map<String, Object> fields(long address) {
    Map<String, Object> fields = heap.get(address);
    if (fields == null) {
      fields = new HashMap<>();
      heap.put(address, fields);
    }
    return fields;
  }

  static synchronized void write(long address, String field, Object value) {
    fields(address).put(field, value);
  }

  static synchronized Object read(long address, String field, Object fallback) {
    Object value = fields(address).get(field);
    return value != null ? value : fallback;
  }

  /** A struct member that is itself a struct: made on first read, the same address afterwards. */
  static synchronized long embedded(long address, String field) {
    Object value = fields(address).get(field);
    if (value instanceof Long && (Long) value != 0) {
      return (Long) value;
    }
    long member = alloc();
    fields(address).put(field, member);
    return member;
  }

  private static final double WORLD = 268435456.0;

  private static double number(long address, String field) {
    Object value = read(address, field, 0);
    return ((Number) value).doubleValue();
  }

  /**
   * The route matcher (RG_PG_*): projects the location onto the route that RG_PG_SetRoute gave the
   * handle, both in map units. The result takes the projected point, the index of the segment's
   * first shape point and the offset along it; status 2 matched (within 50 m), 4 off route, plus 8
   * at the route's end (within 20 m of its last point).
   */
  static synchronized byte matchToRoute(long handle, long location, long result) {
    long first = (Long) read(handle, "route", 0L);
    int count = ((Number) read(handle, "routeLength", 0L)).intValue();
    long array = first == 0 ? 0 : (Long) read(first, "__array", 0L);
    if (array == 0 || count < 2) {
      return 0;
    }
    long point = embedded(location, "GPSLocation_t_point");
    double px = number(point, "GeoPoint_t_lng");
    double py = number(point, "GeoPoint_t_lat");
    double best = Double.MAX_VALUE;
    double bestX = px;
    double bestY = py;
    double bestOffset = 0;
    int bestIndex = 0;
    for (int i = 0; i + 1 < count; i++) {
      long a = embedded(array, "[" + i);
      long b = embedded(array, "[" + (i + 1));
      double ax = number(a, "GeoPoint_t_lng");
      double ay = number(a, "GeoPoint_t_lat");
      double dx = number(b, "GeoPoint_t_lng") - ax;
      double dy = number(b, "GeoPoint_t_lat") - ay;
      double length2 = dx * dx + dy * dy;
      double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / length2));
      double x = ax + t * dx;
      double y = ay + t * dy;
      double d = Math.hypot(px - x, py - y);
      if (d < best) {
        best = d;
        bestX = x;
        bestY = y;
        bestIndex = i;
        bestOffset = t * Math.sqrt(length2);
      }
    }
    double lat = Math.atan(Math.sinh(Math.PI - 2 * Math.PI * py / WORLD));
    double metersPerUnit = 40075016.686 * Math.cos(lat) / WORLD;
    long last = embedded(array, "[" + (count - 1));
    double toEnd = Math.hypot(px - number(last, "GeoPoint_t_lng"), py - number(last, "GeoPoint_t_lat"));
    long matched = embedded(result, "GPSLocation_t_point");
    write(matched, "GeoPoint_t_lng", (int) Math.round(bestX));
    write(matched, "GeoPoint_t_lat", (int) Math.round(bestY));
    write(result, "GPSLocation_t_coorIndex", bestIndex);
    write(result, "GPSLocation_t_shapeOffset", (int) Math.round(bestOffset));
    byte status = (byte) (best * metersPerUnit <= 50 ? 2 : 4);
    if (toEnd * metersPerUnit <= 20) {
      status |= 8;
    }
    return status;
  }

  /** Copies a struct by value: plain members, and struct members into the target's own. */
  static synchronized void copy(long from, long to) {
    if (from == 0 || to == 0 || from == to) {
      return;
    }
    for (Map.Entry<String, Object> e : new HashMap<>(fields(from)).entrySet()) {
      Object value = e.getValue();
      if (value instanceof Long && heap.containsKey(value)) {
        copy((Long) value, embedded(to, e.getKey()));
      } else {
        fields(to).put(e.getKey(), value);
      }
    }
  }

  public static int AVOID_JAM_NOT_SHOW_get() {
    return 0;
  }

  public static int AVOID_JAM_USE_NEW_get() {
    return 0;
  }

  public static int AVOID_JAM_USE_OLD_get() {
    return 0;
  }

  public static void ApolloCallBack_director_connect(ApolloCallBack a0, long a1, boolean a2, boolean a3) {
    callbacks.put(a1, a0);
  }

  public static void ApolloInit() {
    
  }

  public static int AutoPassViaPointMode_get() {
    return 0;
  }

  public static int Camera_Display_Style_Max_get() {
    return 0;
  }

  public static int Camera_Display_Style_Min_get() {
    return 0;
  }

  public static int Camera_Display_Style_New_get() {
    return 0;
  }

  public static int Camera_Display_Style_Old_get() {
    return 0;
  }

  public static int DICondAttr_Time_get() {
    return 0;
  }

  public static int DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER_get() {
    return 0;
  }

  public static int DISPLAY_CHECKER_TO_VOICE_CHECKER_get() {
    return 0;
  }

  public static int GPSLocation_t_coorIndex_get(long a0, GPSLocation_t a1) {
    return (Integer) read(a0, "GPSLocation_t_coorIndex", 0);
  }

  public static void GPSLocation_t_coorIndex_set(long a0, GPSLocation_t a1, int a2) {
    write(a0, "GPSLocation_t_coorIndex", a2);
  }

  public static float GPSLocation_t_heading_get(long a0, GPSLocation_t a1) {
    return (Float) read(a0, "GPSLocation_t_heading", 0f);
  }

  public static void GPSLocation_t_heading_set(long a0, GPSLocation_t a1, float a2) {
    write(a0, "GPSLocation_t_heading", a2);
  }

  public static int GPSLocation_t_locationAccuracy_get(long a0, GPSLocation_t a1) {
    return (Integer) read(a0, "GPSLocation_t_locationAccuracy", 0);
  }

  public static void GPSLocation_t_locationAccuracy_set(long a0, GPSLocation_t a1, int a2) {
    write(a0, "GPSLocation_t_locationAccuracy", a2);
  }

  public static byte GPSLocation_t_matchStatus_get(long a0, GPSLocation_t a1) {
    return (Byte) read(a0, "GPSLocation_t_matchStatus", (byte) 0);
  }

  public static void GPSLocation_t_matchStatus_set(long a0, GPSLocation_t a1, byte a2) {
    write(a0, "GPSLocation_t_matchStatus", a2);
  }

  public static long GPSLocation_t_point_get(long a0, GPSLocation_t a1) {
    return embedded(a0, "GPSLocation_t_point");
  }

  public static void GPSLocation_t_point_set(long a0, GPSLocation_t a1, long a2, GeoPoint_t a3) {
    write(a0, "GPSLocation_t_point", a2);
  }

  public static int GPSLocation_t_shapeOffset_get(long a0, GPSLocation_t a1) {
    return (Integer) read(a0, "GPSLocation_t_shapeOffset", 0);
  }

  public static void GPSLocation_t_shapeOffset_set(long a0, GPSLocation_t a1, int a2) {
    write(a0, "GPSLocation_t_shapeOffset", a2);
  }

  public static long GPSLocation_t_timestamp_get(long a0, GPSLocation_t a1) {
    return (Long) read(a0, "GPSLocation_t_timestamp", 0L);
  }

  public static void GPSLocation_t_timestamp_set(long a0, GPSLocation_t a1, long a2) {
    write(a0, "GPSLocation_t_timestamp", a2);
  }

  public static float GPSLocation_t_velocity_get(long a0, GPSLocation_t a1) {
    return (Float) read(a0, "GPSLocation_t_velocity", 0f);
  }

  public static void GPSLocation_t_velocity_set(long a0, GPSLocation_t a1, float a2) {
    write(a0, "GPSLocation_t_velocity", a2);
  }

  public static long GeoPoint_tArray_cast(long a0, GeoPoint_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long GeoPoint_tArray_frompointer(long a0, GeoPoint_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long GeoPoint_tArray_getitem(long a0, GeoPoint_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void GeoPoint_tArray_setitem(long a0, GeoPoint_tArray a1, int a2, long a3, GeoPoint_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int GeoPoint_t_lat_get(long a0, GeoPoint_t a1) {
    return (Integer) read(a0, "GeoPoint_t_lat", 0);
  }

  public static void GeoPoint_t_lat_set(long a0, GeoPoint_t a1, int a2) {
    write(a0, "GeoPoint_t_lat", a2);
  }

  public static int GeoPoint_t_lng_get(long a0, GeoPoint_t a1) {
    return (Integer) read(a0, "GeoPoint_t_lng", 0);
  }

  public static void GeoPoint_t_lng_set(long a0, GeoPoint_t a1, int a2) {
    write(a0, "GeoPoint_t_lng", a2);
  }

  public static long GpsHealth_t_all_gps_get(long a0, GpsHealth_t a1) {
    return (Long) read(a0, "GpsHealth_t_all_gps", 0L);
  }

  public static void GpsHealth_t_all_gps_set(long a0, GpsHealth_t a1, long a2) {
    write(a0, "GpsHealth_t_all_gps", a2);
  }

  public static long GpsHealth_t_angle_gps_get(long a0, GpsHealth_t a1) {
    return (Long) read(a0, "GpsHealth_t_angle_gps", 0L);
  }

  public static void GpsHealth_t_angle_gps_set(long a0, GpsHealth_t a1, long a2) {
    write(a0, "GpsHealth_t_angle_gps", a2);
  }

  public static long GpsHealth_t_av_gps_get(long a0, GpsHealth_t a1) {
    return (Long) read(a0, "GpsHealth_t_av_gps", 0L);
  }

  public static void GpsHealth_t_av_gps_set(long a0, GpsHealth_t a1, long a2) {
    write(a0, "GpsHealth_t_av_gps", a2);
  }

  public static long GpsHealth_t_back_gps_get(long a0, GpsHealth_t a1) {
    return (Long) read(a0, "GpsHealth_t_back_gps", 0L);
  }

  public static void GpsHealth_t_back_gps_set(long a0, GpsHealth_t a1, long a2) {
    write(a0, "GpsHealth_t_back_gps", a2);
  }

  public static long GpsHealth_t_no_gps_get(long a0, GpsHealth_t a1) {
    return (Long) read(a0, "GpsHealth_t_no_gps", 0L);
  }

  public static void GpsHealth_t_no_gps_set(long a0, GpsHealth_t a1, long a2) {
    write(a0, "GpsHealth_t_no_gps", a2);
  }

  public static long LinkBrief_tArray_cast(long a0, LinkBrief_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long LinkBrief_tArray_frompointer(long a0, LinkBrief_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long LinkBrief_tArray_getitem(long a0, LinkBrief_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void LinkBrief_tArray_setitem(long a0, LinkBrief_tArray a1, int a2, long a3, LinkBrief_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int LinkBrief_t_begin_get(long a0, LinkBrief_t a1) {
    return (Integer) read(a0, "LinkBrief_t_begin", 0);
  }

  public static void LinkBrief_t_begin_set(long a0, LinkBrief_t a1, int a2) {
    write(a0, "LinkBrief_t_begin", a2);
  }

  public static int LinkBrief_t_direction_get(long a0, LinkBrief_t a1) {
    return (Integer) read(a0, "LinkBrief_t_direction", 0);
  }

  public static void LinkBrief_t_direction_set(long a0, LinkBrief_t a1, int a2) {
    write(a0, "LinkBrief_t_direction", a2);
  }

  public static long LinkBrief_t_dist_vec_get(long a0, LinkBrief_t a1) {
    return embedded(a0, "LinkBrief_t_dist_vec");
  }

  public static void LinkBrief_t_dist_vec_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_dist_vec", a2);
  }

  public static double LinkBrief_t_distance_get(long a0, LinkBrief_t a1) {
    return (Double) read(a0, "LinkBrief_t_distance", 0d);
  }

  public static void LinkBrief_t_distance_set(long a0, LinkBrief_t a1, double a2) {
    write(a0, "LinkBrief_t_distance", a2);
  }

  public static int LinkBrief_t_dupCoorIndexCnt_get(long a0, LinkBrief_t a1) {
    return (Integer) read(a0, "LinkBrief_t_dupCoorIndexCnt", 0);
  }

  public static void LinkBrief_t_dupCoorIndexCnt_set(long a0, LinkBrief_t a1, int a2) {
    write(a0, "LinkBrief_t_dupCoorIndexCnt", a2);
  }

  public static long LinkBrief_t_dupCoorIndexs_get(long a0, LinkBrief_t a1) {
    return embedded(a0, "LinkBrief_t_dupCoorIndexs");
  }

  public static void LinkBrief_t_dupCoorIndexs_set(long a0, LinkBrief_t a1, long a2, DuplicateCoorIdx_t a3) {
    write(a0, "LinkBrief_t_dupCoorIndexs", a2);
  }

  public static int LinkBrief_t_endCoorIdx_get(long a0, LinkBrief_t a1) {
    return (Integer) read(a0, "LinkBrief_t_endCoorIdx", 0);
  }

  public static void LinkBrief_t_endCoorIdx_set(long a0, LinkBrief_t a1, int a2) {
    write(a0, "LinkBrief_t_endCoorIdx", a2);
  }

  public static int LinkBrief_t_end_get(long a0, LinkBrief_t a1) {
    return (Integer) read(a0, "LinkBrief_t_end", 0);
  }

  public static void LinkBrief_t_end_set(long a0, LinkBrief_t a1, int a2) {
    write(a0, "LinkBrief_t_end", a2);
  }

  public static long LinkBrief_t_geosPerLinkCnt_get(long a0, LinkBrief_t a1) {
    return (Long) read(a0, "LinkBrief_t_geosPerLinkCnt", 0L);
  }

  public static void LinkBrief_t_geosPerLinkCnt_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_geosPerLinkCnt", a2);
  }

  public static long LinkBrief_t_geosPerLink_get(long a0, LinkBrief_t a1) {
    return embedded(a0, "LinkBrief_t_geosPerLink");
  }

  public static void LinkBrief_t_geosPerLink_set(long a0, LinkBrief_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "LinkBrief_t_geosPerLink", a2);
  }

  public static boolean LinkBrief_t_isMainRoad_get(long a0, LinkBrief_t a1) {
    return (Boolean) read(a0, "LinkBrief_t_isMainRoad", false);
  }

  public static void LinkBrief_t_isMainRoad_set(long a0, LinkBrief_t a1, boolean a2) {
    write(a0, "LinkBrief_t_isMainRoad", a2);
  }

  public static boolean LinkBrief_t_isMainsideConnectLink_get(long a0, LinkBrief_t a1) {
    return (Boolean) read(a0, "LinkBrief_t_isMainsideConnectLink", false);
  }

  public static void LinkBrief_t_isMainsideConnectLink_set(long a0, LinkBrief_t a1, boolean a2) {
    write(a0, "LinkBrief_t_isMainsideConnectLink", a2);
  }

  public static boolean LinkBrief_t_isRoutePlan_get(long a0, LinkBrief_t a1) {
    return (Boolean) read(a0, "LinkBrief_t_isRoutePlan", false);
  }

  public static void LinkBrief_t_isRoutePlan_set(long a0, LinkBrief_t a1, boolean a2) {
    write(a0, "LinkBrief_t_isRoutePlan", a2);
  }

  public static long LinkBrief_t_kind_get(long a0, LinkBrief_t a1) {
    return (Long) read(a0, "LinkBrief_t_kind", 0L);
  }

  public static void LinkBrief_t_kind_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_kind", a2);
  }

  public static java.math.BigInteger LinkBrief_t_linkId_get(long a0, LinkBrief_t a1) {
    return (java.math.BigInteger) read(a0, "LinkBrief_t_linkId", BigInteger.ZERO);
  }

  public static void LinkBrief_t_linkId_set(long a0, LinkBrief_t a1, BigInteger a2) {
    write(a0, "LinkBrief_t_linkId", a2);
  }

  public static long LinkBrief_t_nextLinkIdsCnt_get(long a0, LinkBrief_t a1) {
    return (Long) read(a0, "LinkBrief_t_nextLinkIdsCnt", 0L);
  }

  public static void LinkBrief_t_nextLinkIdsCnt_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_nextLinkIdsCnt", a2);
  }

  public static long LinkBrief_t_nextLinkIds_get(long a0, LinkBrief_t a1) {
    return embedded(a0, "LinkBrief_t_nextLinkIds");
  }

  public static void LinkBrief_t_nextLinkIds_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_nextLinkIds", a2);
  }

  public static void LinkBrief_t_pp_assign(long a0, LinkBrief_t_pp a1, long a2, LinkBrief_t a3) {
    write(a0, "value", a2);
  }

  public static long LinkBrief_t_pp_cast(long a0, LinkBrief_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long LinkBrief_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long LinkBrief_t_pp_value(long a0, LinkBrief_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static long LinkBrief_t_roadName_get(long a0, LinkBrief_t a1) {
    return embedded(a0, "LinkBrief_t_roadName");
  }

  public static void LinkBrief_t_roadName_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_roadName", a2);
  }

  public static long LinkBrief_t_speedLimit_get(long a0, LinkBrief_t a1) {
    return (Long) read(a0, "LinkBrief_t_speedLimit", 0L);
  }

  public static void LinkBrief_t_speedLimit_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_speedLimit", a2);
  }

  public static int LinkBrief_t_startCoorIdx_get(long a0, LinkBrief_t a1) {
    return (Integer) read(a0, "LinkBrief_t_startCoorIdx", 0);
  }

  public static void LinkBrief_t_startCoorIdx_set(long a0, LinkBrief_t a1, int a2) {
    write(a0, "LinkBrief_t_startCoorIdx", a2);
  }

  public static long LinkBrief_t_width_get(long a0, LinkBrief_t a1) {
    return (Long) read(a0, "LinkBrief_t_width", 0L);
  }

  public static void LinkBrief_t_width_set(long a0, LinkBrief_t a1, long a2) {
    write(a0, "LinkBrief_t_width", a2);
  }

  public static void LogJavaConfig(int a0, boolean a1) {
    
  }

  public static void LogJavaInit() {
    
  }

  public static int ManualPassViaPointMode_get() {
    return 0;
  }

  public static int NEW_ROUTE_get() {
    return 0;
  }

  public static int NG_RET_FAIL_get() {
    return 0;
  }

  public static int NG_RET_FINISHED_get() {
    return 0;
  }

  public static int NG_RET_OK_get() {
    return 0;
  }

  public static int NG_RET_PARAM_INVALID_get() {
    return 0;
  }

  public static int NG_RET_REFUSE_ADD_NEW_ROUTE_get() {
    return 0;
  }

  public static int NO_NEW_ROUTE_get() {
    return 0;
  }

  public static int OutWayType_MM_get() {
    return 0;
  }

  public static int OutWayType_Vp_get() {
    return 0;
  }

  public static int OutWayType_unknown_get() {
    return 0;
  }

  public static int PARALLEL_ROAD_TYPE_MAIN_get() {
    return 0;
  }

  public static int PARALLEL_ROAD_TYPE_MAX_get() {
    return 0;
  }

  public static int PARALLEL_ROAD_TYPE_MIN_get() {
    return 0;
  }

  public static int PARALLEL_ROAD_TYPE_SECONDARY_get() {
    return 0;
  }

  public static long RGBIArrvie_t_destNo_get(long a0, RGBIArrvie_t a1) {
    return (Long) read(a0, "RGBIArrvie_t_destNo", 0L);
  }

  public static void RGBIArrvie_t_destNo_set(long a0, RGBIArrvie_t a1, long a2) {
    write(a0, "RGBIArrvie_t_destNo", a2);
  }

  public static long RGBIArrvie_t_destPoint_get(long a0, RGBIArrvie_t a1) {
    return embedded(a0, "RGBIArrvie_t_destPoint");
  }

  public static void RGBIArrvie_t_destPoint_set(long a0, RGBIArrvie_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGBIArrvie_t_destPoint", a2);
  }

  public static boolean RGBIArrvie_t_isTerminal_get(long a0, RGBIArrvie_t a1) {
    return (Boolean) read(a0, "RGBIArrvie_t_isTerminal", false);
  }

  public static void RGBIArrvie_t_isTerminal_set(long a0, RGBIArrvie_t a1, boolean a2) {
    write(a0, "RGBIArrvie_t_isTerminal", a2);
  }

  public static long RGBIArrvie_t_matchedPoint_get(long a0, RGBIArrvie_t a1) {
    return embedded(a0, "RGBIArrvie_t_matchedPoint");
  }

  public static void RGBIArrvie_t_matchedPoint_set(long a0, RGBIArrvie_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGBIArrvie_t_matchedPoint", a2);
  }

  public static long RGBIArrvie_t_originalPoint_get(long a0, RGBIArrvie_t a1) {
    return embedded(a0, "RGBIArrvie_t_originalPoint");
  }

  public static void RGBIArrvie_t_originalPoint_set(long a0, RGBIArrvie_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGBIArrvie_t_originalPoint", a2);
  }

  public static int[] RGBIDownloadEnlargeMap_t_arrowPicUrl_get(long a0, RGBIDownloadEnlargeMap_t a1) {
    return (int[]) read(a0, "RGBIDownloadEnlargeMap_t_arrowPicUrl", null);
  }

  public static void RGBIDownloadEnlargeMap_t_arrowPicUrl_set(long a0, RGBIDownloadEnlargeMap_t a1, int[] a2) {
    write(a0, "RGBIDownloadEnlargeMap_t_arrowPicUrl", a2);
  }

  public static int[] RGBIDownloadEnlargeMap_t_bkPicUrl_get(long a0, RGBIDownloadEnlargeMap_t a1) {
    return (int[]) read(a0, "RGBIDownloadEnlargeMap_t_bkPicUrl", null);
  }

  public static void RGBIDownloadEnlargeMap_t_bkPicUrl_set(long a0, RGBIDownloadEnlargeMap_t a1, int[] a2) {
    write(a0, "RGBIDownloadEnlargeMap_t_bkPicUrl", a2);
  }

  public static long RGBIHint_t_beginLonLatPos_get(long a0, RGBIHint_t a1) {
    return embedded(a0, "RGBIHint_t_beginLonLatPos");
  }

  public static void RGBIHint_t_beginLonLatPos_set(long a0, RGBIHint_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGBIHint_t_beginLonLatPos", a2);
  }

  public static long RGBIHint_t_endLonLatPos_get(long a0, RGBIHint_t a1) {
    return embedded(a0, "RGBIHint_t_endLonLatPos");
  }

  public static void RGBIHint_t_endLonLatPos_set(long a0, RGBIHint_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGBIHint_t_endLonLatPos", a2);
  }

  public static int RGBIHint_t_segHintType_get(long a0, RGBIHint_t a1) {
    return (Integer) read(a0, "RGBIHint_t_segHintType", 0);
  }

  public static void RGBIHint_t_segHintType_set(long a0, RGBIHint_t a1, int a2) {
    write(a0, "RGBIHint_t_segHintType", a2);
  }

  public static int[] RGBIHint_t_seg_desc_get(long a0, RGBIHint_t a1) {
    return (int[]) read(a0, "RGBIHint_t_seg_desc", null);
  }

  public static void RGBIHint_t_seg_desc_set(long a0, RGBIHint_t a1, int[] a2) {
    write(a0, "RGBIHint_t_seg_desc", a2);
  }

  public static long RGBIHint_t_seghintLength_get(long a0, RGBIHint_t a1) {
    return (Long) read(a0, "RGBIHint_t_seghintLength", 0L);
  }

  public static void RGBIHint_t_seghintLength_set(long a0, RGBIHint_t a1, long a2) {
    write(a0, "RGBIHint_t_seghintLength", a2);
  }

  public static int[] RGBIHint_t_seghint_get(long a0, RGBIHint_t a1) {
    return (int[]) read(a0, "RGBIHint_t_seghint", null);
  }

  public static void RGBIHint_t_seghint_set(long a0, RGBIHint_t a1, int[] a2) {
    write(a0, "RGBIHint_t_seghint", a2);
  }

  public static long RGBIInfo_t_infoArrive_get(long a0, RGBIInfo_t a1) {
    return embedded(a0, "RGBIInfo_t_infoArrive");
  }

  public static void RGBIInfo_t_infoArrive_set(long a0, RGBIInfo_t a1, long a2, RGBIArrvie_t a3) {
    write(a0, "RGBIInfo_t_infoArrive", a2);
  }

  public static long RGBIInfo_t_infoDownloadEnlargeMap_get(long a0, RGBIInfo_t a1) {
    return embedded(a0, "RGBIInfo_t_infoDownloadEnlargeMap");
  }

  public static void RGBIInfo_t_infoDownloadEnlargeMap_set(long a0, RGBIInfo_t a1, long a2, RGBIDownloadEnlargeMap_t a3) {
    write(a0, "RGBIInfo_t_infoDownloadEnlargeMap", a2);
  }

  public static long RGBIInfo_t_infoHint_get(long a0, RGBIInfo_t a1) {
    return embedded(a0, "RGBIInfo_t_infoHint");
  }

  public static void RGBIInfo_t_infoHint_set(long a0, RGBIInfo_t a1, long a2, RGBIHint_t a3) {
    write(a0, "RGBIInfo_t_infoHint", a2);
  }

  public static int RGBIInfo_t_infoKind_get(long a0, RGBIInfo_t a1) {
    return (Integer) read(a0, "RGBIInfo_t_infoKind", 0);
  }

  public static void RGBIInfo_t_infoKind_set(long a0, RGBIInfo_t a1, int a2) {
    write(a0, "RGBIInfo_t_infoKind", a2);
  }

  public static long RGBIInfo_t_infoMission_get(long a0, RGBIInfo_t a1) {
    return embedded(a0, "RGBIInfo_t_infoMission");
  }

  public static void RGBIInfo_t_infoMission_set(long a0, RGBIInfo_t a1, long a2, RGBIMission_t a3) {
    write(a0, "RGBIInfo_t_infoMission", a2);
  }

  public static long RGBIInfo_t_infoOutWay_get(long a0, RGBIInfo_t a1) {
    return embedded(a0, "RGBIInfo_t_infoOutWay");
  }

  public static void RGBIInfo_t_infoOutWay_set(long a0, RGBIInfo_t a1, long a2, RGBIOutWay_t a3) {
    write(a0, "RGBIInfo_t_infoOutWay", a2);
  }

  public static long RGBIInfo_t_tunnel_get(long a0, RGBIInfo_t a1) {
    return embedded(a0, "RGBIInfo_t_tunnel");
  }

  public static void RGBIInfo_t_tunnel_set(long a0, RGBIInfo_t a1, long a2, RGBITunnel_t a3) {
    write(a0, "RGBIInfo_t_tunnel", a2);
  }

  public static int RGBIKind_Outway_get() {
    return 0;
  }

  public static long RGBIMission_t_biCond_get(long a0, RGBIMission_t a1) {
    return embedded(a0, "RGBIMission_t_biCond");
  }

  public static void RGBIMission_t_biCond_set(long a0, RGBIMission_t a1, long a2, RGVBICond_t a3) {
    write(a0, "RGBIMission_t_biCond", a2);
  }

  public static long RGBIMission_t_buttonCnt_get(long a0, RGBIMission_t a1) {
    return (Long) read(a0, "RGBIMission_t_buttonCnt", 0L);
  }

  public static void RGBIMission_t_buttonCnt_set(long a0, RGBIMission_t a1, long a2) {
    write(a0, "RGBIMission_t_buttonCnt", a2);
  }

  public static long RGBIMission_t_buttonInfo_get(long a0, RGBIMission_t a1) {
    return embedded(a0, "RGBIMission_t_buttonInfo");
  }

  public static void RGBIMission_t_buttonInfo_set(long a0, RGBIMission_t a1, long a2, RGVBIButtonInfo_t a3) {
    write(a0, "RGBIMission_t_buttonInfo", a2);
  }

  public static long RGBIMission_t_condCnt_get(long a0, RGBIMission_t a1) {
    return (Long) read(a0, "RGBIMission_t_condCnt", 0L);
  }

  public static void RGBIMission_t_condCnt_set(long a0, RGBIMission_t a1, long a2) {
    write(a0, "RGBIMission_t_condCnt", a2);
  }

  public static long RGBIMission_t_missionCoorsCnt_get(long a0, RGBIMission_t a1) {
    return (Long) read(a0, "RGBIMission_t_missionCoorsCnt", 0L);
  }

  public static void RGBIMission_t_missionCoorsCnt_set(long a0, RGBIMission_t a1, long a2) {
    write(a0, "RGBIMission_t_missionCoorsCnt", a2);
  }

  public static long RGBIMission_t_missionCoors_get(long a0, RGBIMission_t a1) {
    return embedded(a0, "RGBIMission_t_missionCoors");
  }

  public static void RGBIMission_t_missionCoors_set(long a0, RGBIMission_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGBIMission_t_missionCoors", a2);
  }

  public static long RGBIMission_t_missionId_get(long a0, RGBIMission_t a1) {
    return (Long) read(a0, "RGBIMission_t_missionId", 0L);
  }

  public static void RGBIMission_t_missionId_set(long a0, RGBIMission_t a1, long a2) {
    write(a0, "RGBIMission_t_missionId", a2);
  }

  public static int[] RGBIMission_t_missionPicUrl_get(long a0, RGBIMission_t a1) {
    return (int[]) read(a0, "RGBIMission_t_missionPicUrl", null);
  }

  public static void RGBIMission_t_missionPicUrl_set(long a0, RGBIMission_t a1, int[] a2) {
    write(a0, "RGBIMission_t_missionPicUrl", a2);
  }

  public static int[] RGBIMission_t_missionTitle_get(long a0, RGBIMission_t a1) {
    return (int[]) read(a0, "RGBIMission_t_missionTitle", null);
  }

  public static void RGBIMission_t_missionTitle_set(long a0, RGBIMission_t a1, int[] a2) {
    write(a0, "RGBIMission_t_missionTitle", a2);
  }

  public static long RGBIMission_t_missionType_get(long a0, RGBIMission_t a1) {
    return (Long) read(a0, "RGBIMission_t_missionType", 0L);
  }

  public static void RGBIMission_t_missionType_set(long a0, RGBIMission_t a1, long a2) {
    write(a0, "RGBIMission_t_missionType", a2);
  }

  public static java.math.BigInteger RGBIMission_t_routeId_get(long a0, RGBIMission_t a1) {
    return (java.math.BigInteger) read(a0, "RGBIMission_t_routeId", BigInteger.ZERO);
  }

  public static void RGBIMission_t_routeId_set(long a0, RGBIMission_t a1, BigInteger a2) {
    write(a0, "RGBIMission_t_routeId", a2);
  }

  public static long RGBIMission_t_shapeType_get(long a0, RGBIMission_t a1) {
    return (Long) read(a0, "RGBIMission_t_shapeType", 0L);
  }

  public static void RGBIMission_t_shapeType_set(long a0, RGBIMission_t a1, long a2) {
    write(a0, "RGBIMission_t_shapeType", a2);
  }

  public static long RGBIMission_t_showPossCnt_get(long a0, RGBIMission_t a1) {
    return (Long) read(a0, "RGBIMission_t_showPossCnt", 0L);
  }

  public static void RGBIMission_t_showPossCnt_set(long a0, RGBIMission_t a1, long a2) {
    write(a0, "RGBIMission_t_showPossCnt", a2);
  }

  public static long RGBIMission_t_showPoss_get(long a0, RGBIMission_t a1) {
    return embedded(a0, "RGBIMission_t_showPoss");
  }

  public static void RGBIMission_t_showPoss_set(long a0, RGBIMission_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGBIMission_t_showPoss", a2);
  }

  public static long RGBIOutWay_t_lastBindPos_get(long a0, RGBIOutWay_t a1) {
    return embedded(a0, "RGBIOutWay_t_lastBindPos");
  }

  public static void RGBIOutWay_t_lastBindPos_set(long a0, RGBIOutWay_t a1, long a2, RGGPSPoint_t a3) {
    write(a0, "RGBIOutWay_t_lastBindPos", a2);
  }

  public static int RGBIOutWay_t_mainSideYaw_get(long a0, RGBIOutWay_t a1) {
    return (Integer) read(a0, "RGBIOutWay_t_mainSideYaw", 0);
  }

  public static void RGBIOutWay_t_mainSideYaw_set(long a0, RGBIOutWay_t a1, int a2) {
    write(a0, "RGBIOutWay_t_mainSideYaw", a2);
  }

  public static BigInteger RGBIOutWay_t_msYawFromLinkId_get(long a0, RGBIOutWay_t a1) {
    return (BigInteger) read(a0, "RGBIOutWay_t_msYawFromLinkId", BigInteger.ZERO);
  }

  public static void RGBIOutWay_t_msYawFromLinkId_set(long a0, RGBIOutWay_t a1, BigInteger a2) {
    write(a0, "RGBIOutWay_t_msYawFromLinkId", a2);
  }

  public static BigInteger RGBIOutWay_t_msYawToLinkId_get(long a0, RGBIOutWay_t a1) {
    return (BigInteger) read(a0, "RGBIOutWay_t_msYawToLinkId", BigInteger.ZERO);
  }

  public static void RGBIOutWay_t_msYawToLinkId_set(long a0, RGBIOutWay_t a1, BigInteger a2) {
    write(a0, "RGBIOutWay_t_msYawToLinkId", a2);
  }

  public static int RGBIOutWay_t_outwayType_get(long a0, RGBIOutWay_t a1) {
    return (Integer) read(a0, "RGBIOutWay_t_outwayType", 0);
  }

  public static void RGBIOutWay_t_outwayType_set(long a0, RGBIOutWay_t a1, int a2) {
    write(a0, "RGBIOutWay_t_outwayType", a2);
  }

  public static int RGBIOutWay_t_toastBehavior_get(long a0, RGBIOutWay_t a1) {
    return (Integer) read(a0, "RGBIOutWay_t_toastBehavior", 0);
  }

  public static void RGBIOutWay_t_toastBehavior_set(long a0, RGBIOutWay_t a1, int a2) {
    write(a0, "RGBIOutWay_t_toastBehavior", a2);
  }

  public static int RGBITunnelEnter_get() {
    return 0;
  }

  public static int RGBITunnelExit_get() {
    return 0;
  }

  public static int RGBITunnelUnknown_get() {
    return 0;
  }

  public static int RGBITunnel_t_kind_get(long a0, RGBITunnel_t a1) {
    return (Integer) read(a0, "RGBITunnel_t_kind", 0);
  }

  public static void RGBITunnel_t_kind_set(long a0, RGBITunnel_t a1, int a2) {
    write(a0, "RGBITunnel_t_kind", a2);
  }

  public static int RGCameraKind_BusOnlyWay_get() {
    return 0;
  }

  public static int RGCameraKind_ElectronicMonitoring_get() {
    return 0;
  }

  public static int RGCameraKind_EmergencyWay_get() {
    return 0;
  }

  public static int RGCameraKind_FixedSpeedTraps_get() {
    return 0;
  }

  public static int RGCameraKind_GoToBeijing_get() {
    return 0;
  }

  public static int RGCameraKind_HOV_get() {
    return 0;
  }

  public static int RGCameraKind_IllegalPark_get() {
    return 0;
  }

  public static int RGCameraKind_LaLian_get() {
    return 0;
  }

  public static int RGCameraKind_LianxuEnter_get() {
    return 0;
  }

  public static int RGCameraKind_LianxuExit_get() {
    return 0;
  }

  public static int RGCameraKind_Max_get() {
    return 0;
  }

  public static int RGCameraKind_Min_get() {
    return 0;
  }

  public static int RGCameraKind_MobileSpeedZone_get() {
    return 0;
  }

  public static int RGCameraKind_NoneMotorWay_get() {
    return 0;
  }

  public static int RGCameraKind_NumberLimit_get() {
    return 0;
  }

  public static int RGCameraKind_OneWay_get() {
    return 0;
  }

  public static int RGCameraKind_Other_get() {
    return 0;
  }

  public static int RGCameraKind_QujianEnter_get() {
    return 0;
  }

  public static int RGCameraKind_QujianExit_get() {
    return 0;
  }

  public static int RGCameraKind_RedLight_get() {
    return 0;
  }

  public static int RGCameraKind_TailNumber_get() {
    return 0;
  }

  public static int RGCameraKind_Unknown_get() {
    return 0;
  }

  public static long RGCameraLimitDataInfo_endPos_get(long a0, RGCameraLimitDataInfo a1) {
    return embedded(a0, "RGCameraLimitDataInfo_endPos");
  }

  public static void RGCameraLimitDataInfo_endPos_set(long a0, RGCameraLimitDataInfo a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGCameraLimitDataInfo_endPos", a2);
  }

  public static boolean RGCameraLimitDataInfo_inSectionCamera_get(long a0, RGCameraLimitDataInfo a1) {
    return (Boolean) read(a0, "RGCameraLimitDataInfo_inSectionCamera", false);
  }

  public static void RGCameraLimitDataInfo_inSectionCamera_set(long a0, RGCameraLimitDataInfo a1, boolean a2) {
    write(a0, "RGCameraLimitDataInfo_inSectionCamera", a2);
  }

  public static int RGCameraLimitDataInfo_sectionCamEnterTime_get(long a0, RGCameraLimitDataInfo a1) {
    return (Integer) read(a0, "RGCameraLimitDataInfo_sectionCamEnterTime", 0);
  }

  public static void RGCameraLimitDataInfo_sectionCamEnterTime_set(long a0, RGCameraLimitDataInfo a1, int a2) {
    write(a0, "RGCameraLimitDataInfo_sectionCamEnterTime", a2);
  }

  public static long RGCameraLimitDataInfo_sectionCamStartPoint_get(long a0, RGCameraLimitDataInfo a1) {
    return embedded(a0, "RGCameraLimitDataInfo_sectionCamStartPoint");
  }

  public static void RGCameraLimitDataInfo_sectionCamStartPoint_set(long a0, RGCameraLimitDataInfo a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGCameraLimitDataInfo_sectionCamStartPoint", a2);
  }

  public static long RGCameraLimitDataInfo_sectionCamStartTimePoint_get(long a0, RGCameraLimitDataInfo a1) {
    return embedded(a0, "RGCameraLimitDataInfo_sectionCamStartTimePoint");
  }

  public static void RGCameraLimitDataInfo_sectionCamStartTimePoint_set(long a0, RGCameraLimitDataInfo a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGCameraLimitDataInfo_sectionCamStartTimePoint", a2);
  }

  public static long RGCameraLimitDataInfo_sectionLimitSpeed_get(long a0, RGCameraLimitDataInfo a1) {
    return (Long) read(a0, "RGCameraLimitDataInfo_sectionLimitSpeed", 0L);
  }

  public static void RGCameraLimitDataInfo_sectionLimitSpeed_set(long a0, RGCameraLimitDataInfo a1, long a2) {
    write(a0, "RGCameraLimitDataInfo_sectionLimitSpeed", a2);
  }

  public static long RGDICamera_V2_t_cameraCount_get(long a0, RGDICamera_V2_t a1) {
    return (Long) read(a0, "RGDICamera_V2_t_cameraCount", 0L);
  }

  public static void RGDICamera_V2_t_cameraCount_set(long a0, RGDICamera_V2_t a1, long a2) {
    write(a0, "RGDICamera_V2_t_cameraCount", a2);
  }

  public static long RGDICamera_V2_t_camerasArray_get(long a0, RGDICamera_V2_t a1) {
    return embedded(a0, "RGDICamera_V2_t_camerasArray");
  }

  public static void RGDICamera_V2_t_camerasArray_set(long a0, RGDICamera_V2_t a1, long a2, RGDICamera_t a3) {
    write(a0, "RGDICamera_V2_t_camerasArray", a2);
  }

  public static long RGDICamera_V2_t_groupId_get(long a0, RGDICamera_V2_t a1) {
    return (Long) read(a0, "RGDICamera_V2_t_groupId", 0L);
  }

  public static void RGDICamera_V2_t_groupId_set(long a0, RGDICamera_V2_t a1, long a2) {
    write(a0, "RGDICamera_V2_t_groupId", a2);
  }

  public static int RGDICamera_V2_t_style_get(long a0, RGDICamera_V2_t a1) {
    return (Integer) read(a0, "RGDICamera_V2_t_style", 0);
  }

  public static void RGDICamera_V2_t_style_set(long a0, RGDICamera_V2_t a1, int a2) {
    write(a0, "RGDICamera_V2_t_style", a2);
  }

  public static long RGDICamera_tArray_cast(long a0, RGDICamera_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGDICamera_tArray_frompointer(long a0, RGDICamera_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGDICamera_tArray_getitem(long a0, RGDICamera_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGDICamera_tArray_setitem(long a0, RGDICamera_tArray a1, int a2, long a3, RGDICamera_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static long RGDICamera_t_endPos_get(long a0, RGDICamera_t a1) {
    return embedded(a0, "RGDICamera_t_endPos");
  }

  public static void RGDICamera_t_endPos_set(long a0, RGDICamera_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDICamera_t_endPos", a2);
  }

  public static boolean RGDICamera_t_isOverspeed_get(long a0, RGDICamera_t a1) {
    return (Boolean) read(a0, "RGDICamera_t_isOverspeed", false);
  }

  public static void RGDICamera_t_isOverspeed_set(long a0, RGDICamera_t a1, boolean a2) {
    write(a0, "RGDICamera_t_isOverspeed", a2);
  }

  public static int RGDICamera_t_kind_get(long a0, RGDICamera_t a1) {
    return (Integer) read(a0, "RGDICamera_t_kind", 0);
  }

  public static void RGDICamera_t_kind_set(long a0, RGDICamera_t a1, int a2) {
    write(a0, "RGDICamera_t_kind", a2);
  }

  public static long RGDICamera_t_limitSpeedValue_get(long a0, RGDICamera_t a1) {
    return (Long) read(a0, "RGDICamera_t_limitSpeedValue", 0L);
  }

  public static void RGDICamera_t_limitSpeedValue_set(long a0, RGDICamera_t a1, long a2) {
    write(a0, "RGDICamera_t_limitSpeedValue", a2);
  }

  public static long RGDICamera_t_priority_get(long a0, RGDICamera_t a1) {
    return (Long) read(a0, "RGDICamera_t_priority", 0L);
  }

  public static void RGDICamera_t_priority_set(long a0, RGDICamera_t a1, long a2) {
    write(a0, "RGDICamera_t_priority", a2);
  }

  public static long RGDICamera_t_targetPos_get(long a0, RGDICamera_t a1) {
    return embedded(a0, "RGDICamera_t_targetPos");
  }

  public static void RGDICamera_t_targetPos_set(long a0, RGDICamera_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDICamera_t_targetPos", a2);
  }

  public static long RGDICond_t_attr_get(long a0, RGDICond_t a1) {
    return (Long) read(a0, "RGDICond_t_attr", 0L);
  }

  public static void RGDICond_t_attr_set(long a0, RGDICond_t a1, long a2) {
    write(a0, "RGDICond_t_attr", a2);
  }

  public static long RGDICond_t_laneIndex_get(long a0, RGDICond_t a1) {
    return (Long) read(a0, "RGDICond_t_laneIndex", 0L);
  }

  public static void RGDICond_t_laneIndex_set(long a0, RGDICond_t a1, long a2) {
    write(a0, "RGDICond_t_laneIndex", a2);
  }

  public static int RGDICond_t_timeCondCnt_get(long a0, RGDICond_t a1) {
    return (Integer) read(a0, "RGDICond_t_timeCondCnt", 0);
  }

  public static void RGDICond_t_timeCondCnt_set(long a0, RGDICond_t a1, int a2) {
    write(a0, "RGDICond_t_timeCondCnt", a2);
  }

  public static long RGDICond_t_timeCond_get(long a0, RGDICond_t a1) {
    return embedded(a0, "RGDICond_t_timeCond");
  }

  public static void RGDICond_t_timeCond_set(long a0, RGDICond_t a1, long a2, RGDITimeCond_t a3) {
    write(a0, "RGDICond_t_timeCond", a2);
  }

  public static int RGDIDestination_t_calEtaType_get(long a0, RGDIDestination_t a1) {
    return (Integer) read(a0, "RGDIDestination_t_calEtaType", 0);
  }

  public static void RGDIDestination_t_calEtaType_set(long a0, RGDIDestination_t a1, int a2) {
    write(a0, "RGDIDestination_t_calEtaType", a2);
  }

  public static int RGDIDestination_t_destNo_get(long a0, RGDIDestination_t a1) {
    return (Integer) read(a0, "RGDIDestination_t_destNo", 0);
  }

  public static void RGDIDestination_t_destNo_set(long a0, RGDIDestination_t a1, int a2) {
    write(a0, "RGDIDestination_t_destNo", a2);
  }

  public static boolean RGDIDestination_t_needAccount_get(long a0, RGDIDestination_t a1) {
    return (Boolean) read(a0, "RGDIDestination_t_needAccount", false);
  }

  public static void RGDIDestination_t_needAccount_set(long a0, RGDIDestination_t a1, boolean a2) {
    write(a0, "RGDIDestination_t_needAccount", a2);
  }

  public static long RGDIDestination_t_targetPos_get(long a0, RGDIDestination_t a1) {
    return embedded(a0, "RGDIDestination_t_targetPos");
  }

  public static void RGDIDestination_t_targetPos_set(long a0, RGDIDestination_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIDestination_t_targetPos", a2);
  }

  public static int[] RGDIEnlargeMap_t_arrowPicUrl_get(long a0, RGDIEnlargeMap_t a1) {
    return (int[]) read(a0, "RGDIEnlargeMap_t_arrowPicUrl", null);
  }

  public static void RGDIEnlargeMap_t_arrowPicUrl_set(long a0, RGDIEnlargeMap_t a1, int[] a2) {
    write(a0, "RGDIEnlargeMap_t_arrowPicUrl", a2);
  }

  public static int[] RGDIEnlargeMap_t_bkPicUrl_get(long a0, RGDIEnlargeMap_t a1) {
    return (int[]) read(a0, "RGDIEnlargeMap_t_bkPicUrl", null);
  }

  public static void RGDIEnlargeMap_t_bkPicUrl_set(long a0, RGDIEnlargeMap_t a1, int[] a2) {
    write(a0, "RGDIEnlargeMap_t_bkPicUrl", a2);
  }

  public static boolean RGDIEnlargeMap_t_isDynamic_get(long a0, RGDIEnlargeMap_t a1) {
    return (Boolean) read(a0, "RGDIEnlargeMap_t_isDynamic", false);
  }

  public static void RGDIEnlargeMap_t_isDynamic_set(long a0, RGDIEnlargeMap_t a1, boolean a2) {
    write(a0, "RGDIEnlargeMap_t_isDynamic", a2);
  }

  public static long RGDIEnlargeMap_t_project_get(long a0, RGDIEnlargeMap_t a1) {
    return embedded(a0, "RGDIEnlargeMap_t_project");
  }

  public static void RGDIEnlargeMap_t_project_set(long a0, RGDIEnlargeMap_t a1, long a2, RGElargePicProjectionMatrix a3) {
    write(a0, "RGDIEnlargeMap_t_project", a2);
  }

  public static long RGDIEnlargeMap_t_targetPos_get(long a0, RGDIEnlargeMap_t a1) {
    return embedded(a0, "RGDIEnlargeMap_t_targetPos");
  }

  public static void RGDIEnlargeMap_t_targetPos_set(long a0, RGDIEnlargeMap_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIEnlargeMap_t_targetPos", a2);
  }

  public static int RGDIEnlargeMap_t_vehicleAngle_get(long a0, RGDIEnlargeMap_t a1) {
    return (Integer) read(a0, "RGDIEnlargeMap_t_vehicleAngle", 0);
  }

  public static void RGDIEnlargeMap_t_vehicleAngle_set(long a0, RGDIEnlargeMap_t a1, int a2) {
    write(a0, "RGDIEnlargeMap_t_vehicleAngle", a2);
  }

  public static long RGDIEnlargeMap_t_vehiclePosInPic_get(long a0, RGDIEnlargeMap_t a1) {
    return embedded(a0, "RGDIEnlargeMap_t_vehiclePosInPic");
  }

  public static void RGDIEnlargeMap_t_vehiclePosInPic_set(long a0, RGDIEnlargeMap_t a1, long a2, RGPoint_t a3) {
    write(a0, "RGDIEnlargeMap_t_vehiclePosInPic", a2);
  }

  public static int RGDIHKind_DisplayItemHide_get() {
    return 0;
  }

  public static int RGDIHKind_DisplayItemShow_get() {
    return 0;
  }

  public static int RGDIHKind_DisplayItemUpdate_get() {
    return 0;
  }

  public static int RGDIHKind_DisplayItemWillShow_get() {
    return 0;
  }

  public static long RGDIHint_t_beginLonLatPos_get(long a0, RGDIHint_t a1) {
    return embedded(a0, "RGDIHint_t_beginLonLatPos");
  }

  public static void RGDIHint_t_beginLonLatPos_set(long a0, RGDIHint_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIHint_t_beginLonLatPos", a2);
  }

  public static long RGDIHint_t_endLonLatPos_get(long a0, RGDIHint_t a1) {
    return embedded(a0, "RGDIHint_t_endLonLatPos");
  }

  public static void RGDIHint_t_endLonLatPos_set(long a0, RGDIHint_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIHint_t_endLonLatPos", a2);
  }

  public static int RGDIHint_t_segHintType_get(long a0, RGDIHint_t a1) {
    return (Integer) read(a0, "RGDIHint_t_segHintType", 0);
  }

  public static void RGDIHint_t_segHintType_set(long a0, RGDIHint_t a1, int a2) {
    write(a0, "RGDIHint_t_segHintType", a2);
  }

  public static int[] RGDIHint_t_seg_desc_get(long a0, RGDIHint_t a1) {
    return (int[]) read(a0, "RGDIHint_t_seg_desc", null);
  }

  public static void RGDIHint_t_seg_desc_set(long a0, RGDIHint_t a1, int[] a2) {
    write(a0, "RGDIHint_t_seg_desc", a2);
  }

  public static long RGDIHint_t_seghintLength_get(long a0, RGDIHint_t a1) {
    return (Long) read(a0, "RGDIHint_t_seghintLength", 0L);
  }

  public static void RGDIHint_t_seghintLength_set(long a0, RGDIHint_t a1, long a2) {
    write(a0, "RGDIHint_t_seghintLength", a2);
  }

  public static int[] RGDIHint_t_seghint_get(long a0, RGDIHint_t a1) {
    return (int[]) read(a0, "RGDIHint_t_seghint", null);
  }

  public static void RGDIHint_t_seghint_set(long a0, RGDIHint_t a1, int[] a2) {
    write(a0, "RGDIHint_t_seghint", a2);
  }

  public static int RGDIInfo_t_condCnt_get(long a0, RGDIInfo_t a1) {
    return (Integer) read(a0, "RGDIInfo_t_condCnt", 0);
  }

  public static void RGDIInfo_t_condCnt_set(long a0, RGDIInfo_t a1, int a2) {
    write(a0, "RGDIInfo_t_condCnt", a2);
  }

  public static long RGDIInfo_t_diCond_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_diCond");
  }

  public static void RGDIInfo_t_diCond_set(long a0, RGDIInfo_t a1, long a2, RGDICond_t a3) {
    write(a0, "RGDIInfo_t_diCond", a2);
  }

  public static int RGDIInfo_t_distanceOfVehicleToEndTarget_get(long a0, RGDIInfo_t a1) {
    return (Integer) read(a0, "RGDIInfo_t_distanceOfVehicleToEndTarget", 0);
  }

  public static void RGDIInfo_t_distanceOfVehicleToEndTarget_set(long a0, RGDIInfo_t a1, int a2) {
    write(a0, "RGDIInfo_t_distanceOfVehicleToEndTarget", a2);
  }

  public static int RGDIInfo_t_distanceOfVehicleToTarget_get(long a0, RGDIInfo_t a1) {
    return (Integer) read(a0, "RGDIInfo_t_distanceOfVehicleToTarget", 0);
  }

  public static void RGDIInfo_t_distanceOfVehicleToTarget_set(long a0, RGDIInfo_t a1, int a2) {
    write(a0, "RGDIInfo_t_distanceOfVehicleToTarget", a2);
  }

  public static long RGDIInfo_t_infoDICamera_V2_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDICamera_V2");
  }

  public static void RGDIInfo_t_infoDICamera_V2_set(long a0, RGDIInfo_t a1, long a2, RGDICamera_V2_t a3) {
    write(a0, "RGDIInfo_t_infoDICamera_V2", a2);
  }

  public static long RGDIInfo_t_infoDICamera_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDICamera");
  }

  public static void RGDIInfo_t_infoDICamera_set(long a0, RGDIInfo_t a1, long a2, RGDICamera_t a3) {
    write(a0, "RGDIInfo_t_infoDICamera", a2);
  }

  public static long RGDIInfo_t_infoDIDest_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDIDest");
  }

  public static void RGDIInfo_t_infoDIDest_set(long a0, RGDIInfo_t a1, long a2, RGDIDestination_t a3) {
    write(a0, "RGDIInfo_t_infoDIDest", a2);
  }

  public static long RGDIInfo_t_infoDIEnlargeMap_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDIEnlargeMap");
  }

  public static void RGDIInfo_t_infoDIEnlargeMap_set(long a0, RGDIInfo_t a1, long a2, RGDIEnlargeMap_t a3) {
    write(a0, "RGDIInfo_t_infoDIEnlargeMap", a2);
  }

  public static long RGDIInfo_t_infoDIHint_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDIHint");
  }

  public static void RGDIInfo_t_infoDIHint_set(long a0, RGDIInfo_t a1, long a2, RGDIHint_t a3) {
    write(a0, "RGDIInfo_t_infoDIHint", a2);
  }

  public static long RGDIInfo_t_infoDIIntersection_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDIIntersection");
  }

  public static void RGDIInfo_t_infoDIIntersection_set(long a0, RGDIInfo_t a1, long a2, RGDIIntersection_t a3) {
    write(a0, "RGDIInfo_t_infoDIIntersection", a2);
  }

  public static long RGDIInfo_t_infoDIJunction_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDIJunction");
  }

  public static void RGDIInfo_t_infoDIJunction_set(long a0, RGDIInfo_t a1, long a2, RGDIJunction_t a3) {
    write(a0, "RGDIInfo_t_infoDIJunction", a2);
  }

  public static long RGDIInfo_t_infoDILane_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDILane");
  }

  public static void RGDIInfo_t_infoDILane_set(long a0, RGDIInfo_t a1, long a2, RGDILane_t a3) {
    write(a0, "RGDIInfo_t_infoDILane", a2);
  }

  public static long RGDIInfo_t_infoDILimitSpeedSection_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDILimitSpeedSection");
  }

  public static void RGDIInfo_t_infoDILimitSpeedSection_set(long a0, RGDIInfo_t a1, long a2, RGDILimitSpeedSection_t a3) {
    write(a0, "RGDIInfo_t_infoDILimitSpeedSection", a2);
  }

  public static long RGDIInfo_t_infoDIMarker_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDIMarker");
  }

  public static void RGDIInfo_t_infoDIMarker_set(long a0, RGDIInfo_t a1, long a2, RGDIMarker_t a3) {
    write(a0, "RGDIInfo_t_infoDIMarker", a2);
  }

  public static long RGDIInfo_t_infoDISA_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDISA");
  }

  public static void RGDIInfo_t_infoDISA_set(long a0, RGDIInfo_t a1, long a2, RGDISA_t a3) {
    write(a0, "RGDIInfo_t_infoDISA", a2);
  }

  public static long RGDIInfo_t_infoDITollgate_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDITollgate");
  }

  public static void RGDIInfo_t_infoDITollgate_set(long a0, RGDIInfo_t a1, long a2, RGDITollgate_t a3) {
    write(a0, "RGDIInfo_t_infoDITollgate", a2);
  }

  public static long RGDIInfo_t_infoDITrafficPoint_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDITrafficPoint");
  }

  public static void RGDIInfo_t_infoDITrafficPoint_set(long a0, RGDIInfo_t a1, long a2, RGDITrafficPoint_t a3) {
    write(a0, "RGDIInfo_t_infoDITrafficPoint", a2);
  }

  public static long RGDIInfo_t_infoDITrafficSection_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDITrafficSection");
  }

  public static void RGDIInfo_t_infoDITrafficSection_set(long a0, RGDIInfo_t a1, long a2, RGDITrafficSection_t a3) {
    write(a0, "RGDIInfo_t_infoDITrafficSection", a2);
  }

  public static long RGDIInfo_t_infoDITunnel_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDITunnel");
  }

  public static void RGDIInfo_t_infoDITunnel_set(long a0, RGDIInfo_t a1, long a2, RGDITunnel_t a3) {
    write(a0, "RGDIInfo_t_infoDITunnel", a2);
  }

  public static long RGDIInfo_t_infoDIWarningSign_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoDIWarningSign");
  }

  public static void RGDIInfo_t_infoDIWarningSign_set(long a0, RGDIInfo_t a1, long a2, RGDIWarningSign_t a3) {
    write(a0, "RGDIInfo_t_infoDIWarningSign", a2);
  }

  public static int RGDIInfo_t_infoKind_get(long a0, RGDIInfo_t a1) {
    return (Integer) read(a0, "RGDIInfo_t_infoKind", 0);
  }

  public static void RGDIInfo_t_infoKind_set(long a0, RGDIInfo_t a1, int a2) {
    write(a0, "RGDIInfo_t_infoKind", a2);
  }

  public static long RGDIInfo_t_infoQRPay_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoQRPay");
  }

  public static void RGDIInfo_t_infoQRPay_set(long a0, RGDIInfo_t a1, long a2, RGDIQRPay_t a3) {
    write(a0, "RGDIInfo_t_infoQRPay", a2);
  }

  public static long RGDIInfo_t_infoSpeedIcon_get(long a0, RGDIInfo_t a1) {
    return embedded(a0, "RGDIInfo_t_infoSpeedIcon");
  }

  public static void RGDIInfo_t_infoSpeedIcon_set(long a0, RGDIInfo_t a1, long a2, RGDISpeedIcon_t a3) {
    write(a0, "RGDIInfo_t_infoSpeedIcon", a2);
  }

  public static int RGDIInfo_t_timeOfVehicleToEndTarget_get(long a0, RGDIInfo_t a1) {
    return (Integer) read(a0, "RGDIInfo_t_timeOfVehicleToEndTarget", 0);
  }

  public static void RGDIInfo_t_timeOfVehicleToEndTarget_set(long a0, RGDIInfo_t a1, int a2) {
    write(a0, "RGDIInfo_t_timeOfVehicleToEndTarget", a2);
  }

  public static int RGDIInfo_t_timeOfVehicleToTarget_get(long a0, RGDIInfo_t a1) {
    return (Integer) read(a0, "RGDIInfo_t_timeOfVehicleToTarget", 0);
  }

  public static void RGDIInfo_t_timeOfVehicleToTarget_set(long a0, RGDIInfo_t a1, int a2) {
    write(a0, "RGDIInfo_t_timeOfVehicleToTarget", a2);
  }

  public static long RGDIIntersection_t_actionLength_get(long a0, RGDIIntersection_t a1) {
    return (Long) read(a0, "RGDIIntersection_t_actionLength", 0L);
  }

  public static void RGDIIntersection_t_actionLength_set(long a0, RGDIIntersection_t a1, long a2) {
    write(a0, "RGDIIntersection_t_actionLength", a2);
  }

  public static long RGDIIntersection_t_arrowPosCnt_get(long a0, RGDIIntersection_t a1) {
    return (Long) read(a0, "RGDIIntersection_t_arrowPosCnt", 0L);
  }

  public static void RGDIIntersection_t_arrowPosCnt_set(long a0, RGDIIntersection_t a1, long a2) {
    write(a0, "RGDIIntersection_t_arrowPosCnt", a2);
  }

  public static long RGDIIntersection_t_arrowPoss_get(long a0, RGDIIntersection_t a1) {
    return embedded(a0, "RGDIIntersection_t_arrowPoss");
  }

  public static void RGDIIntersection_t_arrowPoss_set(long a0, RGDIIntersection_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGDIIntersection_t_arrowPoss", a2);
  }

  public static long RGDIIntersection_t_connectLength_get(long a0, RGDIIntersection_t a1) {
    return (Long) read(a0, "RGDIIntersection_t_connectLength", 0L);
  }

  public static void RGDIIntersection_t_connectLength_set(long a0, RGDIIntersection_t a1, long a2) {
    write(a0, "RGDIIntersection_t_connectLength", a2);
  }

  public static long RGDIIntersection_t_guideAttrInfo_get(long a0, RGDIIntersection_t a1) {
    return embedded(a0, "RGDIIntersection_t_guideAttrInfo");
  }

  public static void RGDIIntersection_t_guideAttrInfo_set(long a0, RGDIIntersection_t a1, long a2, RGGuideAttrInfo_t a3) {
    write(a0, "RGDIIntersection_t_guideAttrInfo", a2);
  }

  public static long RGDIIntersection_t_intersection_get(long a0, RGDIIntersection_t a1) {
    return (Long) read(a0, "RGDIIntersection_t_intersection", 0L);
  }

  public static void RGDIIntersection_t_intersection_set(long a0, RGDIIntersection_t a1, long a2) {
    write(a0, "RGDIIntersection_t_intersection", a2);
  }

  public static long RGDIIntersection_t_newIntersectionCnt_get(long a0, RGDIIntersection_t a1) {
    return (Long) read(a0, "RGDIIntersection_t_newIntersectionCnt", 0L);
  }

  public static void RGDIIntersection_t_newIntersectionCnt_set(long a0, RGDIIntersection_t a1, long a2) {
    write(a0, "RGDIIntersection_t_newIntersectionCnt", a2);
  }

  public static long[] RGDIIntersection_t_newIntersections_get(long a0, RGDIIntersection_t a1) {
    return (long[]) read(a0, "RGDIIntersection_t_newIntersections", null);
  }

  public static void RGDIIntersection_t_newIntersections_set(long a0, RGDIIntersection_t a1, long[] a2) {
    write(a0, "RGDIIntersection_t_newIntersections", a2);
  }

  public static int[] RGDIIntersection_t_outRoadName_get(long a0, RGDIIntersection_t a1) {
    return (int[]) read(a0, "RGDIIntersection_t_outRoadName", null);
  }

  public static void RGDIIntersection_t_outRoadName_set(long a0, RGDIIntersection_t a1, int[] a2) {
    write(a0, "RGDIIntersection_t_outRoadName", a2);
  }

  public static int[] RGDIIntersection_t_roadName_get(long a0, RGDIIntersection_t a1) {
    return (int[]) read(a0, "RGDIIntersection_t_roadName", null);
  }

  public static void RGDIIntersection_t_roadName_set(long a0, RGDIIntersection_t a1, int[] a2) {
    write(a0, "RGDIIntersection_t_roadName", a2);
  }

  public static long RGDIIntersection_t_targetPos_get(long a0, RGDIIntersection_t a1) {
    return embedded(a0, "RGDIIntersection_t_targetPos");
  }

  public static void RGDIIntersection_t_targetPos_set(long a0, RGDIIntersection_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIIntersection_t_targetPos", a2);
  }

  public static int RGDIJunction_t_kind_get(long a0, RGDIJunction_t a1) {
    return (Integer) read(a0, "RGDIJunction_t_kind", 0);
  }

  public static void RGDIJunction_t_kind_set(long a0, RGDIJunction_t a1, int a2) {
    write(a0, "RGDIJunction_t_kind", a2);
  }

  public static long RGDIJunction_t_targetPos_get(long a0, RGDIJunction_t a1) {
    return embedded(a0, "RGDIJunction_t_targetPos");
  }

  public static void RGDIJunction_t_targetPos_set(long a0, RGDIJunction_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIJunction_t_targetPos", a2);
  }

  public static int RGDIKind_Camera_V2_get() {
    return 0;
  }

  public static int RGDIKind_Camera_get() {
    return 0;
  }

  public static int RGDIKind_Destination_get() {
    return 0;
  }

  public static int RGDIKind_EnlargeMap_get() {
    return 0;
  }

  public static int RGDIKind_Hint_get() {
    return 0;
  }

  public static int RGDIKind_Intersection_get() {
    return 0;
  }

  public static int RGDIKind_Junction_get() {
    return 0;
  }

  public static int RGDIKind_Lane_get() {
    return 0;
  }

  public static int RGDIKind_LimitSpeedSection_CameraContinues_get() {
    return 0;
  }

  public static int RGDIKind_LimitSpeedSection_Camera_get() {
    return 0;
  }

  public static int RGDIKind_LimitSpeedSection_Road_get() {
    return 0;
  }

  public static int RGDIKind_Marker_get() {
    return 0;
  }

  public static int RGDIKind_Null_get() {
    return 0;
  }

  public static int RGDIKind_QRPay_get() {
    return 0;
  }

  public static int RGDIKind_Sa_get() {
    return 0;
  }

  public static int RGDIKind_SpeedIcon_get() {
    return 0;
  }

  public static int RGDIKind_Tollgate_get() {
    return 0;
  }

  public static int RGDIKind_TrafficBtnIcon_get() {
    return 0;
  }

  public static int RGDIKind_TrafficPoint_get() {
    return 0;
  }

  public static int RGDIKind_TrafficSection_get() {
    return 0;
  }

  public static int RGDIKind_Tunnel_get() {
    return 0;
  }

  public static int RGDIKind_WarningSign_get() {
    return 0;
  }

  public static String RGDILane_t_arrow_get(long a0, RGDILane_t a1) {
    return (String) read(a0, "RGDILane_t_arrow", null);
  }

  public static void RGDILane_t_arrow_set(long a0, RGDILane_t a1, String a2) {
    write(a0, "RGDILane_t_arrow", a2);
  }

  public static String RGDILane_t_flag_get(long a0, RGDILane_t a1) {
    return (String) read(a0, "RGDILane_t_flag", null);
  }

  public static void RGDILane_t_flag_set(long a0, RGDILane_t a1, String a2) {
    write(a0, "RGDILane_t_flag", a2);
  }

  public static String RGDILane_t_property_get(long a0, RGDILane_t a1) {
    return (String) read(a0, "RGDILane_t_property", null);
  }

  public static void RGDILane_t_property_set(long a0, RGDILane_t a1, String a2) {
    write(a0, "RGDILane_t_property", a2);
  }

  public static long RGDILane_t_targetPos_get(long a0, RGDILane_t a1) {
    return embedded(a0, "RGDILane_t_targetPos");
  }

  public static void RGDILane_t_targetPos_set(long a0, RGDILane_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDILane_t_targetPos", a2);
  }

  public static long RGDILimitSpeedSection_t_beginPos_get(long a0, RGDILimitSpeedSection_t a1) {
    return embedded(a0, "RGDILimitSpeedSection_t_beginPos");
  }

  public static void RGDILimitSpeedSection_t_beginPos_set(long a0, RGDILimitSpeedSection_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDILimitSpeedSection_t_beginPos", a2);
  }

  public static long RGDILimitSpeedSection_t_endPos_get(long a0, RGDILimitSpeedSection_t a1) {
    return embedded(a0, "RGDILimitSpeedSection_t_endPos");
  }

  public static void RGDILimitSpeedSection_t_endPos_set(long a0, RGDILimitSpeedSection_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDILimitSpeedSection_t_endPos", a2);
  }

  public static int RGDILimitSpeedSection_t_enterTime_get(long a0, RGDILimitSpeedSection_t a1) {
    return (Integer) read(a0, "RGDILimitSpeedSection_t_enterTime", 0);
  }

  public static void RGDILimitSpeedSection_t_enterTime_set(long a0, RGDILimitSpeedSection_t a1, int a2) {
    write(a0, "RGDILimitSpeedSection_t_enterTime", a2);
  }

  public static boolean RGDILimitSpeedSection_t_isOverspeed_get(long a0, RGDILimitSpeedSection_t a1) {
    return (Boolean) read(a0, "RGDILimitSpeedSection_t_isOverspeed", false);
  }

  public static void RGDILimitSpeedSection_t_isOverspeed_set(long a0, RGDILimitSpeedSection_t a1, boolean a2) {
    write(a0, "RGDILimitSpeedSection_t_isOverspeed", a2);
  }

  public static long RGDILimitSpeedSection_t_limitSpeedValue_get(long a0, RGDILimitSpeedSection_t a1) {
    return (Long) read(a0, "RGDILimitSpeedSection_t_limitSpeedValue", 0L);
  }

  public static void RGDILimitSpeedSection_t_limitSpeedValue_set(long a0, RGDILimitSpeedSection_t a1, long a2) {
    write(a0, "RGDILimitSpeedSection_t_limitSpeedValue", a2);
  }

  public static long RGDIMarker_tArray_cast(long a0, RGDIMarker_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGDIMarker_tArray_frompointer(long a0, RGDIMarker_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGDIMarker_tArray_getitem(long a0, RGDIMarker_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGDIMarker_tArray_setitem(long a0, RGDIMarker_tArray a1, int a2, long a3, RGDIMarker_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int[] RGDIMarker_t_msg_get(long a0, RGDIMarker_t a1) {
    return (int[]) read(a0, "RGDIMarker_t_msg", null);
  }

  public static void RGDIMarker_t_msg_set(long a0, RGDIMarker_t a1, int[] a2) {
    write(a0, "RGDIMarker_t_msg", a2);
  }

  public static void RGDIMarker_t_pp_assign(long a0, RGDIMarker_t_pp a1, long a2, RGDIMarker_t a3) {
    write(a0, "value", a2);
  }

  public static long RGDIMarker_t_pp_cast(long a0, RGDIMarker_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGDIMarker_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGDIMarker_t_pp_value(long a0, RGDIMarker_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static long RGDIMarker_t_targetPos_get(long a0, RGDIMarker_t a1) {
    return embedded(a0, "RGDIMarker_t_targetPos");
  }

  public static void RGDIMarker_t_targetPos_set(long a0, RGDIMarker_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIMarker_t_targetPos", a2);
  }

  public static java.math.BigInteger RGDIQRPay_t_linkId_get(long a0, RGDIQRPay_t a1) {
    return (java.math.BigInteger) read(a0, "RGDIQRPay_t_linkId", BigInteger.ZERO);
  }

  public static void RGDIQRPay_t_linkId_set(long a0, RGDIQRPay_t a1, BigInteger a2) {
    write(a0, "RGDIQRPay_t_linkId", a2);
  }

  public static long RGDIQRPay_t_targetPos_get(long a0, RGDIQRPay_t a1) {
    return embedded(a0, "RGDIQRPay_t_targetPos");
  }

  public static void RGDIQRPay_t_targetPos_set(long a0, RGDIQRPay_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIQRPay_t_targetPos", a2);
  }

  public static boolean RGDISA_t_hasNextSA_get(long a0, RGDISA_t a1) {
    return (Boolean) read(a0, "RGDISA_t_hasNextSA", false);
  }

  public static void RGDISA_t_hasNextSA_set(long a0, RGDISA_t a1, boolean a2) {
    write(a0, "RGDISA_t_hasNextSA", a2);
  }

  public static int[] RGDISA_t_name_get(long a0, RGDISA_t a1) {
    return (int[]) read(a0, "RGDISA_t_name", null);
  }

  public static void RGDISA_t_name_set(long a0, RGDISA_t a1, int[] a2) {
    write(a0, "RGDISA_t_name", a2);
  }

  public static int[] RGDISA_t_nextName_get(long a0, RGDISA_t a1) {
    return (int[]) read(a0, "RGDISA_t_nextName", null);
  }

  public static void RGDISA_t_nextName_set(long a0, RGDISA_t a1, int[] a2) {
    write(a0, "RGDISA_t_nextName", a2);
  }

  public static long RGDISA_t_nextTargetPos_get(long a0, RGDISA_t a1) {
    return embedded(a0, "RGDISA_t_nextTargetPos");
  }

  public static void RGDISA_t_nextTargetPos_set(long a0, RGDISA_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDISA_t_nextTargetPos", a2);
  }

  public static long RGDISA_t_targetPos_get(long a0, RGDISA_t a1) {
    return embedded(a0, "RGDISA_t_targetPos");
  }

  public static void RGDISA_t_targetPos_set(long a0, RGDISA_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDISA_t_targetPos", a2);
  }

  public static int RGDISpeedIcon_t_averSpeedIconKind_get(long a0, RGDISpeedIcon_t a1) {
    return (Integer) read(a0, "RGDISpeedIcon_t_averSpeedIconKind", 0);
  }

  public static void RGDISpeedIcon_t_averSpeedIconKind_set(long a0, RGDISpeedIcon_t a1, int a2) {
    write(a0, "RGDISpeedIcon_t_averSpeedIconKind", a2);
  }

  public static boolean RGDISpeedIcon_t_averSpeedStatusChanged_get(long a0, RGDISpeedIcon_t a1) {
    return (Boolean) read(a0, "RGDISpeedIcon_t_averSpeedStatusChanged", false);
  }

  public static void RGDISpeedIcon_t_averSpeedStatusChanged_set(long a0, RGDISpeedIcon_t a1, boolean a2) {
    write(a0, "RGDISpeedIcon_t_averSpeedStatusChanged", a2);
  }

  public static long RGDISpeedIcon_t_averageSpeed_get(long a0, RGDISpeedIcon_t a1) {
    return (Long) read(a0, "RGDISpeedIcon_t_averageSpeed", 0L);
  }

  public static void RGDISpeedIcon_t_averageSpeed_set(long a0, RGDISpeedIcon_t a1, long a2) {
    write(a0, "RGDISpeedIcon_t_averageSpeed", a2);
  }

  public static int RGDISpeedIcon_t_gpsSpeed_get(long a0, RGDISpeedIcon_t a1) {
    return (Integer) read(a0, "RGDISpeedIcon_t_gpsSpeed", 0);
  }

  public static void RGDISpeedIcon_t_gpsSpeed_set(long a0, RGDISpeedIcon_t a1, int a2) {
    write(a0, "RGDISpeedIcon_t_gpsSpeed", a2);
  }

  public static BigInteger RGDISpeedIcon_t_linkId_get(long a0, RGDISpeedIcon_t a1) {
    return (BigInteger) read(a0, "RGDISpeedIcon_t_linkId", BigInteger.ZERO);
  }

  public static void RGDISpeedIcon_t_linkId_set(long a0, RGDISpeedIcon_t a1, BigInteger a2) {
    write(a0, "RGDISpeedIcon_t_linkId", a2);
  }

  public static long RGDISpeedIcon_t_linkSpeed_get(long a0, RGDISpeedIcon_t a1) {
    return (Long) read(a0, "RGDISpeedIcon_t_linkSpeed", 0L);
  }

  public static void RGDISpeedIcon_t_linkSpeed_set(long a0, RGDISpeedIcon_t a1, long a2) {
    write(a0, "RGDISpeedIcon_t_linkSpeed", a2);
  }

  public static float RGDISpeedIcon_t_remanentDistance_get(long a0, RGDISpeedIcon_t a1) {
    return (Float) read(a0, "RGDISpeedIcon_t_remanentDistance", 0f);
  }

  public static void RGDISpeedIcon_t_remanentDistance_set(long a0, RGDISpeedIcon_t a1, float a2) {
    write(a0, "RGDISpeedIcon_t_remanentDistance", a2);
  }

  public static int RGDISpeedIcon_t_speedIconKind_get(long a0, RGDISpeedIcon_t a1) {
    return (Integer) read(a0, "RGDISpeedIcon_t_speedIconKind", 0);
  }

  public static void RGDISpeedIcon_t_speedIconKind_set(long a0, RGDISpeedIcon_t a1, int a2) {
    write(a0, "RGDISpeedIcon_t_speedIconKind", a2);
  }

  public static boolean RGDISpeedIcon_t_statusChanged_get(long a0, RGDISpeedIcon_t a1) {
    return (Boolean) read(a0, "RGDISpeedIcon_t_statusChanged", false);
  }

  public static void RGDISpeedIcon_t_statusChanged_set(long a0, RGDISpeedIcon_t a1, boolean a2) {
    write(a0, "RGDISpeedIcon_t_statusChanged", a2);
  }

  public static long RGDITimeCond_t_startTime_get(long a0, RGDITimeCond_t a1) {
    return (Long) read(a0, "RGDITimeCond_t_startTime", 0L);
  }

  public static void RGDITimeCond_t_startTime_set(long a0, RGDITimeCond_t a1, long a2) {
    write(a0, "RGDITimeCond_t_startTime", a2);
  }

  public static long RGDITimeCond_t_stopTime_get(long a0, RGDITimeCond_t a1) {
    return (Long) read(a0, "RGDITimeCond_t_stopTime", 0L);
  }

  public static void RGDITimeCond_t_stopTime_set(long a0, RGDITimeCond_t a1, long a2) {
    write(a0, "RGDITimeCond_t_stopTime", a2);
  }

  public static long RGDITimeCond_t_weekday_get(long a0, RGDITimeCond_t a1) {
    return (Long) read(a0, "RGDITimeCond_t_weekday", 0L);
  }

  public static void RGDITimeCond_t_weekday_set(long a0, RGDITimeCond_t a1, long a2) {
    write(a0, "RGDITimeCond_t_weekday", a2);
  }

  public static int[] RGDITollgate_t_name_get(long a0, RGDITollgate_t a1) {
    return (int[]) read(a0, "RGDITollgate_t_name", null);
  }

  public static void RGDITollgate_t_name_set(long a0, RGDITollgate_t a1, int[] a2) {
    write(a0, "RGDITollgate_t_name", a2);
  }

  public static long RGDITollgate_t_targetPos_get(long a0, RGDITollgate_t a1) {
    return embedded(a0, "RGDITollgate_t_targetPos");
  }

  public static void RGDITollgate_t_targetPos_set(long a0, RGDITollgate_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDITollgate_t_targetPos", a2);
  }

  public static int[] RGDITrafficPoint_t_msg_get(long a0, RGDITrafficPoint_t a1) {
    return (int[]) read(a0, "RGDITrafficPoint_t_msg", null);
  }

  public static void RGDITrafficPoint_t_msg_set(long a0, RGDITrafficPoint_t a1, int[] a2) {
    write(a0, "RGDITrafficPoint_t_msg", a2);
  }

  public static long RGDITrafficPoint_t_targetPos_get(long a0, RGDITrafficPoint_t a1) {
    return embedded(a0, "RGDITrafficPoint_t_targetPos");
  }

  public static void RGDITrafficPoint_t_targetPos_set(long a0, RGDITrafficPoint_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDITrafficPoint_t_targetPos", a2);
  }

  public static int RGDITrafficPoint_t_type_get(long a0, RGDITrafficPoint_t a1) {
    return (Integer) read(a0, "RGDITrafficPoint_t_type", 0);
  }

  public static void RGDITrafficPoint_t_type_set(long a0, RGDITrafficPoint_t a1, int a2) {
    write(a0, "RGDITrafficPoint_t_type", a2);
  }

  public static long RGDITrafficSection_t_endPos_get(long a0, RGDITrafficSection_t a1) {
    return embedded(a0, "RGDITrafficSection_t_endPos");
  }

  public static void RGDITrafficSection_t_endPos_set(long a0, RGDITrafficSection_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDITrafficSection_t_endPos", a2);
  }

  public static int RGDITrafficSection_t_leftDistance_get(long a0, RGDITrafficSection_t a1) {
    return (Integer) read(a0, "RGDITrafficSection_t_leftDistance", 0);
  }

  public static void RGDITrafficSection_t_leftDistance_set(long a0, RGDITrafficSection_t a1, int a2) {
    write(a0, "RGDITrafficSection_t_leftDistance", a2);
  }

  public static int RGDITrafficSection_t_leftTime_get(long a0, RGDITrafficSection_t a1) {
    return (Integer) read(a0, "RGDITrafficSection_t_leftTime", 0);
  }

  public static void RGDITrafficSection_t_leftTime_set(long a0, RGDITrafficSection_t a1, int a2) {
    write(a0, "RGDITrafficSection_t_leftTime", a2);
  }

  public static long RGDITrafficSection_t_passTime_get(long a0, RGDITrafficSection_t a1) {
    return (Long) read(a0, "RGDITrafficSection_t_passTime", 0L);
  }

  public static void RGDITrafficSection_t_passTime_set(long a0, RGDITrafficSection_t a1, long a2) {
    write(a0, "RGDITrafficSection_t_passTime", a2);
  }

  public static long RGDITrafficSection_t_startPos_get(long a0, RGDITrafficSection_t a1) {
    return embedded(a0, "RGDITrafficSection_t_startPos");
  }

  public static void RGDITrafficSection_t_startPos_set(long a0, RGDITrafficSection_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDITrafficSection_t_startPos", a2);
  }

  public static int RGDITrafficSection_t_totalDistance_get(long a0, RGDITrafficSection_t a1) {
    return (Integer) read(a0, "RGDITrafficSection_t_totalDistance", 0);
  }

  public static void RGDITrafficSection_t_totalDistance_set(long a0, RGDITrafficSection_t a1, int a2) {
    write(a0, "RGDITrafficSection_t_totalDistance", a2);
  }

  public static int RGDITrafficSection_t_trafficStatus_get(long a0, RGDITrafficSection_t a1) {
    return (Integer) read(a0, "RGDITrafficSection_t_trafficStatus", 0);
  }

  public static void RGDITrafficSection_t_trafficStatus_set(long a0, RGDITrafficSection_t a1, int a2) {
    write(a0, "RGDITrafficSection_t_trafficStatus", a2);
  }

  public static long RGDITunnel_t_length_get(long a0, RGDITunnel_t a1) {
    return (Long) read(a0, "RGDITunnel_t_length", 0L);
  }

  public static void RGDITunnel_t_length_set(long a0, RGDITunnel_t a1, long a2) {
    write(a0, "RGDITunnel_t_length", a2);
  }

  public static int[] RGDITunnel_t_name_get(long a0, RGDITunnel_t a1) {
    return (int[]) read(a0, "RGDITunnel_t_name", null);
  }

  public static void RGDITunnel_t_name_set(long a0, RGDITunnel_t a1, int[] a2) {
    write(a0, "RGDITunnel_t_name", a2);
  }

  public static long RGDITunnel_t_targetPos_get(long a0, RGDITunnel_t a1) {
    return embedded(a0, "RGDITunnel_t_targetPos");
  }

  public static void RGDITunnel_t_targetPos_set(long a0, RGDITunnel_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDITunnel_t_targetPos", a2);
  }

  public static int RGDIWarningSign_t_kind_get(long a0, RGDIWarningSign_t a1) {
    return (Integer) read(a0, "RGDIWarningSign_t_kind", 0);
  }

  public static void RGDIWarningSign_t_kind_set(long a0, RGDIWarningSign_t a1, int a2) {
    write(a0, "RGDIWarningSign_t_kind", a2);
  }

  public static long RGDIWarningSign_t_targetPos_get(long a0, RGDIWarningSign_t a1) {
    return embedded(a0, "RGDIWarningSign_t_targetPos");
  }

  public static void RGDIWarningSign_t_targetPos_set(long a0, RGDIWarningSign_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGDIWarningSign_t_targetPos", a2);
  }

  public static float RGGPSPoint_t_flpBearing_get(long a0, RGGPSPoint_t a1) {
    return (Float) read(a0, "RGGPSPoint_t_flpBearing", 0f);
  }

  public static void RGGPSPoint_t_flpBearing_set(long a0, RGGPSPoint_t a1, float a2) {
    write(a0, "RGGPSPoint_t_flpBearing", a2);
  }

  public static float RGGPSPoint_t_flpConfidence_get(long a0, RGGPSPoint_t a1) {
    return (Float) read(a0, "RGGPSPoint_t_flpConfidence", 0f);
  }

  public static void RGGPSPoint_t_flpConfidence_set(long a0, RGGPSPoint_t a1, float a2) {
    write(a0, "RGGPSPoint_t_flpConfidence", a2);
  }

  public static int RGGPSPoint_t_flpStatus_get(long a0, RGGPSPoint_t a1) {
    return (Integer) read(a0, "RGGPSPoint_t_flpStatus", 0);
  }

  public static void RGGPSPoint_t_flpStatus_set(long a0, RGGPSPoint_t a1, int a2) {
    write(a0, "RGGPSPoint_t_flpStatus", a2);
  }

  public static int RGGPSPoint_t_gpsProvider_get(long a0, RGGPSPoint_t a1) {
    return (Integer) read(a0, "RGGPSPoint_t_gpsProvider", 0);
  }

  public static void RGGPSPoint_t_gpsProvider_set(long a0, RGGPSPoint_t a1, int a2) {
    write(a0, "RGGPSPoint_t_gpsProvider", a2);
  }

  public static float RGGPSPoint_t_heading_get(long a0, RGGPSPoint_t a1) {
    return (Float) read(a0, "RGGPSPoint_t_heading", 0f);
  }

  public static void RGGPSPoint_t_heading_set(long a0, RGGPSPoint_t a1, float a2) {
    write(a0, "RGGPSPoint_t_heading", a2);
  }

  public static float RGGPSPoint_t_locationAccuracy_get(long a0, RGGPSPoint_t a1) {
    return (Float) read(a0, "RGGPSPoint_t_locationAccuracy", 0f);
  }

  public static void RGGPSPoint_t_locationAccuracy_set(long a0, RGGPSPoint_t a1, float a2) {
    write(a0, "RGGPSPoint_t_locationAccuracy", a2);
  }

  public static long RGGPSPoint_t_routeMapPos_get(long a0, RGGPSPoint_t a1) {
    return embedded(a0, "RGGPSPoint_t_routeMapPos");
  }

  public static void RGGPSPoint_t_routeMapPos_set(long a0, RGGPSPoint_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGGPSPoint_t_routeMapPos", a2);
  }

  public static int RGGPSPoint_t_source_get(long a0, RGGPSPoint_t a1) {
    return (Integer) read(a0, "RGGPSPoint_t_source", 0);
  }

  public static void RGGPSPoint_t_source_set(long a0, RGGPSPoint_t a1, int a2) {
    write(a0, "RGGPSPoint_t_source", a2);
  }

  public static long RGGPSPoint_t_timestamp_get(long a0, RGGPSPoint_t a1) {
    return (Long) read(a0, "RGGPSPoint_t_timestamp", 0L);
  }

  public static void RGGPSPoint_t_timestamp_set(long a0, RGGPSPoint_t a1, long a2) {
    write(a0, "RGGPSPoint_t_timestamp", a2);
  }

  public static float RGGPSPoint_t_velocity_get(long a0, RGGPSPoint_t a1) {
    return (Float) read(a0, "RGGPSPoint_t_velocity", 0f);
  }

  public static void RGGPSPoint_t_velocity_set(long a0, RGGPSPoint_t a1, float a2) {
    write(a0, "RGGPSPoint_t_velocity", a2);
  }

  public static long RGGeoPoint_tArray_cast(long a0, RGGeoPoint_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGGeoPoint_tArray_frompointer(long a0, RGGeoPoint_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGGeoPoint_tArray_getitem(long a0, RGGeoPoint_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGGeoPoint_tArray_setitem(long a0, RGGeoPoint_tArray a1, int a2, long a3, RGGeoPoint_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int RGGeoPoint_t_lat_get(long a0, RGGeoPoint_t a1) {
    return (Integer) read(a0, "RGGeoPoint_t_lat", 0);
  }

  public static void RGGeoPoint_t_lat_set(long a0, RGGeoPoint_t a1, int a2) {
    write(a0, "RGGeoPoint_t_lat", a2);
  }

  public static int RGGeoPoint_t_lng_get(long a0, RGGeoPoint_t a1) {
    return (Integer) read(a0, "RGGeoPoint_t_lng", 0);
  }

  public static void RGGeoPoint_t_lng_set(long a0, RGGeoPoint_t a1, int a2) {
    write(a0, "RGGeoPoint_t_lng", a2);
  }

  public static void RGGeoPoint_t_pp_assign(long a0, RGGeoPoint_t_pp a1, long a2, RGGeoPoint_t a3) {
    write(a0, "value", a2);
  }

  public static long RGGeoPoint_t_pp_cast(long a0, RGGeoPoint_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGGeoPoint_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGGeoPoint_t_pp_value(long a0, RGGeoPoint_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static int RGGuideAttrInfo_t_guideAttr_get(long a0, RGGuideAttrInfo_t a1) {
    return (Integer) read(a0, "RGGuideAttrInfo_t_guideAttr", 0);
  }

  public static void RGGuideAttrInfo_t_guideAttr_set(long a0, RGGuideAttrInfo_t a1, int a2) {
    write(a0, "RGGuideAttrInfo_t_guideAttr", a2);
  }

  public static int RGGuideAttrInfo_t_serialNumber_get(long a0, RGGuideAttrInfo_t a1) {
    return (Integer) read(a0, "RGGuideAttrInfo_t_serialNumber", 0);
  }

  public static void RGGuideAttrInfo_t_serialNumber_set(long a0, RGGuideAttrInfo_t a1, int a2) {
    write(a0, "RGGuideAttrInfo_t_serialNumber", a2);
  }

  public static long RGInertialNvInfo_t_ahead_get(long a0, RGInertialNvInfo_t a1) {
    return embedded(a0, "RGInertialNvInfo_t_ahead");
  }

  public static void RGInertialNvInfo_t_ahead_set(long a0, RGInertialNvInfo_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGInertialNvInfo_t_ahead", a2);
  }

  public static long RGInertialNvInfo_t_begin_get(long a0, RGInertialNvInfo_t a1) {
    return embedded(a0, "RGInertialNvInfo_t_begin");
  }

  public static void RGInertialNvInfo_t_begin_set(long a0, RGInertialNvInfo_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGInertialNvInfo_t_begin", a2);
  }

  public static long RGInertialNvInfo_t_defaultSpeed_get(long a0, RGInertialNvInfo_t a1) {
    return (Long) read(a0, "RGInertialNvInfo_t_defaultSpeed", 0L);
  }

  public static void RGInertialNvInfo_t_defaultSpeed_set(long a0, RGInertialNvInfo_t a1, long a2) {
    write(a0, "RGInertialNvInfo_t_defaultSpeed", a2);
  }

  public static long RGInertialNvInfo_t_end_get(long a0, RGInertialNvInfo_t a1) {
    return embedded(a0, "RGInertialNvInfo_t_end");
  }

  public static void RGInertialNvInfo_t_end_set(long a0, RGInertialNvInfo_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGInertialNvInfo_t_end", a2);
  }

  public static long RGInertialNvInfo_t_pre_get(long a0, RGInertialNvInfo_t a1) {
    return embedded(a0, "RGInertialNvInfo_t_pre");
  }

  public static void RGInertialNvInfo_t_pre_set(long a0, RGInertialNvInfo_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGInertialNvInfo_t_pre", a2);
  }

  public static int RGJunctionKind_Left_get() {
    return 0;
  }

  public static int RGJunctionKind_Right_get() {
    return 0;
  }

  public static long RGMapRoutePoint_tArray_cast(long a0, RGMapRoutePoint_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGMapRoutePoint_tArray_frompointer(long a0, RGMapRoutePoint_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGMapRoutePoint_tArray_getitem(long a0, RGMapRoutePoint_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGMapRoutePoint_tArray_setitem(long a0, RGMapRoutePoint_tArray a1, int a2, long a3, RGMapRoutePoint_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int RGMapRoutePoint_t_coorIdx_get(long a0, RGMapRoutePoint_t a1) {
    return (Integer) read(a0, "RGMapRoutePoint_t_coorIdx", 0);
  }

  public static void RGMapRoutePoint_t_coorIdx_set(long a0, RGMapRoutePoint_t a1, int a2) {
    write(a0, "RGMapRoutePoint_t_coorIdx", a2);
  }

  public static long RGMapRoutePoint_t_geoPoint_get(long a0, RGMapRoutePoint_t a1) {
    return embedded(a0, "RGMapRoutePoint_t_geoPoint");
  }

  public static void RGMapRoutePoint_t_geoPoint_set(long a0, RGMapRoutePoint_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGMapRoutePoint_t_geoPoint", a2);
  }

  public static void RGMapRoutePoint_t_pp_assign(long a0, RGMapRoutePoint_t_pp a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "value", a2);
  }

  public static long RGMapRoutePoint_t_pp_cast(long a0, RGMapRoutePoint_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGMapRoutePoint_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGMapRoutePoint_t_pp_value(long a0, RGMapRoutePoint_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static int RGMapRoutePoint_t_shapeOffset_get(long a0, RGMapRoutePoint_t a1) {
    return (Integer) read(a0, "RGMapRoutePoint_t_shapeOffset", 0);
  }

  public static void RGMapRoutePoint_t_shapeOffset_set(long a0, RGMapRoutePoint_t a1, int a2) {
    write(a0, "RGMapRoutePoint_t_shapeOffset", a2);
  }

  public static long RGMarkerSection_tArray_cast(long a0, RGMarkerSection_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGMarkerSection_tArray_frompointer(long a0, RGMarkerSection_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGMarkerSection_tArray_getitem(long a0, RGMarkerSection_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGMarkerSection_tArray_setitem(long a0, RGMarkerSection_tArray a1, int a2, long a3, RGMarkerSection_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static long RGMarkerSection_t_beginPos_get(long a0, RGMarkerSection_t a1) {
    return embedded(a0, "RGMarkerSection_t_beginPos");
  }

  public static void RGMarkerSection_t_beginPos_set(long a0, RGMarkerSection_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGMarkerSection_t_beginPos", a2);
  }

  public static long RGMarkerSection_t_endPos_get(long a0, RGMarkerSection_t a1) {
    return embedded(a0, "RGMarkerSection_t_endPos");
  }

  public static void RGMarkerSection_t_endPos_set(long a0, RGMarkerSection_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGMarkerSection_t_endPos", a2);
  }

  public static void RGMarkerSection_t_pp_assign(long a0, RGMarkerSection_t_pp a1, long a2, RGMarkerSection_t a3) {
    write(a0, "value", a2);
  }

  public static long RGMarkerSection_t_pp_cast(long a0, RGMarkerSection_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGMarkerSection_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGMarkerSection_t_pp_value(long a0, RGMarkerSection_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static BigInteger RGMatchedRouteInfo_t_linkId_get(long a0, RGMatchedRouteInfo_t a1) {
    return (BigInteger) read(a0, "RGMatchedRouteInfo_t_linkId", BigInteger.ZERO);
  }

  public static void RGMatchedRouteInfo_t_linkId_set(long a0, RGMatchedRouteInfo_t a1, BigInteger a2) {
    write(a0, "RGMatchedRouteInfo_t_linkId", a2);
  }

  public static long RGPassingPoint_t_geoPoint_get(long a0, RGPassingPoint_t a1) {
    return embedded(a0, "RGPassingPoint_t_geoPoint");
  }

  public static void RGPassingPoint_t_geoPoint_set(long a0, RGPassingPoint_t a1, long a2, RGGeoPoint_t a3) {
    write(a0, "RGPassingPoint_t_geoPoint", a2);
  }

  public static int RGPoint_t_x_get(long a0, RGPoint_t a1) {
    return (Integer) read(a0, "RGPoint_t_x", 0);
  }

  public static void RGPoint_t_x_set(long a0, RGPoint_t a1, int a2) {
    write(a0, "RGPoint_t_x", a2);
  }

  public static int RGPoint_t_y_get(long a0, RGPoint_t a1) {
    return (Integer) read(a0, "RGPoint_t_y", 0);
  }

  public static void RGPoint_t_y_set(long a0, RGPoint_t a1, int a2) {
    write(a0, "RGPoint_t_y", a2);
  }

  public static long RGRemainTime_tArray_cast(long a0, RGRemainTime_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGRemainTime_tArray_frompointer(long a0, RGRemainTime_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGRemainTime_tArray_getitem(long a0, RGRemainTime_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGRemainTime_tArray_setitem(long a0, RGRemainTime_tArray a1, int a2, long a3, RGRemainTime_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int RGRemainTime_t_distance_get(long a0, RGRemainTime_t a1) {
    return (Integer) read(a0, "RGRemainTime_t_distance", 0);
  }

  public static void RGRemainTime_t_distance_set(long a0, RGRemainTime_t a1, int a2) {
    write(a0, "RGRemainTime_t_distance", a2);
  }

  public static long RGRemainTime_t_position_get(long a0, RGRemainTime_t a1) {
    return embedded(a0, "RGRemainTime_t_position");
  }

  public static void RGRemainTime_t_position_set(long a0, RGRemainTime_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGRemainTime_t_position", a2);
  }

  public static void RGRemainTime_t_pp_assign(long a0, RGRemainTime_t_pp a1, long a2, RGRemainTime_t a3) {
    write(a0, "value", a2);
  }

  public static long RGRemainTime_t_pp_cast(long a0, RGRemainTime_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGRemainTime_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGRemainTime_t_pp_value(long a0, RGRemainTime_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static long RGRemainTime_t_time_get(long a0, RGRemainTime_t a1) {
    return (Long) read(a0, "RGRemainTime_t_time", 0L);
  }

  public static void RGRemainTime_t_time_set(long a0, RGRemainTime_t a1, long a2) {
    write(a0, "RGRemainTime_t_time", a2);
  }

  public static long RGRoadName_tArray_cast(long a0, RGRoadName_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGRoadName_tArray_frompointer(long a0, RGRoadName_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGRoadName_tArray_getitem(long a0, RGRoadName_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGRoadName_tArray_setitem(long a0, RGRoadName_tArray a1, int a2, long a3, RGRoadName_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static long RGRoadName_t_beginPos_get(long a0, RGRoadName_t a1) {
    return embedded(a0, "RGRoadName_t_beginPos");
  }

  public static void RGRoadName_t_beginPos_set(long a0, RGRoadName_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGRoadName_t_beginPos", a2);
  }

  public static long RGRoadName_t_endPos_get(long a0, RGRoadName_t a1) {
    return embedded(a0, "RGRoadName_t_endPos");
  }

  public static void RGRoadName_t_endPos_set(long a0, RGRoadName_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGRoadName_t_endPos", a2);
  }

  public static void RGRoadName_t_pp_assign(long a0, RGRoadName_t_pp a1, long a2, RGRoadName_t a3) {
    write(a0, "value", a2);
  }

  public static long RGRoadName_t_pp_cast(long a0, RGRoadName_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGRoadName_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGRoadName_t_pp_value(long a0, RGRoadName_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static int[] RGRoadName_t_roadName_get(long a0, RGRoadName_t a1) {
    return (int[]) read(a0, "RGRoadName_t_roadName", null);
  }

  public static void RGRoadName_t_roadName_set(long a0, RGRoadName_t a1, int[] a2) {
    write(a0, "RGRoadName_t_roadName", a2);
  }

  public static int RGRouteRequestOption_t_route_scene_type_get(long a0, RGRouteRequestOption_t a1) {
    return (Integer) read(a0, "RGRouteRequestOption_t_route_scene_type", 0);
  }

  public static void RGRouteRequestOption_t_route_scene_type_set(long a0, RGRouteRequestOption_t a1, int a2) {
    write(a0, "RGRouteRequestOption_t_route_scene_type", a2);
  }

  public static long RGRouteTag_tArray_cast(long a0, RGRouteTag_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGRouteTag_tArray_frompointer(long a0, RGRouteTag_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGRouteTag_tArray_getitem(long a0, RGRouteTag_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGRouteTag_tArray_setitem(long a0, RGRouteTag_tArray a1, int a2, long a3, RGRouteTag_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static String RGRouteTag_t_key_get(long a0, RGRouteTag_t a1) {
    return (String) read(a0, "RGRouteTag_t_key", null);
  }

  public static void RGRouteTag_t_key_set(long a0, RGRouteTag_t a1, String a2) {
    write(a0, "RGRouteTag_t_key", a2);
  }

  public static void RGRouteTag_t_pp_assign(long a0, RGRouteTag_t_pp a1, long a2, RGRouteTag_t a3) {
    write(a0, "value", a2);
  }

  public static long RGRouteTag_t_pp_cast(long a0, RGRouteTag_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGRouteTag_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGRouteTag_t_pp_value(long a0, RGRouteTag_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static String RGRouteTag_t_value_get(long a0, RGRouteTag_t a1) {
    return (String) read(a0, "RGRouteTag_t_value", null);
  }

  public static void RGRouteTag_t_value_set(long a0, RGRouteTag_t a1, String a2) {
    write(a0, "RGRouteTag_t_value", a2);
  }

  public static int RGTPK_Accident_get() {
    return 0;
  }

  public static int RGTPK_Construction_get() {
    return 0;
  }

  public static int RGTPK_Danger_get() {
    return 0;
  }

  public static int RGTPK_DrunkDrivine_get() {
    return 0;
  }

  public static int RGTPK_FAST_get() {
    return 0;
  }

  public static int RGTPK_Freeze_get() {
    return 0;
  }

  public static int RGTPK_Jam_get() {
    return 0;
  }

  public static int RGTPK_Max_get() {
    return 0;
  }

  public static int RGTPK_Min_get() {
    return 0;
  }

  public static int RGTPK_Other_get() {
    return 0;
  }

  public static int RGTPK_Police_get() {
    return 0;
  }

  public static int RGTPK_Show_get() {
    return 0;
  }

  public static int RGTPK_Slow_get() {
    return 0;
  }

  public static int RGTPK_TrafficControl_get() {
    return 0;
  }

  public static int RGTPK_Water_get() {
    return 0;
  }

  public static long RGToastInfo_tArray_cast(long a0, RGToastInfo_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGToastInfo_tArray_frompointer(long a0, RGToastInfo_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGToastInfo_tArray_getitem(long a0, RGToastInfo_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGToastInfo_tArray_setitem(long a0, RGToastInfo_tArray a1, int a2, long a3, RGToastInfo_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int RGToastInfo_t_kind_get(long a0, RGToastInfo_t a1) {
    return (Integer) read(a0, "RGToastInfo_t_kind", 0);
  }

  public static void RGToastInfo_t_kind_set(long a0, RGToastInfo_t a1, int a2) {
    write(a0, "RGToastInfo_t_kind", a2);
  }

  public static void RGToastInfo_t_pp_assign(long a0, RGToastInfo_t_pp a1, long a2, RGToastInfo_t a3) {
    write(a0, "value", a2);
  }

  public static long RGToastInfo_t_pp_cast(long a0, RGToastInfo_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGToastInfo_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGToastInfo_t_pp_value(long a0, RGToastInfo_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static int[] RGToastInfo_t_text_get(long a0, RGToastInfo_t a1) {
    return (int[]) read(a0, "RGToastInfo_t_text", null);
  }

  public static void RGToastInfo_t_text_set(long a0, RGToastInfo_t a1, int[] a2) {
    write(a0, "RGToastInfo_t_text", a2);
  }

  public static long RGTrafficIconPoint_tArray_cast(long a0, RGTrafficIconPoint_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGTrafficIconPoint_tArray_frompointer(long a0, RGTrafficIconPoint_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGTrafficIconPoint_tArray_getitem(long a0, RGTrafficIconPoint_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGTrafficIconPoint_tArray_setitem(long a0, RGTrafficIconPoint_tArray a1, int a2, long a3, RGTrafficIconPoint_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int RGTrafficIconPoint_t_coorIdx_get(long a0, RGTrafficIconPoint_t a1) {
    return (Integer) read(a0, "RGTrafficIconPoint_t_coorIdx", 0);
  }

  public static void RGTrafficIconPoint_t_coorIdx_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    write(a0, "RGTrafficIconPoint_t_coorIdx", a2);
  }

  public static void RGTrafficIconPoint_t_pp_assign(long a0, RGTrafficIconPoint_t_pp a1, long a2, RGTrafficIconPoint_t a3) {
    write(a0, "value", a2);
  }

  public static long RGTrafficIconPoint_t_pp_cast(long a0, RGTrafficIconPoint_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGTrafficIconPoint_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGTrafficIconPoint_t_pp_value(long a0, RGTrafficIconPoint_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static int RGTrafficIconPoint_t_shapeOffset_get(long a0, RGTrafficIconPoint_t a1) {
    return (Integer) read(a0, "RGTrafficIconPoint_t_shapeOffset", 0);
  }

  public static void RGTrafficIconPoint_t_shapeOffset_set(long a0, RGTrafficIconPoint_t a1, int a2) {
    write(a0, "RGTrafficIconPoint_t_shapeOffset", a2);
  }

  public static long RGTrafficLine_tArray_cast(long a0, RGTrafficLine_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGTrafficLine_tArray_frompointer(long a0, RGTrafficLine_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGTrafficLine_tArray_getitem(long a0, RGTrafficLine_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGTrafficLine_tArray_setitem(long a0, RGTrafficLine_tArray a1, int a2, long a3, RGTrafficLine_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int RGTrafficLine_t_color_get(long a0, RGTrafficLine_t a1) {
    return (Integer) read(a0, "RGTrafficLine_t_color", 0);
  }

  public static void RGTrafficLine_t_color_set(long a0, RGTrafficLine_t a1, int a2) {
    write(a0, "RGTrafficLine_t_color", a2);
  }

  public static void RGTrafficLine_t_pp_assign(long a0, RGTrafficLine_t_pp a1, long a2, RGTrafficLine_t a3) {
    write(a0, "value", a2);
  }

  public static long RGTrafficLine_t_pp_cast(long a0, RGTrafficLine_t_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGTrafficLine_t_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGTrafficLine_t_pp_value(long a0, RGTrafficLine_t_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static int RGTrafficLine_t_status_get(long a0, RGTrafficLine_t a1) {
    return (Integer) read(a0, "RGTrafficLine_t_status", 0);
  }

  public static void RGTrafficLine_t_status_set(long a0, RGTrafficLine_t a1, int a2) {
    write(a0, "RGTrafficLine_t_status", a2);
  }

  public static long RGTrafficLine_t_targetBeginPos_get(long a0, RGTrafficLine_t a1) {
    return embedded(a0, "RGTrafficLine_t_targetBeginPos");
  }

  public static void RGTrafficLine_t_targetBeginPos_set(long a0, RGTrafficLine_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGTrafficLine_t_targetBeginPos", a2);
  }

  public static long RGTrafficLine_t_targetEndPos_get(long a0, RGTrafficLine_t a1) {
    return embedded(a0, "RGTrafficLine_t_targetEndPos");
  }

  public static void RGTrafficLine_t_targetEndPos_set(long a0, RGTrafficLine_t a1, long a2, RGMapRoutePoint_t a3) {
    write(a0, "RGTrafficLine_t_targetEndPos", a2);
  }

  public static float RGTransDataInfo_averageSpeed_get(long a0, RGTransDataInfo a1) {
    return (Float) read(a0, "RGTransDataInfo_averageSpeed", 0f);
  }

  public static void RGTransDataInfo_averageSpeed_set(long a0, RGTransDataInfo a1, float a2) {
    write(a0, "RGTransDataInfo_averageSpeed", a2);
  }

  public static long RGTransDataInfo_cameraLimitDataInfo_get(long a0, RGTransDataInfo a1) {
    return embedded(a0, "RGTransDataInfo_cameraLimitDataInfo");
  }

  public static void RGTransDataInfo_cameraLimitDataInfo_set(long a0, RGTransDataInfo a1, long a2, RGCameraLimitDataInfo a3) {
    write(a0, "RGTransDataInfo_cameraLimitDataInfo", a2);
  }

  public static float RGTransDataInfo_followUpSpeed_get(long a0, RGTransDataInfo a1) {
    return (Float) read(a0, "RGTransDataInfo_followUpSpeed", 0f);
  }

  public static void RGTransDataInfo_followUpSpeed_set(long a0, RGTransDataInfo a1, float a2) {
    write(a0, "RGTransDataInfo_followUpSpeed", a2);
  }

  public static long RGVBIButtonInfo_tArray_cast(long a0, RGVBIButtonInfo_tArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long RGVBIButtonInfo_tArray_frompointer(long a0, RGVBIButtonInfo_t a1) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long RGVBIButtonInfo_tArray_getitem(long a0, RGVBIButtonInfo_tArray a1, int a2) {
    return embedded(a0, "[" + a2);
  }

  public static void RGVBIButtonInfo_tArray_setitem(long a0, RGVBIButtonInfo_tArray a1, int a2, long a3, RGVBIButtonInfo_t a4) {
    copy(a3, embedded(a0, "[" + a2));
  }

  public static int[] RGVBIButtonInfo_t_buttonPicUrl_get(long a0, RGVBIButtonInfo_t a1) {
    return (int[]) read(a0, "RGVBIButtonInfo_t_buttonPicUrl", null);
  }

  public static void RGVBIButtonInfo_t_buttonPicUrl_set(long a0, RGVBIButtonInfo_t a1, int[] a2) {
    write(a0, "RGVBIButtonInfo_t_buttonPicUrl", a2);
  }

  public static int[] RGVBIButtonInfo_t_buttonTitle_get(long a0, RGVBIButtonInfo_t a1) {
    return (int[]) read(a0, "RGVBIButtonInfo_t_buttonTitle", null);
  }

  public static void RGVBIButtonInfo_t_buttonTitle_set(long a0, RGVBIButtonInfo_t a1, int[] a2) {
    write(a0, "RGVBIButtonInfo_t_buttonTitle", a2);
  }

  public static long RGVBIButtonInfo_t_buttonType_get(long a0, RGVBIButtonInfo_t a1) {
    return (Long) read(a0, "RGVBIButtonInfo_t_buttonType", 0L);
  }

  public static void RGVBIButtonInfo_t_buttonType_set(long a0, RGVBIButtonInfo_t a1, long a2) {
    write(a0, "RGVBIButtonInfo_t_buttonType", a2);
  }

  public static long RGVBIButtonInfo_t_buttonValue_get(long a0, RGVBIButtonInfo_t a1) {
    return (Long) read(a0, "RGVBIButtonInfo_t_buttonValue", 0L);
  }

  public static void RGVBIButtonInfo_t_buttonValue_set(long a0, RGVBIButtonInfo_t a1, long a2) {
    write(a0, "RGVBIButtonInfo_t_buttonValue", a2);
  }

  public static int RGVoicePlayOption_t_playTypeEnum_get(long a0, RGVoicePlayOption_t a1) {
    return (Integer) read(a0, "RGVoicePlayOption_t_playTypeEnum", 0);
  }

  public static void RGVoicePlayOption_t_playTypeEnum_set(long a0, RGVoicePlayOption_t a1, int a2) {
    write(a0, "RGVoicePlayOption_t_playTypeEnum", a2);
  }

  public static int RG_AddNewRouteData(long a0, byte[] a1, int a2, int a3, int a4) {
    write(a0, "routeData", java.util.Arrays.copyOfRange(a1, a2, a2 + a3));
    write(a0, "routeDataType", a4);
    return 0;
  }

  public static int RG_Clear(long a0) {
    fields(a0).clear();
    return 0;
  }

  public static long RG_Create() {
    return alloc();
  }

  public static void RG_Destroy(long a0) {
    free(a0);
  }

  public static int RG_DistanceBetweenPoints(long a0, RGGeoPoint_t a1, long a2, RGGeoPoint_t a3) {
    return 0;
  }

  public static int RG_DistanceOfTwoRoutePoint(long a0, long a1, RGMapRoutePoint_t a2, long a3, RGMapRoutePoint_t a4, int[] a5) {
    return 0;
  }

  public static int RG_EndRoute(long a0, BigInteger a1) {
    return 0;
  }

  public static int RG_ExclusiveSelectRoute(long a0, BigInteger a1) {
    return 0;
  }

  public static int RG_GetArrvieInfo(long a0, long a1, RGBIArrvie_t a2) {
    return 0;
  }

  public static int RG_GetCanRouteIds(long a0, int[] a1, long a2) {
    return 0;
  }

  public static int RG_GetCurActiveDisplayItem(long a0, int a1, int a2, long a3, RGDIInfo_t a4) {
    return 0;
  }

  public static int RG_GetCurActiveDisplayItemCnt(long a0, int a1) {
    return 0;
  }

  public static BigInteger RG_GetCurRouteId(long a0) {
    return BigInteger.ZERO;
  }

  public static int RG_GetEtas(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetForkPoints(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetGpsHealth(long a0, long a1, GpsHealth_t a2) {
    return 0;
  }

  public static int RG_GetLastMatchedDisplayDestinationItem(long a0, long a1, RGDIInfo_t a2) {
    return 0;
  }

  public static int RG_GetLastMatchedDisplayIntersectionItem(long a0, long a1, RGDIInfo_t a2) {
    return 0;
  }

  public static int RG_GetLinkBriefs(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetMapPoints(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetMarkerSections(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetMarkers(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetMatchedPoint(long a0, BigInteger a1, long a2, RGGPSPoint_t a3) {
    Object last = read(a0, "lastPoint", null);
    if (last == null) {
      return -1;
    }
    copy((Long) last, a2);
    return 0;
  }

  public static int RG_GetMatchedRouteInfo(long a0, long a1, RGMatchedRouteInfo_t a2) {
    return 0;
  }

  public static int RG_GetNavVersion() {
    return 0;
  }

  public static int RG_GetNextMatchedDisplayIntersectionItem(long a0, long a1, RGDIInfo_t a2) {
    return 0;
  }

  public static int RG_GetRoadNames(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetRouteTags(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetRouteType(long a0, int[] a1) {
    return 0;
  }

  public static int RG_GetToastInfos(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetTrafficLightIdxOfCurVehicleFront(long a0, BigInteger a1) {
    return 0;
  }

  public static int RG_GetTrafficLights(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetTrafficLines(long a0, BigInteger a1, int[] a2, long a3) {
    return 0;
  }

  public static int RG_GetTrafficTime(long a0, BigInteger a1, long[] a2) {
    return 0;
  }

  public static int RG_MAX_CAMERA_IN_SAME_LOCATION_get() {
    return 0;
  }

  public static int RG_MAX_NEW_INTERSECTION_NUMBER_get() {
    return 0;
  }

  public static int RG_MAX_SHOW_BUBBLES_get() {
    return 0;
  }

  public static int RG_MAX_SHOW_CAMERA_DISTANCE_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_ADDR_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_ARROW_POS_CNT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_BUTTON_INFO_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_BUTTON_TITLE_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_COND_CNT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_DUPLICATE_COOR_INDEXS_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_ENLARGE_PIC_POINTS_SIZE_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_EXIT_NUMBER_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_GEOS_PER_LINK_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_HINT_DESC_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_HINT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_LANE_CNT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_MISSION_COORS_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_MISSION_LINKS_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_MSG_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_NAME_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_NEXT_LINKS_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_PARALLEL_POINTS_CNT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_ROUTE_NAME_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_SENTENCE_CNT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_SHOWPOSS_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_TOAST_TEXT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_TTS_CONTENT_get() {
    return 0;
  }

  public static int RG_MAX_SIZE_URL_get() {
    return 0;
  }

  public static int RG_MAX_TAG_LENGTH_get() {
    return 0;
  }

  public static int RG_MAX_TWO_DISTANCE_get() {
    return 0;
  }

  public static int RG_MannalVoice(long a0) {
    return 0;
  }

  public static int RG_NonExclusiveSelectRoute(long a0, BigInteger a1) {
    return 0;
  }

  public static int RG_OpeningVoice(long a0, long a1, RGGPSPoint_t a2, int a3) {
    return 0;
  }

  public static long RG_PG_CreateVPHandler() {
    return 0L;
  }

  public static void RG_PG_DestroyVPHandler(long a0) {
    free(a0);
  }

  public static int RG_PG_DistanceBetweenPoints(long a0, GeoPoint_t a1, long a2, GeoPoint_t a3) {
    return 0;
  }

  public static void RG_PG_Match(long a0, long a1, GPSLocation_t a2, long a3, GPSLocation_t a4) {
    copy(a1, a3);
    write(a3, "GPSLocation_t_matchStatus", matchToRoute(a0, a1, a3));
  }

  public static void RG_PG_Match_Related(long a0, long a1, GPSLocation_t a2, long a3, GPSLocation_t a4, boolean a5) {
    
  }

  public static void RG_PG_SetDebugMode(boolean a0) {
    
  }

  public static void RG_PG_SetPassenger(boolean a0) {
    
  }

  public static void RG_PG_SetRoute(long a0, long a1, GeoPoint_t a2, long a3) {
    write(a0, "route", a1);
    write(a0, "routeLength", a3);
  }

  public static int RG_PassViaPoint(long a0) {
    return 0;
  }

  public static int RG_SetAvoidJamType(long a0, int a1) {
    return 0;
  }

  public static int RG_SetCameraDisplayStyle(long a0, int a1) {
    return 0;
  }

  public static int RG_SetDayNightMode(long a0, int a1) {
    return 0;
  }

  public static int RG_SetGPSPoint(long a0, long a1, RGGPSPoint_t a2, long a3, RGGPSPoint_t a4, int[] a5) {
    copy(a1, a3);
    long last = alloc();
    copy(a1, last);
    write(a0, "lastPoint", last);
    if (a5 != null && a5.length > 0) {
      a5[0] = 0;
    }
    return 0;
  }

  public static int RG_SetGPSPointNoGpsAngle(long a0, long a1, RGGPSPoint_t a2, long a3, RGGPSPoint_t a4) {
    return 0;
  }

  public static int RG_SetGuideType(int a0) {
    return 0;
  }

  public static int RG_SetMatchRadius(int a0, int a1) {
    return 0;
  }

  public static int RG_SetOriData(long a0, byte[] a1, int a2, int a3, int a4) {
    return 0;
  }

  public static int RG_SetRejectAvoidJam(long a0, boolean a1) {
    return 0;
  }

  public static int RG_SetRgData(long a0, byte[] a1, int a2, int a3, int a4, boolean a5) {
    write(a0, "routeData", java.util.Arrays.copyOfRange(a1, a2, a2 + a3));
    write(a0, "routeDataType", a4);
    return 0;
  }

  public static int RG_SetTrafficIconPoints(long a0, BigInteger a1, int a2, long a3, RGTrafficIconPoint_t a4) {
    return 0;
  }

  public static void RG_SetTrafficStatus(long a0, byte[] a1, int a2) {
    
  }

  public static int RG_SetVPMode(long a0, int a1) {
    return 0;
  }

  public static int RG_SetVpAccLimit(int a0) {
    return 0;
  }

  public static int RG_SetVpOutWayDis(int a0) {
    return 0;
  }

  public static int RG_UpdateApolloPara() {
    return 0;
  }

  public static int RG_UpdateTrafficEtas(long a0, BigInteger a1, int a2, int[] a3) {
    return 0;
  }

  public static int RG_setRouteRequestOption(long a0, long a1, RGRouteRequestOption_t a2) {
    return 0;
  }

  public static void Rg_SetSearchTime(int a0) {
    
  }

  public static int RoutIdEventIDMaxLen_get() {
    return 0;
  }

  public static void SetApolloCallBack(long a0) {
    
  }

  public static int TLS_Fast_get() {
    return 0;
  }

  public static int TLS_Jam_get() {
    return 0;
  }

  public static int TLS_Jamer_get() {
    return 0;
  }

  public static int TLS_Slow_get() {
    return 0;
  }

  public static int TLS_Unknow_get() {
    return 0;
  }

  public static int ToastKind_None_get() {
    return 0;
  }

  public static int ToastKind_TrafficRestriction_get() {
    return 0;
  }

  public static float VDRLinkInfo_t_opt_direction_get(long a0, VDRLinkInfo_t a1) {
    return (Float) read(a0, "VDRLinkInfo_t_opt_direction", 0f);
  }

  public static void VDRLinkInfo_t_opt_direction_set(long a0, VDRLinkInfo_t a1, float a2) {
    write(a0, "VDRLinkInfo_t_opt_direction", a2);
  }

  public static BigInteger VDRLinkInfo_t_opt_linkId_get(long a0, VDRLinkInfo_t a1) {
    return (BigInteger) read(a0, "VDRLinkInfo_t_opt_linkId", BigInteger.ZERO);
  }

  public static void VDRLinkInfo_t_opt_linkId_set(long a0, VDRLinkInfo_t a1, BigInteger a2) {
    write(a0, "VDRLinkInfo_t_opt_linkId", a2);
  }

  public static int VDRLinkInfo_t_opt_proj_lat_get(long a0, VDRLinkInfo_t a1) {
    return (Integer) read(a0, "VDRLinkInfo_t_opt_proj_lat", 0);
  }

  public static void VDRLinkInfo_t_opt_proj_lat_set(long a0, VDRLinkInfo_t a1, int a2) {
    write(a0, "VDRLinkInfo_t_opt_proj_lat", a2);
  }

  public static int VDRLinkInfo_t_opt_proj_lon_get(long a0, VDRLinkInfo_t a1) {
    return (Integer) read(a0, "VDRLinkInfo_t_opt_proj_lon", 0);
  }

  public static void VDRLinkInfo_t_opt_proj_lon_set(long a0, VDRLinkInfo_t a1, int a2) {
    write(a0, "VDRLinkInfo_t_opt_proj_lon", a2);
  }

  public static float VDRLinkInfo_t_plan_direction_get(long a0, VDRLinkInfo_t a1) {
    return (Float) read(a0, "VDRLinkInfo_t_plan_direction", 0f);
  }

  public static void VDRLinkInfo_t_plan_direction_set(long a0, VDRLinkInfo_t a1, float a2) {
    write(a0, "VDRLinkInfo_t_plan_direction", a2);
  }

  public static BigInteger VDRLinkInfo_t_plan_linkId_get(long a0, VDRLinkInfo_t a1) {
    return (BigInteger) read(a0, "VDRLinkInfo_t_plan_linkId", BigInteger.ZERO);
  }

  public static void VDRLinkInfo_t_plan_linkId_set(long a0, VDRLinkInfo_t a1, BigInteger a2) {
    write(a0, "VDRLinkInfo_t_plan_linkId", a2);
  }

  public static int VDRLinkInfo_t_plan_proj_lat_get(long a0, VDRLinkInfo_t a1) {
    return (Integer) read(a0, "VDRLinkInfo_t_plan_proj_lat", 0);
  }

  public static void VDRLinkInfo_t_plan_proj_lat_set(long a0, VDRLinkInfo_t a1, int a2) {
    write(a0, "VDRLinkInfo_t_plan_proj_lat", a2);
  }

  public static int VDRLinkInfo_t_plan_proj_lon_get(long a0, VDRLinkInfo_t a1) {
    return (Integer) read(a0, "VDRLinkInfo_t_plan_proj_lon", 0);
  }

  public static void VDRLinkInfo_t_plan_proj_lon_set(long a0, VDRLinkInfo_t a1, int a2) {
    write(a0, "VDRLinkInfo_t_plan_proj_lon", a2);
  }

  public static int VOICE_CHECKER_TO_BEHAVIOR_CHECKER_get() {
    return 0;
  }

  public static int VOICE_CHECKER_TO_DISPLAY_CHECKER_get() {
    return 0;
  }

  public static byte[] cdata(long a0, int a1) {
    return null;
  }

  public static byte[] cdata_UShort(long a0, int a1) {
    return null;
  }

  public static long char_p_Array_cast(long a0, char_p_Array a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long char_p_Array_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static String char_p_Array_getitem(long a0, char_p_Array a1, int a2) {
    return (String) read(a0, "[" + a2, null);
  }

  public static void char_p_Array_setitem(long a0, char_p_Array a1, int a2, String a3) {
    write(a0, "[" + a2, a3);
  }

  public static void delete_DuplicateCoorIdx_t(long a0) {
    free(a0);
  }

  public static void delete_GPSLocation_t(long a0) {
    free(a0);
  }

  public static void delete_GeoPoint_t(long a0) {
    free(a0);
  }

  public static void delete_GeoPoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_GpsHealth_t(long a0) {
    free(a0);
  }

  public static void delete_LinkBrief_t(long a0) {
    free(a0);
  }

  public static void delete_LinkBrief_tArray(long a0) {
    free(a0);
  }

  public static void delete_LinkBrief_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGBIArrvie_t(long a0) {
    free(a0);
  }

  public static void delete_RGBIDownloadEnlargeMap_t(long a0) {
    free(a0);
  }

  public static void delete_RGBIHint_t(long a0) {
    free(a0);
  }

  public static void delete_RGBIInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGBIMission_t(long a0) {
    free(a0);
  }

  public static void delete_RGBIOutWay_t(long a0) {
    free(a0);
  }

  public static void delete_RGBITunnel_t(long a0) {
    free(a0);
  }

  public static void delete_RGCameraLimitDataInfo(long a0) {
    free(a0);
  }

  public static void delete_RGDICamera_V2_t(long a0) {
    free(a0);
  }

  public static void delete_RGDICamera_t(long a0) {
    free(a0);
  }

  public static void delete_RGDICamera_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGDICond_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIDestination_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIEnlargeMap_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIHint_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIIntersection_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIJunction_t(long a0) {
    free(a0);
  }

  public static void delete_RGDILane_t(long a0) {
    free(a0);
  }

  public static void delete_RGDILimitSpeedSection_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIMarker_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIMarker_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGDIMarker_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGDIQRPay_t(long a0) {
    free(a0);
  }

  public static void delete_RGDISA_t(long a0) {
    free(a0);
  }

  public static void delete_RGDISpeedIcon_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITimeCond_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITollgate_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITrafficSection_t(long a0) {
    free(a0);
  }

  public static void delete_RGDITunnel_t(long a0) {
    free(a0);
  }

  public static void delete_RGDIWarningSign_t(long a0) {
    free(a0);
  }

  public static void delete_RGElargePicProjectionMatrix(long a0) {
    free(a0);
  }

  public static void delete_RGGPSPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGGeoPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGGeoPoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGGeoPoint_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGGuideAttrInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGInertialNvInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGMapRoutePoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGMapRoutePoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGMapRoutePoint_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGMarkerSection_t(long a0) {
    free(a0);
  }

  public static void delete_RGMarkerSection_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGMarkerSection_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGMatchedRouteInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGPassingPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGRemainTime_t(long a0) {
    free(a0);
  }

  public static void delete_RGRemainTime_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGRemainTime_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGRoadName_t(long a0) {
    free(a0);
  }

  public static void delete_RGRoadName_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGRoadName_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGRouteRequestOption_t(long a0) {
    free(a0);
  }

  public static void delete_RGRouteTag_t(long a0) {
    free(a0);
  }

  public static void delete_RGRouteTag_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGRouteTag_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGToastInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGToastInfo_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGToastInfo_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficIconPoint_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficIconPoint_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficIconPoint_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLine_t(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLine_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGTrafficLine_t_pp(long a0) {
    free(a0);
  }

  public static void delete_RGTransDataInfo(long a0) {
    free(a0);
  }

  public static void delete_RGVBIButtonInfo_t(long a0) {
    free(a0);
  }

  public static void delete_RGVBIButtonInfo_tArray(long a0) {
    free(a0);
  }

  public static void delete_RGVBICond_t(long a0) {
    free(a0);
  }

  public static void delete_RGVoicePlayOption_t(long a0) {
    free(a0);
  }

  public static void delete_VDRLinkInfo_t(long a0) {
    free(a0);
  }

  public static void delete_char_p_Array(long a0) {
    free(a0);
  }

  public static void delete_ng_uint64Array(long a0) {
    free(a0);
  }

  public static void delete_ng_uint64_pp(long a0) {
    free(a0);
  }

  public static void delete_ng_wcharArray(long a0) {
    free(a0);
  }

  public static void delete_rg_api_callback(long a0) {
    free(a0);
  }

  public static void memmove(long a0, byte[] a1) {
    
  }

  public static long new_ApolloCallBack() {
    return alloc();
  }

  public static long new_ApolloExperiment() {
    return alloc();
  }

  public static long new_ApolloToggle() {
    return alloc();
  }

  public static long new_DuplicateCoorIdx_t() {
    return alloc();
  }

  public static long new_GPSLocation_t() {
    return alloc();
  }

  public static long new_GeoPoint_t() {
    return alloc();
  }

  public static long new_GeoPoint_tArray(int a0) {
    return alloc();
  }

  public static long new_GpsHealth_t() {
    return alloc();
  }

  public static long new_LinkBrief_t() {
    return alloc();
  }

  public static long new_LinkBrief_tArray(int a0) {
    return alloc();
  }

  public static long new_LinkBrief_t_pp() {
    return alloc();
  }

  public static long new_RGBIArrvie_t() {
    return alloc();
  }

  public static long new_RGBIDownloadEnlargeMap_t() {
    return alloc();
  }

  public static long new_RGBIHint_t() {
    return alloc();
  }

  public static long new_RGBIInfo_t() {
    return alloc();
  }

  public static long new_RGBIMission_t() {
    return alloc();
  }

  public static long new_RGBIOutWay_t() {
    return alloc();
  }

  public static long new_RGBITunnel_t() {
    return alloc();
  }

  public static long new_RGCameraLimitDataInfo() {
    return alloc();
  }

  public static long new_RGDICamera_V2_t() {
    return alloc();
  }

  public static long new_RGDICamera_t() {
    return alloc();
  }

  public static long new_RGDICamera_tArray(int a0) {
    return alloc();
  }

  public static long new_RGDICond_t() {
    return alloc();
  }

  public static long new_RGDIDestination_t() {
    return alloc();
  }

  public static long new_RGDIEnlargeMap_t() {
    return alloc();
  }

  public static long new_RGDIHint_t() {
    return alloc();
  }

  public static long new_RGDIInfo_t() {
    return alloc();
  }

  public static long new_RGDIIntersection_t() {
    return alloc();
  }

  public static long new_RGDIJunction_t() {
    return alloc();
  }

  public static long new_RGDILane_t() {
    return alloc();
  }

  public static long new_RGDILimitSpeedSection_t() {
    return alloc();
  }

  public static long new_RGDIMarker_t() {
    return alloc();
  }

  public static long new_RGDIMarker_tArray(int a0) {
    return alloc();
  }

  public static long new_RGDIMarker_t_pp() {
    return alloc();
  }

  public static long new_RGDIQRPay_t() {
    return alloc();
  }

  public static long new_RGDISA_t() {
    return alloc();
  }

  public static long new_RGDISpeedIcon_t() {
    return alloc();
  }

  public static long new_RGDITimeCond_t() {
    return alloc();
  }

  public static long new_RGDITollgate_t() {
    return alloc();
  }

  public static long new_RGDITrafficPoint_t() {
    return alloc();
  }

  public static long new_RGDITrafficSection_t() {
    return alloc();
  }

  public static long new_RGDITunnel_t() {
    return alloc();
  }

  public static long new_RGDIWarningSign_t() {
    return alloc();
  }

  public static long new_RGElargePicProjectionMatrix() {
    return alloc();
  }

  public static long new_RGGPSPoint_t() {
    return alloc();
  }

  public static long new_RGGeoPoint_t() {
    return alloc();
  }

  public static long new_RGGeoPoint_tArray(int a0) {
    return alloc();
  }

  public static long new_RGGeoPoint_t_pp() {
    return alloc();
  }

  public static long new_RGGuideAttrInfo_t() {
    return alloc();
  }

  public static long new_RGInertialNvInfo_t() {
    return alloc();
  }

  public static long new_RGMapRoutePoint_t() {
    return alloc();
  }

  public static long new_RGMapRoutePoint_tArray(int a0) {
    return alloc();
  }

  public static long new_RGMapRoutePoint_t_pp() {
    return alloc();
  }

  public static long new_RGMarkerSection_t() {
    return alloc();
  }

  public static long new_RGMarkerSection_tArray(int a0) {
    return alloc();
  }

  public static long new_RGMarkerSection_t_pp() {
    return alloc();
  }

  public static long new_RGMatchedRouteInfo_t() {
    return alloc();
  }

  public static long new_RGPassingPoint_t() {
    return alloc();
  }

  public static long new_RGPoint_t() {
    return alloc();
  }

  public static long new_RGRemainTime_t() {
    return alloc();
  }

  public static long new_RGRemainTime_tArray(int a0) {
    return alloc();
  }

  public static long new_RGRemainTime_t_pp() {
    return alloc();
  }

  public static long new_RGRoadName_t() {
    return alloc();
  }

  public static long new_RGRoadName_tArray(int a0) {
    return alloc();
  }

  public static long new_RGRoadName_t_pp() {
    return alloc();
  }

  public static long new_RGRouteRequestOption_t() {
    return alloc();
  }

  public static long new_RGRouteTag_t() {
    return alloc();
  }

  public static long new_RGRouteTag_tArray(int a0) {
    return alloc();
  }

  public static long new_RGRouteTag_t_pp() {
    return alloc();
  }

  public static long new_RGToastInfo_t() {
    return alloc();
  }

  public static long new_RGToastInfo_tArray(int a0) {
    return alloc();
  }

  public static long new_RGToastInfo_t_pp() {
    return alloc();
  }

  public static long new_RGTrafficIconPoint_t() {
    return alloc();
  }

  public static long new_RGTrafficIconPoint_tArray(int a0) {
    return alloc();
  }

  public static long new_RGTrafficIconPoint_t_pp() {
    return alloc();
  }

  public static long new_RGTrafficLine_t() {
    return alloc();
  }

  public static long new_RGTrafficLine_tArray(int a0) {
    return alloc();
  }

  public static long new_RGTrafficLine_t_pp() {
    return alloc();
  }

  public static long new_RGTransDataInfo() {
    return alloc();
  }

  public static long new_RGVBIButtonInfo_t() {
    return alloc();
  }

  public static long new_RGVBIButtonInfo_tArray(int a0) {
    return alloc();
  }

  public static long new_RGVBICond_t() {
    return alloc();
  }

  public static long new_RGVoicePlayOption_t() {
    return alloc();
  }

  public static long new_VDRLinkInfo_t() {
    return alloc();
  }

  public static long new_char_p_Array(int a0) {
    return alloc();
  }

  public static long new_ng_uint64Array(int a0) {
    return alloc();
  }

  public static long new_ng_uint64_pp() {
    return alloc();
  }

  public static long new_ng_wcharArray(int a0) {
    return alloc();
  }

  public static long new_rg_api_callback() {
    return alloc();
  }

  public static long ng_uint64Array_cast(long a0, ng_uint64Array a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long ng_uint64Array_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static BigInteger ng_uint64Array_getitem(long a0, ng_uint64Array a1, int a2) {
    return (BigInteger) read(a0, "[" + a2, BigInteger.ZERO);
  }

  public static void ng_uint64Array_setitem(long a0, ng_uint64Array a1, int a2, BigInteger a3) {
    write(a0, "[" + a2, a3);
  }

  public static void ng_uint64_pp_assign(long a0, ng_uint64_pp a1, long a2) {
    write(a0, "value", a2);
  }

  public static long ng_uint64_pp_cast(long a0, ng_uint64_pp a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long ng_uint64_pp_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static long ng_uint64_pp_value(long a0, ng_uint64_pp a1) {
    return (Long) read(a0, "value", 0L);
  }

  public static long ng_wcharArray_cast(long a0, ng_wcharArray a1) {
    long first = embedded(a0, "[0");
    write(first, "__array", a0);
    return first;
  }

  public static long ng_wcharArray_frompointer(long a0) {
    long array = alloc();
    write(array, "[0", a0);
    return array;
  }

  public static int ng_wcharArray_getitem(long a0, ng_wcharArray a1, int a2) {
    return (Integer) read(a0, "[" + a2, 0);
  }

  public static void ng_wcharArray_setitem(long a0, ng_wcharArray a1, int a2, int a3) {
    write(a0, "[" + a2, a3);
  }

  public static void rg_api_SetAnalysisLogCallback(long a0, boolean a1) {
    
  }

  public static void rg_api_SetReadyToAddRouteCallback(long a0, boolean a1) {
    
  }

  public static void rg_api_SetSimTickCountCallback(boolean a0) {
    
  }

  public static void rg_api_SetTrafficLightsPosUpdateCallback(long a0, boolean a1) {
    
  }

  public static void rg_api_SetVDRInfoCallback(long a0, boolean a1) {
    
  }

  public static void rg_api_SimTickCountIncrease() {
    
  }

  public static int rg_api_callback_RGCallback_AnalysisLog(long a0, rg_api_callback a1, byte[] a2, long a3, long a4, byte[] a5, long a6) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_AnalysisLogSwigExplicitrg_api_callback(long a0, rg_api_callback a1, byte[] a2, long a3, long a4, byte[] a5, long a6) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_BehaviorHappen(long a0, rg_api_callback a1, long a2, RGBIInfo_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_BehaviorHappenSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, RGBIInfo_t a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_DisplayHappen(long a0, rg_api_callback a1, long a2, RGDIInfo_t a3, byte[] a4, int a5) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_DisplayHappenSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, RGDIInfo_t a3, byte[] a4, int a5) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnDiscardRoute(long a0, rg_api_callback a1) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnDiscardRouteSwigExplicitrg_api_callback(long a0, rg_api_callback a1) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnTrafficLightsPosUpdated(long a0, rg_api_callback a1, int a2) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_OnTrafficLightsPosUpdatedSwigExplicitrg_api_callback(long a0, rg_api_callback a1, int a2) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_ReadyToAddRoute(long a0, rg_api_callback a1, int a2, byte[] a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_ReadyToAddRouteSwigExplicitrg_api_callback(long a0, rg_api_callback a1, int a2, byte[] a3) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VDRInfo(long a0, rg_api_callback a1, long a2, VDRLinkInfo_t a3, int a4) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VDRInfoSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, VDRLinkInfo_t a3, int a4) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VoiceHappen(long a0, rg_api_callback a1, long a2, byte[] a3, int a4, int a5, int a6, long a7, RGVoicePlayOption_t a8) {
    return 0;
  }

  public static int rg_api_callback_RGCallback_VoiceHappenSwigExplicitrg_api_callback(long a0, rg_api_callback a1, long a2, byte[] a3, int a4, int a5, int a6, long a7, RGVoicePlayOption_t a8) {
    return 0;
  }

  public static void rg_api_callback_change_ownership(rg_api_callback a0, long a1, boolean a2) {
    
  }

  public static void rg_api_callback_director_connect(rg_api_callback a0, long a1, boolean a2, boolean a3) {
    callbacks.put(a1, a0);
  }

  public static void rg_api_setcallback(long a0, long a1, rg_api_callback a2) {
    
  }

  public static void setUseStatisticMalloc(boolean a0, int a1, int a2) {
    
  }

}
