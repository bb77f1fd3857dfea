/*
 * Wraps a native destination record holding an accounting flag, a target route point, an ETA
 * calculation type and a destination number, all kept in native memory and reached through the
 * stored address. Like the other wrappers, it frees the memory only when it owns it. delete sets
 * the address to 0, so later calls pass 0.
 */
package com.didi.hawiinav.swig;

public class RGDIDestination_t {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDIDestination_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(RGDIDestination_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        delete();
    }

    /**
     * synchronized so that an explicit delete and finalize cannot both see the owned flag set and
     * free the memory twice.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0 && this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGDIDestination_t(this.swigCPtr);
        }
        this.swigCPtr = 0;
    }

    public void setNeedAccount(boolean needAccount) {
        swig_hawiinav_didiJNI.RGDIDestination_t_needAccount_set(this.swigCPtr, this, needAccount);
    }

    public boolean getNeedAccount() {
        return swig_hawiinav_didiJNI.RGDIDestination_t_needAccount_get(this.swigCPtr, this);
    }

    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        swig_hawiinav_didiJNI.RGDIDestination_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(targetPos), targetPos);
    }

    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIDestination_t_targetPos_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    /**
     * Stores calEtaType by its integer value, and a null argument throws NullPointerException.
     * getCalEtaType throws IllegalArgumentException if the native value matches no constant.
     */
    public void setCalEtaType(RGEtaCalTypeEnum calEtaType) {
        swig_hawiinav_didiJNI.RGDIDestination_t_calEtaType_set(this.swigCPtr, this, calEtaType.swigValue());
    }

    public RGEtaCalTypeEnum getCalEtaType() {
        return RGEtaCalTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIDestination_t_calEtaType_get(this.swigCPtr, this));
    }

    public void setDestNo(int destNo) {
        swig_hawiinav_didiJNI.RGDIDestination_t_destNo_set(this.swigCPtr, this, destNo);
    }

    public int getDestNo() {
        return swig_hawiinav_didiJNI.RGDIDestination_t_destNo_get(this.swigCPtr, this);
    }

    public RGDIDestination_t() {
        this(swig_hawiinav_didiJNI.new_RGDIDestination_t(), true);
    }
}
