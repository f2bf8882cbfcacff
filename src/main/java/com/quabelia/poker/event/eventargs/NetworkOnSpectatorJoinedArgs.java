/*
 * Event carrying one spectator id as a long, starting at -1 until setSpectatorId is called.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnSpectatorJoinedArgs extends EventArgs {
	private long spectatorId;

	public NetworkOnSpectatorJoinedArgs() {
		this.spectatorId = -1;
	}

	public long getSpectatorId() {
		return spectatorId;
	}

	public void setSpectatorId(long spectatorId) {
		this.spectatorId = spectatorId;
	}
}
