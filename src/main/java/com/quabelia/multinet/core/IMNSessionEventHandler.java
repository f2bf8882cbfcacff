/*
 * Declares the callbacks an implementer receives as events arrive: config load and login, game
 * start, countdown, finish and results, chat, plugin and game messages, room membership, status
 * and errors. Each method carries that event's payload, and the interface fixes no order among
 * them.
 */
package com.quabelia.multinet.core;

import com.quabelia.multinet.MNErrorInfo;
import com.quabelia.multinet.MNGameParams;
import com.quabelia.multinet.MNUserInfo;

public interface IMNSessionEventHandler 
{
	void mnSessionDefaultGameSetIdChangedTo(int gameSetId);
	
	void mnSessionConfigLoaded	(
			);

	void mnSessionLoginInitiated(
			);
	
	void mnSessionWebFrontURLReady	(
			String url
			);

	void mnSessionDoStartGameWithParams	(
			MNGameParams pGameParams
			);
	
	void mnSessionDoCancelGame	(
			);

	void mnSessionGameStartCountdownTick(
			int seconds
			);
	
	void mnSessionGameMessageReceived	(
			String messageData,
			MNUserInfo senderInfo
			);

	void mnSessionDoFinishGame(
			);

	void mnSessionGameFinishedWithResult(
			MNGameResult result
			);

	void mnSessionAppStartParamUpdated	(
			String mnAppUIStartParam
			);
	
	void mnSessionPluginMessageReceived	(
			String plugin,
			String data,
			MNUserInfo senderInfo
			);
	
	void mnSessionUserChanged(
			long   userId
			);

	/**
	 * Status and error code arrive as plain ints, and this interface defines no constants for
	 * their values.
	 */
	void mnSessionStatusChanged	(
			int newStatus,
			int errorCode
			);

	void mnSessionChatPublicMessageReceived	(
			MNChatMessage message
			);
	
	/**
	 * This is the only callback that returns a value, so every implementation must decide a
	 * boolean for each host call it receives.
	 */
	boolean mnSessionAppHostCallReceived		(
			MNAppHostCallInfo callInfo
			);
	
	void mnSessionChatPrivateMessageReceived	(
			MNChatMessage message
			);
	
	void mnSessionJoinRoomInvitationReceived(
			MNJoinRoomInvitationParams joinRoomParams
			);
	
	void mnSessionRoomUserJoin			(
			MNUserInfo userInfo
			);
	
	void mnSessionRoomUserLeave			(
			MNUserInfo userInfo
			);
	
	/**
	 * Only the new status is passed here, with no user object naming whose status changed.
	 */
	void mnSessionRoomUserStatusChanged	(
			int newUserStatus
			);
	
	void mnSessionErrorOccurred			(
			MNErrorInfo	errorInfo
			);
	
	void mnSessionExecUICommandReceived	(
			String cmd, 
			String params
			);

	void mnSessionExecAppCommandReceived	(
			String cmd, 
			String params
			);
	
	void mnSessionCurrGameResultsReceived	(
			MNCurrGameResults gameResultsInfo
			);
	
	void mnSessionSocNetLoggedOut(int socNetId);

    void mnSessionDevUsersInfoChanged();
}
