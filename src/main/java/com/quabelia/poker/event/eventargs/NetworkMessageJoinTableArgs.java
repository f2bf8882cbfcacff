/*
 * Message data for joining by game set id, with a buy-in and spectator and force-join flags. Those
 * fields are final and the constructor sets them. The seed is the only field that changes after
 * construction, through setSeed.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkMessageJoinTableArgs extends NetworkMessageArgs {

	private final int gameSetId;
	private final double buyin;
	private final boolean spectator;
	private final boolean forceJoin;
	/**
	 * Stays 0 unless setSeed runs, because the constructor does not take a seed.
	 */
	private int seed = 0;
	
	
	public NetworkMessageJoinTableArgs(int gameSetId, double buyIn,boolean spectator,boolean forceJoin) {
		this.gameSetId = gameSetId;
		this.buyin = buyIn;
		this.spectator = spectator;
		this.forceJoin = forceJoin;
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
