/*
 * Gameplay event payload holding four integer timeouts, for rebuy, move, hand start and AI move;
 * all start at -1 and are filled by setters.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnRoomJoinedArgs extends NetworkGameplayArgs {
	private int rebuyTimeout;
	private int moveTimeout;
	private int startHandTimeout;
	private int moveTimeoutAi;

	public NetworkOnRoomJoinedArgs() {
		// No unit is fixed here; each getter returns exactly what its matching setter received, or
		// -1 if that setter never ran.
		this.rebuyTimeout = -1;
		this.moveTimeout = -1;
		this.startHandTimeout = -1;
		this.moveTimeoutAi = -1;
	}

	public int getRebuyTimeout() {
		return rebuyTimeout;
	}

	public int getMoveTimeout() {
		return moveTimeout;
	}

	public int getStartHandTimeout() {
		return startHandTimeout;
	}

	public int getMoveTimeoutAi() {
		return moveTimeoutAi;
	}

	public void setRebuyTimeout(int rebuyTimeout) {
		this.rebuyTimeout = rebuyTimeout;
	}

	public void setMoveTimeout(int moveTimeout) {
		this.moveTimeout = moveTimeout;
	}

	public void setStartHandTimeout(int startHandTimeout) {
		this.startHandTimeout = startHandTimeout;
	}

	public void setMoveTimeoutAi(int moveTimeoutAi) {
		this.moveTimeoutAi = moveTimeoutAi;
	}
}
