/*
 * Wraps a native camera record behind a long address, reading and writing each field through
 * static calls on swig_hawiinav_didiJNI. A wrapper made by the no-argument constructor owns its
 * native memory, while one built from an address with cMemoryOwn false only borrows it. delete,
 * which finalize also runs, frees owned memory once and then sets the address to 0. Nested points
 * come back as borrowing wrappers, and the kind field converts to and from RGCameraKindEnum by its
 * integer value.
 */
package com.didi.hawiinav.swig;

public class RGDICamera_t {
    /**
     * True only while this wrapper must free the native memory; delete clears it before freeing,
     * so the memory is never freed twice.
     */
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDICamera_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null wrapper, so the setters here pass address 0 when given null.
     */
    public static long getCPtr(RGDICamera_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0 && this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGDICamera_t(this.swigCPtr);
        }
        this.swigCPtr = 0;
    }

    /**
     * A null kind throws NullPointerException before any native call is made.
     */
    public void setKind(RGCameraKindEnum kind) {
        swig_hawiinav_didiJNI.RGDICamera_t_kind_set(this.swigCPtr, this, kind.swigValue());
    }

    public RGCameraKindEnum getKind() {
        return RGCameraKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDICamera_t_kind_get(this.swigCPtr, this));
    }

    public void setIsOverspeed(boolean isOverspeed) {
        swig_hawiinav_didiJNI.RGDICamera_t_isOverspeed_set(this.swigCPtr, this, isOverspeed);
    }

    public boolean getIsOverspeed() {
        return swig_hawiinav_didiJNI.RGDICamera_t_isOverspeed_get(this.swigCPtr, this);
    }

    public void setPriority(long priority) {
        swig_hawiinav_didiJNI.RGDICamera_t_priority_set(this.swigCPtr, this, priority);
    }

    public long getPriority() {
        return swig_hawiinav_didiJNI.RGDICamera_t_priority_get(this.swigCPtr, this);
    }

    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        swig_hawiinav_didiJNI.RGDICamera_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(targetPos), targetPos);
    }

    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDICamera_t_targetPos_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    public void setEndPos(RGMapRoutePoint_t endPos) {
        swig_hawiinav_didiJNI.RGDICamera_t_endPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(endPos), endPos);
    }

    public RGMapRoutePoint_t getEndPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDICamera_t_endPos_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    public void setLimitSpeedValue(long limitSpeedValue) {
        swig_hawiinav_didiJNI.RGDICamera_t_limitSpeedValue_set(this.swigCPtr, this, limitSpeedValue);
    }

    public long getLimitSpeedValue() {
        return swig_hawiinav_didiJNI.RGDICamera_t_limitSpeedValue_get(this.swigCPtr, this);
    }

    public RGDICamera_t() {
        this(swig_hawiinav_didiJNI.new_RGDICamera_t(), true);
    }
}
