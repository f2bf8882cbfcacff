/*
 * Message argument holding one device token string, fixed at construction and never changed
 * afterwards.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkSendDeviceTokenArgs extends NetworkMessageArgs {
	private final String deviceToken;

	public NetworkSendDeviceTokenArgs(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getDeviceToken() {
		return deviceToken;
	}
}
