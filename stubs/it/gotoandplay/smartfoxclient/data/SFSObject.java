// Stand-in for SmartFoxServer's client SFSObject (not available): a plain holder of the
// named values put in it, read back by the game server stand-in.
package it.gotoandplay.smartfoxclient.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class SFSObject {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void put(String key, String value) {
		values.put(key, value);
	}

	public void putBool(String key, boolean value) {
		values.put(key, value);
	}

	public void putNumber(String key, double value) {
		values.put(key, value);
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public double getNumber(String key) {
		Object value = values.get(key);
		return value instanceof Double ? (Double) value : 0;
	}

	public boolean getBool(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}
}
