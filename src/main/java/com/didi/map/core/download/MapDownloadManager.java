package com.didi.map.core.download;

/**
 * Fetches urls through the executor it is given and reports each to the listener: started, then
 * completed with the bytes or failed when none came. A destroyed manager fetches nothing.
 */
public class MapDownloadManager {
	private MapDownloadExecutor executor;
	private MapDownloadListener listener;

	public void setDownloadExecutor(MapDownloadExecutor executor) {
		this.executor = executor;
	}

	public void setDownloadListener(MapDownloadListener listener) {
		this.listener = listener;
	}

	/** Runs on the calling thread. */
	public void download(String url) {
		MapDownloadExecutor ex = executor;
		MapDownloadListener l = listener;
		if (ex == null) {
			return;
		}
		if (l != null) {
			l.onStart(url);
		}
		byte[] body = ex.fetchBytes(url);
		if (l != null) {
			if (body == null) {
				l.onError(url);
			} else {
				l.onComplete(url, body);
			}
		}
	}

	public void destroy() {
		executor = null;
		listener = null;
	}
}
