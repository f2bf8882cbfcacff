/*
 * Immutable matchmaking event data for a joined room: a game set id, four timeout values and a
 * spectator flag, all fixed in the constructor. The class does not check units or ranges.
 */
package com.quabelia.poker.event.eventargs;

public class MatchmakingOnRoomJoinedArgs extends MatchmakingEventArgs {

	private final int gameSetId;
	private final int rebuyTimeout;
	private final int moveTimeout;
	private final int startHandTimeout;
	private final int moveTimeoutAi;
	private final boolean spectator;

	/**
	 * Five ints arrive in a row, so swapping two of them at a call site still compiles and
	 * silently misassigns.
	 */
	public MatchmakingOnRoomJoinedArgs(int gameSetId, int rebuyTimeout,
			int moveTimeout, int startHandTimeout, int moveTimeoutAi, boolean spectator) {
		super();
		this.gameSetId = gameSetId;
		this.rebuyTimeout = rebuyTimeout;
		this.moveTimeout = moveTimeout;
		this.startHandTimeout = startHandTimeout;
		this.moveTimeoutAi = moveTimeoutAi;
		this.spectator = spectator;
	}

	public int getGameSetId() {
		return gameSetId;
	}

	public int getRebuyTimeout() {
		return rebuyTimeout;
	}

	public int getMoveTimeout() {
		return moveTimeout;
	}

	public int getMoveTimeoutAi() {
		return moveTimeoutAi;
	}

	public int getStartHandTimeout() {
		return startHandTimeout;
	}

	public boolean isSpectator() {
		return spectator;
	}
	
	
	
}
