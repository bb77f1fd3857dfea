/*
 * Holds the latest location in a process-wide singleton, broadcasts each update within the app,
 * and keeps a bounded history of up to 20 fixes. updateLocation is the only write path. It
 * replaces the current fix, sends ACTION_UPDATE_CURRENT_LOCATION with the fix under
 * EXTRA_DATA_LOCATION, and records tracking. It then appends the fix to the history unless it
 * repeats the previous one. setContext must be called before the first update, because
 * broadcasting uses that context.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class LocationStorage {

    public static final String ACTION_UPDATE_CURRENT_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.ACTION_UPDATE_CURRENT_LOCATION";
    public static final String EXTRA_DATA_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.INTENT_EXTRA_DATA_LOCATION";


    private Context context;

    private final int capacity = 20;
    // 存储上一次的定位结果
    private volatile DIDILocation currentLocation = null;
    // 存储最近的定位历史结果
    private Queue<DIDILocation> locations;

    private void broadcastLocation(DIDILocation location){
        final Intent intent = new Intent(ACTION_UPDATE_CURRENT_LOCATION);
        intent.putExtra(EXTRA_DATA_LOCATION,  location);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    private LocationStorage() {
        this.locations = new ArrayBlockingQueue<>(capacity);
    }

    public static class SingletonHolder {
        public static LocationStorage instance = new LocationStorage();

        private SingletonHolder() {}
    }

    public static LocationStorage getInstance(){
        return SingletonHolder.instance;
    }

    public DIDILocation getCurrentLocation(){
        if(currentLocation!=null){
            // 当已有存储的定位，如果其超过缓存时间限制，则将is_valid标志置为false
            if(System.currentTimeMillis()-currentLocation.getLocalTime() > 30 * 1000){
                currentLocation.setValid(false);
            }
        }
        return currentLocation;
    }

    public List<DIDILocation> getRecentLocations(int count){
        // Copies the queue into a new list in insertion order, oldest first, so the caller gets a
        // snapshot rather than a live view.
        List<DIDILocation> didiLocations = new ArrayList<>(Arrays.asList(locations.toArray(new DIDILocation[]{})));
        // 1. 确定最多提取的数量
        int total = didiLocations.size();
        if(total <= 0){
            return didiLocations;
        }

        int num = count >= total ? total: count;

        // Returns the newest min(count, total) entries: with 20 stored and count 5 that is
        // elements 15 to 19, and count 0 gives an empty list.
        return didiLocations.subList(total - num, total);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void updateLocation(DIDILocation location, String serDataTypeName){

        // 存储上一次的定位
        DIDILocation previousLocation = currentLocation;

        currentLocation = location;
        // 广播
        broadcastLocation(currentLocation);

        // 记录埋点
        OmegaUtils.trackLocationUpdate(previousLocation, currentLocation, serDataTypeName);


        // 记录定位历史结果
        if (previousLocation != null
                && Double.compare(previousLocation.getLongitude(), location.getLongitude()) == 0
                && Double.compare(previousLocation.getLatitude(), location.getLatitude()) == 0
                && Float.compare(previousLocation.getAccuracy(), location.getAccuracy()) == 0
                && previousLocation.getTime() == location.getTime()) {
            // A fix that matches the previous one in longitude, latitude, accuracy and time is
            // still made current and broadcast, but is not added to the history a second time.
            return;
        }

        // The queue is bounded at capacity, and offer on a full ArrayBlockingQueue returns false,
        // so the oldest entry is removed first to keep the newest fix.
        if (locations.size() == capacity) {
            locations.remove();
        }
        locations.offer(location);

    }



}
