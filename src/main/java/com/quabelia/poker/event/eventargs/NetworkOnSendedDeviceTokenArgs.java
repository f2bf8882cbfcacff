package com.quabelia.poker.event.eventargs;

public class NetworkOnSendedDeviceTokenArgs extends EventArgs {
	private boolean result;

	public NetworkOnSendedDeviceTokenArgs() {
		// false until setResult is called.
		this.result = false;
	}

	/**
	 * true when the server accepted the device token.
	 */
	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
