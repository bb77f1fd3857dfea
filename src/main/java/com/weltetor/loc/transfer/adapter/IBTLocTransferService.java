/*
 * Contract for the provider that BTLocTransferManager loads and forwards to. It registers service
 * objects, takes state, event and log reports, and starts or stops work.
 */
package com.weltetor.loc.transfer.adapter;

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;

import java.util.Map;

/**
 * This marker lets the ServiceLoader lookup in BTLocTransferManager's constructor find
 * implementations.
 */
@ServiceProviderInterface
public interface IBTLocTransferService {

    void onStateChanged(int state);

    void reportEvent(int eventType, Map<String, String> infos);

    void reportLog(int logType, Map<String, String> infos);

    void addBTService(IBTService btService);

    void removeBTService(IBTService btService);

    void addLocService(ILocService locService);

    void removeLocService(ILocService locService);

    void setLogInterface(IBamaiLogInterface logI);

    void start();

    void stop();
}
