/*
 * Mutable bean pairing a user id with a NetworkEnums operation result. A new instance reads -1 as
 * the id and NoError as the result until the setters run.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

public class NetworkNotificationInviteResultData {

	private int userId = -1;
	private NetworkEnums.NetworkOperationResult result = NetworkEnums.NetworkOperationResult.NoError;

	public NetworkNotificationInviteResultData() {
		
	}
	public int getUserId() {
		return userId;
	}


	public NetworkEnums.NetworkOperationResult getResult() {
		return result;
	}


	public void setUserId(int userId) {
		this.userId = userId;
	}


	public void setResult(NetworkEnums.NetworkOperationResult result) {
		this.result = result;
	}

	
}
