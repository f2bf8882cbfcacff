// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

import com.quabelia.multinet.core.MNSession;

public interface IMNDirectEventHandler {

	void mnDirectDoStartGameWithParams(MNGameParams params);

	void mnDirectDoFinishGame();

	void mnDirectDoCancelGame();

	void mnDirectViewDoGoBack();

	void mnDirectDidReceiveGameMessage(String message, MNUserInfo sender);

	void mnDirectSessionStatusChanged(int newStatus);

	void mnDirectErrorOccurred(MNErrorInfo error);

	void mnDirectSessionReady(MNSession session);
}
