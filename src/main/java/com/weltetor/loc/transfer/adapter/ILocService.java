/*
 * Receiver of integer-typed events with string key-value details.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

public interface ILocService {

    void reportEvent(int eventType, Map<String, String> infos);

}
