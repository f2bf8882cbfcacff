// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

/** Whether the SDK may pop up its own notices over the game; this stand-in shows none. */
public class MNDirectPopup {

	private static boolean active = true;

	public static boolean isActive() {
		return active;
	}

	public static void setActive(boolean isActive) {
		active = isActive;
	}
}
