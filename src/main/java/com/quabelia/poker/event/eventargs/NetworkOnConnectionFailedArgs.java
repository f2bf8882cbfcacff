/*
 * Carries no data; the constructor does nothing beyond the implicit superclass call.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnConnectionFailedArgs extends EventArgs {


	
	public NetworkOnConnectionFailedArgs() {
		
	}

}
