/*
 * Event carrying the id of a spectator who left, a long that stays -1 until it is set.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnSpectatorLeftArgs extends EventArgs {
	private long spectatorId;

	public NetworkOnSpectatorLeftArgs() {
		this.spectatorId = -1;
	}

	public long getSpectatorId() {
		return spectatorId;
	}

	public void setSpectatorId(long spectatorId) {
		this.spectatorId = spectatorId;
	}
}
