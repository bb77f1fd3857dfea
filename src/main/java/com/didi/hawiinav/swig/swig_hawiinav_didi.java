/*
 * Gives Java code one static entry point into a native route-guidance library; every method
 * forwards straight to the matching native method in swig_hawiinav_didiJNI and returns its result
 * unchanged. Most calls share one native handle from RG_Create, sent over as its raw pointer
 * through SWIGTYPE_p_void.getCPtr, and that handle must be released with RG_Destroy. A second
 * family, the RG_PG_ methods, passes a bare long from RG_PG_CreateVPHandler instead of a wrapper.
 * Struct arguments cross as a pointer plus the proxy object, and enum arguments cross as their
 * swigValue() int.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

/**
 * Holds no state of its own; implementing swig_hawiinav_didiConstants lets callers reach those
 * constants through this class name as well.
 */
public class swig_hawiinav_didi implements swig_hawiinav_didiConstants {
  /**
   * Takes no handle, so whatever it sets up on the native side is not tied to any RG_Create
   * handle.
   */
  public static void ApolloInit() {
    swig_hawiinav_didiJNI.ApolloInit();
  }

  /**
   * log_level and log_flag are passed through as given; no range check happens on the Java side.
   */
  public static void LogJavaConfig(int log_level, boolean log_flag) {
    swig_hawiinav_didiJNI.LogJavaConfig(log_level, log_flag);
  }

  public static void LogJavaInit() {
    swig_hawiinav_didiJNI.LogJavaInit();
  }

  /**
   * This method does no bounds check on offset and length against bytes.length, so the caller must
   * keep offset + length within the array. For example, a 1000-byte array with offset 200 and
   * length 800 ends exactly at the last byte. The int result comes straight from native code.
   */
  public static int RG_AddNewRouteData(SWIGTYPE_p_void handle, byte[] bytes, int offset, int length, int routeDataType) {
    return swig_hawiinav_didiJNI.RG_AddNewRouteData(SWIGTYPE_p_void.getCPtr(handle), bytes, offset, length, routeDataType);
  }

