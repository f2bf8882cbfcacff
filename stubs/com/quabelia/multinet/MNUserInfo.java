// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

public class MNUserInfo {

	public long userId;
	public int userSFId;
	public String userName;

	private final String webServerUrl;

	public MNUserInfo(long userId, int userSFId, String userName, String webServerUrl) {
		this.userId = userId;
		this.userSFId = userSFId;
		this.userName = userName;
		this.webServerUrl = webServerUrl;
	}

	public String getAvatarUrl() {
		return webServerUrl + "/user_avatar.php?user_id=" + userId;
	}
}
