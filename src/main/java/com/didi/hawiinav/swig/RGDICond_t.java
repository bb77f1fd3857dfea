/*
 * Wraps a native condition record that holds an attribute code, a time-condition entry, a count of
 * time conditions and a lane index. Each field is read and written through swig_hawiinav_didiJNI
 * using the stored address. Ownership and release work as in RGDICamera_t: only wrappers made by
 * the no-argument constructor free memory, and they do it once, in delete or finalize.
 */
package com.didi.hawiinav.swig;

public class RGDICond_t {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDICond_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(RGDICond_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0 && this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGDICond_t(this.swigCPtr);
        }
        this.swigCPtr = 0;
    }

    public void setAttr(long attr) {
        swig_hawiinav_didiJNI.RGDICond_t_attr_set(this.swigCPtr, this, attr);
    }

    public long getAttr() {
        return swig_hawiinav_didiJNI.RGDICond_t_attr_get(this.swigCPtr, this);
    }

    public void setTimeCond(RGDITimeCond_t timeCond) {
        swig_hawiinav_didiJNI.RGDICond_t_timeCond_set(this.swigCPtr, this, RGDITimeCond_t.getCPtr(timeCond), timeCond);
    }

    /**
     * Returns a wrapper with ownership false, so deleting it never frees the field; a 0 address
     * yields null.
     */
    public RGDITimeCond_t getTimeCond() {
        long cPtr = swig_hawiinav_didiJNI.RGDICond_t_timeCond_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGDITimeCond_t(cPtr, false);
    }

    /**
     * The count is stored as given, and nothing here checks it against the time-condition data.
     */
    public void setTimeCondCnt(int timeCondCnt) {
        swig_hawiinav_didiJNI.RGDICond_t_timeCondCnt_set(this.swigCPtr, this, timeCondCnt);
    }

    public int getTimeCondCnt() {
        return swig_hawiinav_didiJNI.RGDICond_t_timeCondCnt_get(this.swigCPtr, this);
    }

    public void setLaneIndex(long laneIndex) {
        swig_hawiinav_didiJNI.RGDICond_t_laneIndex_set(this.swigCPtr, this, laneIndex);
    }

    public long getLaneIndex() {
        return swig_hawiinav_didiJNI.RGDICond_t_laneIndex_get(this.swigCPtr, this);
    }

    public RGDICond_t() {
        this(swig_hawiinav_didiJNI.new_RGDICond_t(), true);
    }
}
