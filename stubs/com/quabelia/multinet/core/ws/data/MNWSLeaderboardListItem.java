// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core.ws.data;

public class MNWSLeaderboardListItem {

	private final Long userId;
	private final String userNickName;
	private final String userLocale;
	private final String userAvatarUrl;
	private final Boolean userOnlineNow;
	private final Integer gameId;
	private final Long outHiScore;

	public MNWSLeaderboardListItem(Long userId, String userNickName, String userLocale, String userAvatarUrl,
			Boolean userOnlineNow, Integer gameId, Long outHiScore) {
		this.userId = userId;
		this.userNickName = userNickName;
		this.userLocale = userLocale;
		this.userAvatarUrl = userAvatarUrl;
		this.userOnlineNow = userOnlineNow;
		this.gameId = gameId;
		this.outHiScore = outHiScore;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserLocale() {
		return userLocale;
	}

	public String getUserAvatarUrl() {
		return userAvatarUrl;
	}

	public Boolean getUserOnlineNow() {
		return userOnlineNow;
	}

	public Integer getGameId() {
		return gameId;
	}

	public Long getOutHiScore() {
		return outHiScore;
	}
}
