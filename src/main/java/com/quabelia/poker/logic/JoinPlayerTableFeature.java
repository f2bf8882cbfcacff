/*
 * Moves the local user to the table of a chosen player in two steps. start stores the player and
 * asks TablesComponent for that player's table. When TABLESBYID_LOADED arrives, onTablesArrived
 * looks for that table id among the loaded tables and starts a custom match on it. The stored
 * person links the two steps and is cleared once a match starts, so later table loads are ignored.
 */
package com.quabelia.poker.logic;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.OnTablesByIdLoadedArgs;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.matchmaking.MatchParametersBean;
import com.quabelia.poker.utils.PLog;

public final class JoinPlayerTableFeature {
	private static JoinPlayerTableFeature instance;
	private SocialPersonBean person; 
	
	private JoinPlayerTableFeature() {	
		subscribeToEvents();
	}	
	
	/**
	 * Created lazily on first use and not synchronized.
	 */
	public static JoinPlayerTableFeature getInstance() {
		if (instance == null)
			instance = new JoinPlayerTableFeature();
		return instance;
	}	
	
	public void subscribeToEvents() {
		EventComponent.getInstance().subscribe(GeneralEvents.TABLESBYID_LOADED, this, "onTablesArrived");
	}

	public void unsubscribeFromEvents() {
		EventComponent.getInstance().unsubscribe(this);
	}
	
	/**
	 * The id must be known to SocialPersonsComponent, because the result is used without a null
	 * check.
	 */
	public void start(int playerId) {
		person = SocialPersonsComponent.getInstance().findById(playerId);
		// The table is requested only when the player is online, has a table id other than -1, and
		// that id is not 0. In every other case the person is still stored, but no table is
		// requested.
		if (person.isOnline() && person.getTableId() != GameConstants.DEFAULT_TABLE_ID) {
			if (person.getTableId() != 0)
				TablesComponent.getInstance().requestTable(person.getTableId());
		} else {
			PLog.d("JoinPlayerTableFeature", "Can't join to yourself");
		}
	}

	/**
	 * Joins the person's table once it arrives, watching with no buy-in as the profile's Join
	 * does. Tables requested by others are ignored.
	 */
	public void onTablesArrived(OnTablesByIdLoadedArgs nargs) {
		for (GameTableBean table : nargs.getTables()) {
			// Clearing person before starting the match means a table list that arrives later
			// cannot trigger a second join.
			if (person != null && table.getTableId() == person.getTableId()) {
				person = null;
				GameComponent.getInstance().customMatch(new MatchParametersBean(table.getTableId(), table.getGameSetId(), 0, true, true));
				break;
			}
		}
	}
}
