// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Downloads a URL as lines of text. */
public class MNURLTextDownloader extends MNURLDownloader {

	public interface IEventHandler extends IErrorEventHandler {
		void downloaderDataReady(MNURLDownloader downloader, String[] lines);
	}

	private IEventHandler eventHandler;

	public void loadURL(String url, IEventHandler handler) {
		eventHandler = handler;
		loadURL(url, null, handler);
	}

	@Override
	protected void readData(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		List<String> lines = new ArrayList<String>();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			lines.add(line);
		}
		reader.close();
		eventHandler.downloaderDataReady(this, lines.toArray(new String[lines.size()]));
	}
}
