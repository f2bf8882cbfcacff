/*
 * Immutable message data pairing a turn type with a stake amount. The constructor takes the stake
 * first and stores both values without checks.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;

public class NetworkMessageDoTurnArgs extends NetworkMessageArgs {

	private final double stake;
	private final LogicEnums.TurnType turn;
	

	public NetworkMessageDoTurnArgs(double stake, LogicEnums.TurnType turn) {
	
		this.stake = stake;
		this.turn = turn;
	}

	public double getStake() {
		return stake;
	}

	public LogicEnums.TurnType getTurn() {
		return turn;
	}
	
	
}
