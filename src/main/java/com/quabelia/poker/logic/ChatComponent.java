/*
 * Keeps the table chat history and turns both network chat and game events into chat lines. The
 * session calls the two chat callbacks at the bottom, while EventComponent calls the handlers
 * registered by name for a hand summary, a player joining or leaving, logout and leaving the
 * table. Every incoming line becomes a ChatMessageBean, goes into a history capped at 42 entries,
 * and is announced as MESSAGE_SENDED when the sender is local or MESSAGE_RECEIVED otherwise.
 * sendMessage and sendPrivateMessage only pass text to the session and never write to the history;
 * a line appears there only when a session chat callback reports it. Logout and leaving the table
 * both empty the history.
 */
package com.quabelia.poker.logic;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.MNErrorInfo;
import com.quabelia.multinet.MNGameParams;
import com.quabelia.multinet.MNUserInfo;
import com.quabelia.multinet.core.IMNSessionEventHandler;
import com.quabelia.multinet.core.MNAppHostCallInfo;
import com.quabelia.multinet.core.MNChatMessage;
import com.quabelia.multinet.core.MNCurrGameResults;
import com.quabelia.multinet.core.MNGameResult;
import com.quabelia.multinet.core.MNJoinRoomInvitationParams;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.eventargs.GameLoggedOutArgs;
import com.quabelia.poker.event.eventargs.GameTableLeftArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.OnMessageReceivedArgs;
import com.quabelia.poker.event.eventargs.OnMessageSendedArgs;
import com.quabelia.poker.event.eventargs.OnMessageSummaryArgs;
import com.quabelia.poker.logic.gameplay.pots.PotTypeEnum;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.logic.persons.ProfileBean;
import com.quabelia.poker.logic.persons.ProfilesComponent;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.ui.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatComponent implements IMNSessionEventHandler {
	/**
	 * Built eagerly when the class loads, so the constructor's session registration runs then, and
	 * MNDirect.getSession() must already return a session or addEventHandler throws.
	 */
	private static final ChatComponent instance = new ChatComponent();
	/**
	 * Once the history holds this many entries, each new message first drops the oldest one.
	 */
	private static final int MAX_MESSAGE_COUNT = 42;
	
	/**
	 * Ordered oldest first, with the newest message at the end; every reader and writer
	 * synchronizes on this component.
	 */
	private final List<ChatMessageBean> history = new ArrayList<ChatMessageBean>();
	
	private ChatComponent() {
		subscribeToEvents();
        MNDirect.getSession().addEventHandler(this);
	}
	
	public static ChatComponent getInstance() {
		return instance;
	}
	
	private void subscribeToEvents() {
		// Each handler is named by a string, so renaming one of the public on... methods below
		// without changing its string here stops those events from reaching it.
		EventComponent.getInstance().subscribe(GameEvents.LOGGED_OUT, this, "onLoggedOut");
		EventComponent.getInstance().subscribe(GameEvents.TABLE_LEFT, this, "onTableLeft");
		EventComponent.getInstance().subscribe(GeneralEvents.MESSAGE_SUMMARY, this, "onMessageSummary");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_JOINED, this, "onPlayerJoined");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_LEFT, this, "onPlayerLeft");
	}
	
	public void unsubscribeFromEvents() {
		EventComponent.getInstance().unsubscribe(this);
	}
	
	public void onLoggedOut(GameLoggedOutArgs largs) {
		clear();
	}
	
	public void onTableLeft(GameTableLeftArgs largs) {
		clear();
	}
	
	/**
	 * Looks the winner up in PersonsComponent, then in SocialPersonsComponent; if neither knows
	 * the id, no line is added.
	 */
	public void onMessageSummary(OnMessageSummaryArgs largs) {
		PersonBean p = PersonsComponent.getInstance().findById(largs.getPlayerId());
		if (p == null)
			p = SocialPersonsComponent.getInstance().findById(largs.getPlayerId());
		if (p != null) {
			// The text has six fields, each ended by this separator, e.g. " Ann.,. won the main
			// pot of .,.<amount>.,. with .,.<hand>.,." for a shown hand.
			String separatorString = ".,.";
			StringBuilder text = new StringBuilder(" ");
			text.append(p.getName());
			text.append(separatorString);
			text.append(largs.getPotType() == PotTypeEnum.MainPot ? " won the main pot of " : " won a side pot of ");
			text.append(separatorString);
			text.append(UIUtils.getShortenedNumber(largs.getPotValue(), true, false));
			text.append(separatorString);
			// When everyone folded, the " with " and hand fields are left empty but their
			// separators are still written, so the field count stays at six.
			if (!largs.isAllFolded())
				text.append(" with ");
			text.append(separatorString);
			if (!largs.isAllFolded())
				text.append(UIUtils.getStringFromCardCombination(largs.getHandCombination()));
			text.append(separatorString);
			
			sendServiceMessage(text.toString(), ChatMessageBean.MessageType.None);
		}
	}
	
	public void onPlayerJoined(LogicPlayerJoinedArgs largs) {
		PersonBean p = PersonsComponent.getInstance().findById(largs.getPersonId());
		// The profile returned here is not used; onPlayerLeft later looks the same id up in
		// ProfilesComponent when SocialPersonsComponent no longer has it.
		ProfilesComponent.getInstance().findOrLoadById(largs.getPersonId());
		if (p == null)
			p = SocialPersonsComponent.getInstance().findById(largs.getPersonId());
		if (p != null) {
			String separatorString = ".,.";
			sendServiceMessage(" " + p.getName() + separatorString + " joined the table", ChatMessageBean.MessageType.Join);
		}
	}
	
	/**
	 * Checks SocialPersonsComponent first and ProfilesComponent second, the reverse of the join
	 * order, and adds nothing when neither gives a non-empty name.
	 */
	public void onPlayerLeft(LogicPlayerLeftArgs largs) {
		String name = "";
		SocialPersonBean person = SocialPersonsComponent.getInstance().findById(largs.getPersonId());
		if (person == null) {
			ProfileBean p = ProfilesComponent.getInstance().findById(largs.getPersonId());
			if (p != null)
				name = p.getPersonData().getName();
		} else {
			name = person.getName();
		}
		if (name != null && !name.equals("")) {
			String separatorString = ".,.";
			sendServiceMessage(" " + name + separatorString + " left the table", ChatMessageBean.MessageType.Join);
		}
	}

	/**
	 * Service lines have no sender and no recipient and are never marked as own, so each one is
	 * posted as a public MESSAGE_RECEIVED.
	 */
	private void sendServiceMessage(String text, ChatMessageBean.MessageType messageType) {

        ChatMessageBean message = new ChatMessageBean(null, null, text, false, messageType);

        addMessageToHistory(message);

        boolean isPrivate = message.getRecipient() != null;
        EventComponent.getInstance().post(GeneralEvents.MESSAGE_RECEIVED, this, new OnMessageReceivedArgs(isPrivate));
    }
	
	/**
	 * The local person is the sender, but the line is not stored here; it enters the history only
	 * if the session reports it back through mnSessionChatPublicMessageReceived.
	 */
	public void sendMessage(String text) {
		ChatMessageBean message = new ChatMessageBean(PersonsComponent.getInstance().findLocal(), null, text, true, ChatMessageBean.MessageType.Normal);
		sendMessageInternal(message);
	}
	
	public void sendPrivateMessage(String text, PersonBean recipient) {
		ChatMessageBean message = new ChatMessageBean(PersonsComponent.getInstance().findLocal(), recipient, text, true, ChatMessageBean.MessageType.Normal);
		sendMessageInternal(message);
	}
	
	/**
	 * For a private message the recipient's person id is matched against the userId of each room
	 * user, and the text goes to that user's userSFId. If the recipient is not in the room,
	 * nothing is sent and no error is raised.
	 */
	private void sendMessageInternal(ChatMessageBean message) {
		if (message.getRecipient() != null) {
			MNUserInfo[] userList = MNDirect.getSession().getRoomUserList();
			for (MNUserInfo user : userList) {
				if (user.userId == message.getRecipient().getPersonId()) {
					MNDirect.getSession().sendPrivateMessage(message.getText(), user.userSFId);
                    break;
				}
			}
		} else
			MNDirect.getSession().sendChatMessage(message.getText());
	}
	
	/**
	 * Returns the history field itself rather than a copy, so later additions and clears show up
	 * through it.
	 */
	public synchronized List<ChatMessageBean> findAll() { 
		return history;
	}
	
	/**
	 * Returns the oldest entries, not the newest. With 10 stored, findTop(3) gives indexes 0 to 2,
	 * while findTop(-1) or findTop(50) gives all 10. The result is a subList view backed by the
	 * history.
	 */
	public synchronized List<ChatMessageBean> findTop(int topMessagesCount) {
		int count = topMessagesCount > history.size() || topMessagesCount < 0 ? history.size() : topMessagesCount;
		return history.subList(0, count);
	}
	
	/**
	 * The newest message is the last element; returns null when the history is empty.
	 */
	public synchronized ChatMessageBean getLatest() {
		return history.size() > 0 ? history.get(history.size() - 1) : null;
	}
	
	private void onMessageReceivedInternal(final ChatMessageBean message) {
		addMessageToHistory(message);
		EventComponent.getInstance().post(GeneralEvents.MESSAGE_RECEIVED, this, new OnMessageReceivedArgs(message.getRecipient() != null));
	}
	
	private void onMessageSendedInternal(final ChatMessageBean message) {
		addMessageToHistory(message);
		EventComponent.getInstance().post(GeneralEvents.MESSAGE_SENDED, this, new OnMessageSendedArgs(message.getRecipient() != null));
	}
	
	/**
	 * When the history holds 42 entries, index 0 is removed before appending, so it works as a
	 * sliding window over the latest messages.
	 */
	private synchronized void addMessageToHistory(final ChatMessageBean message) {
		if (history.size() == MAX_MESSAGE_COUNT)
			history.remove(0);
		history.add(message);
	}
	
	public synchronized void clear() {
		history.clear();
	}

	// Events
	
	@Override
	public void mnSessionChatPublicMessageReceived(MNChatMessage chatMessage) {
		// Whether the sender is local decides both where the sender bean comes from and which
		// event is posted: a local sender is posted as MESSAGE_SENDED, anyone else as
		// MESSAGE_RECEIVED.
		boolean isLocal = PersonsComponent.getInstance().isLocal(chatMessage.sender.userId);
		PersonBean sender = isLocal ? PersonsComponent.getInstance().findLocal() : PersonsComponent.getPersonById(chatMessage.sender.userId);
		ChatMessageBean message = new ChatMessageBean(sender, null, chatMessage.message, 
				isLocal, ChatMessageBean.MessageType.Normal);
		if (isLocal) onMessageSendedInternal(message);
		else onMessageReceivedInternal(message);
	}

	@Override
	public void mnSessionChatPrivateMessageReceived(MNChatMessage chatMessage) {
		boolean isLocal = PersonsComponent.getInstance().isLocal(chatMessage.sender.userId);
		PersonBean sender = isLocal ? PersonsComponent.getInstance().findLocal() : PersonsComponent.getPersonById(chatMessage.sender.userId);
		// The recipient is always set to the local person, even when the local person sent the
		// message, so the posted args mark the message private whenever findLocal returns a
		// person.
		ChatMessageBean message = new ChatMessageBean(sender, PersonsComponent.getInstance().findLocal(), chatMessage.message, 
				isLocal, ChatMessageBean.MessageType.Normal);
		if (isLocal) onMessageSendedInternal(message);
		else onMessageReceivedInternal(message);		
	}

	/**
	 * The remaining session callbacks are required by IMNSessionEventHandler and do nothing here.
	 */
	@Override
	public void mnSessionLoginInitiated() { }

	@Override
	public void mnSessionStatusChanged(int status, int statusDescription) { }

	@Override
	public void mnSessionUserChanged(long userId) { }

	@Override
	public void mnSessionRoomUserStatusChanged(int roomMask) { }

	@Override
	public void mnSessionJoinRoomInvitationReceived(MNJoinRoomInvitationParams joinRoomParams) { }

	@Override
	public void mnSessionGameStartCountdownTick(int countdown) { }

	@Override
	public void mnSessionGameFinishedWithResult(MNGameResult gameResult) { }

	@Override
	public void mnSessionCurrGameResultsReceived(MNCurrGameResults gameResults) { }

	@Override
	public void mnSessionGameMessageReceived(String message, MNUserInfo userInfo) { }

	@Override
	public void mnSessionPluginMessageReceived(String pluginName, String message, MNUserInfo userInfo) { }

	@Override
	public void mnSessionDoStartGameWithParams(MNGameParams gameParams) { }

	@Override
	public void mnSessionDoFinishGame() { }

	@Override
	public void mnSessionDoCancelGame() { }

	@Override
	public void mnSessionRoomUserJoin(MNUserInfo userInfo) { }

	@Override
	public void mnSessionRoomUserLeave(MNUserInfo userInfo) { }

	@Override
	public void mnSessionSocNetLoggedOut(int socNetBits) { }

	@Override
	public void mnSessionErrorOccurred(MNErrorInfo errorInfo) { }

	@Override
	public void mnSessionDevUsersInfoChanged() { }

	@Override
	public void mnSessionDefaultGameSetIdChangedTo(int newGameSetId) { }

	@Override
	public void mnSessionConfigLoaded() { }

	@Override
	public void mnSessionWebFrontURLReady(String url) { }

	@Override
	public void mnSessionExecAppCommandReceived(String cmdName, String cmdParam) { }

	@Override
	public void mnSessionExecUICommandReceived(String cmdName, String cmdParam) { }

	/**
	 * Returns false without looking at the call.
	 */
	@Override
	public boolean mnSessionAppHostCallReceived(MNAppHostCallInfo appHostCallInfo) { return false; }

	@Override
	public void mnSessionAppStartParamUpdated(String startParam) { }

}
