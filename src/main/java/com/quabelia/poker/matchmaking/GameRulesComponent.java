package com.quabelia.poker.matchmaking;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.NetworkGameRuleDescriptionData;
import com.quabelia.poker.event.eventargs.NetworkMessageRequestGameRuleDescriptionsArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageRequestGameRulesArgs;
import com.quabelia.poker.event.eventargs.NetworkOnConfigurationChangedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnGameRuleDescriptionsArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnGameRulesArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedInArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedOutArgs;
import com.quabelia.poker.event.eventargs.OnGameRuleDescriptionsChangedArgs;
import com.quabelia.poker.event.eventargs.OnGameRulesChangedArgs;
import com.quabelia.poker.event.eventargs.OnPurchaseVerifiedArgs;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.network.NetworkEnums;
import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The purpose of the GameRules Component. 
 * Provide data that describe game.
 */
public final class GameRulesComponent
{
    /**
     * Created eagerly. Its constructor subscribes to events, so the handlers are live as soon as
     * the class loads.
     */
    private final static GameRulesComponent INSTANCE           = new GameRulesComponent();
    private final List<GameRuleBean> gameRules = new ArrayList<GameRuleBean>();
    
    private GameRulesComponent()
    {
        subscribeToEvents();
    }
    
    /**
     * @return GameRulesComponent instance
     */
    public static GameRulesComponent getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Subscribe to events for synchronization data.
     */
    public void subscribeToEvents()
    {
        // Handlers are named by string, so renaming a handler method means changing the matching
        // string too.
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_IN, this, "onLoggedIn");  
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_OUT, this, "onLoggedOut");
        EventComponent.getInstance().subscribe(NetworkEvents.GAME_RULES_ARRIVED, this, "onGameRulesArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.GAME_RULE_DESCRIPTIONS_ARRIVED, this, "onGameRuleDescriptionsArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.CONFIGURATION_CHANGED, this, "onConfigurationChanged");
        EventComponent.getInstance().subscribe(GeneralEvents.PURCHASE_VERIFIED, this, "onPurchaseVerified");
    }
    
    /**
     * Unsubscribe from subscribed event. 
     */
    public void unsubscribeFromEvents()
    {
        EventComponent.getInstance().unsubscribe(this);
    }

    /**
     * Handler for onLoggedIn event
     * @param args NetworkOnLoggedInArgs object that describe event
     */
    public void onLoggedIn(NetworkOnLoggedInArgs args)
    {
       // Each login refetches the rule list, and each logout clears it.
       requestGameRules();
    }
    
    /**
     * Handler for onLoggedOut event.
     * @param args NetworkOnLoggedOutArgs object that describe event
     */
    public void onLoggedOut(NetworkOnLoggedOutArgs args)
    {
        clear();
    }
    
    /**
     * Handler for onGameRulesArrived event
     * @param nargs NetworkOnGameRulesArrivedArgs object that describe event
     */
    public void onGameRulesArrived(NetworkOnGameRulesArrivedArgs nargs)
    {
    	// Replaces the whole list. Descriptions held by the old beans are lost until descriptions
    	// arrive again, unless the arriving beans carry one.
    	gameRules.clear();
    	for(GameRuleBean rule: nargs.getGameRules()){
    		add(rule);
    	}
    	// RULES_CHANGED is posted before descriptions are requested. Listeners may therefore see
    	// rules that findAllWithDescription still leaves out.
    	EventComponent.getInstance().post(GeneralEvents.RULES_CHANGED, this, new OnGameRulesChangedArgs());
        updateDescriptions();
    }
    
    /**
     * Handler for onConfigurationChanged event
     * @param nargs NetworkOnConfigurationChangedArgs object that describe event
     */
    public void onConfigurationChanged(NetworkOnConfigurationChangedArgs nargs)
    {
        // Only a change to the game rules configuration triggers a refetch.
        if (nargs.getConfigurations().getId() == NetworkEnums.NetworkConfigurationType.GameRules.getId())
        {
            requestGameRules();
        }
    }

    /**
     * Handler for onGameRuleDescriptionsArrived event
     * @param nargs NetworkOnGameRuleDescriptionsArrivedArgs object that describe event
     */
    public void onGameRuleDescriptionsArrived(NetworkOnGameRuleDescriptionsArrivedArgs nargs)
    {
        for (NetworkGameRuleDescriptionData data : nargs.getGameRuleDescriptions())
        {
        	// Descriptions for game sets that are not in the list are dropped.
        	GameRuleBean rule = GameRulesComponent.getInstance().findByGameSetId(data.getGameSetId());
        	if (rule != null)
        	{
        		// This replaces the description rather than merging it, so the -1 player-count and
        		// non-positive default-buy-in rules of update do not apply here.
        		rule.setDescription(new GameRuleDescriptionBean(data.getPlayerCount(), data.isCanPlay(), data.getMinBuyin(), data.getMaxBuyin(), data.getDefaultBuyin()));
        	}
        }
        
        // Sorting happens only here. Until descriptions arrive, the list keeps the order in which
        // the rules arrived.
        sort();
                
        EventComponent.getInstance().post(GeneralEvents.RULE_DESCRIPTIONS, this, new OnGameRuleDescriptionsChangedArgs());
    }

    /**
     * Handler for onPurchaseVerified
     * @param pargs OnPurchaseVerifiedArgs object that describe event
     */
    public void onPurchaseVerified(OnPurchaseVerifiedArgs pargs)
    {
        if(pargs.isStatus())
        {
            GameRulesComponent.getInstance().updateDescriptions();
        }
    }
    
    /**
     * Send request on server for get GameRule list. 
     */
    private void requestGameRules()
    {
        MessagingComponent.getInstance().sendEvent(NetworkEvents.MESSAGE_REQUEST_GAME_RULES, new NetworkMessageRequestGameRulesArgs());
    }
    
    /**
     * Send request on server for get GameRuleDescription list.
     */
    public void updateDescriptions()
    {
        MessagingComponent.getInstance().sendEvent(NetworkEvents.MESSAGE_REQUEST_GAME_RULE_DESCRIPTIONS,
        	    new NetworkMessageRequestGameRuleDescriptionsArgs());
    }
    
    /**
     * @return all game rules.
     */
    public List<GameRuleBean> findAll()
    {
    	// Returns the live list, not a copy. Callers see later changes, and their edits change
    	// this component's list.
    	return this.gameRules;
    }
    
    /**
     * Search and return GameRule by specific gameSetId.
     * @param gameSetId specific identifier of GameRule type.
     * @return found GameRule.
     */
    public GameRuleBean findByGameSetId(int gameSetId)
    {
    	GameRuleBean result = null;
    	
    	// Scans the whole list, so with duplicate ids the last match wins. Returns null when
    	// nothing matches.
    	for(GameRuleBean rule: this.gameRules)
    	{
    		if (rule.getGameSetId() == gameSetId)
    		{
    			result = rule;
    		}
    	}
        
        return result;
    }
    
    /**
     * Find all game rules that contains description.
     * @return list of GameRuleBean.
     */
    public List<GameRuleBean> findAllWithDescription()
    {
    	List<GameRuleBean> result = new ArrayList<GameRuleBean>();
  	
  		for(GameRuleBean rule: this.gameRules)
  		{
  			if (rule.getDescription() != null)
  			{
  				result.add(rule);
  			}
  		}
  		
  		return result;
    }
    
    /**
     * Find all GameRules by type.
     * @param type game rule type.
     * @return list of GameRuleBean.
     */
    public List<GameRuleBean> findAllByType(GameRuleEnum type)
    {
    	List<GameRuleBean> result = new ArrayList<GameRuleBean>();
    	
    	// None is not narrowed to cash rules. It returns every described rule, tournaments
    	// included.
    	if (type == GameRuleEnum.None)
    	{
    		result.addAll(this.findAllWithDescription());
    	}
    	else
    	{
	    	for (GameRuleBean rule: this.gameRules)
	        {
	    		if (rule.getDescription() != null)
	        	{
		        	// Tournament returns only described rules that have a tournament object.
		        	if ((rule.getTournament()) != null)
		        	{
		        		if (type == GameRuleEnum.Tournament)
		        		{
		        			result.add(rule);
		        		}
		        	}
	        	}
	        }
    	}
    	
    	return result;
    }
    
    /**
     * Return true if gameRule with specific gameSetId implemented logic of type 'type'.
     * @param gameSetId find gameRule by gameSetId.
     * @param type return true if game rule has appropriate type.
     * @return true if gameRule with specific gameSetId implemented logic of type 'type'.
     */
    public boolean isGameRuleOfType(int gameSetId, GameRuleEnum type)
    {
        boolean result = false;
    	final GameRuleBean gameRule = findByGameSetId(gameSetId);
    	
    	// An unknown id logs a warning and yields false for any type.
    	if (gameRule == null)
    	{
            PLog.w(this.getClass().getName() + ".isGameRuleOfType()", "gameRule is null");
    	}
    	else
    	{
    		// None is true for every known rule, cash or tournament.
    		if (type == GameRuleEnum.None)
    		{
                result = true;
    		}
    		else if (type == GameRuleEnum.Tournament)
    		{
    			if (gameRule.getTournament() != null)
    			{
    				result = true;
    			}
    			else
    			{
    				result = false;
    			}
    		}
    	}
            
        return result;
    }
    
    /**
     * Add GameRuleBean to list.
     * @param gameRule GameRuleBean for adding
     */
    private void add(final GameRuleBean gameRule)
    {
    	// Null entries are logged and skipped.
    	if (gameRule == null)
    	{
            PLog.w(this.getClass().getName() + ".add()", "gameRule is null");
    	}
    	else
    	{
	    	GameRuleBean rule = findByGameSetId(gameRule.getGameSetId());
	    	// Duplicates are rejected only when assertions are enabled. Otherwise both entries
	    	// stay, and lookups return the later one.
	    	assert rule == null : "GameRule with \"" + gameRule.getGameSetId() + "\" gameSetId already added";
	    	this.gameRules.add(gameRule);
    	}
    }
    
    /**
     * This method sort gameRules. 
     */
    private void sort()
    {
        Collections.sort(this.gameRules);
    }

    /**
     * Clear GameRule list.
     */
    private void clear()
    {
        this.gameRules.clear();
    }
}
