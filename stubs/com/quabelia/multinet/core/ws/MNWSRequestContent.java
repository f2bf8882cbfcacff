// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core.ws;

import java.util.ArrayList;
import java.util.List;

/** The data blocks one web service request asks for. */
public class MNWSRequestContent {

	final List<String> blockNames = new ArrayList<String>();

	public String addCurrUserBuddyList() {
		return add("currentUserBuddyList");
	}

	/** scope 0 global, 1 local; period 0 all time, 1 this week, 2 this month. */
	public String addCurrUserLeaderboard(int scope, int period) {
		String[] periods = {"AllTime", "ThisWeek", "ThisMonth"};
		return add("currentUserLeaderboard" + (scope == 0 ? "Global" : "Local") + periods[period]);
	}

	private String add(String blockName) {
		blockNames.add(blockName);
		return blockName;
	}
}
