/*
 * Immutable event data holding one achievement id, set in the constructor and never changed.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnAchievementAddedArgs extends EventArgs {

	private final int achievementId;

	public NetworkOnAchievementAddedArgs(int achievementId) {
		this.achievementId = achievementId;
	}

	public int getAchievementId() {
		return achievementId;
	}
	
	
	
}
