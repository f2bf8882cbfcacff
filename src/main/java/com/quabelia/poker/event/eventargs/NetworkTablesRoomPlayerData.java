package com.quabelia.poker.event.eventargs;

/**
 * One player sitting in a room of a table list. The player id is -1 and the name null until set.
 */
public class  NetworkTablesRoomPlayerData {
    private long playerId = -1;
    private String name = null;

	public long getPlayerId() {
		return playerId;
	}
	public String getName() {
		return name;
	}

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}
	public void setName(String name) {
		this.name = name;
	}
}
