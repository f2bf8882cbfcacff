/*
 * Gameplay payload for a starting hand, holding the dealer, small blind, big blind and game stage
 * integers, each set through its setter.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkServerStartHandArgs extends NetworkGameplayArgs {
	private int dealer;
	private int smallblind;
	private int bigblind;
	private int gamestage;

	public NetworkServerStartHandArgs() {
		// All four start at -1 and keep that value if their setter never runs, matching the
		// defaults of the join and end-hand payloads.
		this.dealer = -1;
		this.smallblind = -1;
		this.bigblind = -1;
		this.gamestage = -1;
	}

	public int getDealer() {
		return dealer;
	}

	public void setDealer(int dealer) {
		this.dealer = dealer;
	}

	public int getSmallblind() {
		return smallblind;
	}

	public void setSmallblind(int smallblind) {
		this.smallblind = smallblind;
	}

	public int getBigblind() {
		return bigblind;
	}

	public void setBigblind(int bigblind) {
		this.bigblind = bigblind;
	}

	public int getGamestage() {
		return gamestage;
	}

	public void setGamestage(int gamestage) {
		this.gamestage = gamestage;
	}
}
