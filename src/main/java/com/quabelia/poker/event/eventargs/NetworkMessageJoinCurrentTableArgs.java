/*
 * Immutable message data for joining with a buy-in, spectator and force-join flags, and a slot
 * number, all fixed in the constructor. Unlike the two other join messages here, it has no game
 * set id and no seed.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkMessageJoinCurrentTableArgs extends NetworkMessageArgs {

	private final double buyin;
	private final boolean spectator;
	private final boolean forceJoin;
	private final int slot;
	
	
	public NetworkMessageJoinCurrentTableArgs(double buyin,boolean spectator,boolean forceJoin,int slot) {
		this.buyin = buyin;
		this.spectator = spectator;
		this.forceJoin = forceJoin;
		this.slot = slot;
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


	public int getSlot() {
		return slot;
	}
	
	
	
	
}
