/*
 * Mutable event data holding a bonus amount before and after. The constructor sets both to -1, so
 * readers see -1 for either value until its setter runs.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnDailyBonusArrivedArgs extends EventArgs {

	private double bonusBefore;
	private double bonusAfter;
	
	public NetworkOnDailyBonusArrivedArgs() {
		bonusAfter = -1d;
		bonusBefore = -1d;
	}

	public double getBonusBefore() {
		return bonusBefore;
	}

	public double getBonusAfter() {
		return bonusAfter;
	}

	public void setBonusBefore(double bonusBefore) {
		this.bonusBefore = bonusBefore;
	}

	public void setBonusAfter(double bonusAfter) {
		this.bonusAfter = bonusAfter;
	}
	
	
}
