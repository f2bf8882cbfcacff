// Stand-in for the GetJar SDK's usage tracking (not available): it keeps the "open event
// pushed" flag in the app's preferences and sends nothing over the network, so every log
// call answers as a refused request (HTTP 503).
package getjar.android.sdk;

import android.content.Context;

public class Utility {

	public enum EventTypes { OPEN }

	private static final String PREFS = "getjar";
	private static final int NOT_SENT = 503;

	public static String getReferrer(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("referrer", "");
	}

	public static String getUserAgent(Context context) {
		return System.getProperty("http.agent", "");
	}

	public static String getExceptionText(Throwable throwable) {
		return String.valueOf(throwable);
	}

	public static int logUsage(Context context, String referrer, String userAgent) {
		return NOT_SENT;
	}

	public static boolean hasOpenEventBeenPushed(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("openPushed", false);
	}

	public static int logEvent(Context context, String referrer, String userAgent, EventTypes type) {
		return NOT_SENT;
	}

	public static void setOpenEventAsPushed(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("openPushed", true).commit();
	}
}
