package com.didi.flp;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

/**
 * Network locations for the fused provider: the host app's location client answers the requests
 * through its INLPModel.
 */
public abstract class FLPNlpManager {

    public interface NLPResultListener {
        void onError(int errorNo);

        void onNLPResult(long timestamp, List<NetLocation> locations);
    }

    public interface INLPModel {
        void requestLocation(long timestamp, Location location);

        void setResultListener(NLPResultListener listener);
    }

    public abstract void initNLPModel(INLPModel nlpModel);
}
