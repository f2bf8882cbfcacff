/*
 * Immutable message data holding one rebuy amount as a double.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkMessageDoRebuyArgs extends NetworkMessageArgs {

	private final double rebuy;
	
	
	public NetworkMessageDoRebuyArgs(double rebuy) {
		this.rebuy = rebuy;
	}


	public double getRebuy() {
		return rebuy;
	}
	
}
