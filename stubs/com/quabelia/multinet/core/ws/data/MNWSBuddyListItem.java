// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core.ws.data;

public class MNWSBuddyListItem {

	private final Long friendUserId;
	private final String friendUserNickName;
	private final String friendInGameName;
	private final String friendUserAvatarUrl;
	private final Boolean friendUserOnlineNow;
	private final Integer friendInRoomSfid;

	public MNWSBuddyListItem(Long friendUserId, String friendUserNickName, String friendInGameName,
			String friendUserAvatarUrl, Boolean friendUserOnlineNow, Integer friendInRoomSfid) {
		this.friendUserId = friendUserId;
		this.friendUserNickName = friendUserNickName;
		this.friendInGameName = friendInGameName;
		this.friendUserAvatarUrl = friendUserAvatarUrl;
		this.friendUserOnlineNow = friendUserOnlineNow;
		this.friendInRoomSfid = friendInRoomSfid;
	}

	public Long getFriendUserId() {
		return friendUserId;
	}

	public String getFriendUserNickName() {
		return friendUserNickName;
	}

	public String getFriendInGameName() {
		return friendInGameName;
	}

	public String getFriendUserAvatarUrl() {
		return friendUserAvatarUrl;
	}

	public Boolean getFriendUserOnlineNow() {
		return friendUserOnlineNow;
	}

	public Integer getFriendInRoomSfid() {
		return friendInRoomSfid;
	}
}
