/*
 * Mutable event data holding a user id, a player name and a NetworkOnTableByIdData table. Until
 * the setters run, the id is -1 and the name and table are null, so readers must allow for null.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkNotificationOnInvitedToPlayArgs extends EventArgs {

	

	private long userId = -1;
	private String playerName = null;
	private NetworkOnTableByIdData table = null;

	public NetworkNotificationOnInvitedToPlayArgs() {
		
	}
	
	public long getUserId() {
		return userId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public NetworkOnTableByIdData getTable() {
		return table;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setTable(NetworkOnTableByIdData table) {
		this.table = table;
	}

	
}
