/*
 * Immutable matchmaking event data holding the NetworkEnums disconnect reason for leaving a room,
 * stored as given.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

public class MatchmakingOnRoomLeftArgs extends MatchmakingEventArgs {

	
	private final NetworkEnums.PlayerDisconnectReason reason;
	
	public MatchmakingOnRoomLeftArgs(NetworkEnums.PlayerDisconnectReason reason) {
		this.reason = reason;
	}

	public NetworkEnums.PlayerDisconnectReason getReason() {
		return reason;
	}
	
	
}
