/*
 * Wraps a native enlarged-map record with two picture references held as int arrays, a vehicle
 * angle, the vehicle's point in the picture, a dynamic flag, a target route point and a projection
 * matrix. Each field is read or written through swig_hawiinav_didiJNI using the stored address.
 * Nested structures come back as wrappers that do not own their memory. Only a wrapper from the
 * no-argument constructor owns its record; delete frees it once and then sets the address to 0.
 */
package com.didi.hawiinav.swig;

public class RGDIEnlargeMap_t {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RGDIEnlargeMap_t(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(RGDIEnlargeMap_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0 && this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGDIEnlargeMap_t(this.swigCPtr);
        }
        this.swigCPtr = 0;
    }

    /**
     * The array is passed as is to the native setter, with no length check here.
     */
    public void setArrowPicUrl(int[] arrowPicUrl) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_arrowPicUrl_set(this.swigCPtr, this, arrowPicUrl);
    }

    public int[] getArrowPicUrl() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_arrowPicUrl_get(this.swigCPtr, this);
    }

    public void setBkPicUrl(int[] bkPicUrl) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_bkPicUrl_set(this.swigCPtr, this, bkPicUrl);
    }

    public int[] getBkPicUrl() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_bkPicUrl_get(this.swigCPtr, this);
    }

    public void setVehicleAngle(int vehicleAngle) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehicleAngle_set(this.swigCPtr, this, vehicleAngle);
    }

    public int getVehicleAngle() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehicleAngle_get(this.swigCPtr, this);
    }

    public void setVehiclePosInPic(RGPoint_t vehiclePosInPic) {
        // Passes the point's address together with the point itself, which keeps that wrapper
        // reachable until the native call returns.
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehiclePosInPic_set(this.swigCPtr, this, RGPoint_t.getCPtr(vehiclePosInPic), vehiclePosInPic);
    }

    public RGPoint_t getVehiclePosInPic() {
        long cPtr = swig_hawiinav_didiJNI.RGDIEnlargeMap_t_vehiclePosInPic_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGPoint_t(cPtr, false);
    }

    public void setIsDynamic(boolean isDynamic) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_isDynamic_set(this.swigCPtr, this, isDynamic);
    }

    public boolean getIsDynamic() {
        return swig_hawiinav_didiJNI.RGDIEnlargeMap_t_isDynamic_get(this.swigCPtr, this);
    }

    public void setTargetPos(RGMapRoutePoint_t targetPos) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(targetPos), targetPos);
    }

    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIEnlargeMap_t_targetPos_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGMapRoutePoint_t(cPtr, false);
    }

    public void setProject(RGElargePicProjectionMatrix project) {
        swig_hawiinav_didiJNI.RGDIEnlargeMap_t_project_set(this.swigCPtr, this, RGElargePicProjectionMatrix.getCPtr(project), project);
    }

    /**
     * The returned matrix wrapper has ownership false, so deleting it leaves the record's field in
     * place; a 0 address gives null.
     */
    public RGElargePicProjectionMatrix getProject() {
        long cPtr = swig_hawiinav_didiJNI.RGDIEnlargeMap_t_project_get(this.swigCPtr, this);
        return cPtr == 0 ? null : new RGElargePicProjectionMatrix(cPtr, false);
    }

    /**
     * Allocates a new native record and owns it, so delete or finalize frees it.
     */
    public RGDIEnlargeMap_t() {
        this(swig_hawiinav_didiJNI.new_RGDIEnlargeMap_t(), true);
    }
}
