/*
 * Wraps a native link-info record by its address. Each accessor passes that address and this
 * wrapper to a native getter or setter for the plan and opt link ids, directions and projected
 * lat/lon. The ownership flag decides whether delete frees the record. delete can run explicitly
 * or from finalize, and afterwards the address is 0.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class VDRLinkInfo_t {
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native record; the no-arg constructor sets it, while
   * the (cPtr, false) constructor leaves freeing to someone else.
   */
  public transient boolean swigCMemOwn;

  public VDRLinkInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VDRLinkInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the flag is cleared before the native free, so a later call (e.g.
   * finalize after an explicit delete) frees nothing. Zeroing the address retires both owned and
   * borrowed wrappers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_VDRLinkInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Link ids cross the boundary as BigInteger rather than long. Passing this next to the address
   * keeps the wrapper reachable for the length of the native call.
   */
  public void setPlan_linkId(BigInteger value) {swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_linkId_set(swigCPtr, this, value); }
  public BigInteger getPlan_linkId() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_linkId_get(swigCPtr, this); }
  public void setOpt_linkId(BigInteger value) {swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_linkId_set(swigCPtr, this, value); }
  public BigInteger getOpt_linkId() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_linkId_get(swigCPtr, this); }
  public void setPlan_direction(float value) { swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_direction_set(swigCPtr, this,value); }
  public float getPlan_direction() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_direction_get(swigCPtr, this); }
  public void setOpt_direction(float value) { swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_direction_set(swigCPtr, this,value); }
  public float getOpt_direction() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_direction_get(swigCPtr, this); }
  public void setPlan_proj_lat(int value) { swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lat_set(swigCPtr, this,value); }
  public int getPlan_proj_lat() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lat_get(swigCPtr, this); }
  public void setPlan_proj_lon(int value) { swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lon_set(swigCPtr, this,value); }
  public int getPlan_proj_lon() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_lon_get(swigCPtr, this); }
  public void setOpt_proj_lat(int value) { swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lat_set(swigCPtr, this,value); }
  public int getOpt_proj_lat() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lat_get(swigCPtr, this); }
  public void setOpt_proj_lon(int value) { swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lon_set(swigCPtr, this,value); }
  public int getOpt_proj_lon() { return swig_hawiinav_didiJNI.VDRLinkInfo_t_opt_proj_lon_get(swigCPtr, this); }
  /**
   * Allocates a fresh native record and takes ownership, so delete or finalize frees it.
   */
  public VDRLinkInfo_t() {
    this(swig_hawiinav_didiJNI.new_VDRLinkInfo_t(), true);
  }

}
