/*
 * Carries no data; only its type distinguishes it from other events.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkRequestProductsArgs extends EventArgs {

	public NetworkRequestProductsArgs() {
	}

}
