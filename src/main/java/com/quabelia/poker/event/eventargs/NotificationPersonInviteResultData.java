/*
 * Immutable pair of one person and the network operation result of that person's invite;
 * NotificationOnInviteResultArrivedArgs keeps a list of these.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.network.NetworkEnums;

public class NotificationPersonInviteResultData {
	private final PersonBean person;
	private final NetworkEnums.NetworkOperationResult result;
	
	public NotificationPersonInviteResultData(PersonBean person, NetworkEnums.NetworkOperationResult result) {
		this.person = person;
		this.result = result;
	}

	public PersonBean getPerson() {
		return person;
	}

	public NetworkEnums.NetworkOperationResult getResult() {
		return result;
	}
	
}
