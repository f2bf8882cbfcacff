package com.quabelia.poker.event.eventargs;

/**
 * The server's answer to the local player's rebuy. Like the other gameplay messages it carries the
 * host slot and the sequence stamp.
 */
public class NetworkServerRebuyArgs extends NetworkGameplayArgs {
	private boolean success;

	public NetworkServerRebuyArgs() {
		// A reply that was never filled reads as a failed rebuy.
		this.success = false;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
