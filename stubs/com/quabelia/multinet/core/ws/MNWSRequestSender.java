// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core.ws;

import android.os.Handler;
import android.os.Looper;

import com.quabelia.multinet.core.MNSession;

import java.util.HashMap;
import java.util.Map;

import pokerserver.GameServer;

/** Asks the game server stand-in for the blocks and answers on the main thread. */
public class MNWSRequestSender {

	private final MNSession session;

	public MNWSRequestSender(MNSession session) {
		this.session = session;
	}

	public void sendWSRequestAuthorized(MNWSRequestContent content, final IMNWSRequestEventHandler handler) {
		final Map<String, Object> blocks = new HashMap<String, Object>();
		final boolean authorized = session.isUserLoggedIn();
		if (authorized) {
			for (String blockName : content.blockNames) {
				if (blockName.equals("currentUserBuddyList")) {
					blocks.put(blockName, GameServer.getInstance().buddyList(session.getMyUserId(), session.getWebServerURL()));
				} else {
					blocks.put(blockName, GameServer.getInstance().leaderboard(session.getGameId(), session.getWebServerURL()));
				}
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (authorized) {
					handler.onRequestCompleted(new MNWSResponse(blocks));
				} else {
					handler.onRequestError(new MNWSRequestError("not signed in"));
				}
			}
		});
	}
}
