// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

import com.quabelia.multinet.MNUserInfo;

public class MNChatMessage {

	public MNUserInfo sender;
	public String message;

	public MNChatMessage(MNUserInfo sender, String message) {
		this.sender = sender;
		this.message = message;
	}
}
