// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/** Downloads a URL on a worker thread and hands the whole body to readData. */
public abstract class MNURLDownloader {

	public interface IErrorEventHandler {
		void downloaderLoadFailed(MNURLDownloader downloader, ErrorInfo errorInfo);
	}

	public static class ErrorInfo {

		private final String message;

		public ErrorInfo(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	private HostnameVerifier hostnameVerifier;
	private volatile Thread worker;

	public void setHttpsHostnameVerifier(HostnameVerifier verifier) {
		hostnameVerifier = verifier;
	}

	/** postBody, when not null, is sent as a form POST. */
	public void loadURL(final String url, final String postBody, final IErrorEventHandler handler) {
		worker = new Thread("MNURLDownloader") {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (connection instanceof HttpsURLConnection && hostnameVerifier != null) {
						((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
					}
					if (postBody != null) {
						connection.setDoOutput(true);
						connection.getOutputStream().write(postBody.getBytes("UTF-8"));
					}
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + connection.getResponseCode());
					}
					// The whole body is read here, so a failure is reported once and readData's
					// stream never fails.
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					InputStream in = connection.getInputStream();
					byte[] buffer = new byte[8192];
					for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
						body.write(buffer, 0, n);
					}
					in.close();
					if (worker == this) {
						readData(new ByteArrayInputStream(body.toByteArray()));
					}
				} catch (IOException e) {
					if (worker == this) {
						handler.downloaderLoadFailed(MNURLDownloader.this, new ErrorInfo(String.valueOf(e.getMessage())));
					}
				} finally {
					if (worker == this) {
						worker = null;
					}
				}
			}
		};
		worker.start();
	}

	public boolean isLoading() {
		return worker != null;
	}

	public void cancel() {
		worker = null;
	}

	protected abstract void readData(InputStream inputStream) throws IOException;
}
