/*
 * Event carrying a list of NetworkProfileData plus an overall NetworkOperationResult that stays
 * NoError until setResult overrides it.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums.NetworkOperationResult;

import java.util.ArrayList;
import java.util.List;

public class NetworkOnProfilesArrivedArgs extends EventArgs {
	private final List<NetworkProfileData> profiles = new ArrayList<NetworkProfileData>();
	private NetworkOperationResult result;

	public NetworkOnProfilesArrivedArgs() {
		this.result = NetworkOperationResult.NoError;
	}

	/**
	 * Returns the list itself, not a copy, so callers fill it in place.
	 */
	public List<NetworkProfileData> getProfiles() {
		return profiles;
	}

	public NetworkOperationResult getResult() {
		return result;
	}

	public void setResult(NetworkOperationResult result) {
		this.result = result;
	}
}
