/*
 * Notification argument for an invitation to play, carrying the sender PersonBean and the
 * GameTableBean, both fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GameTableBean;
import com.quabelia.poker.logic.persons.PersonBean;

public class NotificationOnInvitedToPlayArgs extends NotificationEventArgs {
	private final PersonBean sender;
	private final GameTableBean table;
	
	public NotificationOnInvitedToPlayArgs(PersonBean sender, GameTableBean table) {
		this.sender = sender;
		this.table = table;
	}

	public PersonBean getSender() {
		return sender;
	}

	public GameTableBean getTable() {
		return table;
	}
	
}
