package com.quabelia.poker.event.eventargs;

public class NetworkOnConnectedArgs extends EventArgs {

	/**
	 * True if local client considered itsef logging in.
	 */
	private final boolean logining;
	
	
	/**
	 * Set once; the event carries no other data.
	 */
	public NetworkOnConnectedArgs(boolean logining) {
		this.logining = logining;
	}

	public boolean isLogining() {
		return logining;
	}
	
	
}
