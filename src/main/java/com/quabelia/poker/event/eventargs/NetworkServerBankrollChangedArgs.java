/*
 * Event holding a single bankroll value, given to the constructor and only read afterwards.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkServerBankrollChangedArgs extends EventArgs {
	private final double bankroll;

	public NetworkServerBankrollChangedArgs(double bankroll) {
		this.bankroll = bankroll;
	}

	public double getBankroll() {
		return bankroll;
	}

}
