/*
 * Singleton that follows the local user through login, table join, hands and table leave. It
 * listens on the event bus and turns matchmaking, network and logic events into game-level events
 * posted back to the bus. Joining creates a TableBean and a PokerLogicController. Leaving tears
 * both down, resets the local player, and posts a table-left event followed by a summary built
 * from the begin and end bankroll. State shared across handlers is the table, the controller, the
 * in-game status, canStartHand, the hand counter and the two bankroll figures. Calling customMatch
 * while seated stores the parameters, leaves, and calls customMatch again once the left event
 * arrives.
 */
package com.quabelia.poker.logic.gameplay;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.MatchMakingEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.GameLoggedInArgs;
import com.quabelia.poker.event.eventargs.GameLoggedOutArgs;
import com.quabelia.poker.event.eventargs.GameOnSummaryArrivedArgs;
import com.quabelia.poker.event.eventargs.GameStartHandStatusArgs;
import com.quabelia.poker.event.eventargs.GameTableJoinedArgs;
import com.quabelia.poker.event.eventargs.GameTableLeftArgs;
import com.quabelia.poker.event.eventargs.LogicStartHandArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnCanStartHandStatusChangedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnRoomJoinedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnRoomLeftArgs;
import com.quabelia.poker.event.eventargs.MatchmakingResumeGameArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageBecomeSpectatorArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageJoinCurrentTableArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedInArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedOutArgs;
import com.quabelia.poker.event.eventargs.NetworkServerBankrollChangedArgs;
import com.quabelia.poker.event.eventargs.UISitToSlotArgs;
import com.quabelia.poker.logic.GameConstants;
import com.quabelia.poker.logic.GeneralEnums.InGameStatusEnum;
import com.quabelia.poker.logic.LogicEnums.BettingRound;
import com.quabelia.poker.logic.LogicEnums.PlayerStatus;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.matchmaking.GameRuleEnum;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.matchmaking.MatchMakingComponent;
import com.quabelia.poker.matchmaking.MatchMakingObserver;
import com.quabelia.poker.matchmaking.MatchParametersBean;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.network.NetworkSessionComponent;
import com.quabelia.poker.network.synchronization.SynchronizationComponent;
import com.quabelia.poker.utils.PLog;

public final class GameComponent {

	/**
	 * Created eagerly, and the constructor subscribes the handlers, so they are live from class
	 * initialization onward.
	 */
	private static final GameComponent INSTANCE = new GameComponent();
	
	private GameComponent(){
		// Status starts as None rather than null, because changeInGameStatus calls equals on the
		// current value.
		setInGameStatus(InGameStatusEnum.None);
		subscribeToEvents();
	}

	public static GameComponent getInstance(){
		return INSTANCE;
	}

	// ------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------

	private PokerLogicController logic;

	// Table properties
	private TableBean table;
	private MatchParametersBean rejoiningParams; // for saving parameters of new match in case of rejoin
	/**
	 * True from customMatch-while-seated until the next onTableJoined. onTableLeft reads it to
	 * skip refreshing descriptions and to re-run customMatch.
	 */
	private boolean rejoiningTable;

	// Properties
	private InGameStatusEnum inGameStatus;

	private boolean canStartHand;
	
	/**
	 * Counts START_HAND events since the last join, and is zeroed on join, leave and reset. It
	 * decides whether beginBankroll moves on leave and whether a hand may auto-start.
	 */
	private int playedHandCount;
	
	/**
	 * Taken from the local person when customMatch runs with no table. endBankroll is set equal to
	 * it on join and then follows server bankroll events; both go into the leave summary.
	 */
	private double beginBankroll;
	private double endBankroll;

	// ------------------------------------------------------------
	// Public methods
	// ------------------------------------------------------------

	public void reset(){
		// Ends a live game before dropping the controller. Unlike onTableLeft, this leaves
		// persons, the local player's seat and the event lock untouched.
		if (logic != null)
			logic.endGame();
		logic = null;
		table = null;
		setInGameStatus(InGameStatusEnum.None);
		canStartHand = false;
		endBankroll = beginBankroll = 0;
		playedHandCount = 0;
	}

	// ------------------------------------------------------------
	// Events handling
	// ------------------------------------------------------------

