/*
 * Declares accessors for the map's shared parts: two download executors, a text engine and a
 * resource provider.
 */
package com.didi.map.core;

import com.didi.map.core.base.impl.TextProvider;
import com.didi.map.core.download.MapDownloadExecutor;

public interface MapComponents {
    MapDownloadExecutor getDownloader();
    TextProvider getEngine();
    MapResourceProvider getResourceProvider();
    MapDownloadExecutor getTileDownloader();
}
