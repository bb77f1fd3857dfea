/*
 * Wraps a native hint record holding a hint kind, two int-array fields (seghint and seg_desc), a
 * hint length, and begin and end route points. Getters and setters forward to
 * swig_hawiinav_didiJNI with the stored address. The kind converts through RGHintKindEnum by its
 * integer value, and the points come back as non-owning wrappers or null. Memory made by the
 * no-argument constructor is freed once, by delete or finalize.
 */
package com.didi.hawiinav.swig;

public class RGDIHint_t {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDIHint_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(RGDIHint_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0 && this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGDIHint_t(this.swigCPtr);
        }
        this.swigCPtr = 0;
    }

    /**
     * A null type throws NullPointerException before the native call, and reading back an integer
     * that RGHintKindEnum does not know throws IllegalArgumentException.
     */
    public void setSegHintType(RGHintKindEnum type) {
        swig_hawiinav_didiJNI.RGDIHint_t_segHintType_set(this.swigCPtr, this, type.swigValue());
    }

    public RGHintKindEnum getSegHintType() {
        return RGHintKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIHint_t_segHintType_get(this.swigCPtr, this));
    }

    public void setSeghint(int[] seghint) {
        swig_hawiinav_didiJNI.RGDIHint_t_seghint_set(this.swigCPtr, this, seghint);
    }

    public int[] getSeghint() {
        return swig_hawiinav_didiJNI.RGDIHint_t_seghint_get(this.swigCPtr, this);
    }

    /**
     * seghintLength is stored separately, and setSeghint here does not change it.
     */
    public void setSeghintLength(long seghintLength) {
        swig_hawiinav_didiJNI.RGDIHint_t_seghintLength_set(this.swigCPtr, this, seghintLength);
    }

    public long getSeghintLength() {
        return swig_hawiinav_didiJNI.RGDIHint_t_seghintLength_get(this.swigCPtr, this);
    }

    public void setSeg_desc(int[] seg_desc) {
        swig_hawiinav_didiJNI.RGDIHint_t_seg_desc_set(this.swigCPtr, this, seg_desc);
    }

    public int[] getSeg_desc() {
        return swig_hawiinav_didiJNI.RGDIHint_t_seg_desc_get(this.swigCPtr, this);
    }

    public void setBeginLonLatPos(RGMapRoutePoint_t beginLonLatPos) {
        swig_hawiinav_didiJNI.RGDIHint_t_beginLonLatPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(beginLonLatPos), beginLonLatPos);
    }

    /**
     * A 0 native address returns null instead of a wrapper.
     */
    public RGMapRoutePoint_t getBeginLonLatPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIHint_t_beginLonLatPos_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    public void setEndLonLatPos(RGMapRoutePoint_t endLonLatPos) {
        swig_hawiinav_didiJNI.RGDIHint_t_endLonLatPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(endLonLatPos), endLonLatPos);
    }

    public RGMapRoutePoint_t getEndLonLatPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIHint_t_endLonLatPos_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    /**
     * Allocates a new native record and owns it, so delete or finalize frees it.
     */
    public RGDIHint_t() {
        this(swig_hawiinav_didiJNI.new_RGDIHint_t(), true);
    }
}
