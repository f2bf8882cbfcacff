/*
 * Turns the player's join and quick-play requests into server messages, and turns the server's
 * replies into matchmaking events for the rest of the app. customMatch records the pending join,
 * empties both queues and sends a join message. onMatchmakingResultArrived then reports a failure,
 * marks the player as in a room and replays the queued room-joined event, or applies buy-in limits
 * to a rule from GameRulesComponent. Player, hand and sync events wait in logicEvents until
 * postLogicEvents is called. playerStatusChangedTo posts the room-left event with the last
 * disconnect reason.
 */
package com.quabelia.poker.matchmaking;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.EventIdBean;
import com.quabelia.poker.event.MatchMakingEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.EventArgs;
import com.quabelia.poker.event.eventargs.MatchmakingDisconnectedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnCanStartHandStatusChangedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnMatchFailedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnQuickMatchArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnRoomJoinedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnRoomLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageJoinTableArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageJoinTableByIdArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageQuickPlayArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageStartHandArgs;
import com.quabelia.poker.event.eventargs.NetworkOnCanStartHandStatusChangedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedOutArgs;
import com.quabelia.poker.event.eventargs.NetworkOnMatchmakingResultArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkOnRoomJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkServerDisconnectedArgs;
import com.quabelia.poker.event.eventargs.NetworkServerStartHandArgs;
import com.quabelia.poker.event.eventargs.NetworkServerSyncDataArrivedArgs;
import com.quabelia.poker.logic.GameConstants;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.network.NetworkEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of the MatchMaking Component.
 * Sends messages to server for request to start gaming.
 */
public final class MatchMakingComponent
{
    /**
     * Created eagerly, so its constructor's subscriptions are in place as soon as the class is
     * first used.
     */
    private final static MatchMakingComponent INSTANCE     = new MatchMakingComponent();
    /**
     * Set by customMatch and cleared by onRoomJoined and on a failed match, so it holds data only
     * while a join is pending.
     */
    private JoiningTempBean joiningData                    = null;
    /**
     * Holds a room-joined event that arrived before the successful matchmaking result; it is
     * posted once that result comes.
     */
    private final List<TempEventBean> gameplayEvents       = new ArrayList<TempEventBean>();
    /**
     * Player, hand and sync events wait here in arrival order until postLogicEvents releases them.
     */
    private final List<TempEventBean> logicEvents          = new ArrayList<TempEventBean>();
    /**
     * Null until the first disconnect; after a room-left event it is reset to NotDisconnected.
     */
    private NetworkEnums.PlayerDisconnectReason disconnectReason = null;
    /**
     * True only from a successful result without a description until a logout, a failed match, a
     * new customMatch or status 50.
     */
    private boolean inRoom                                 = false;

    /**
     * Class MatchMakingComponent constructor
     */
    private MatchMakingComponent()
    {
        subscribeToEvents();
        // Getting the observer here creates it together with this component, before customMatch
        // hands it joining data.
        MatchMakingObserver.getInstance();
    }

    public static MatchMakingComponent getInstance()
    {
        return INSTANCE;
    }

