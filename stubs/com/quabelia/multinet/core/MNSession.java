// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.quabelia.multinet.IMNDirectEventHandler;
import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.MNUserInfo;

import it.gotoandplay.smartfoxclient.data.SFSObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import pokerserver.Billing;
import pokerserver.GameServer;

/**
 * The user's session with the game server stand-in, which runs in this process. Every
 * callback reaches the app on the main thread, in the order it was made. The variable
 * storage (the stored credentials among it) lives in the app's preferences, so a later start
 * signs the same user in again.
 */
public class MNSession {

	private static final int STATUS_LOGGED_OUT = 0;
	private static final int STATUS_LOGGED_IN = 50;
	private static final int STATUS_IN_GAME_ROOM = 100;

	private static final String CRED_USER_ID = "cred.user_id";

	private final Context context;
	private final int gameId;
	private final IMNDirectEventHandler directHandler;
	private final List<IMNSessionEventHandler> handlers = new CopyOnWriteArrayList<IMNSessionEventHandler>();
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	private final SharedPreferences vars;
	private final ServerLink link = new ServerLink();

	private volatile int status = STATUS_LOGGED_OUT;
	private volatile boolean online = true;
	private volatile MNUserInfo me;
	private volatile String sid;
	private volatile int roomId;
	private volatile MNUserInfo[] roomUsers = new MNUserInfo[0];

