package com.quabelia.poker.event.eventargs;

public class NetworkOnLoggedOutArgs extends EventArgs {
	private final boolean bySelf;
	private final boolean protocolValid;

	/**
	 * Both flags are fixed at construction and have no setters.
	 */
	public NetworkOnLoggedOutArgs(boolean bySelf, boolean isProtocolValid) {
		this.bySelf = bySelf;
		this.protocolValid = isProtocolValid;
	}

	/**
	 * true - when client do logout
	 * false - when server do logout
	 */
	public boolean isBySelf() {
		return bySelf;
	}
	
	/**
	 * Holds the second constructor argument and never changes after construction.
	 */
	public boolean isProtocolValid() {
		return protocolValid;
	}
}
