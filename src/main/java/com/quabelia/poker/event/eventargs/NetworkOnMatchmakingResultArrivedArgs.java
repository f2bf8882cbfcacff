/*
 * Event payload pairing a boolean result with a NetworkGameRuleDescriptionData; both begin empty,
 * as false and null, and are set afterwards through setters.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnMatchmakingResultArrivedArgs extends EventArgs {
	private NetworkGameRuleDescriptionData desc;
	private boolean result;

	public NetworkOnMatchmakingResultArrivedArgs() {
		this.desc = null;
		this.result = false;
	}

	public boolean isResult() {
		return result;
	}

	/**
	 * Null until setDesc runs.
	 */
	public NetworkGameRuleDescriptionData getDesc() {
		return desc;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setDesc(NetworkGameRuleDescriptionData desc) {
		this.desc = desc;
	}
}
