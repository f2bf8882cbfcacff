/*
 * Gameplay event payload carrying a single ChangedBettingRound through a getter and setter pair.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkServerPlayerDoTurnArgs extends NetworkGameplayArgs {
	private ChangedBettingRound changedBettingRound;

	public NetworkServerPlayerDoTurnArgs() {
		// Stays null unless setChangedBettingRound is called, so readers check before use.
		changedBettingRound = null;
	}

	public ChangedBettingRound getChangedBettingRound() {
		return changedBettingRound;
	}

	public void setChangedBettingRound(ChangedBettingRound changedBettingRound) {
		this.changedBettingRound = changedBettingRound;
	}
}
