/*
 * Gameplay event payload with one ChangedBettingRound, which is null unless setChangedBettingRound
 * supplies one.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkServerPlayerDidTurnArgs extends NetworkGameplayArgs {
	private ChangedBettingRound changedBettingRound;

	public NetworkServerPlayerDidTurnArgs() {
		// Readers must handle this null default before using the round.
		changedBettingRound = null;
	}

	public ChangedBettingRound getChangedBettingRound() {
		return changedBettingRound;
	}

	public void setChangedBettingRound(ChangedBettingRound changedBettingRound) {
		this.changedBettingRound = changedBettingRound;
	}
}
