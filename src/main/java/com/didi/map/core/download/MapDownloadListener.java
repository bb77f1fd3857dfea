/*
 * Download callbacks, each keyed by URL: start, error, or completion with the body bytes.
 */
package com.didi.map.core.download;

public interface MapDownloadListener {

	void onStart(String url);

	void onError(String url);

	void onComplete(String url, byte[] body);
}
