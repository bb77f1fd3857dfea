package com.weltetor.loc.transfer.adapter;

/**
 * Where the transfer service writes its log.
 */
public interface IBamaiLogInterface {
    void logDebug(String msg);

    void log(String msg);
}
