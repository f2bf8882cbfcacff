/*
 * Immutable event argument holding whether a protocol check found the protocol valid.
 */
package com.quabelia.poker.event.eventargs;

public class OnProtocolVerifiedArgs extends EventArgs {
	private final boolean valid;

	public OnProtocolVerifiedArgs(boolean isValid) {
		this.valid = isValid;
	}

	public boolean isValid() {
		return valid;
	}
}
