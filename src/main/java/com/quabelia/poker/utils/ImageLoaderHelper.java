/*
 * Downloads avatar images over HTTP(S) and hands each decoded bitmap to the IImageLoaderHandler
 * that asked for it. loadURL queues a request and starts a download only when none is running.
 * Each outcome, success or failure, goes to the queue head, which is then dropped before the next
 * request starts, so each request that stays queued gets exactly one callback. removeHandler
 * prunes requests that are still waiting.
 */
package com.quabelia.poker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quabelia.multinet.core.MNURLDownloader;
import com.quabelia.poker.ui.listeners.IImageEvents;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

/**
 * Images download one at a time in request order. The head of eventHandlers is the download in
 * progress, and loading is true while one runs. Requests come from several threads and results
 * on the download threads, so the queue's methods hold the helper's lock.
 */
public class ImageLoaderHelper implements IImageEvents {
	public static ImageLoaderHelper getInstance() {
		return INSTANCE;
	}

	@Override
	public synchronized void downloadComplete(Bitmap bitmap) {
		// A result that arrives with nothing queued only clears loading. Trace: A then B are
		// requested; A starts and B waits. When A completes, A's handler gets the bitmap, A is
		// removed and B starts. When B completes, the queue is empty and loading turns false.
		if (eventHandlers != null && !eventHandlers.isEmpty()) {
			LoadingHelper loadingHelper = eventHandlers.get(0);
			loadingHelper.getEventHandler().imageLoaded(bitmap);

			// Clearing drops the wrapper's URL and handler references before the wrapper leaves
			// the list.
			loadingHelper.clear();
			eventHandlers.remove(0);

			if (!eventHandlers.isEmpty()) {
				UrlDownloaderHelper downloaderHelper = new UrlDownloaderHelper();
				downloaderHelper.loadUrl(eventHandlers.get(0).getUrl(), this);
			} else {
				loading = false;
			}
		} else {
			loading = false;
		}
	}

	@Override
	public synchronized void downloadFailed(String errorMessage) {
		// Follows the same flow as downloadComplete, except the head's handler receives a null
		// bitmap.
		if (eventHandlers != null && !eventHandlers.isEmpty()) {
			LoadingHelper loadingHelper = eventHandlers.get(0);
			loadingHelper.getEventHandler().imageLoaded(null);

			loadingHelper.clear();
			eventHandlers.remove(0);

			if (!eventHandlers.isEmpty()) {
				UrlDownloaderHelper downloaderHelper = new UrlDownloaderHelper();
				downloaderHelper.loadUrl(eventHandlers.get(0).getUrl(), this);
			} else {
				loading = false;
			}
		} else {
			loading = false;
		}
	}

	public synchronized void loadURL(String url, IImageLoaderHandler eventHandler) {
		LoadingHelper loadingHelper = new LoadingHelper(url, eventHandler);

		if (eventHandlers == null) {
			eventHandlers = new ArrayList<LoadingHelper>();
		}
		eventHandlers.add(loadingHelper);

		// When idle, the queue was empty, so the request just added is the head, and its download
		// starts here. Otherwise it waits for the running download to finish.
		if (!this.loading) {
			UrlDownloaderHelper downloaderHelper = new UrlDownloaderHelper();
			downloaderHelper.loadUrl(url, this);
			this.loading = true;
		}
	}

	public synchronized void removeHandler(IImageLoaderHandler eventHandler) {
		if (eventHandlers != null) {
			// The list holds wrappers, so they are matched by handler. The head is the download in
			// progress and stays, so its result is still taken off the queue as its own.
			for (int i = eventHandlers.size() - 1; i > 0; i--) {
				if (eventHandlers.get(i).getEventHandler() == eventHandler) {
					eventHandlers.remove(i);
				}
			}
		}
	}

	private class LoadingHelper {
		public LoadingHelper(String url, IImageLoaderHandler handler) {
			this.eventHandler = handler;
			this.url = url;
		}

		public void clear() {
			url = null;
			eventHandler = null;
		}

		public String getUrl() {
			return this.url;
		}

		public IImageLoaderHandler getEventHandler() {
			return this.eventHandler;
		}

		private String url;
		private IImageLoaderHandler eventHandler;
	}

	/**
	 * A new downloader is made for each request and reports back to this helper through
	 * IImageEvents.
	 */
	private class UrlDownloaderHelper extends MNURLDownloader implements
			MNURLDownloader.IErrorEventHandler {
		public void loadUrl(String url, IImageEvents eventHandler) {
			this.eventHandler = eventHandler;
			// HTTPS hostnames are checked with the Apache HTTP client's browser-compatible rules,
			// set before the load starts.
			setHttpsHostnameVerifier(new BrowserCompatHostnameVerifier());
			super.loadURL(url, null, this);
		}

		@Override
		public void downloaderLoadFailed(MNURLDownloader downloader, ErrorInfo errorInfo) {
			if (eventHandler != null)
				eventHandler.downloadFailed(errorInfo.getMessage());
		}

		@Override
		protected void readData(InputStream inputStream) throws IOException {
			try {
				// decodeStream returns null for data it cannot decode, and that null reaches
				// downloadComplete as the bitmap. A thrown exception instead reports a failure
				// with an empty message.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				if (eventHandler != null) {
					eventHandler.downloadComplete(bitmap);
				}
			}
			catch (Exception e) {
				if (eventHandler != null) {
					eventHandler.downloadFailed("");
				}
			}
			finally {
				// The stream is closed on every path, whether decoding succeeded, returned null or
				// threw.
				inputStream.close();
			}
		}

		private IImageEvents eventHandler = null;
	}

	private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();
	private List<LoadingHelper> eventHandlers = new ArrayList<LoadingHelper>();
	private boolean loading = false;
}