  public static int RG_Clear(SWIGTYPE_p_void handle) {
    return swig_hawiinav_didiJNI.RG_Clear(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * A native result of 0 becomes null, so callers must null-check before using the handle.
   * Otherwise the wrapper is built with ownership flag false, so the Java object does not own the
   * native memory and the handle stays alive until RG_Destroy is called.
   */
  public static SWIGTYPE_p_void RG_Create() {
    long cPtr = swig_hawiinav_didiJNI.RG_Create();
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Frees what RG_Create made; since the wrapper was created without ownership, this call is the
   * only release path shown, and the handle must not be used afterwards.
   */
  public static void RG_Destroy(SWIGTYPE_p_void handle) {
    swig_hawiinav_didiJNI.RG_Destroy(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * Needs no handle; each point crosses as its pointer together with its proxy, which keeps the
   * proxy reachable while the native call runs. The int result is returned as is.
   */
  public static int RG_DistanceBetweenPoints(RGGeoPoint_t p1, RGGeoPoint_t p2) {
    return swig_hawiinav_didiJNI.RG_DistanceBetweenPoints(RGGeoPoint_t.getCPtr(p1), p1, RGGeoPoint_t.getCPtr(p2), p2);
  }

  /**
   * dis is a Java int array handed to native code as is; the return value is a separate int result
   * from the native call.
   */
  public static int RG_DistanceOfTwoRoutePoint(SWIGTYPE_p_void handle, RGMapRoutePoint_t p1, RGMapRoutePoint_t p2, int[] dis) {
    return swig_hawiinav_didiJNI.RG_DistanceOfTwoRoutePoint(SWIGTYPE_p_void.getCPtr(handle), RGMapRoutePoint_t.getCPtr(p1), p1, RGMapRoutePoint_t.getCPtr(p2), p2, dis);
  }

  /**
   * Route ids are BigInteger because they are unsigned 64-bit values, and a Java long cannot hold
   * them all. For example, 18446744073709551615 (2^64 − 1) is above Long.MAX_VALUE,
   * 9223372036854775807.
   */
  public static int RG_EndRoute(SWIGTYPE_p_void handle, BigInteger routeid) {
    return swig_hawiinav_didiJNI.RG_EndRoute(SWIGTYPE_p_void.getCPtr(handle), routeid);
  }

  public static int RG_ExclusiveSelectRoute(SWIGTYPE_p_void handle, BigInteger routeid) {
    return swig_hawiinav_didiJNI.RG_ExclusiveSelectRoute(SWIGTYPE_p_void.getCPtr(handle), routeid);
  }

  public static int RG_GetArrvieInfo(SWIGTYPE_p_void handle, RGBIArrvie_t pArrvieInfo) {
    return swig_hawiinav_didiJNI.RG_GetArrvieInfo(SWIGTYPE_p_void.getCPtr(handle), RGBIArrvie_t.getCPtr(pArrvieInfo), pArrvieInfo);
  }

  /**
   * The count array and the pointer-to-pointer wrapper are both passed through untouched; the Java
   * side reads nothing from them itself.
   */
  public static int RG_GetCanRouteIds(SWIGTYPE_p_void handle, int[] canRouteCnt, SWIGTYPE_p_p_unsigned_long_long canRouteIds) {
    return swig_hawiinav_didiJNI.RG_GetCanRouteIds(SWIGTYPE_p_void.getCPtr(handle), canRouteCnt, SWIGTYPE_p_p_unsigned_long_long.getCPtr(canRouteIds));
  }

  /**
   * enmKind.swigValue() is called on the Java side, so a null enmKind throws NullPointerException
   * before native code runs. The same holds for every enum argument in this class.
   */
  public static int RG_GetCurActiveDisplayItem(SWIGTYPE_p_void handle, RGDIKindEnum enmKind, int iIndex, RGDIInfo_t pDIInfo) {
    return swig_hawiinav_didiJNI.RG_GetCurActiveDisplayItem(SWIGTYPE_p_void.getCPtr(handle), enmKind.swigValue(), iIndex, RGDIInfo_t.getCPtr(pDIInfo), pDIInfo);
  }

  public static int RG_GetCurActiveDisplayItemCnt(SWIGTYPE_p_void handle, RGDIKindEnum enmKind) {
    return swig_hawiinav_didiJNI.RG_GetCurActiveDisplayItemCnt(SWIGTYPE_p_void.getCPtr(handle), enmKind.swigValue());
  }

  /**
   * Returns the current route id as BigInteger, the same type the route-id parameters of the other
   * methods take, so it can be passed back to them directly.
   */
  public static BigInteger RG_GetCurRouteId(SWIGTYPE_p_void handle) {
    return swig_hawiinav_didiJNI.RG_GetCurRouteId(SWIGTYPE_p_void.getCPtr(handle));
  }

  /**
   * This method and the following list getters share one shape: handle, route id, an int array for
   * the count, and a pointer-to-pointer wrapper reduced to its raw pointer by getCPtr.
   */
  public static int RG_GetEtas(SWIGTYPE_p_void handle, BigInteger routeid, int[] points_count, SWIGTYPE_p_p__RGRemainTime_t in_speeds) {
    return swig_hawiinav_didiJNI.RG_GetEtas(SWIGTYPE_p_void.getCPtr(handle), routeid, points_count, SWIGTYPE_p_p__RGRemainTime_t.getCPtr(in_speeds));
  }

  public static int RG_GetForkPoints(SWIGTYPE_p_void handle, BigInteger routeid, int[] points_count, SWIGTYPE_p_p__RGMapRoutePoint_t in_forks) {
    return swig_hawiinav_didiJNI.RG_GetForkPoints(SWIGTYPE_p_void.getCPtr(handle), routeid, points_count, SWIGTYPE_p_p__RGMapRoutePoint_t.getCPtr(in_forks));
  }

  public static int RG_GetGpsHealth(SWIGTYPE_p_void handle, GpsHealth_t pgh) {
    return swig_hawiinav_didiJNI.RG_GetGpsHealth(SWIGTYPE_p_void.getCPtr(handle), GpsHealth_t.getCPtr(pgh), pgh);
  }

  public static int RG_GetLastMatchedDisplayDestinationItem(SWIGTYPE_p_void handle, RGDIInfo_t pDIInfo) {
    return swig_hawiinav_didiJNI.RG_GetLastMatchedDisplayDestinationItem(SWIGTYPE_p_void.getCPtr(handle), RGDIInfo_t.getCPtr(pDIInfo), pDIInfo);
  }

  public static int RG_GetLastMatchedDisplayIntersectionItem(SWIGTYPE_p_void handle, RGDIInfo_t pDIInfo) {
    return swig_hawiinav_didiJNI.RG_GetLastMatchedDisplayIntersectionItem(SWIGTYPE_p_void.getCPtr(handle), RGDIInfo_t.getCPtr(pDIInfo), pDIInfo);
  }

  public static int RG_GetLinkBriefs(SWIGTYPE_p_void handle, BigInteger routeID, int[] sizeP, SWIGTYPE_p_p__LinkBrief_t stVector) {
    return swig_hawiinav_didiJNI.RG_GetLinkBriefs(SWIGTYPE_p_void.getCPtr(handle), routeID, sizeP, SWIGTYPE_p_p__LinkBrief_t.getCPtr(stVector));
  }

  public static int RG_GetMapPoints(SWIGTYPE_p_void handle, BigInteger routeid, int[] points_count, SWIGTYPE_p_p__RGGeoPoint_t points) {
    return swig_hawiinav_didiJNI.RG_GetMapPoints(SWIGTYPE_p_void.getCPtr(handle), routeid, points_count, SWIGTYPE_p_p__RGGeoPoint_t.getCPtr(points));
  }

  public static int RG_GetMarkerSections(SWIGTYPE_p_void handle, BigInteger routeid, int[] sectionCount, SWIGTYPE_p_p__RGMarkerSection_t sections) {
    return swig_hawiinav_didiJNI.RG_GetMarkerSections(SWIGTYPE_p_void.getCPtr(handle), routeid, sectionCount, SWIGTYPE_p_p__RGMarkerSection_t.getCPtr(sections));
  }

  public static int RG_GetMarkers(SWIGTYPE_p_void handle, BigInteger theRouteId, int[] pMarkerCnt, SWIGTYPE_p_p__RGDIMarker_t markerArray) {
    return swig_hawiinav_didiJNI.RG_GetMarkers(SWIGTYPE_p_void.getCPtr(handle), theRouteId, pMarkerCnt, SWIGTYPE_p_p__RGDIMarker_t.getCPtr(markerArray));
  }

  public static int RG_GetMatchedPoint(SWIGTYPE_p_void handle, BigInteger routeid, RGGPSPoint_t pMatchPoint) {
    return swig_hawiinav_didiJNI.RG_GetMatchedPoint(SWIGTYPE_p_void.getCPtr(handle), routeid, RGGPSPoint_t.getCPtr(pMatchPoint), pMatchPoint);
  }

  public static int RG_GetMatchedRouteInfo(SWIGTYPE_p_void handle, RGMatchedRouteInfo_t pMatchedRoute) {
    return swig_hawiinav_didiJNI.RG_GetMatchedRouteInfo(SWIGTYPE_p_void.getCPtr(handle), RGMatchedRouteInfo_t.getCPtr(pMatchedRoute), pMatchedRoute);
  }

  /**
   * Reads a version number without any handle, so it can be called before RG_Create.
   */
  public static int RG_GetNavVersion() {
    return swig_hawiinav_didiJNI.RG_GetNavVersion();
  }

  public static int RG_GetNextMatchedDisplayIntersectionItem(SWIGTYPE_p_void handle, RGDIInfo_t pDIInfo) {
    return swig_hawiinav_didiJNI.RG_GetNextMatchedDisplayIntersectionItem(SWIGTYPE_p_void.getCPtr(handle), RGDIInfo_t.getCPtr(pDIInfo), pDIInfo);
  }

  public static int RG_GetRoadNames(SWIGTYPE_p_void handle, BigInteger routeid, int[] roadnamecnt, SWIGTYPE_p_p__RGRoadName_t roadnames) {
    return swig_hawiinav_didiJNI.RG_GetRoadNames(SWIGTYPE_p_void.getCPtr(handle), routeid, roadnamecnt, SWIGTYPE_p_p__RGRoadName_t.getCPtr(roadnames));
  }

  public static int RG_GetRouteTags(SWIGTYPE_p_void handle, BigInteger routeid, int[] points_count, SWIGTYPE_p_p__RGRouteTag_t in_forks) {
    return swig_hawiinav_didiJNI.RG_GetRouteTags(SWIGTYPE_p_void.getCPtr(handle), routeid, points_count, SWIGTYPE_p_p__RGRouteTag_t.getCPtr(in_forks));
  }

  public static int RG_GetRouteType(SWIGTYPE_p_void handle, int[] pRouteType) {
    return swig_hawiinav_didiJNI.RG_GetRouteType(SWIGTYPE_p_void.getCPtr(handle), pRouteType);
  }

  public static int RG_GetToastInfos(SWIGTYPE_p_void handle, BigInteger routeId, int[] pToastInfoCnt, SWIGTYPE_p_p__RGToastInfo_t toastInfoArray) {
    return swig_hawiinav_didiJNI.RG_GetToastInfos(SWIGTYPE_p_void.getCPtr(handle), routeId, pToastInfoCnt, SWIGTYPE_p_p__RGToastInfo_t.getCPtr(toastInfoArray));
  }

  public static int RG_GetTrafficLightIdxOfCurVehicleFront(SWIGTYPE_p_void handle, BigInteger routeID) {
    return swig_hawiinav_didiJNI.RG_GetTrafficLightIdxOfCurVehicleFront(SWIGTYPE_p_void.getCPtr(handle), routeID);
  }

  public static int RG_GetTrafficLights(SWIGTYPE_p_void handle, BigInteger routeid, int[] points_count, SWIGTYPE_p_p__RGMapRoutePoint_t in_points) {
    return swig_hawiinav_didiJNI.RG_GetTrafficLights(SWIGTYPE_p_void.getCPtr(handle), routeid, points_count, SWIGTYPE_p_p__RGMapRoutePoint_t.getCPtr(in_points));
  }

  public static int RG_GetTrafficLines(SWIGTYPE_p_void handle, BigInteger routeid, int[] points_count, SWIGTYPE_p_p__RGTrafficLine_t in_speeds) {
    return swig_hawiinav_didiJNI.RG_GetTrafficLines(SWIGTYPE_p_void.getCPtr(handle), routeid, points_count, SWIGTYPE_p_p__RGTrafficLine_t.getCPtr(in_speeds));
  }

  public static int RG_GetTrafficTime(SWIGTYPE_p_void handle, BigInteger routeid, long[] trafficTime) {
    return swig_hawiinav_didiJNI.RG_GetTrafficTime(SWIGTYPE_p_void.getCPtr(handle), routeid, trafficTime);
  }

  public static int RG_MannalVoice(SWIGTYPE_p_void handle) {
    return swig_hawiinav_didiJNI.RG_MannalVoice(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int RG_NonExclusiveSelectRoute(SWIGTYPE_p_void handle, BigInteger routeid) {
    return swig_hawiinav_didiJNI.RG_NonExclusiveSelectRoute(SWIGTYPE_p_void.getCPtr(handle), routeid);
  }

  /**
   * The current GPS point crosses as pointer plus proxy, and sceneType as its swigValue() int.
   */
  public static int RG_OpeningVoice(SWIGTYPE_p_void handle, RGGPSPoint_t currentGpsPoint, RGVISentenceScenceEnum sceneType) {
    return swig_hawiinav_didiJNI.RG_OpeningVoice(SWIGTYPE_p_void.getCPtr(handle), RGGPSPoint_t.getCPtr(currentGpsPoint), currentGpsPoint, sceneType.swigValue());
  }

  /**
   * Returns a bare long rather than a wrapper, so Java gives no type check; this value is what
   * RG_PG_Match, RG_PG_Match_Related, RG_PG_SetRoute and RG_PG_DestroyVPHandler expect as h.
   */
  public static long RG_PG_CreateVPHandler() {
    return swig_hawiinav_didiJNI.RG_PG_CreateVPHandler();
  }

  public static void RG_PG_DestroyVPHandler(long h) {
    swig_hawiinav_didiJNI.RG_PG_DestroyVPHandler(h);
  }

  /**
   * Works like RG_DistanceBetweenPoints but takes GeoPoint_t rather than RGGeoPoint_t, and also
   * needs no handle.
   */
  public static int RG_PG_DistanceBetweenPoints(GeoPoint_t p1, GeoPoint_t p2) {
    return swig_hawiinav_didiJNI.RG_PG_DistanceBetweenPoints(GeoPoint_t.getCPtr(p1), p1, GeoPoint_t.getCPtr(p2), p2);
  }

  /**
   * Both pnt and result are passed as pointer plus proxy. Any matched output would therefore reach
   * the Java caller only through the result object it supplied.
   */
  public static void RG_PG_Match(long h, GPSLocation_t pnt, GPSLocation_t result) {
    swig_hawiinav_didiJNI.RG_PG_Match(h, GPSLocation_t.getCPtr(pnt), pnt, GPSLocation_t.getCPtr(result), result);
  }

  /**
   * Same call as RG_PG_Match with one more flag, near_match, which is passed to native code
   * unchanged.
   */
  public static void RG_PG_Match_Related(long h, GPSLocation_t pnt, GPSLocation_t result, boolean near_match) {
    swig_hawiinav_didiJNI.RG_PG_Match_Related(h, GPSLocation_t.getCPtr(pnt), pnt, GPSLocation_t.getCPtr(result), result, near_match);
  }

  public static void RG_PG_SetDebugMode(boolean debug) {
    swig_hawiinav_didiJNI.RG_PG_SetDebugMode(debug);
  }

  public static void RG_PG_SetPassenger(boolean passenger) {
    swig_hawiinav_didiJNI.RG_PG_SetPassenger(passenger);
  }

  /**
   * Only one GeoPoint_t proxy's pointer crosses, together with len; nothing on the Java side
   * checks len against the data behind route.
   */
  public static void RG_PG_SetRoute(long h, GeoPoint_t route, long len) {
    swig_hawiinav_didiJNI.RG_PG_SetRoute(h, GeoPoint_t.getCPtr(route), route, len);
  }

  public static int RG_PassViaPoint(SWIGTYPE_p_void handle) {
    return swig_hawiinav_didiJNI.RG_PassViaPoint(SWIGTYPE_p_void.getCPtr(handle));
  }

  public static int RG_SetAvoidJamType(SWIGTYPE_p_void handle, RGAvoidJamTypeEnum enmType) {
    return swig_hawiinav_didiJNI.RG_SetAvoidJamType(SWIGTYPE_p_void.getCPtr(handle), enmType.swigValue());
  }

  public static int RG_SetCameraDisplayStyle(SWIGTYPE_p_void handle, RGCameraDisplayStyle style) {
    return swig_hawiinav_didiJNI.RG_SetCameraDisplayStyle(SWIGTYPE_p_void.getCPtr(handle), style.swigValue());
  }

  public static int RG_SetDayNightMode(SWIGTYPE_p_void handler, RGZoneDayNightMode zoneDayNightMode) {
    return swig_hawiinav_didiJNI.RG_SetDayNightMode(SWIGTYPE_p_void.getCPtr(handler), zoneDayNightMode.swigValue());
  }

  /**
   * pGPSPoint and pMatchPoint are two separate proxies, each passed as pointer plus object;
   * matchStatus is a Java int array handed over as is.
   */
  public static int RG_SetGPSPoint(SWIGTYPE_p_void handle, RGGPSPoint_t pGPSPoint, RGGPSPoint_t pMatchPoint, int[] matchStatus) {
    return swig_hawiinav_didiJNI.RG_SetGPSPoint(SWIGTYPE_p_void.getCPtr(handle), RGGPSPoint_t.getCPtr(pGPSPoint), pGPSPoint, RGGPSPoint_t.getCPtr(pMatchPoint), pMatchPoint, matchStatus);
  }

  public static int RG_SetGPSPointNoGpsAngle(SWIGTYPE_p_void handle, RGGPSPoint_t pGPSPoint, RGGPSPoint_t pMatchPoint) {
    return swig_hawiinav_didiJNI.RG_SetGPSPointNoGpsAngle(SWIGTYPE_p_void.getCPtr(handle), RGGPSPoint_t.getCPtr(pGPSPoint), pGPSPoint, RGGPSPoint_t.getCPtr(pMatchPoint), pMatchPoint);
  }

  /**
   * Takes no handle, so the value it sets is not scoped by any RG_Create handle;
   * RG_SetMatchRadius, RG_SetVpAccLimit, RG_SetVpOutWayDis and Rg_SetSearchTime are the same.
   */
  public static int RG_SetGuideType(int type) {
    return swig_hawiinav_didiJNI.RG_SetGuideType(type);
  }

  /**
   * Radius and ExtraRadius are forwarded as two separate ints with no Java-side check on their
   * relationship or sign.
   */
  public static int RG_SetMatchRadius(int Radius, int ExtraRadius) {
    return swig_hawiinav_didiJNI.RG_SetMatchRadius(Radius, ExtraRadius);
  }

  /**
   * Same byte-range contract as RG_AddNewRouteData: offset and length select the slice of bytes,
   * and no bounds check is made here.
   */
  public static int RG_SetOriData(SWIGTYPE_p_void handle, byte[] bytes, int offset, int length, int dataType) {
    return swig_hawiinav_didiJNI.RG_SetOriData(SWIGTYPE_p_void.getCPtr(handle), bytes, offset, length, dataType);
  }

  public static int RG_SetRejectAvoidJam(SWIGTYPE_p_void handle, boolean bFlag) {
    return swig_hawiinav_didiJNI.RG_SetRejectAvoidJam(SWIGTYPE_p_void.getCPtr(handle), bFlag);
  }

  /**
   * Adds two more arguments to the byte-range pattern, iSourceType and bVT, both passed unchanged.
   */
  public static int RG_SetRgData(SWIGTYPE_p_void handle, byte[] bytes, int offset, int length, int iSourceType, boolean bVT) {
    return swig_hawiinav_didiJNI.RG_SetRgData(SWIGTYPE_p_void.getCPtr(handle), bytes, offset, length, iSourceType, bVT);
  }

  /**
   * count is sent separately from iconList, which crosses as a single proxy's pointer; no Java
   * code ties count to the data behind that proxy.
   */
  public static int RG_SetTrafficIconPoints(SWIGTYPE_p_void handle, BigInteger routeid, int count, RGTrafficIconPoint_t iconList) {
    return swig_hawiinav_didiJNI.RG_SetTrafficIconPoints(SWIGTYPE_p_void.getCPtr(handle), routeid, count, RGTrafficIconPoint_t.getCPtr(iconList), iconList);
  }

  /**
   * Unlike the other byte-array setters, this one takes no offset, only a length next to the
   * array, and it returns nothing.
   */
  public static void RG_SetTrafficStatus(SWIGTYPE_p_void handle, byte[] trafficStatus, int length) {
    swig_hawiinav_didiJNI.RG_SetTrafficStatus(SWIGTYPE_p_void.getCPtr(handle), trafficStatus, length);
  }

  /**
   * mode is converted with swigValue(), so the native side receives VPMode_t as an int.
   */
  public static int RG_SetVPMode(SWIGTYPE_p_void handle, VPMode_t mode) {
    return swig_hawiinav_didiJNI.RG_SetVPMode(SWIGTYPE_p_void.getCPtr(handle), mode.swigValue());
  }

  public static int RG_SetVpAccLimit(int accLimit) {
    return swig_hawiinav_didiJNI.RG_SetVpAccLimit(accLimit);
  }

  public static int RG_SetVpOutWayDis(int distance) {
    return swig_hawiinav_didiJNI.RG_SetVpOutWayDis(distance);
  }

  public static int RG_UpdateApolloPara() {
    return swig_hawiinav_didiJNI.RG_UpdateApolloPara();
  }

  /**
   * count travels apart from trafficEtas; this method never compares it with trafficEtas.length.
   */
  public static int RG_UpdateTrafficEtas(SWIGTYPE_p_void handler, BigInteger routeid, int count, int[] trafficEtas) {
    return swig_hawiinav_didiJNI.RG_UpdateTrafficEtas(SWIGTYPE_p_void.getCPtr(handler), routeid, count, trafficEtas);
  }

  public static int RG_setRouteRequestOption(SWIGTYPE_p_void handle, RGRouteRequestOption_t pOption) {
    return swig_hawiinav_didiJNI.RG_setRouteRequestOption(SWIGTYPE_p_void.getCPtr(handle), RGRouteRequestOption_t.getCPtr(pOption), pOption);
  }

  public static void Rg_SetSearchTime(int SearchTime) {
    swig_hawiinav_didiJNI.Rg_SetSearchTime(SearchTime);
  }

  /**
   * Takes a raw long p, not a wrapper, so Java cannot check what it points to.
   */
  public static void SetApolloCallBack(long p) {
    swig_hawiinav_didiJNI.SetApolloCallBack(p);
  }

  /**
   * Builds a Java byte array from a native pointer and a length; length is the only size the
   * native side receives.
   */
  public static byte[] cdata(SWIGTYPE_p_void dataArray, int length) {
    return swig_hawiinav_didiJNI.cdata(SWIGTYPE_p_void.getCPtr(dataArray), length);
  }

  public static byte[] cdata_UShort(SWIGTYPE_p_unsigned_short dataArray, int length) {
    return swig_hawiinav_didiJNI.cdata_UShort(SWIGTYPE_p_unsigned_short.getCPtr(dataArray), length);
  }

  /**
   * Only the target pointer and the Java array cross; no separate length argument is passed.
   */
  public static void memmove(SWIGTYPE_p_void data, byte[] bytes) {
    swig_hawiinav_didiJNI.memmove(SWIGTYPE_p_void.getCPtr(data), bytes);
  }

  /**
   * This and the following handle-taking callback setters switch a native callback on or off for
   * one handle with a boolean.
   */
  public static void rg_api_SetAnalysisLogCallback(SWIGTYPE_p_void handle, boolean enabled) {
    swig_hawiinav_didiJNI.rg_api_SetAnalysisLogCallback(SWIGTYPE_p_void.getCPtr(handle), enabled);
  }

  public static void rg_api_SetReadyToAddRouteCallback(SWIGTYPE_p_void handle, boolean enabled) {
    swig_hawiinav_didiJNI.rg_api_SetReadyToAddRouteCallback(SWIGTYPE_p_void.getCPtr(handle), enabled);
  }

  /**
   * Unlike the other callback setters, this takes no handle, so the switch is not scoped to one
   * RG_Create handle.
   */
  public static void rg_api_SetSimTickCountCallback(boolean enabled) {
    swig_hawiinav_didiJNI.rg_api_SetSimTickCountCallback(enabled);
  }

  public static void rg_api_SetTrafficLightsPosUpdateCallback(SWIGTYPE_p_void handle, boolean enabled) {
    swig_hawiinav_didiJNI.rg_api_SetTrafficLightsPosUpdateCallback(SWIGTYPE_p_void.getCPtr(handle), enabled);
  }

  public static void rg_api_SetVDRInfoCallback(SWIGTYPE_p_void handle, boolean enabled) {
    swig_hawiinav_didiJNI.rg_api_SetVDRInfoCallback(SWIGTYPE_p_void.getCPtr(handle), enabled);
  }

  /**
   * Needs no handle or argument and returns nothing; each call is forwarded once to native code.
   */
  public static void rg_api_SimTickCountIncrease() {
    swig_hawiinav_didiJNI.rg_api_SimTickCountIncrease();
  }

  /**
   * The callback crosses as pointer plus proxy object, so the native side receives both the raw
   * address and the Java instance.
   */
  public static void rg_api_setcallback(SWIGTYPE_p_void handle, rg_api_callback callback) {
    swig_hawiinav_didiJNI.rg_api_setcallback(SWIGTYPE_p_void.getCPtr(handle), rg_api_callback.getCPtr(callback), callback);
  }

  /**
   * flag, min and max are forwarded unchanged; the Java side does not check that min is at most
   * max.
   */
  public static void setUseStatisticMalloc(boolean flag, int min, int max) {
    swig_hawiinav_didiJNI.setUseStatisticMalloc(flag, min, max);
  }

}
