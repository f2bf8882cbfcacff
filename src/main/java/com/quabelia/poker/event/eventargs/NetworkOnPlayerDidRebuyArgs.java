/*
 * Holds a player id and a rebuy amount for an event, both filled through setters after
 * construction.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnPlayerDidRebuyArgs extends EventArgs {
	private long playerId;
	private double rebuy;

	public NetworkOnPlayerDidRebuyArgs() {
		// The defaults of -1 and 0 remain until the setters run.
		playerId = -1;
		rebuy = 0;
	}

	public long getPlayerId() {
		return playerId;
	}

	public double getRebuy() {
		return rebuy;
	}

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}

	public void setRebuy(double rebuy) {
		this.rebuy = rebuy;
	}
}
