package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent locations from LocationStorage, wifi access points from the last scan.
 */
public class DIDILocBusinessHelperImpl implements IDIDILocBusinessHelper {
    private Context context;

    private DIDILocBusinessHelperImpl() {
    }

    public static DIDILocBusinessHelperImpl create() {
        return new DIDILocBusinessHelperImpl();
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocationStorage.getInstance().setContext(this.context);
    }

    @Override
    public void destroy() {
        context = null;
    }

    /** The i-th most recent location (0: the latest). */
    @Override
    public DIDILocation getLocation(int i) {
        if (i == 0) {
            return LocationStorage.getInstance().getCurrentLocation();
        }
        List<DIDILocation> recent = LocationStorage.getInstance().getRecentLocations(i + 1);
        return recent.size() > i ? recent.get(i) : null;
    }

    @Override
    public List<DIDILocation> getLocations(int size) {
        return LocationStorage.getInstance().getRecentLocations(size);
    }

    @Override
    public List<DIDILocation> getLocationHistory(int size) {
        return getLocations(size);
    }

    @Override
    public List<DIDILocation> getLocationsDeprecated(int size) {
        return getLocations(size);
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfos() {
        List<LocDataDef.LocWifiInfo> list = new ArrayList<LocDataDef.LocWifiInfo>();
        if (context == null) {
            return list;
        }
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wm == null ? null : wm.getScanResults();
            if (results != null) {
                for (ScanResult r : results) {
                    list.add(new LocDataDef.LocWifiInfo(r.BSSID, r.SSID, r.level, r.timestamp));
                }
            }
        } catch (SecurityException ignored) {
        }
        return list;
    }
}
