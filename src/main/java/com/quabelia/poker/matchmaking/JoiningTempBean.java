/*
 * Holds the parameters of one pending table join: table id, game set id, spectator and force-join
 * flags, buy-in and seed. Getters and setters store values without checks; MatchMakingComponent
 * fills one in customMatch and reads it back when the room is joined.
 */
package com.quabelia.poker.matchmaking;

/**
 * The purpose of JoiningTempBean.
 * Temp bean of join_room data
 */
public class JoiningTempBean {
	
	/**
	 * Compared with GameConstants.DEFAULT_TABLE_ID in customMatch to choose between joining any
	 * table and joining this one.
	 */
	private int tableId;
	private int gameSetId;
	private boolean isSpectator;
	private boolean isForceJoin;
	private double buyin;
	private int seed;
	

	public int getTableId() {
		return tableId;
	}
	public void setTableId(int tableId) {
		this.tableId = tableId;
	}
	public int getGameSetId() {
		return gameSetId;
	}
	public void setGameSetId(int gameSetId) {
		this.gameSetId = gameSetId;
	}
	public boolean isSpectator() {
		return isSpectator;
	}
	public void setSpectator(boolean isSpectator) {
		this.isSpectator = isSpectator;
	}
	public boolean isForceJoin() {
		return isForceJoin;
	}
	public void setForceJoin(boolean isForceJoin) {
		this.isForceJoin = isForceJoin;
	}
	public double getBuyin() {
		return buyin;
	}
	public void setBuyin(double buyin) {
		this.buyin = buyin;
	}

	/**
	 * @return seed number
	 */
	public int getSeed() {
		return seed;
	}

	/**
	 * Seed number
	 * @param seed - seed number
	 */
	public void setSeed(int seed) {
		this.seed = seed;
	}

}
