/*
 * Immutable event data that pairs a player with a seat slot and a small-blind flag.
 */
package com.quabelia.poker.event.eventargs;

public class LogicSmallblindChangedArgs extends LogicPersonArgs {

	private final int playerSlot;
	private final boolean smallblind;
	
	
	public LogicSmallblindChangedArgs(long player,int slot,boolean smallblind) {
		super(player);
		this.playerSlot = slot;
		this.smallblind = smallblind;
	}

	public boolean isSmallblind() {
		return smallblind;
	}
	public int getPlayerSlot() {
		return playerSlot;
	}
	
}
