package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

/**
 * Locating where the own network location does not serve. The Tencent engine it used is not
 * bundled: it answers from the OS network provider.
 */
public class TencentLocationStrategy implements ILocationStrategy {
    private final Context context;
    private LocationUpdateInternalListener listener;
    private boolean started;
    private int coordinateType = -1;

    public TencentLocationStrategy(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        OSNLPManager.getInstance().init(context);
        OSNLPManager.getInstance().start();
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void setInterval(long interval) {
    }

    @Override
    public void setUpdateListener(LocationUpdateInternalListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
    }

    @Override
    public void dump(StringBuilder sb) {
        sb.append("tencent started=").append(started);
    }

    /** The latest fix, with errno 0, or null. */
    public DIDILocation getLocation(Object unused) {
        if (!started) {
            return null;
        }
        Location l = OSNLPManager.getInstance().getLocation();
        return l == null ? null : DIDILocation.fromLocation(l, ETraceSource.tencent, coordinateType >= 0 ? coordinateType
                : EvilTransform.isOutOfChina(l.getLongitude(), l.getLatitude()) ? 0 : 1);
    }

    public DIDILocation getLastKnownLocation(Object unused) {
        return getLocation(unused);
    }

    /** Fixes the coordinate type of the results (by default: WGS-84 outside China, GCJ-02 inside). */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    @Override
    public void requestLocation(@NonNull LocConfessor.RetrieveLocationCallback callback) {
        DIDILocation l = getLocation(null);
        if (l != null) {
            callback.onSuccess(l);
            if (listener != null) {
                listener.onLocationUpdate(l, 0);
            }
        } else {
            ErrInfo err = new ErrInfo(1000);
            callback.onFailure(err.getErrorCode(), err);
        }
    }
}
