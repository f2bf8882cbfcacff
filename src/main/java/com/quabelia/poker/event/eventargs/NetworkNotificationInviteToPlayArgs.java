/*
 * Message data naming a room id and a list of user ids. The one-argument constructor starts an
 * empty list that callers fill through getUserIds.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class NetworkNotificationInviteToPlayArgs extends NetworkMessageArgs {

	private List<Long> userIds = new ArrayList<Long>();
	private final int roomId;
	
	
	public NetworkNotificationInviteToPlayArgs(int roomId) {
		this.roomId = roomId;
	}
	
	/**
	 * Keeps the caller's list reference rather than copying it, so a null argument makes
	 * getUserIds return null.
	 */
	public NetworkNotificationInviteToPlayArgs(int roomId,List<Long> userIds) {
		this.roomId = roomId;
		this.userIds = userIds;
	}

	public List<Long> getUserIds() {
		return userIds;
	}

	public int getRoomId() {
		return roomId;
	}

	
}
