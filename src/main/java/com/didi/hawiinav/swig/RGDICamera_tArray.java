/*
 * Wraps a native array of camera records and gives indexed access plus conversion to and from a
 * single-record pointer. getCPtr, delete and finalize follow the same ownership rule as
 * RGDICamera_t.
 */
package com.didi.hawiinav.swig;

public class RGDICamera_tArray {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDICamera_tArray(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(RGDICamera_tArray obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0 && this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGDICamera_tArray(this.swigCPtr);
        }
        this.swigCPtr = 0;
    }

    /**
     * Each returned item is marked as owning its native memory, so finalizing it calls
     * delete_RGDICamera_t on that address.
     */
    public RGDICamera_t getitem(int index) {
        return new RGDICamera_t(swig_hawiinav_didiJNI.RGDICamera_tArray_getitem(this.swigCPtr, this, index), true);
    }

    public void setitem(int index, RGDICamera_t value) {
        swig_hawiinav_didiJNI.RGDICamera_tArray_setitem(this.swigCPtr, this, index, RGDICamera_t.getCPtr(value), value);
    }

    public RGDICamera_tArray(int nelements) {
        this(swig_hawiinav_didiJNI.new_RGDICamera_tArray(nelements), true);
    }

    /**
     * The result borrows t's memory, so deleting it never frees anything; a null t or a 0 address
     * yields null.
     */
    public static RGDICamera_tArray frompointer(RGDICamera_t t) {
        long cPtr = swig_hawiinav_didiJNI.RGDICamera_tArray_frompointer(RGDICamera_t.getCPtr(t), t);
        return cPtr == 0 ? null : new RGDICamera_tArray(cPtr, false);
    }

    public RGDICamera_t cast() {
        long cPtr = swig_hawiinav_didiJNI.RGDICamera_tArray_cast(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGDICamera_t(cPtr, false);
    }
}
