/*
 * Event listing person ids as Long values; getPersonsId returns the live list for callers to fill.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class NetworkRequestProfilesArgs extends EventArgs {

	private final List<Long> personsId = new ArrayList<Long>();

	public NetworkRequestProfilesArgs() {
	}

	public List<Long> getPersonsId() {
		return personsId;
	}

}
