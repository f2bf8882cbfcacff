/*
 * Mutable payload for a player-joined gameplay event, built empty and filled by setters. It holds
 * the joined player's NetworkServerPlayerState, the dealer, blind and stage integers, and the
 * youJoined flag.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnPlayerJoinedArgs extends NetworkGameplayArgs {
	private NetworkServerPlayerState joinedPlayer;
	private int dealer;
	private int smallblind;
	private int bigblind;
	private int gamestage;
	private boolean youJoined;

	public NetworkOnPlayerJoinedArgs() {
		// joinedPlayer stays null until setJoinedPlayer is called, so readers must handle null.
		this.joinedPlayer = null;
		// These four integers start at -1 and keep that value if their setter is never called.
		this.dealer = -1;
		this.smallblind = -1;
		this.bigblind = -1;
		this.gamestage = -1;
		this.youJoined = false;
	}

	public boolean isYouJoined() {
		return youJoined;
	}

	public void setYouJoined(boolean isYouJoined) {
		this.youJoined = isYouJoined;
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

	public NetworkServerPlayerState getJoinedPlayer() {
		return joinedPlayer;
	}

	public void setJoinedPlayer(NetworkServerPlayerState joinedPlayer) {
		this.joinedPlayer = joinedPlayer;
	}

}
