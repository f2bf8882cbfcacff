/*
 * Connects the app to the MNDirect multiplayer session and passes session callbacks on to the app.
 * A single shared instance registers itself as both MNDirect handlers in connect(). Callbacks then
 * become posts on EventComponent, messages on MessagingComponent, or status updates for
 * MatchMakingComponent. Login is tracked with flags set only by session status callbacks and the
 * protocol check, not by querying MNDirect. Game messages that arrive before login are held by key
 * and replayed when onLoggedIn runs, and dropped on logout.
 */
package com.quabelia.poker.network;

import android.app.Activity;

import com.quabelia.multinet.IMNDirectEventHandler;
import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.MNDirectUIHelper;
import com.quabelia.multinet.MNErrorInfo;
import com.quabelia.multinet.MNGameParams;
import com.quabelia.multinet.MNUserInfo;
import com.quabelia.multinet.core.IMNSessionEventHandler;
import com.quabelia.multinet.core.MNAppHostCallInfo;
import com.quabelia.multinet.core.MNChatMessage;
import com.quabelia.multinet.core.MNCurrGameResults;
import com.quabelia.multinet.core.MNGameResult;
import com.quabelia.multinet.core.MNJoinRoomInvitationParams;
import com.quabelia.multinet.core.MNSession;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.EventIdBean;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GeneralVerifyPurchaseArgs;
import com.quabelia.poker.event.eventargs.NetworkOnConnectedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnConnectionFailedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedInArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedOutArgs;
import com.quabelia.poker.event.eventargs.NetworkOnProtocolVerifiedArgs;
import com.quabelia.poker.event.eventargs.NetworkVerifyProtocolArgs;
import com.quabelia.poker.matchmaking.MatchMakingComponent;
import com.quabelia.poker.settings.SettingsController;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NetworkSessionComponent implements IMNSessionEventHandler, IMNDirectEventHandler {
	
	/**
	 * Pending pre-login messages, keyed by event name. A repeated key overwrites the earlier
	 * payload, so only the latest one per key is replayed. Being a HashMap, replay order is not
	 * arrival order.
	 */
	private final Map<String, String> eventsBeforeLogIn = new HashMap<String, String>();
	/**
	 * Last newStatus given to mnSessionStatusChanged; 0 until that is first called.
	 */
	private int currentStatus = 0;
	
	public static NetworkSessionComponent getInstance(){
		return INSTANCE;
	}

	public boolean isInRoom(){
		return inRoom;
	}
	
	/**
	 * MNDirect.init must run before getSession() has a session to register with. This instance is
	 * handed to both, so it receives direct and session callbacks.
	 */
	public void connect(SessionProperties properties, Activity act){
		MNDirect.init(properties.getGame(), 
				properties.getSecret(), 
				this, act);
		MNDirect.getSession().addEventHandler(this);
	}
	
	public void disconnect(){
		MNDirect.getSession().logout();
	}
	
	public boolean isConnected(){
		return MNDirect.isOnline();
	}
	
	public boolean hasInternetConnection(){
		return true;
	}
	
	public boolean hasCellularConnection(){
		return false;
	}
	
	public void login()
	{
		MNDirectUIHelper.showDashboard();
	}
	
	
	/**
	 * The flag is set before the wipe so that a later onLoggedOut reports the logout as
	 * self-initiated in its LOGGED_OUT args.
	 */
	public void logout()
	{
		loggingOutBySelf = true;
		MNDirect.getSession().logoutAndWipeUserCredentialsByMode(2);
	}
	
	public boolean isLoggedIn(){
		return loggedIn;
	}
	
	public boolean wasLoggedOut()
	{
		return loggedOut;
	}
	
	/**
	 * mnDirectDidReceiveGameMessage lets PROTOCOL_VERIFIED messages through even before login, so
	 * the reply to this check is not held back.
	 */
	public void checkProtocolVersion() {
		String protocol = SettingsController.currentProtocolVersion();
		NetworkVerifyProtocolArgs args = new NetworkVerifyProtocolArgs(protocol);
		MessagingComponent.getInstance().sendEvent(NetworkEvents.VERIFY_PROTOCOL, args);
	}
	
	/**
	 * Its true result is what mnSessionAppHostCallReceived returns for the auto-room command,
	 * after asking the UI to navigate to the game screen.
	 */
	private boolean catchPlayNow(){
		EventComponent.getInstance().post(UIEvents.GAME_SCREEN_NAVIGATE_STARTED, this, null);
		return true;
	}
	
	/**
	 * Only marks the coming logout as self-initiated. It returns false, the same value returned
	 * for unrecognised commands.
	 */
	private boolean catchLogout(){
		loggingOutBySelf = true;
		return false;
	}
	
	
	/**
	 * Resets the logout flags, posts LOGGED_IN with the session's user id and name, then replays
	 * every message buffered before login.
	 */
	public void onLoggedIn() {
		loggingOutBySelf = false;
		loggedIn = true;
		loggedOut = false;
		NetworkOnLoggedInArgs args = new NetworkOnLoggedInArgs(
				MNDirect.getSession().getMyUserId(),
				MNDirect.getSession().getMyUserName());
		EventComponent.getInstance().post(
				NetworkEvents.LOGGED_IN, 
				this, 
				args);
		
		Set<String> keys = eventsBeforeLogIn.keySet();
		
		// The map is cleared after the loop, not inside it, because changing a HashMap while
		// iterating its key set throws ConcurrentModificationException.
		for (String eventKey : keys) {
			MessagingComponent.getInstance().receiveMessage(
					new EventIdBean(eventKey), 
					eventsBeforeLogIn.get(eventKey));
		}
		
		eventsBeforeLogIn.clear();
	}

	/**
	 * Wipes credentials with mode 0, unlike the mode 2 used by logout(). The LOGGED_OUT args carry
	 * whether the logout was self-initiated and whether the protocol check passed, so listeners
	 * can tell a rejected protocol apart from an ordinary logout.
	 */
	public void onLoggedOut() 
	{
		MNDirect.getSession().logoutAndWipeUserCredentialsByMode(0);
		loggedIn = false;
		tempLoggedIn = false;
		loggedOut = true;
		NetworkOnLoggedOutArgs args = new NetworkOnLoggedOutArgs(loggingOutBySelf, protocolValid);
		EventComponent.getInstance().post(NetworkEvents.LOGGED_OUT, this, args);
		eventsBeforeLogIn.clear();
	}
	
	/**
	 * The protocol counts as valid only for NoError. If valid, the session status is 50,
	 * tempLoggedIn is already set and no login has been reported, login is completed here. If
	 * invalid, logout() is called. In every case the result is re-posted in new args.
	 */
	public void onProtocolVerified(NetworkOnProtocolVerifiedArgs nargs) {
		protocolValid = nargs.getResult() == NetworkEnums.NetworkOperationResult.NoError;
		if (protocolValid){
			if (MNDirect.getSession().getStatus() == 50){
				
				if (tempLoggedIn && !isLoggedIn()) {
					onLoggedIn();
				}
			}
		} else {
			logout();
		}
		NetworkOnProtocolVerifiedArgs pargs = new NetworkOnProtocolVerifiedArgs();
		pargs.setResult(nargs.getResult());
		EventComponent.getInstance().post(
				NetworkEvents.PROTOCOL_VERIFIED, this, pargs);
	}
	
	
	// MNDirect
	@Override
	public void mnDirectDoStartGameWithParams(MNGameParams gameParams) {}

	@Override
	public void mnDirectDoFinishGame() {}

	@Override
	public void mnDirectDoCancelGame() {}

	@Override
	public void mnDirectViewDoGoBack() {}

	@Override
	public void mnDirectDidReceiveGameMessage(String message, MNUserInfo senderUserInfo) {
		
		// Expects exactly two parts split on "$". For "xevt$data", the key is "evt" (the first
		// character is dropped) and the payload is "data". Messages with no "$" or with more than
		// one are ignored.
		String[] args = message.split("\\$");		
		if (args.length == 2){
			
			String key = args[0].substring(1);
			
			// The key check is case-insensitive. Any other key is held until login.
			if (loggedIn || key.equalsIgnoreCase(NetworkEvents.PROTOCOL_VERIFIED.getName())){
				EventIdBean event = new EventIdBean(args[0].substring(1));				
				MessagingComponent.getInstance().receiveMessage(event, args[1]);
			} else {
				eventsBeforeLogIn.put(key, args[1]);
			}			
		}
	}

	@Override
	public void mnDirectSessionStatusChanged(int sessionStatus) {
		// The first status 50 only sets tempLoggedIn. A later 50 with no login reported yet runs
		// onLoggedIn and then the protocol check. With no status 0 in between, a login can
		// therefore come no earlier than the second 50.
		if (sessionStatus == 50){
			
			if (tempLoggedIn) {
				if (!isLoggedIn()) {
					onLoggedIn();
					// check protocol version
					checkProtocolVersion();
				}
			}
			tempLoggedIn = true;
		} else if (sessionStatus == 0) {
			// Status 0 reports a logout only if a login had been reported, and always resets
			// tempLoggedIn, so the two-step login starts over.
			if (isLoggedIn()) onLoggedOut();
			tempLoggedIn = false;
		}
		
		// Every status, including ones not handled above, is passed on to matchmaking.
		MatchMakingComponent.getInstance().playerStatusChangedTo(sessionStatus);
	}

	@Override
	public void mnDirectErrorOccurred(MNErrorInfo errorReport) {
	}

	@Override
	public void mnDirectSessionReady(MNSession session) {
	}

	// IMNSessionEventHandler
	@Override
	public boolean mnSessionAppHostCallReceived(MNAppHostCallInfo appHostCallInfo) {
		// Command names are compared case-insensitively. Unrecognised commands return false.
		boolean result = false;
		if (appHostCallInfo.getCommandName().equalsIgnoreCase("apphost_joinautoroom.php")) {
			result = catchPlayNow();
		} else if (appHostCallInfo.getCommandName().equalsIgnoreCase("apphost_logout.php")) {
			result = catchLogout();
		}
		return result;
	}

	@Override
	public void mnSessionAppStartParamUpdated(String startParam) {}

	@Override
	public void mnSessionChatPrivateMessageReceived(MNChatMessage chatMessage) {}

	@Override
	public void mnSessionChatPublicMessageReceived(MNChatMessage chatMessage) {}

	@Override
	public void mnSessionCurrGameResultsReceived(MNCurrGameResults gameResults) {}

	@Override
	public void mnSessionDefaultGameSetIdChangedTo(int newDefaultGameSetId) {}

	@Override
	public void mnSessionDevUsersInfoChanged() {}

	@Override
	public void mnSessionDoCancelGame() {}

	@Override
	public void mnSessionDoFinishGame() {}

	@Override
	public void mnSessionDoStartGameWithParams(MNGameParams gameParams) {}

	@Override
	public void mnSessionErrorOccurred(MNErrorInfo errorInfo) {
		// Only actionCode 401 produces CONNECTION_FAILED; other errors are ignored.
		if (errorInfo.actionCode == 401){
			NetworkOnConnectionFailedArgs args = new NetworkOnConnectionFailedArgs();
			EventComponent.getInstance().post(
					NetworkEvents.CONNECTION_FAILED, 
					this, 
					args);
		}
	}

	@Override
	public void mnSessionExecAppCommandReceived(String cmdName, String cmdParam) {}

	@Override
	public void mnSessionExecUICommandReceived(final String cmdName, final String cmdParam) {
		// For cmdParam "transaction_id=42&transaction_info=abc", the id becomes "42" and the info
		// becomes "abc". Each substring offset is the length of its prefix (15, 17, 22, 22).
		// Unknown parameters are skipped, missing ones leave their field unset, and the event is
		// posted even if nothing matched.
		if("afterBuyVItemRequestSuccess".equals(cmdName)) {
			final String[] params = cmdParam.split("&");
			final GeneralVerifyPurchaseArgs largs = new GeneralVerifyPurchaseArgs();
			for (String param : params) {
				if (param.startsWith("transaction_id="))
					largs.setTransactionId(param.substring(15));
				else if (param.startsWith("transaction_info="))
					largs.setTransactionInfo(param.substring(17));
				else if (param.startsWith("transaction_signature="))
					largs.setTransactionSignature(param.substring(22));
				else if (param.startsWith("client_transaction_id="))
					largs.setClientTransactionId(param.substring(22));
			}
			EventComponent.getInstance().post(GeneralEvents.ANDROID_VERIFY_PURCHASE, this, largs);
		}
	}

	@Override
	public void mnSessionGameFinishedWithResult(MNGameResult gameResult) {}

	@Override
	public void mnSessionGameMessageReceived(String message, MNUserInfo senderUserInfo) {}

	@Override
	public void mnSessionGameStartCountdownTick(int secondsLeft) {}

	@Override
	public void mnSessionJoinRoomInvitationReceived(MNJoinRoomInvitationParams invitationParams) {}

	@Override
	public void mnSessionLoginInitiated() {}

	@Override
	public void mnSessionPluginMessageReceived(String pluginName, String message,
			MNUserInfo senderUserInfo) {}

	@Override
	public void mnSessionRoomUserJoin(MNUserInfo userInfo) {}

	@Override
	public void mnSessionRoomUserLeave(MNUserInfo userInfo) {}

	@Override
	public void mnSessionRoomUserStatusChanged(int newStatus) {}

	@Override
	public void mnSessionSocNetLoggedOut(int socNetId) {}
	
    @Override
    public void mnSessionStatusChanged(int newStatus, int oldStatus) {
    	// The event carries no args, so listeners read the new value through getCurrentStatus().
    	currentStatus = newStatus;
    	EventComponent.getInstance().post(NetworkEvents.INTERNET_CONNECTION_CHANGED, this, null);
    }
    
    @Override
    public void mnSessionUserChanged(long userId) {}
	
	@Override
	public void mnSessionConfigLoaded() {
		// relogin is true when any stored variable matches the mask "cred.*", meaning stored
		// credentials exist.
		String[] mask={"cred.*"};
		boolean relogin;
		if (MNDirect.getSession().varStorageGetValuesByMasks(mask).size()!=0) {
			relogin=true;
		} else {
			relogin=false;
		}
					
		NetworkOnConnectedArgs args = new NetworkOnConnectedArgs(relogin);
		// Marks the user as logged out when there are no stored credentials. CONNECTED tells
		// listeners whether a re-login is expected.
		loggedOut = !relogin;
		EventComponent.getInstance().post(
				NetworkEvents.CONNECTED, 
				this, 
				args);
	}

	@Override
	public void mnSessionWebFrontURLReady(String frontPageURL) {}
	
	/**
	 * A non-static inner class, so creating one needs an enclosing instance, such as
	 * getInstance(). connect() reads only game and secret from it.
	 */
	public class SessionProperties {
		
		private int game;
		private int secret1;
		private int secret2;
		private int secret3;
		private int secret4;
		private String secret;
		
		public int getGame() {
			return game;
		}
		public void setGame(int game) {
			this.game = game;
		}
		public int getSecret1() {
			return secret1;
		}
		public void setSecret1(int secret1) {
			this.secret1 = secret1;
		}
		public int getSecret2() {
			return secret2;
		}
		public void setSecret2(int secret2) {
			this.secret2 = secret2;
		}
		public int getSecret3() {
			return secret3;
		}
		public void setSecret3(int secret3) {
			this.secret3 = secret3;
		}
		public int getSecret4() {
			return secret4;
		}
		public void setSecret4(int secret4) {
			this.secret4 = secret4;
		}
		public String getSecret() {
			return secret;
		}
		public void setSecret(String secret) {
			this.secret = secret;
		}
	} 
	
	/**
	 * Created eagerly when the class loads. The private constructor leaves getInstance() as the
	 * only way to get an instance.
	 */
	private static final NetworkSessionComponent INSTANCE = new NetworkSessionComponent();
	private NetworkSessionComponent(){}

	private boolean loggingOutBySelf;
	private boolean protocolValid;
	private boolean loggedIn;
	private boolean inRoom;
	/**
	 * Set by the first status 50 and cleared by status 0 or onLoggedOut. It is a precondition for
	 * both login paths.
	 */
	private boolean tempLoggedIn;
	private boolean loggedOut;

	public int getCurrentStatus() {
		return currentStatus;
	}
}
