/*
 * Holds one process-wide manager that, when first created, looks up an IBTLocTransferService
 * implementation through the foundation ServiceLoader and keeps it for its lifetime. Each public
 * method fetches that service, returns silently if none was found, and otherwise passes its
 * arguments on unchanged. Adding and removing IBTService and ILocService objects, event and log
 * reports, state notices, the log interface, and start/stop all follow this one path. Callers
 * never learn whether a provider exists. No call order is enforced here, so any sequencing rule
 * belongs to the provider.
 */
package com.weltetor.loc.transfer.adapter;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Map;

public class BTLocTransferManager {

    /**
     * BTLocTransferService状态定义
     */
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_STOPPED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_RECOVERING = 4;
    public static final int STATE_SUSPENDED = 5;
    public static final int STATE_CLOSED = 6;

    private static volatile BTLocTransferManager instance;

    /**
     * Set once in the private constructor and never reassigned. Every method below treats a null
     * value as "no provider" and becomes a no-op.
     */
    private IBTLocTransferService service = null;

    /**
     * The JVM creates InstanceHolder.instance on first access to InstanceHolder, so the service
     * lookup runs once, lazily, under class-initialization locking.
     */
    public static BTLocTransferManager getInstance() {
        return InstanceHolder.instance;
    }

    private IBTLocTransferService getService() {
        return service;
    }

    /**
     * The state value is forwarded as-is, with no check against the constants above.
     */
    public void notifyStateChanged(int state) {

        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.onStateChanged(state);

    }

    public void addBTService(IBTService btService) {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.addBTService(btService);

    }

    public void addLocService(ILocService locService) {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.addLocService(locService);
    }

    public void removeBTService(IBTService btService) {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.removeBTService(btService);
    }

    public void removeLocService(ILocService locService) {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.removeLocService(locService);
    }

    public void reportEvent(int eventType, Map<String, String> infos) {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.reportEvent(eventType, infos);

    }

    public void reportLog(int LogType, Map<String, String> infos) {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.reportLog(LogType, infos);
    }

    public void setLogInterface(IBamaiLogInterface iBamaiLog) {

        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.setLogInterface(iBamaiLog);
    }

    /**
     * Start and stop only forward. Repeated or out-of-order calls reach the provider exactly as
     * made.
     */
    public void start() {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.start();
    }

    public void stop() {
        IBTLocTransferService transferService = getService();
        if (null == transferService) {
            return;
        }
        transferService.stop();
    }

    public static class InstanceHolder {

        public final static BTLocTransferManager instance = new BTLocTransferManager();

        private InstanceHolder() {
        }

    }

    /**
     * Private, so InstanceHolder is the only place an instance is built.
     */
    private BTLocTransferManager() {
        //通过SPI加载传输服务
        service = ServiceLoader.load(IBTLocTransferService.class).get();
    }

}
