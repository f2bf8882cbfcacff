/*
 * Immutable event data holding one winner count, which getWinnerscount reads back.
 */
package com.quabelia.poker.event.eventargs;

public class LogicWinnersCountArgs extends EventArgs {

	private final int winnersCount;
	
	
	public LogicWinnersCountArgs(int winnersCount) {
		this.winnersCount = winnersCount;
	}

	public int getWinnerscount() {
		return winnersCount;
	}
	
}
