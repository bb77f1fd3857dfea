/*
 * Fetches the content at a URL and returns it directly as a byte array.
 */
package com.didi.map.core.download;

public interface MapDownloadExecutor {

	byte[] fetchBytes(String url);
}
