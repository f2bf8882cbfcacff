/*
 * Immutable record of a joined table's room id, game set id and four timeouts, built once per join
 * in GameComponent.onTableJoined and discarded on leave.
 */
package com.quabelia.poker.logic.gameplay;

public class TableBean {

	// ------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------

	private final int tableId;
	/**
	 * GameComponent uses this id for the tournament check and for the leave summary and table-left
	 * event.
	 */
	private final int gameSetId;
	/**
	 * Timeouts are stored as given; their units are not set here.
	 */
	private final int rebuyTimeout;
	private final int moveTimeout;
	private final int moveTimeoutAi;
	private final int startHandTimeout;

	// ------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------

	public TableBean(int tableId, int gameSetId, int rebuyTimeout, int moveTimeout, int moveTimeoutAi, int startHandTimeout){
		this.tableId = tableId;
		this.gameSetId = gameSetId;
		this.rebuyTimeout = rebuyTimeout;
		this.moveTimeout = moveTimeout;
		this.moveTimeoutAi = moveTimeoutAi;
		this.startHandTimeout = startHandTimeout;
	}

	// ------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------

	public int getTableId(){
		return tableId;
	}

	public int getGameSetId(){
		return gameSetId;
	}

	public int getRebuyTimeout(){
		return rebuyTimeout;
	}

	public int getMoveTimeout(){
		return moveTimeout;
	}

	public int getMoveTimeoutAi(){
		return moveTimeoutAi;
	}

	public int getStartHandTimeout(){
		return startHandTimeout;
	}

}
