/*
 * Mutable event data holding one bankroll amount, which the constructor sets to -1 until
 * setBankroll runs.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnBankrollBonusArrivedArgs extends EventArgs {

	private double bankroll;

	public NetworkOnBankrollBonusArrivedArgs() {
		bankroll = -1d;
	}

	public double getBankroll() {
		return bankroll;
	}

	public void setBankroll(double bankroll) {
		this.bankroll = bankroll;
	}
	
	
}
