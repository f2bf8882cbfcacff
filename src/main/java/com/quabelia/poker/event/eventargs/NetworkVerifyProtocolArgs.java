/*
 * Immutable event argument carrying one protocol string, set in the constructor and never changed.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkVerifyProtocolArgs extends EventArgs {
	private final String protocol;
	
	public NetworkVerifyProtocolArgs(String protocol) {
		this.protocol = protocol;
	}
	
	public String getProtocol() {
		return protocol;
	}
}
