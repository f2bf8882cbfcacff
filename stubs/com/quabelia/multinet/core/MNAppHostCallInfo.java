// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

/** A call from the dashboard's web pages to the app; this stand-in's dashboard makes none. */
public class MNAppHostCallInfo {

	private String commandName;

	public String getCommandName() {
		return commandName;
	}
}
