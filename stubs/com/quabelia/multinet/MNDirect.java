// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

import android.app.Activity;
import android.content.Intent;

import com.quabelia.multinet.core.MNSession;
import com.quabelia.multinet.core.MNUserProfileView;

/**
 * The SDK's entry point: one session with the game server stand-in and the dashboard view
 * that signs the user in.
 */
public class MNDirect {

	private static MNSession session;
	private static MNUserProfileView view;

	public static void init(int gameId, String secret, IMNDirectEventHandler handler, Activity activity) {
		session = new MNSession(activity.getApplicationContext(), gameId, handler);
		view = new MNUserProfileView(activity, session);
	}

	public static MNSession getSession() {
		return session;
	}

	public static MNUserProfileView getView() {
		return view;
	}

	public static boolean isOnline() {
		return session != null && session.isOnline();
	}

	public static void shutdownSession() {
		if (session != null) {
			session.shutdown();
		}
	}

	/** The dashboard pages are not rebuilt; only the virtual item purchase does its work. */
	public static void execAppCommand(String command, String param) {
		if ("jumpToBuyVItemRequestDialogSimple".equals(command) && param.startsWith("item_id=")) {
			session.buyVirtualItem(Integer.parseInt(param.substring(8)));
		}
	}

	/** This stand-in takes no start parameters from the launching intent. */
	public static void handleApplicationIntent(Intent intent) {
	}
}
