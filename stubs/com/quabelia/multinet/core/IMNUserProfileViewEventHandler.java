// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

public interface IMNUserProfileViewEventHandler {

	void mnUserProfileViewDoGoBack();
}
