// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core.ws;

public class MNWSRequestError {

	private final String message;

	public MNWSRequestError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
