// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

/** Carried by an IMNSessionEventHandler callback that this stand-in never makes. */
public class MNGameResult {
}
