// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

/** Start parameters of a hosted game; this stand-in starts no game by itself. */
public class MNGameParams {
}
