/*
 * Immutable matchmaking event data holding one NetworkEnums disconnect reason. The constructor
 * stores it as given, so a null argument gives a null getter result.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

public class MatchmakingDisconnectedArgs extends MatchmakingEventArgs {

	private final NetworkEnums.PlayerDisconnectReason reasone;
	
	public MatchmakingDisconnectedArgs(NetworkEnums.PlayerDisconnectReason reasone) {
		
		this.reasone = reasone;
		
	}

	public NetworkEnums.PlayerDisconnectReason getReasone() {
		return reasone;
	}
	
}
