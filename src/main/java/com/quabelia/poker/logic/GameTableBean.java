/*
 * Summarizes one table: its id and game set id, a map from seat slot to player, two flags for
 * whether a player or a spectator may join, and a seed that can be changed later. The player map
 * is stored and returned as it was passed in.
 */
package com.quabelia.poker.logic;

import com.quabelia.poker.logic.persons.SocialPersonBean;

import java.util.Iterator;
import java.util.Map;

public class GameTableBean {
	private final int tableId;
	private final int gameSetId;

	/**
	 * Keys are slot indexes; the map may be null, which getPlayerAtSlot allows for.
	 */
	private final Map<Integer, SocialPersonBean> players;
	private final boolean canJoinAsPlayer;
	private final boolean canJoinAsSpectator;
	/**
	 * The only field that can change; it stays 0 until setSeed is called.
	 */
	private int seed;

	public GameTableBean(
			int tableId, 
			int gameSetId, 
			Map<Integer, SocialPersonBean> players,
			boolean canJoinAsPlayer, 
			boolean canJoinAsSpectator) {
		super();
		this.tableId = tableId;
		this.gameSetId = gameSetId;
		this.players = players;
		this.canJoinAsPlayer = canJoinAsPlayer;
		this.canJoinAsSpectator = canJoinAsSpectator;
	}
	
	/**
	 * Scans the keys for one equal to slotIndex and returns its player. Returns null when the map
	 * is null or no key matches; for example, with slots {0, 3}, slot 3 returns that player and
	 * slot 5 returns null.
	 */
	public SocialPersonBean getPlayerAtSlot(int slotIndex) {
		SocialPersonBean ret = null;

		if (players != null) {
			for (Integer index : players.keySet()) {
				if (index.intValue() == slotIndex) {
					ret = players.get(index);
					break;
				}
			} 
		}
		
		return ret;
	}

	public int getTableId() { return tableId; }

	public int getGameSetId() { return gameSetId; }

	public Map<Integer, SocialPersonBean> getPlayers() { return players; }

	public boolean isCanJoinAsPlayer() { return canJoinAsPlayer; }

	public boolean isCanJoinAsSpectator() { return canJoinAsSpectator; }


	public int getSeed() { return seed; }

	public void setSeed(int seed) {	this.seed = seed; }
}