	private void subscribeToEvents(){
        // Handlers are bound by method name as a string, so each name here must match one of the
        // public on* methods below.
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_IN, this, "onLoggedIn");
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_OUT, this, "onLoggedOut");
		EventComponent.getInstance().subscribe(MatchMakingEvents.STATUS_CHANGED, this, "onCanStartHandStatusChanged");
		EventComponent.getInstance().subscribe(MatchMakingEvents.ROOM_JOINED, this, "onTableJoined");
		EventComponent.getInstance().subscribe(MatchMakingEvents.ROOM_LEFT, this, "onTableLeft");
		EventComponent.getInstance().subscribe(UIEvents.SIT_TO_SLOT, this, "onSitToSlot");
		EventComponent.getInstance().subscribe(NetworkEvents.SERVER_BANKROLL_CHANGED, this, "onBankrollChanged");
		EventComponent.getInstance().subscribe(LogicEvents.START_HAND, this, "onStartHand");
		EventComponent.getInstance().subscribe(MatchMakingEvents.RESUME_GAME, this, "onResumeGame");
	}

	public void unsubscribeFromEvents(){
		EventComponent.getInstance().unsubscribe(this);
	}

	// ------------------------------------------------------------
	// Methods that implement public API
	// ------------------------------------------------------------

	public void login(){
		NetworkSessionComponent.getInstance().login();
	}

	public void logout(){
		NetworkSessionComponent.getInstance().logout();
	}

	public boolean isLoggedIn(){
		return NetworkSessionComponent.getInstance().isLoggedIn(); 
	}

	public void quickMatch(){
		// Ignored while seated; unlike customMatch there is no leave-and-rejoin path.
		if(table == null)
		{
			MatchMakingComponent.getInstance().quickMatch();
		}
	}
	
	public void customMatch(MatchParametersBean parameters){
		
		if(table == null)
		{
			// The starting bankroll is recorded before matchmaking so the summary can compare
			// against it.
			beginBankroll = PersonsComponent.getInstance().findLocal().getBankroll();
			
			MatchMakingComponent.getInstance().customMatch(parameters);
		}
		else
		{
			// The saved parameters are replayed by onTableLeft, which has already cleared the
			// table, so the second customMatch call takes the branch above.
			rejoiningTable = true;
			rejoiningParams = parameters;
			this.leave();
		}
	}
	
	public void leave(){
		// Only unhooks the controller, locks the bus and asks matchmaking to leave. The bus stays
		// locked until onTableJoined unlocks it, and table and logic are cleared later in
		// onTableLeft.
		if(table != null){
			logic.unsubscribeFromEvents();
			EventComponent.getInstance().resetLogicEvents();
			EventComponent.getInstance().lock();
			SynchronizationComponent.getInstance().reset();
			MatchMakingComponent.getInstance().leave();			
		}
	}
	
	public void becomeSpectator(){
		NetworkMessageBecomeSpectatorArgs nargs = new NetworkMessageBecomeSpectatorArgs();
		MessagingComponent.getInstance().sendEvent(
			NetworkEvents.MESSAGE_BECOME_SPECTATOR,
			nargs
		);		
	}

	public void startHand(){
		MatchMakingComponent.getInstance().startHand();
	}

	public boolean isPlaying(){
		if (logic == null)
			return false;
		// True for any round from PreFlop through River inclusive, and false with no controller.
		BettingRound round = logic.getState().getBettingRound();
		return !round.before(BettingRound.PreFlop) && !round.after(BettingRound.River);
	}

	public boolean isInLobby(){
		if (logic == null)
			return false;
		BettingRound round = logic.getState().getBettingRound();
		// Lobby or None count as lobby; no controller gives false.
		return round.equals(BettingRound.Lobby) || round.equals(BettingRound.None);
	}

	public boolean isRebuyNeeded(){
		// Stops at the first player waiting for rebuy; an empty player list gives false.
		boolean result = false;
		for(PlayerBean player: PersonsComponent.getInstance().findAllPlayers()){
			if(player.getPlayerData().getStatus() == PlayerStatus.StatusWaitingForRebuy){
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isTournament(){
		if (table == null)
			return false;
		// Without a table this returns false; otherwise the rule component checks the table's game
		// set against the Tournament rule type.
		return GameRulesComponent.getInstance().isGameRuleOfType(table.getGameSetId(), GameRuleEnum.Tournament);
	}

	public void changeInGameStatus(InGameStatusEnum status){
		// Posts STATUS_CHANGED only on a real change, so setting the same status twice posts once.
		if (!getInGameStatus().equals(status)){
			setInGameStatus(status);
			EventComponent.getInstance().post(GameEvents.STATUS_CHANGED, this, new GameInGameStatusChangedArgs(getInGameStatus()));
		}
	}

	// ------------------------------------------------------------
	// Other methods
	// ------------------------------------------------------------

	private void checkHost(int hostSlot){
	    // Acts only when the slot holds a player who is not already the host, compared by person
	    // id. If the host moves from slot 2 to slot 5, the player in slot 5 gains the flag and the
	    // player in slot 2 loses it; a repeat call with slot 5 does nothing.
	    PlayerBean hostPlayer = PersonsComponent.getInstance().findBySlot(hostSlot);
        PlayerBean prevHostPlayer = PersonsComponent.getInstance().findHostPlayer();
        if (hostPlayer != null && 
        	(prevHostPlayer == null || 
        		prevHostPlayer.getPersonId() != hostPlayer.getPersonId()))
        {
        	if (logic != null)
        		logic.getState().setHostId(hostPlayer.getPersonId());
    		if (prevHostPlayer != null)
    			prevHostPlayer.setHost(false);
        	
        	hostPlayer.setHost(true);
        	// HOST_CHANGED carries no args; listeners must look up the host themselves.
        	EventComponent.getInstance().post(GameEvents.HOST_CHANGED, this, null);
        }
	}

	// ------------------------------------------------------------
	// Events handlers
	// ------------------------------------------------------------

	public void onLoggedIn(NetworkOnLoggedInArgs nargs){
	    // A person already known under this id gives its avatar to the new LocalPlayer, which is
	    // then added and announced.
	    PersonBean knownPerson = PersonsComponent.getPersonById(nargs.getPersonId());
		LocalPlayer player = new LocalPlayer(nargs.getPersonId(), nargs.getName());
	    if(knownPerson != null)
	    	player.setAvatar(knownPerson.getAvatar());
		PersonsComponent.getInstance().addPerson(player);
		EventComponent.getInstance().post(GameEvents.LOGGED_IN, this, new GameLoggedInArgs(player.getPersonId()));
	}

	/**
	 * A sign-in soon enough after a sign-out goes back to the table that was left behind.
	 */
	public void onResumeGame(MatchmakingResumeGameArgs margs){
		MatchParametersBean parameters = MatchMakingObserver.getInstance().getMatchParamsForResume();
		// Null means there is nothing to resume, so no match is requested.
		if (parameters != null)
			customMatch(parameters);
	}

	public void onLoggedOut(NetworkOnLoggedOutArgs nargs){
		// Clears game state first, then every person including the local one.
		reset();
		PersonsComponent.getInstance().clear();
		EventComponent.getInstance().post(GameEvents.LOGGED_OUT, this, 
           new GameLoggedOutArgs(nargs.isBySelf(), nargs.isProtocolValid()));
	}
	
	public void onSitToSlot(UISitToSlotArgs uiargs){
		// Forwards the UI's buy-in, force flag and slot unchanged; the second argument is always
		// false here.
		NetworkMessageJoinCurrentTableArgs nargs = new NetworkMessageJoinCurrentTableArgs(uiargs.getBuyin(), false, uiargs.isForceJoin(), uiargs.getSlot());
		MessagingComponent.getInstance().sendEvent(
			NetworkEvents.MESSAGE_JOIN_CURRENT_TABLE,
			nargs
		);
	}

	public void onTableJoined(MatchmakingOnRoomJoinedArgs nargs){
		rejoiningTable = false;
		// The bus was locked by leave or onTableLeft; it is reopened only once a room is actually
		// joined.
		EventComponent.getInstance().resetLogicEvents();
		EventComponent.getInstance().unlock();
		PersonsComponent.setAiSeed(MNDirect.getSession().getCurrentRoomId());

		// The table must exist before isTournament is called below, since isTournament returns
		// false with no table.
		table = new TableBean(
			MNDirect.getSession().getCurrentRoomId(),
			nargs.getGameSetId(),
			nargs.getRebuyTimeout(),
			nargs.getMoveTimeout(),
			nargs.getMoveTimeoutAi(),
			nargs.getStartHandTimeout()
		);

		logic = new PokerLogicController();
		// The spectator flag drives both waiting and the status choice.
		logic.setWaitEnabled(nargs.isSpectator());
	    if (nargs.isSpectator())
	    	changeInGameStatus(InGameStatusEnum.SpectatorInGameStatus);
	    else
	    	changeInGameStatus(InGameStatusEnum.NormalInGameStatus);
		// endBankroll restarts at beginBankroll, so with begin 500 and no bankroll event the
		// summary shows 500 to 500.
		endBankroll = beginBankroll;
		if (isTournament())
			logic.getState().getTournament().clear();
		logic.startGame();
		
		playedHandCount = 0;
		boolean isSpectator = false;
		if(getInGameStatus() == InGameStatusEnum.SpectatorInGameStatus) isSpectator = true;

		EventComponent.getInstance().post(GameEvents.TABLE_JOINED, this, new GameTableJoinedArgs(isSpectator));
	}

	public void onTableLeft(MatchmakingOnRoomLeftArgs margs){
		// Built before table and logic are nulled below, so this handler requires a prior
		// onTableJoined.
		GameOnSummaryArrivedArgs summaryArgs = new GameOnSummaryArrivedArgs(table.getGameSetId(), beginBankroll, endBankroll, logic.getState().getTournament()); 
		
		logic.endGame();
		logic = null;
		int gameSetId = table.getGameSetId();
		table = null;
		setInGameStatus(InGameStatusEnum.None);
		canStartHand = false;

		// Cleanup local player 
		{
			// The local person is kept but moved to the default slot with no host flag and reset
			// play state; all other persons are dropped.
			LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
			localPlayer.setSlot(GameConstants.DEFAULT_SLOT);
			localPlayer.setHost(false);
			localPlayer.getPlayerData().resetState();
		}
		// Clear non-local players
		PersonsComponent.getInstance().clearExceptLocal();
		
		EventComponent.getInstance().resetLogicEvents();
		// Locked again until the next join.
		EventComponent.getInstance().lock();

		// Post event "left table"
		EventComponent.getInstance().post(GameEvents.TABLE_LEFT, this, new GameTableLeftArgs(margs.getReason(), gameSetId));

        // The summary already holds the old begin value. With no hand played, begin then moves to
        // end, for example 1000 to 980.
        if(playedHandCount == 0)
            beginBankroll = endBankroll;

        EventComponent.getInstance().post(GameEvents.SUMMARY_ARRIVED, this, summaryArgs);

		playedHandCount = 0;
		
		// A rejoin skips the description refresh and goes straight back into matchmaking with the
		// saved parameters.
		if (!rejoiningTable)
			GameRulesComponent.getInstance().updateDescriptions();
		
		if (rejoiningTable)
		{
			customMatch(rejoiningParams);
			rejoiningParams = null;
		}
	}
	
	public void onCanStartHandStatusChanged(MatchmakingOnCanStartHandStatusChangedArgs args){
		PLog.d(this.getClass().getName()+".onCanStartHandStatusChanged", "START!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		// Status changes during a hand are ignored entirely, including host changes.
		if (isPlaying())
			return;
		checkHost(args.getHost());
		canStartHand = args.isCanStart();
		// START_HAND_STATUS is posted only at a table, but the flag is stored either way.
		if (table != null)
			EventComponent.getInstance().post(GameEvents.START_HAND_STATUS, this, new GameStartHandStatusArgs(canStartHand));
		// Auto-starts when allowed and either no hand has been played, the table is in the lobby,
		// or nobody waits for rebuy. For example, after 3 hands outside the lobby with one player
		// waiting for rebuy, nothing starts.
		if(canStartHand && (playedHandCount <= 0 || isInLobby() || !isRebuyNeeded()))
			startHand();
	}

	public void onBankrollChanged(NetworkServerBankrollChangedArgs nargs){
		// Tracked even with no table; the last value seen before leaving becomes the summary's end
		// figure.
		endBankroll = nargs.getBankroll();
	}
	
	public void onStartHand(LogicStartHandArgs args){
		playedHandCount++;
	}

	// ------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------

	public PokerLogicController getLogic(){
		return logic;
	}

	public TableBean getTable(){
		return table;
	}


	public boolean isCanStartHand(){
		return canStartHand;
	}
	
	public int getPlayedHandCount(){
		return playedHandCount;
	}

	public InGameStatusEnum getInGameStatus(){
		return inGameStatus;
	}
	private void setInGameStatus(InGameStatusEnum inGameStatus){
		this.inGameStatus = inGameStatus;
	}

	public boolean isRejoiningTable(){
		return rejoiningTable;
	}
	
}
