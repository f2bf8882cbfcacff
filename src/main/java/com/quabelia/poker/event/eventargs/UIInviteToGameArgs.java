/*
 * UI event argument naming the person id to invite to a game.
 */
package com.quabelia.poker.event.eventargs;

public class UIInviteToGameArgs extends UIArgs {
	private final long personId;
	
	public UIInviteToGameArgs(long personId) {
		this.personId = personId;
	}

	public long getPersonId() {
		return personId;
	}
	
}
