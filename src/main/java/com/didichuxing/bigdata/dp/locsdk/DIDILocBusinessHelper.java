/*
 * Process-wide singleton that forwards location-history and Wi-Fi queries to an implementation
 * object created by init. Until init runs, the list methods return new empty lists, getLocation
 * returns null and destroy does nothing, so callers need not check for setup first. The
 * implementation reference is read and written under the instance lock, and each method copies it
 * into a local once, so a concurrent init cannot swap it partway through a call.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocBusinessHelperImpl;

import java.util.ArrayList;
import java.util.List;

public class DIDILocBusinessHelper implements IDIDILocBusinessHelper {
    /**
     * Null until init runs; replaced on every init call.
     */
    private IDIDILocBusinessHelper impl;

    public static DIDILocBusinessHelper getInstance() {
        return DIDILocBusinessHelper.SingletonHolder.INSTANCE;
    }

    private synchronized IDIDILocBusinessHelper getImpl() {
        return impl;
    }

    /**
     * 初始化
     */
    private synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.logDebug("initDefaultImpl DIDILocBusinessHelperImpl V3");
        impl = DIDILocBusinessHelperImpl.create();
    }

    private DIDILocBusinessHelper() {
    }

    @Override
    public List<DIDILocation> getLocations(int size) {
        IDIDILocBusinessHelper impl = getImpl();

        if (impl != null) {
            return impl.getLocations(size);
        }

        // A fresh mutable list per call, not shared between callers.
        return new ArrayList<>();
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfos() {
        IDIDILocBusinessHelper impl = getImpl();

        if (impl != null) {
            return impl.getWifiInfos();
        }

        return new ArrayList<>();
    }

    @Override
    public List<DIDILocation> getLocationHistory(int size) {
        IDIDILocBusinessHelper impl = getImpl();

        if (impl != null) {
            return impl.getLocationHistory(size);
        }

        return new ArrayList<>();
    }

    @Deprecated
    @Override
    public List<DIDILocation> getLocationsDeprecated(int size) {
        IDIDILocBusinessHelper impl = getImpl();

        if (impl != null) {
            return impl.getLocationsDeprecated(size);
        }

        return new ArrayList<>();
    }

    @Override
    public void destroy() {
        IDIDILocBusinessHelper impl = getImpl();

        if (impl != null) {
            impl.destroy();
        }
    }

    @Override
    public DIDILocation getLocation(int i) {
        IDIDILocBusinessHelper impl = getImpl();

        if (impl != null) {
            return impl.getLocation(i);
        }

        return null;
    }

    @Override
    public void init(Context context) {
        // Calling init again builds a new implementation and initializes that one; the previous
        // implementation is not destroyed here.
        initDefaultImpl(context);
        IDIDILocBusinessHelper impl = getImpl();

        if (impl != null) {
            impl.init(context);
        }

    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, which the JVM does once and
         * thread-safely.
         */
        public static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

        private SingletonHolder() {
        }
    }
}
