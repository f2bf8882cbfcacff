/*
 * Event data whose final rule-description list starts empty. With no setter, producers fill it
 * through the list that getGameRuleDescriptions returns.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class NetworkOnGameRuleDescriptionsArrivedArgs extends EventArgs {

	private final List<NetworkGameRuleDescriptionData> ruleDescriptions;
	
	public NetworkOnGameRuleDescriptionsArrivedArgs() {
		ruleDescriptions = new ArrayList<NetworkGameRuleDescriptionData>();
	}

	
	public List<NetworkGameRuleDescriptionData> getGameRuleDescriptions() {
		return ruleDescriptions;
	}
	
	
	
}
