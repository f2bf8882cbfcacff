package com.quabelia.poker.event.eventargs;

public class NetworkOnLoggedInArgs extends EventArgs {
	private final long personId;
	private final String name;

	/**
	 * Both values are the session's own user id and user name, fixed at construction.
	 */
	public NetworkOnLoggedInArgs(long personId, String name) {
		this.personId = personId;
		this.name = name;
	}

	public long getPersonId() {
		return personId;
	}

	public String getName() {
		return name;
	}
}
