/*
 * Fetches the text at a URL and passes it, as one String, to a public method named by selector on
 * the observer object, found by reflection. load() runs on the caller's thread and returns only
 * after the observer has been called. Any failure, including the observer having no matching
 * method, is logged, and the observer is not called.
 */
package com.quabelia.poker.network;

import com.quabelia.poker.utils.PLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

public class UrlLoader {
	
	private final static String TAG = "UrlLoader";
	
	private final String url;
	private final Object observer;
	private final String selector;
	
	private URLConnection connection;
	
	/**
	 * The selector must name a public method on the observer's class, or one it inherits, that
	 * takes exactly one String.
	 */
	public UrlLoader(String url, Object observer, String selector){
		this.url = url;
		this.observer = observer;
		this.selector = selector;
	}
	
	
	public void load() {
		try {
			URL url = new URL(this.url);
			connection = url.openConnection();
			connection.setUseCaches(false);
            // 60000 ms bounds only the connect step; no read timeout is set here.
            connection.setConnectTimeout(60000);
            
            connection.connect();
            StringBuffer  stringBuffer = new StringBuffer();
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));
            // readLine strips line endings, so the text passed on has all lines joined with no
            // separator. The reader, and with it the connection's stream, is closed even when a read
            // fails.
            try {
            	for(;;) {
            		String stringLine = buffReader.readLine();
            		if(null == stringLine)
            			break;
            		stringBuffer.append(stringLine);
            	}
            } finally {
            	buffReader.close();
            }
            stop();
            
            PLog.d("URLConnection", "load \"" + this.url +"\" finished");
            PLog.d("URLConnection", "readed: \"" + stringBuffer.toString() + '\"');
            
            // getMethod finds only public methods. A missing method raises NoSuchMethodException,
            // and an exception thrown inside the observer arrives as InvocationTargetException;
            // the catch below logs both.
            Method method = observer.getClass().getMethod(selector, String.class);
            method.invoke(observer, stringBuffer.toString());
        } 
        catch (Exception e) {
            PLog.e(TAG, e.getMessage(), e);
        }
	}
	
	/**
	 * Only drops the stored connection reference; load() calls this once reading has finished.
	 */
	public void stop(){
		connection = null;
	}
	
	public String getUrl() {
		return url;
	}
}
