/*
 * Carries a list of GameRuleBean entries in an event; the list is created once and filled through
 * its getter.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.matchmaking.GameRuleBean;

import java.util.ArrayList;
import java.util.List;

public class NetworkOnGameRulesArrivedArgs extends EventArgs {
	private final List<GameRuleBean> gameRules = new ArrayList<GameRuleBean>();

	public NetworkOnGameRulesArrivedArgs() {
	}

	public List<GameRuleBean> getGameRules() {
		return gameRules;
	}

}
