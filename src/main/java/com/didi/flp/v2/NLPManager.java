/*
 * Periodically requests network locations from an injected INLPModel using the last known
 * location, and forwards buffered, best-pick results to a listener. All timing runs through a
 * Handler that must be set before start; regular requests repost themselves every postInterval ms
 * while started and requesting are both true. Results arrive via resultListener, are moved onto
 * the handler, restart the request loop if it was stopped, and are filtered by LocBufferManager.
 * Repeated error 0 pauses the loop and schedules a single retry after wifiRetryDelay.
 */
package com.didi.flp.v2;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.FLPNlpManager;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.utils.CoordinateUtils;
import com.didi.flp.utils.LocBufferManager;
import com.didi.flp.utils.StringUtils;
import com.didi.flp.v2.gps_quality_estimate.GPSQualityEstimator;

import java.util.List;

public class NLPManager extends FLPNlpManager {

    public interface NetLocationListener {
        void onLocation(NetLocation netLocation);
    }

    private static final long wifiRetryDelay = 600000L;


    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private volatile static NLPManager instance;

    private INLPModel nlpModel;

    private NetLocationListener locationListener;

    private Location lastLocation = null;

    /**
     * Repost delay in ms for the regular loop; changes take effect at the next repost.
     */
    private long postInterval = 20000L;

    private volatile boolean requesting = false;

    private volatile boolean started = false;

    private volatile Handler handler;

    /**
     * Holds the runnable currently queued, so stopRegularRequest can remove it from the handler.
     */
    private Runnable regularRequest;

    private int wifiFailCount = 0;

    private LocBufferManager bufferManager = new LocBufferManager();

    private NLPResultListener resultListener = new NLPResultListener() {
        @Override
        public void onError(int errorNo) {
            if (errorNo == 0) {
                // Counts start at 0 and are reset on any result, so three errors of 0 in a row
                // stop the loop: the first two raise the count to 1 and 2, and the third meets the
                // threshold.
                if (wifiFailCount >= 2) {
                    stopRegularRequest();
                    GPSQualityEstimator.getInstance().onWifiNotOpen();
                    StringUtils.forceLog("[FLP.NLP] --> Wifi Not Open " + wifiFailCount);
                    if (handler != null && started && !requesting) {
                        // After stopRegularRequest, requesting is false, so while started this
                        // schedules one request with the last location 600000 ms later; its
                        // success restarts the loop through onNLPResult.
                        handler.postDelayed(publishRunnable, wifiRetryDelay);
                    }
                } else {
                    wifiFailCount++;
                }
            }
        }

        @Override
        public void onNLPResult(final long timestamp, final List<NetLocation> locations) {
            if (handler != null) {
                // Moved onto the handler so the counter, the loop flags and the listener call all
                // run there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        StringUtils.log("[FLP.NLP] --> onNLPResult " + timestamp);
                        wifiFailCount = 0;
                        if (started && !requesting) {
                            startRegularRequest();
                        }

                        if (started) {
                            handleNetResult(timestamp, locations);
                        }
                    }
                });
            }
        }
    };

    private Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            if (started) {
                pushLastLocation();
            }
        }
    };

    private NLPManager() {
    }

    public static NLPManager getInstance() {
        if (instance == null) {
            synchronized (NLPManager.class) {
                if (instance == null) {
                    instance = new NLPManager();
                }
            }
        }
        return instance;
    }

    private void pushLastLocation() {
        // Nothing is sent until setLastLocation has given a location.
        if (lastLocation == null) {
            return;
        }

        nlpModel.requestLocation(System.currentTimeMillis(), lastLocation);
    }

    private void startRegularRequest() {
        if (requesting) {
            return;
        }

        if (handler == null) {
            return;
        }

        // A fresh runnable is stored each start, so removeCallbacks in stopRegularRequest matches
        // what is queued.
        regularRequest = new RegularNetworkLocationRequest();
        handler.post(regularRequest);
        // Set after posting; run checks this flag before reposting, so a stop in between ends the
        // loop.
        requesting = true;
        StringUtils.log("[FLP.NLP] --> start request with interval" + postInterval);
    }

    private void stopRegularRequest() {
        if (!requesting) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacks(regularRequest);
        }

        requesting = false;
        StringUtils.log("[FLP.NLP] --> stop request with interval" + postInterval);
    }

    private void handleNetResult(long timestamp, List<NetLocation> netResult) {
        // An empty result list is ignored; otherwise one location is chosen and, if the buffer
        // accepts it, given the result timestamp.
        if (netResult.size() > 0) {
            NetLocation netLocation = pickNetLocation(netResult);

            if (netLocation != null) {
                netLocation.setTimeStamp(timestamp);

                if (locationListener != null) {
                    locationListener.onLocation(netLocation);
                }
            }
        }
    }

    private NetLocation pickNetLocation(List<NetLocation> netResult) {
        NetLocation finalLoc = CoordinateUtils.selectBestLocation(netResult);

        // LocBufferManager may reject the best pick, in which case nothing reaches the listener.
        if (bufferManager.isRejected(finalLoc)) {  // buffer没通过
            return null;
        }

        return finalLoc;
    }

    public void setLocationListener(NetLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setLastLocation(Location lastLocation) {
        // Null is ignored, so the last non-null location keeps being used for requests.
        if (lastLocation != null) {
            this.lastLocation = lastLocation;
        }
    }

    public void setPostInterval(long interval) {
        if (postInterval != interval) {
            StringUtils.log("[FLP.NLP]: setPostInterval " + interval);
            postInterval = interval;
        }
    }

    public boolean isStartedFlag() {
        return started;
    }

    @Override
    public void initNLPModel(INLPModel nlpModel) {
        this.nlpModel = nlpModel;

        if (this.nlpModel != null) {
            this.nlpModel.setResultListener(resultListener);
        } else {
            StringUtils.forceLog("[FLP] --> init error : NLP model is null");
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Without a handler, startRegularRequest returns early and no loop runs, yet started still
     * becomes true.
     */
    public void start() {
        if (started) {
            return;
        }
        StringUtils.log("[FLP.NLP]: START !");
        startRegularRequest();
        started = true;
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        StringUtils.log("[FLP.NLP]: STOP !");
        wifiFailCount = 0;
        // Clears the failure count and buffer so the next start begins without earlier history.
        bufferManager.clear();
        stopRegularRequest();

        if (handler != null) {
            handler.removeCallbacks(publishRunnable);
        }
    }

    public class RegularNetworkLocationRequest implements Runnable {

        private RegularNetworkLocationRequest() {
        }

        @Override
        public void run() {

            if (lastLocation != null && nlpModel != null) {
                // Skipped when no location or model is present, but the loop still reposts itself
                // below.
                nlpModel.requestLocation(System.currentTimeMillis(), lastLocation);
                StringUtils.forceLog("[FLP.NLP] --> request is post" + lastLocation.getSpeed() + " , " + lastLocation.getLongitude() + " , " + lastLocation.getLatitude());
            }

            if (started && requesting && handler != null) {
                // Reposts the stored regularRequest rather than this, so the queued runnable is
                // always the one stopRegularRequest removes.
                handler.postDelayed(regularRequest, postInterval);
            }
        }
    }
}
