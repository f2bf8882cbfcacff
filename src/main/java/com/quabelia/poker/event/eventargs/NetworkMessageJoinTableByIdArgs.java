/*
 * Holds the same fields as NetworkMessageJoinTableArgs plus a table id. Every field except seed is
 * final. The seed starts at 0 and setSeed changes it.
 */
package com.quabelia.poker.event.eventargs;

/**
 * Extends default join table match by gamesetid and buyin
 */
public class NetworkMessageJoinTableByIdArgs extends NetworkMessageArgs {

	private final int tableId;
	private final int gameSetId;
	private final double buyin;
	private final boolean spectator;
	private final boolean forceJoin;
	private int seed = 0;
	
	
	/**
	 * tableId and gameSetId are adjacent ints, so swapping them at a call site compiles without
	 * error.
	 */
	public NetworkMessageJoinTableByIdArgs(int tableId, int gameSetId, double buyIn,boolean spectator,boolean forceJoin) {
		this.tableId = tableId;
		this.gameSetId = gameSetId;
		this.buyin = buyIn;
		this.spectator = spectator;
		this.forceJoin = forceJoin;
	}


	public int getTableId() {
		return tableId;
	}
	
	public int getGameSetId() {
		return gameSetId;
	}


	public double getBuyin() {
		return buyin;
	}


	public boolean isSpectator() {
		return spectator;
	}


	public boolean isForceJoin() {
		return forceJoin;
	}


	public int getSeed() {
		return seed;
	}


	public void setSeed(int seed) {
		this.seed = seed;
	}
	
	
	
}
