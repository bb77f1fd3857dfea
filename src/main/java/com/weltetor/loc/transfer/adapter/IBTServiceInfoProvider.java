package com.weltetor.loc.transfer.adapter;

import android.content.Context;

/**
 * Tells which Bluetooth service the app transfers locations over.
 */
public interface IBTServiceInfoProvider {
    boolean useDriverRecorderService(Context context);
}
