/*
 * Wraps a native route-guidance callback object, held as a pointer in a long, so that Java
 * subclasses can override the RGCallback_ methods and receive native events. Each callback method
 * checks whether the runtime class is exactly rg_api_callback. If it is, the method calls the
 * plain native entry. Otherwise it calls the SwigExplicit entry, which reaches the base native
 * behaviour without dispatching back into the Java override. The no-argument constructor creates
 * the native object and connects this instance as its director. The ownership flag decides whether
 * delete, which is also reached through finalize and swigDirectorDisconnect, frees that object.
 */
package com.didi.hawiinav.swig;

public class rg_api_callback {
  /**
   * Address of the native object; 0 means there is none or it has already been deleted.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; when false, delete only drops the address.
   */
  public transient boolean swigCMemOwn;

  public rg_api_callback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper so native code receives a null pointer instead of the call
   * failing on obj.swigCPtr.
   */
  public static long getCPtr(rg_api_callback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Enum arguments travel as their swigValue integers, so a null kind, priority or target_kind
   * throws NullPointerException before any native call.
   */
  public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short str, byte[] bin64, RGVIPrefixKindEnum kind, RGVoicePriorityEnum priority, RGVoiceTargetKindEnum target_kind, RGVoicePlayOption_t play_opt) {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VoiceHappen(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(str), bin64, kind.swigValue(), priority.swigValue(), target_kind.swigValue(), RGVoicePlayOption_t.getCPtr(play_opt), play_opt) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VoiceHappenSwigExplicitrg_api_callback(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(str), bin64, kind.swigValue(), priority.swigValue(), target_kind.swigValue(), RGVoicePlayOption_t.getCPtr(play_opt), play_opt);
  }

  public int RGCallback_ReadyToAddRoute(int route_req_id, byte[] origin_route_data) {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_ReadyToAddRoute(swigCPtr, this, route_req_id, origin_route_data) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_ReadyToAddRouteSwigExplicitrg_api_callback(swigCPtr, this, route_req_id, origin_route_data);
  }

  public int RGCallback_DisplayHappen(RGDIInfo_t display_items, byte[] bitset64_dids, RGDisplayItemHappenKind happen_kind) {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_DisplayHappen(swigCPtr, this, RGDIInfo_t.getCPtr(display_items), display_items, bitset64_dids, happen_kind.swigValue()) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_DisplayHappenSwigExplicitrg_api_callback(swigCPtr, this, RGDIInfo_t.getCPtr(display_items), display_items, bitset64_dids, happen_kind.swigValue());
  }

  public int RGCallback_OnDiscardRoute() {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnDiscardRoute(swigCPtr, this) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnDiscardRouteSwigExplicitrg_api_callback(swigCPtr, this);
  }

  public int RGCallback_VDRInfo(VDRLinkInfo_t vdr_info, int len) {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VDRInfo(swigCPtr, this, VDRLinkInfo_t.getCPtr(vdr_info), vdr_info, len) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VDRInfoSwigExplicitrg_api_callback(swigCPtr, this, VDRLinkInfo_t.getCPtr(vdr_info), vdr_info, len);
  }

  public int RGCallback_AnalysisLog(byte[] version, SWIGTYPE_p_p_char func_filter, SWIGTYPE_p_p_char level_filter, byte[] bitset_log_mask, SWIGTYPE_p_unsigned_short mask_mask) {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_AnalysisLog(swigCPtr, this, version, SWIGTYPE_p_p_char.getCPtr(func_filter), SWIGTYPE_p_p_char.getCPtr(level_filter), bitset_log_mask, SWIGTYPE_p_unsigned_short.getCPtr(mask_mask)) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_AnalysisLogSwigExplicitrg_api_callback(swigCPtr, this, version, SWIGTYPE_p_p_char.getCPtr(func_filter), SWIGTYPE_p_p_char.getCPtr(level_filter), bitset_log_mask, SWIGTYPE_p_unsigned_short.getCPtr(mask_mask));
  }

  public int RGCallback_OnTrafficLightsPosUpdated(int traffic_lights_num) {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnTrafficLightsPosUpdated(swigCPtr, this, traffic_lights_num) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnTrafficLightsPosUpdatedSwigExplicitrg_api_callback(swigCPtr, this, traffic_lights_num);
  }

  public int RGCallback_BehaviorHappen(RGBIInfo_t bi_info) {
    return getClass() == rg_api_callback.class ? swig_hawiinav_didiJNI.rg_api_callback_RGCallback_BehaviorHappen(swigCPtr, this, RGBIInfo_t.getCPtr(bi_info), bi_info) : swig_hawiinav_didiJNI.rg_api_callback_RGCallback_BehaviorHappenSwigExplicitrg_api_callback(swigCPtr, this, RGBIInfo_t.getCPtr(bi_info), bi_info);
  }

  /**
   * Synchronized, and swigCPtr is zeroed afterwards, so a second call sees 0 and does nothing; the
   * native object is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, so ownership is already gone when the
        // object is freed.
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_rg_api_callback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public rg_api_callback() {
    // Passing true makes this wrapper the owner of the freshly created native object.
    this(swig_hawiinav_didiJNI.new_rg_api_callback(), true);
    // This runs after the pointer is stored, because the native object must exist before it can be
    // told to route callbacks to this Java instance and its overrides.
    swig_hawiinav_didiJNI.rg_api_callback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Native code becomes responsible for the object, so a later delete or finalize will not free
   * it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    swig_hawiinav_didiJNI.rg_api_callback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    swig_hawiinav_didiJNI.rg_api_callback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Clearing ownership first means delete only forgets the pointer and leaves the native object
   * alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
