/*
 * A thin wrapper over android.util.Log with error, warning, info, debug and verbose methods, each
 * with and without a Throwable. Every call is forwarded only when the logging flag is true.
 */
package com.quabelia.poker.utils;

import android.util.Log;

public class PLog {
	public static void e(String tag, String msg) {
		if (logging) {
			Log.e(tag, msg);
		}
	}
	
	public static void e(String tag, String msg, Throwable tr) {
		if (logging) {
			Log.e(tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (logging) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (logging) {
			Log.w(tag, msg, tr);
		}
	}
	
	public static void i(String tag, String msg) {
		if (logging) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (logging) {
			Log.i(tag, msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (logging) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (logging) {
			Log.d(tag, msg, tr);
		}
	}

	public static void v(String tag, String msg) {
		if (logging) {
			Log.v(tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (logging) {
			Log.v(tag, msg, tr);
		}
	}
	
	/**
	 * Initialized to false, so as written none of these methods prints anything.
	 */
	private static boolean logging = false;
}
