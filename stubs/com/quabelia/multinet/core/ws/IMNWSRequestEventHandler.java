// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core.ws;

public interface IMNWSRequestEventHandler {

	void onRequestCompleted(MNWSResponse response);

	void onRequestError(MNWSRequestError error);
}
