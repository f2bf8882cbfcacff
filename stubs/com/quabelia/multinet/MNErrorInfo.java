// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

public class MNErrorInfo {

	public int actionCode;
	public String errorMessage;

	public MNErrorInfo(int actionCode, String errorMessage) {
		this.actionCode = actionCode;
		this.errorMessage = errorMessage;
	}
}
