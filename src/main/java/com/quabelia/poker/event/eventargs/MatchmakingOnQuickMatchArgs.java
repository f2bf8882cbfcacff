/*
 * Immutable matchmaking event data holding a single game set id fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class MatchmakingOnQuickMatchArgs extends MatchmakingEventArgs {

	private final int gameSetId;
	
	public MatchmakingOnQuickMatchArgs(int gameSetId) {
		this.gameSetId = gameSetId;
	}

	public int getGameSetId() {
		return gameSetId;
	}
	
	
	
}