    /**
     * Subscribe to events for synchronization data.
     */
    private void subscribeToEvents()
    {
        // Each handler is named by a string, so a renamed method needs the same new name here.
        // HAND_STATUS_CHANGED goes to onStartHand, and PLAYER_JOINED_SELF carries sync-data args.
        EventComponent.getInstance().subscribe(NetworkEvents.MATCHMAKING_RESULT_ARRIVED, this, "onMatchmakingResultArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.ROOM_JOINED, this, "onRoomJoined");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_DISCONNECTED, this, "onDisconnected");
        EventComponent.getInstance().subscribe(NetworkEvents.PLAYER_JOINED, this, "onPlayerJoined");
        EventComponent.getInstance().subscribe(NetworkEvents.PLAYER_JOINED_SELF, this, "onPlayerJoinedSelf");
        EventComponent.getInstance().subscribe(NetworkEvents.PLAYER_LEFT, this, "onPlayerLeft");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_START_HAND, this, "onServerStartHand");
        EventComponent.getInstance().subscribe(NetworkEvents.HAND_STATUS_CHANGED, this, "onStartHand");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_SYNC_DATA_ARRIVED, this, "onSync");
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_OUT, this, "onLoggedOut");
    }

    /**
     * Unsubscribe from subscribed event.
     */
    public void unsubscribeFromEvents()
    {
        EventComponent.getInstance().unsubscribe(this);
    }

    /**
     * Handler for onLoggedOut event
     * @param args NetworkOnLoggedOutArgs object that describe event.
     */
    public void onLoggedOut(NetworkOnLoggedOutArgs args)
    {
    	// Only the flag is reset; queued events and the joining data stay as they are.
    	this.inRoom = false;
    }

    /**
     * Handler for onStartHand event
     * @param nargs NetworkOnCanStartHandStatusChangedArgs object.
     */
    public void onStartHand(NetworkOnCanStartHandStatusChangedArgs nargs)
    {
        // Copies the can-start flag and host into matchmaking args and reposts them as
        // STATUS_CHANGED at once, with no queuing.
        MatchmakingOnCanStartHandStatusChangedArgs margs = new MatchmakingOnCanStartHandStatusChangedArgs(nargs.isCanStart(), nargs.getHost());
        EventComponent.getInstance().post(MatchMakingEvents.STATUS_CHANGED, this, margs);
    }
    
    /**
     * Handler for onRoomJoined event
     * @param nargs NetworkOnRoomJoinedArgs
     */
    public void onRoomJoined(NetworkOnRoomJoinedArgs nargs)
    {
    	// The game set id and spectator flag come from the pending join set up by customMatch, and
    	// the timeouts come from the server, so customMatch must have run first.
    	MatchmakingOnRoomJoinedArgs margs = new MatchmakingOnRoomJoinedArgs(getJoiningData().getGameSetId(),
                nargs.getRebuyTimeout(), nargs.getMoveTimeout(), nargs.getStartHandTimeout(), 
                nargs.getMoveTimeoutAi(), getJoiningData().isSpectator());
    	
        // The event is queued only when nothing is queued yet; if the queue already holds one,
        // this event is posted at once.
        if (this.gameplayEvents.isEmpty())
        {        
        	TempEventBean entity = new TempEventBean();
        	entity.setEventName(MatchMakingEvents.ROOM_JOINED.getName());
        	entity.setEventArgs(margs);
        	this.gameplayEvents.add(entity);
        }
        else
        {        
        	EventComponent.getInstance().post(MatchMakingEvents.ROOM_JOINED, this, margs);
        }
        
        // Cleared after use, so a later room-joined event needs a new customMatch.
        this.setJoiningData(null);
    }

    /**
     * This method for synchronization players.
     * Handler for onPlayerJoined event.
     * @param args NetworkOnPlayerJoinedArgs object.
     */
    public void onPlayerJoined(NetworkOnPlayerJoinedArgs args)
    {
    	// Queued, not posted, so game logic sees it only when postLogicEvents runs; the next three
    	// handlers do the same.
    	addLogicEventToQueue(NetworkEvents.PLAYER_JOINED, args);
    }
    
    /**
     * Handler for onPlayerJoinedSelf event.
     * @param args NetworkServerSyncDataArrivedArgs object.
     */
    public void onPlayerJoinedSelf(NetworkServerSyncDataArrivedArgs args)
    {
        addLogicEventToQueue(NetworkEvents.PLAYER_JOINED_SELF, args); 
    }
    
    /**
     * Handler for onPlayerLeft event
     * @param args NetworkOnPlayerLeftArgs object.
     */
    public void onPlayerLeft(NetworkOnPlayerLeftArgs args)
    {
    	addLogicEventToQueue(NetworkEvents.PLAYER_LEFT, args);
    }

    /**
     * Handler for onServerStartHand event
     * @param args NetworkServerStartHandArgs object.
     */
    public void onServerStartHand(NetworkServerStartHandArgs args)
    {
    	addLogicEventToQueue(NetworkEvents.SERVER_START_HAND, args);
    }

    /**
     * Handler for OnSync event.
     * @param args NetworkServerSyncDataArrivedArgs object.
     */
    public void onSync(NetworkServerSyncDataArrivedArgs args)
    {
        addLogicEventToQueue(NetworkEvents.SERVER_SYNC_DATA_ARRIVED, args);
    }
    
    /**
     * Handler for onDisconnected event
     * @param networkArgs NetworkServerDisconnectedArgs object.
     */
    public void onDisconnected(NetworkServerDisconnectedArgs networkArgs)
    {   	
        // Kept so that the room-left event posted later by playerStatusChangedTo can carry the
        // same reason.
        this.disconnectReason = networkArgs.getDisconnectReason();
        
        EventComponent.getInstance().post(MatchMakingEvents.DISCONNECTED, 
        	    this, 
        	    new MatchmakingDisconnectedArgs(networkArgs.getDisconnectReason()));
    }
    
    /**
     * Handler for onMatchmakingResultArrived event.
     * Contain result of quick match request.
     * @param margs NetworkOnMatchmakingResultArrivedArgs
     */
    public void onMatchmakingResultArrived(NetworkOnMatchmakingResultArrivedArgs margs)
    {
    	// A failure resets the joining data, inRoom and both queues, and ends here.
    	if (!margs.isResult())
    	{
            setJoiningData(null);
            this.inRoom = false;
            this.gameplayEvents.clear();
            this.logicEvents.clear();
            
            EventComponent.getInstance().post(MatchMakingEvents.MATCH_FAILED, this, new MatchmakingOnMatchFailedArgs());
            return;
    	}
    	
        // A result without a description is a room assignment; a result with one carries buy-in
        // limits for a game set.
        if (margs.getDesc() == null)
        {
        	this.inRoom = true;
        	
            // Iterates from the end, so the newest queued event is posted first: with A queued
            // before B, B goes out before A.
            for (int i = gameplayEvents.size() - 1; i >= 0; i--)
            {
            	TempEventBean entity = gameplayEvents.get(i);
            	EventComponent.getInstance().post(new EventIdBean(entity.getEventName()), this, entity.getEventArgs());
            }
            
            this.gameplayEvents.clear();
        }
        else
        {
        	// An unknown game set id is ignored, and no QUICK_MATCH event is posted.
        	GameRuleBean rule = GameRulesComponent.getInstance().findByGameSetId(margs.getDesc().getGameSetId());
        	
        	if (rule != null)
        	{
	            // The rule must already have a description from GameRulesComponent. update sets
	            // canPlay to true along with the limits. It keeps the stored player count because
	            // this constructor passes -1. It keeps the stored default buy-in when the new one
	            // is 0 or less, so a 0 leaves it as it was.
	            rule.getDescription().update(new GameRuleDescriptionBean(true, margs.getDesc().getMinBuyin(), 
	            		margs.getDesc().getMaxBuyin(), margs.getDesc().getDefaultBuyin()));
	            EventComponent.getInstance().post(MatchMakingEvents.QUICK_MATCH, this, 
	            		new MatchmakingOnQuickMatchArgs(rule.getGameSetId())); 
        	}
        }
    }
    
    /**
     * Add EventId to queue.
     * @param event type of event.
     * @param args data of event.
     */
    private void addLogicEventToQueue(EventIdBean event, EventArgs args)
    {
    	TempEventBean entity = new TempEventBean();
    	entity.setEventName(event.getName());
    	entity.setEventArgs(args);
    	this.logicEvents.add(entity);
    }
    
    /**
     * Post logic events. 
     */
    public void postLogicEvents()
    {
    	// Posts the events in the order they arrived, then empties the queue, so each event is
    	// delivered once per call.
    	for (TempEventBean entity: this.logicEvents)
    	{
    		EventComponent.getInstance().post(new EventIdBean(entity.getEventName()), this, entity.getEventArgs());
    	}
    	
    	this.logicEvents.clear();
    }
    
    public void quickMatch()
    {
        // The reply comes back through onMatchmakingResultArrived; when it has a description, it
        // leads to a QUICK_MATCH event naming the rule.
        MessagingComponent.getInstance().sendEvent(NetworkEvents.MESSAGE_QUICK_PLAY, new NetworkMessageQuickPlayArgs());
    }
    
    /**
     * Send message to server for start match with custom parameters.
     * @param parameters bean that contains game rules parameters.
     */
    public void customMatch(MatchParametersBean parameters)
    {
        // State from any earlier room is dropped so that its queued events are not replayed into
        // the new one.
        this.inRoom = false;
        
        this.logicEvents.clear();
    	this.gameplayEvents.clear();
        
        setJoiningData(new JoiningTempBean());
    	getJoiningData().setTableId(parameters.getTableId());
        getJoiningData().setGameSetId(parameters.getGameSetId());
        getJoiningData().setSpectator(parameters.isSpectator());
        getJoiningData().setForceJoin(parameters.isForceJoin());
        getJoiningData().setBuyin(parameters.getBuyIn());
        getJoiningData().setSeed(parameters.getSeed());
        
        // The observer gets the same object, so it sees the values set above.
        MatchMakingObserver.getInstance().setJoiningData(getJoiningData());

        // The default table id means any table of the game set, and any other id asks for that
        // table; both messages carry the seed.
        if (getJoiningData().getTableId() == GameConstants.DEFAULT_TABLE_ID)
        {
        	NetworkMessageJoinTableArgs args = new NetworkMessageJoinTableArgs(parameters.getGameSetId(), parameters.getBuyIn(), parameters.isSpectator(), parameters.isForceJoin()); 
            args.setSeed(parameters.getSeed());
        	MessagingComponent.getInstance().sendEvent(NetworkEvents.MESSAGE_JOIN_TABLE, args);           
        }
        else
        {
        	NetworkMessageJoinTableByIdArgs args = new NetworkMessageJoinTableByIdArgs(parameters.getTableId(), parameters.getGameSetId(), parameters.getBuyIn(), parameters.isSpectator(), parameters.isForceJoin());
            args.setSeed(parameters.getSeed());
        	MessagingComponent.getInstance().sendEvent(NetworkEvents.MESSAGE_JOIN_TABLE_BY_ID, args);            
        }
    }
    
    /**
     * Leave the current room.
     */
    public void leave()
    {
        // inRoom is not changed here; it is cleared when playerStatusChangedTo later reports
        // status 50.
        MNDirect.getSession().leaveRoom();
    }
  
    /**
     * Send message to server that notify ready to play.
     */
    public void startHand()
    {
    	MessagingComponent.getInstance().sendEvent(NetworkEvents.MESSAGE_START_HAND, new NetworkMessageStartHandArgs());
    }
    
    /**
     * @param status - player status.
     */
    public void playerStatusChangedTo(int status)
    {
        // Only status 50 while in a room leaves it; because the flag is cleared first, a repeated
        // 50 posts no second ROOM_LEFT.
        if ((this.inRoom) && (status == 50))
        {
        	this.inRoom = false;

            EventComponent.getInstance().post(MatchMakingEvents.ROOM_LEFT, 
            	this, 
            	new MatchmakingOnRoomLeftArgs(disconnectReason));
            
            // Reset after posting so that the next room-left event does not reuse this
            // disconnect's reason.
            this.disconnectReason = NetworkEnums.PlayerDisconnectReason.NotDisconnected;
        }
    }
    
    /**
     * @return 'true' when the session is in a game room.
     */
    public boolean isRoomJoined()
    {
        // Asks the session directly, unlike isInRoom, which reads the flag kept by this component.
        return MNDirect.getSession().isInGameRoom();
    }
    
    /**
     * @return must be 'true' is when user joined to holdem room only.
     */
    public boolean isInRoom()
    {
        return this.inRoom;
    }
    
    /**
     * @return reason that caused to disconnect.
     */
    public NetworkEnums.PlayerDisconnectReason getDisconnectReason()
    {
        return this.disconnectReason;
    }
    
	/**
	 * @return the joiningData
	 */
	private JoiningTempBean getJoiningData() {
		return joiningData;
	}
    
    /**
     * @return events list.
     */
    public List<TempEventBean> getLogicEvents()
    {
    	// Returns the live list, so any change the caller makes changes the queue itself.
    	return this.logicEvents;
    }

	/**
	 * @param joiningData the joiningData to set
	 */
	private void setJoiningData(JoiningTempBean joiningData) {
		this.joiningData = joiningData;
	}
}
