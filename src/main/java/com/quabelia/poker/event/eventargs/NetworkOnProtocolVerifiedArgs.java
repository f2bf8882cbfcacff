/*
 * Event holding one NetworkOperationResult; it defaults to NoError, so an event whose result is
 * never set reports NoError.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums.NetworkOperationResult;

public class NetworkOnProtocolVerifiedArgs extends EventArgs {
	private NetworkOperationResult result;

	public NetworkOnProtocolVerifiedArgs() {
		this.result = NetworkOperationResult.NoError;
	}

	public NetworkOperationResult getResult() {
		return result;
	}

	public void setResult(NetworkOperationResult result) {
		this.result = result;
	}
}
