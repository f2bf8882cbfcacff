/*
 * Network event giving a PlayerDisconnectReason together with a room id and a game set id, all set
 * through setters after construction.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums.PlayerDisconnectReason;

public class NetworkServerDisconnectedArgs extends NetworkEventArgs {
	private PlayerDisconnectReason disconnectReason;
	private int roomId;
	private int gameSetId;

	public NetworkServerDisconnectedArgs() {
		// The reason starts as NoReason and both ids as -1, so a caller that sets only the reason
		// leaves the ids at -1.
		this.disconnectReason = PlayerDisconnectReason.NoReason;
		this.roomId = -1;
		this.gameSetId = -1;
	}

	public PlayerDisconnectReason getDisconnectReason() {
		return disconnectReason;
	}

	public void setDisconnectReason(PlayerDisconnectReason disconnectReason) {
		this.disconnectReason = disconnectReason;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getGameSetId() {
		return gameSetId;
	}

	public void setGameSetId(int gameSetId) {
		this.gameSetId = gameSetId;
	}
}
