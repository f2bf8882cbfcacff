/*
 * Event data holding one result entry per user plus an overall operation result. The list starts
 * empty and opResult starts as NoError, so an instance whose setters never ran reports an empty,
 * error-free outcome.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

import java.util.ArrayList;
import java.util.List;

public class NetworkNotificationOnInviteResultArrivedArgs extends EventArgs {

	private List<NetworkNotificationInviteResultData> result = new ArrayList<NetworkNotificationInviteResultData>();
	private NetworkEnums.NetworkOperationResult opResult = NetworkEnums.NetworkOperationResult.NoError;

	public NetworkNotificationOnInviteResultArrivedArgs() {
		
	}

	public List<NetworkNotificationInviteResultData> getResult() {
		return result;
	}

	public NetworkEnums.NetworkOperationResult getOpResult() {
		return opResult;
	}

	/**
	 * Replaces the list reference instead of copying into it. A null argument therefore makes
	 * getResult return null.
	 */
	public void setResult(List<NetworkNotificationInviteResultData> result) {
		this.result = result;
	}

	public void setOpResult(NetworkEnums.NetworkOperationResult opResult) {
		this.opResult = opResult;
	}

	
}
