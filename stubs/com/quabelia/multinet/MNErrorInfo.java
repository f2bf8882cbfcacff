// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

/** An SDK error; this stand-in reports none. */
public class MNErrorInfo {

	public int actionCode;
}