	public MNSession(Context context, int gameId, IMNDirectEventHandler directHandler) {
		this.context = context;
		this.gameId = gameId;
		this.directHandler = directHandler;
		this.vars = context.getSharedPreferences("multinet_vars", Context.MODE_PRIVATE);
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				for (IMNSessionEventHandler handler : handlers) {
					handler.mnSessionConfigLoaded();
				}
				String storedUser = vars.getString(CRED_USER_ID, null);
				if (storedUser != null) {
					login(Long.parseLong(storedUser));
				}
			}
		});
	}

	/** The user the dashboard signs in: the mn.user.id system property, else the server's first user. */
	static long userIdSetting() {
		String setting = System.getProperty("mn.user.id");
		return setting != null ? Long.parseLong(setting) : GameServer.getInstance().defaultUserId();
	}

	public void addEventHandler(IMNSessionEventHandler handler) {
		handlers.add(handler);
	}

	/**
	 * Signs the user in. The app completes a sign-in on the second report of status 50: the
	 * first tells that the user is signed in, the second that the session is ready.
	 */
	public void login(long userId) {
		String name = GameServer.getInstance().userName(userId);
		if (name == null || status != STATUS_LOGGED_OUT) {
			return;
		}
		me = new MNUserInfo(userId, (int) userId, name, getWebServerURL());
		sid = UUID.randomUUID().toString();
		vars.edit().putString(CRED_USER_ID, String.valueOf(userId)).commit();
		setStatus(STATUS_LOGGED_IN);
		onMainThread(new Runnable() {
			@Override
			public void run() {
				directHandler.mnDirectSessionStatusChanged(STATUS_LOGGED_IN);
				directHandler.mnDirectSessionReady(MNSession.this);
			}
		});
		GameServer.getInstance().signIn(link);
	}

	public void logout() {
		if (status == STATUS_LOGGED_OUT) {
			return;
		}
		GameServer.getInstance().signOut(link);
		roomId = 0;
		roomUsers = new MNUserInfo[0];
		setStatus(STATUS_LOGGED_OUT);
	}

	/** Mode 0 keeps the stored credentials; any other mode wipes them before logging out. */
	public void logoutAndWipeUserCredentialsByMode(int mode) {
		if (mode != 0) {
			SharedPreferences.Editor editor = vars.edit();
			for (String key : varStorageGetValuesByMasks(new String[] {"cred.*"}).keySet()) {
				editor.remove(key);
			}
			editor.commit();
		}
		logout();
	}

	public void shutdown() {
		logout();
		online = false;
	}

	public boolean isOnline() {
		return online;
	}

	/** A mask is a variable name, or a prefix followed by "*". */
	public Map<String, String> varStorageGetValuesByMasks(String[] masks) {
		Map<String, String> values = new HashMap<String, String>();
		for (Map.Entry<String, ?> entry : vars.getAll().entrySet()) {
			for (String mask : masks) {
				boolean prefix = mask.endsWith("*");
				String stem = prefix ? mask.substring(0, mask.length() - 1) : mask;
				if (prefix ? entry.getKey().startsWith(stem) : entry.getKey().equals(stem)) {
					values.put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		return values;
	}

	public int getStatus() {
		return status;
	}

	public boolean isUserLoggedIn() {
		return status != STATUS_LOGGED_OUT;
	}

	public boolean isInGameRoom() {
		return status == STATUS_IN_GAME_ROOM;
	}

	public long getMyUserId() {
		return me == null ? 0 : me.userId;
	}

	public String getMyUserName() {
		return me == null ? null : me.userName;
	}

	public MNUserInfo getMyUserInfo() {
		return me;
	}

	public String getMySId() {
		return sid;
	}

	public int getGameId() {
		return gameId;
	}

	public MNPlatform getPlatform() {
		return new MNPlatform(context);
	}

	public String getWebServerURL() {
		return MNWebServer.url();
	}

	public int getCurrentRoomId() {
		return roomId;
	}

	public MNUserInfo[] getRoomUserList() {
		return roomUsers;
	}

	public void leaveRoom() {
		GameServer.getInstance().leaveRoom(link);
	}

	public void sendMultiNetXtMessage(String name, SFSObject message) {
		GameServer.getInstance().receive(link, name, message);
	}

	public void sendChatMessage(String text) {
		GameServer.getInstance().chat(link, text, -1);
	}

	public void sendPrivateMessage(String text, int toUserSFId) {
		GameServer.getInstance().chat(link, text, toUserSFId);
	}

	/** The store's purchase screen: a paid purchase is handed back for the app to verify. */
	public void buyVirtualItem(int itemId) {
		final String transactionId = Billing.purchase(getMyUserId(), itemId);
		if (transactionId == null) {
			return;
		}
		final String params = "transaction_id=" + transactionId + "&transaction_info=item_id=" + itemId
				+ "&transaction_signature=" + Billing.signature(transactionId)
				+ "&client_transaction_id=" + transactionId;
		onMainThread(new Runnable() {
			@Override
			public void run() {
				for (IMNSessionEventHandler handler : handlers) {
					handler.mnSessionExecUICommandReceived("afterBuyVItemRequestSuccess", params);
				}
			}
		});
	}

	private void setStatus(final int newStatus) {
		final int oldStatus = status;
		status = newStatus;
		onMainThread(new Runnable() {
			@Override
			public void run() {
				for (IMNSessionEventHandler handler : handlers) {
					handler.mnSessionStatusChanged(newStatus, oldStatus);
				}
				directHandler.mnDirectSessionStatusChanged(newStatus);
				if (MNDirect.getView() != null) {
					MNDirect.getView().update();
				}
			}
		});
	}

	private void onMainThread(Runnable runnable) {
		mainThread.post(runnable);
	}

	private MNUserInfo userInfo(long userId, String name) {
		return new MNUserInfo(userId, (int) userId, name, getWebServerURL());
	}

	/** What the game server stand-in calls back on this session. */
	private class ServerLink implements GameServer.Client {

		@Override
		public long getUserId() {
			return getMyUserId();
		}

		@Override
		public void deliver(String name, String json) {
			final String message = "x" + name + "$" + json;
			onMainThread(new Runnable() {
				@Override
				public void run() {
					directHandler.mnDirectDidReceiveGameMessage(message, null);
				}
			});
		}

		@Override
		public void enterRoom(int newRoomId, Map<Long, String> users) {
			MNUserInfo[] list = new MNUserInfo[users.size()];
			int i = 0;
			for (Map.Entry<Long, String> user : users.entrySet()) {
				list[i++] = userInfo(user.getKey(), user.getValue());
			}
			roomUsers = list;
			roomId = newRoomId;
			if (status != STATUS_IN_GAME_ROOM) {
				setStatus(STATUS_IN_GAME_ROOM);
			}
		}

		@Override
		public void roomLeft() {
			roomId = 0;
			roomUsers = new MNUserInfo[0];
			if (status == STATUS_IN_GAME_ROOM) {
				setStatus(STATUS_LOGGED_IN);
			}
		}

		@Override
		public void chat(long senderId, String senderName, String text, final boolean isPrivate) {
			final MNChatMessage message = new MNChatMessage(userInfo(senderId, senderName), text);
			onMainThread(new Runnable() {
				@Override
				public void run() {
					for (IMNSessionEventHandler handler : handlers) {
						if (isPrivate) {
							handler.mnSessionChatPrivateMessageReceived(message);
						} else {
							handler.mnSessionChatPublicMessageReceived(message);
						}
					}
				}
			});
		}
	}
}
