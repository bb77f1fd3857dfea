package com.didi.map.core.download;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fetches urls through the executor it is given and reports each to the listener: started, then
 * completed with the bytes or failed when none came. A destroyed manager fetches nothing.
 */
public class MapDownloadManager {
	private MapDownloadExecutor executor;
	private MapDownloadListener listener;
	// One worker in posting order; it ends when idle, since the map's wrapper never destroys its manager.
	private final ThreadPoolExecutor queue = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	{
		queue.allowCoreThreadTimeOut(true);
	}
	private final List<Future<?>> pending = new ArrayList<>();

	public void setDownloadExecutor(MapDownloadExecutor executor) {
		this.executor = executor;
	}

	public void setDownloadListener(MapDownloadListener listener) {
		this.listener = listener;
	}

	public void setListener(MapDownloadListener listener) {
		setDownloadListener(listener);
	}

	/** Downloads url on the manager's own thread, after the work already posted there. */
	public void requestDownload(final String url) {
		post(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		});
	}

	/** Runs task on the manager's thread, one task at a time in posting order. */
	public void post(Runnable task) {
		synchronized (pending) {
			if (queue.isShutdown()) {
				return;
			}
			pending.removeIf(Future::isDone);
			pending.add(queue.submit(task));
		}
	}

	/** Drops the posted work that has not started yet. */
	public void cancelPending() {
		synchronized (pending) {
			for (Future<?> f : pending) {
				f.cancel(false);
			}
			pending.clear();
		}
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
		queue.shutdown();
	}
}
