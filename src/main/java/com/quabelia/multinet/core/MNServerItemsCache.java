/*
 * Keeps a list of items in a local file whose first line is a version string and whose remaining
 * lines are each parsed by the supplied reader. The constructor reads the cached version, and the
 * caller supplies the server version; the two are compared to decide whether the cache is out of
 * date. startUpdate fetches fresh text through the downloader, which calls back into
 * downloaderDataReady to replace the file and notify the handler. The public methods, apart from
 * the failure callback, are synchronized on the instance, which guards the shared version fields
 * and the downloader.
 */
package com.quabelia.multinet.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class MNServerItemsCache<E> implements MNURLTextDownloader.IEventHandler {
	public static interface IItemReader<E> {
		public E parseItem(String str);
	}
	
	public static interface IEventHandler<E> {
        public void onMNServerItemsCacheUpdated(MNServerItemsCache<E> cache);
    }

    private MNURLTextDownloader downloader;
	private IEventHandler<E> eventHandler = null;
	private IItemReader<E> itemReader = null;

	private File cacheDir;
	private String    fileName;
	private String    clientVersion;
	/**
	 * serverVersion stays null until setServerDataVersion is called; clientVersion is null when no
	 * cache file could be read.
	 */
	private String    serverVersion;

	public MNServerItemsCache(File fileCacheDir, String cacheFileName, IEventHandler<E> handler, IItemReader<E> reader) {
		cacheDir = fileCacheDir;
		fileName = cacheFileName;
		clientVersion = loadCachedVersion();
		serverVersion = null;
		
		downloader = new MNURLTextDownloader();
		eventHandler = handler;
		itemReader = reader;
	}

    public synchronized void shutdown() {
        downloader.cancel();
        downloader = null;
        eventHandler = null;
        itemReader = null;
    }

    public synchronized void setServerDataVersion(String version) {
		serverVersion = version;
	}
	
	/**
	 * For example, a null server version gives false, a null client version gives true, and "3"
	 * against "4" gives true.
	 */
	public synchronized boolean isObsolete() {
		if (serverVersion == null) {
            return false;
        }

        if (clientVersion == null) {
            return true;
        }

        return !serverVersion.equals(clientVersion);
	}
	
	public synchronized void startUpdate(String url) {
        // A call made while a download is in progress is ignored, so at most one request runs at a
        // time.
        if (!downloader.isLoading()) {
            downloader.loadURL(url, this);
        }
	}

	/**
	 * Rereads the file on every call, returning an empty list if it is missing; lines the parser
	 * maps to null are dropped, and a read error keeps the items collected so far.
	 */
	public synchronized ArrayList<E> getItemsArray() {
		ArrayList<E> result = new ArrayList<E>();
		
		InputStream       inStream = null;
		BufferedReader    inReader = null;
		
		try {
			File    cacheFile = new File(cacheDir, fileName);
	 	    
			inStream = new FileInputStream(cacheFile);
			inReader = new BufferedReader(new InputStreamReader(inStream));
			 
			String strLn;
			inReader.readLine(); //skip version

			E item;
			
			for (strLn = inReader.readLine(); strLn != null; strLn = inReader.readLine()) {
				item = itemReader.parseItem(strLn);
				
				if (item != null) {
                    result.add(item);
                }
			}
		} catch (IOException e) {
		} finally {
			try {
				// Closing the reader also closes the wrapped stream, so the stream is closed
				// directly only when building the reader failed.
				if (inReader != null) {
                    inReader.close();
                } else if (inStream != null) {
                    inStream.close();
                }
			} catch (IOException e2) {
			}
		}
		
		return result;
	}

	/**
	 * Returns null when the file is absent, unreadable or empty, since readLine gives null at end
	 * of input.
	 */
	private String loadCachedVersion() {
        String result = null;

        InputStream    inStream = null;
        BufferedReader inReader = null;

        try {
            File cacheFile = new File(cacheDir, fileName);

            inStream = new FileInputStream(cacheFile);
            inReader = new BufferedReader(new InputStreamReader(inStream));

            result = inReader.readLine(); //first line should be version data!

        } catch (IOException e) {
        } finally {
            try {
                if (inReader != null) {
                    inReader.close();
                } else if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e2) {
            }
        }

        return result;
	}

    @Override
    public synchronized void downloaderDataReady(MNURLDownloader sender, String[] textLines) {
        OutputStream outStream = null;
        BufferedWriter bufWriter = null;

        // Writing to a separate temporary file means a failed write leaves the existing cache file
        // and its version untouched.
        File fileCacheNew = new File(cacheDir, fileName + ".tmp");
        File fileCacheOld = new File(cacheDir, fileName);

        // An empty download is treated as a failure and changes nothing.
        boolean saveComplete = (textLines.length > 0);

        if (saveComplete) {
            try {
                outStream = new FileOutputStream(fileCacheNew);
                bufWriter = new BufferedWriter(new OutputStreamWriter(outStream));

                for (int i = 0; i < textLines.length; ++i) {
                    bufWriter.write(textLines[i]);
                    bufWriter.newLine();
                }
            } catch (IOException e) {
                saveComplete = false;
            } finally {
                try {
                    if (bufWriter != null) {
                        bufWriter.close();
                    } else if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e2) {
                    saveComplete = false;
                }
            }
        }

        if (saveComplete) {
            boolean replaceSuccess = false;

            try {
                replaceSuccess = fileCacheNew.renameTo(fileCacheOld);
            } catch (SecurityException e) {}

            if (replaceSuccess) {
                // The first downloaded line becomes the version, matching what loadCachedVersion
                // reads from this file later.
                clientVersion = textLines[0];
                eventHandler.onMNServerItemsCacheUpdated(this);
            }
        }

        try {
            // Removes a temporary file left by a failed write or rename; after a successful rename
            // it no longer exists.
            fileCacheNew.delete();
        } catch (SecurityException e) {}
    }

	@Override
	public void downloaderLoadFailed(MNURLDownloader sender, MNURLDownloader.ErrorInfo errorInfo) {
	}
}
