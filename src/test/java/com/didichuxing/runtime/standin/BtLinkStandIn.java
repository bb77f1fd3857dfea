package com.didichuxing.runtime.standin;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.weltetor.loc.transfer.adapter.IBTLocTransferService;
import com.weltetor.loc.transfer.adapter.IBTService;
import com.weltetor.loc.transfer.adapter.IBamaiLogInterface;
import com.weltetor.loc.transfer.adapter.ILocService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Bluetooth link the host hands in (found through SPI by BTLocTransferManager):
 * keeps what the location SDK sends out and hands a fix from the other device to the registered
 * location services as it would on receipt.
 */
@ServiceProvider(IBTLocTransferService.class)
public class BtLinkStandIn implements IBTLocTransferService {
    public static final List<Map<String, String>> SENT = new CopyOnWriteArrayList<>();
    public static final List<ILocService> LOC_SERVICES = new CopyOnWriteArrayList<>();
    public static volatile int starts;
    private static volatile boolean running;

    /** A fix coming in from the other device, as type 1 data. */
    public static void receive(Map<String, String> data) {
        if (running) {
            for (ILocService service : LOC_SERVICES) {
                service.reportEvent(1, data);
            }
        }
    }

    @Override
    public void reportEvent(int eventType, Map<String, String> infos) {
        if (running && eventType == 1) {
            SENT.add(infos);
        }
    }

    @Override
    public void addLocService(ILocService locService) {
        LOC_SERVICES.add(locService);
    }

    @Override
    public void removeLocService(ILocService locService) {
        LOC_SERVICES.remove(locService);
    }

    @Override
    public void start() {
        starts++;
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void reportLog(int logType, Map<String, String> infos) {
    }

    @Override
    public void addBTService(IBTService btService) {
    }

    @Override
    public void removeBTService(IBTService btService) {
    }

    @Override
    public void setLogInterface(IBamaiLogInterface logI) {
    }
}
