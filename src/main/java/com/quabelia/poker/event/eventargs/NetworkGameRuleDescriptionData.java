/*
 * Mutable bean describing one game rule set: id, player count, minimum, maximum and default
 * buy-in, and a can-play flag. Fields start at marker values and the setters fill them in. A
 * reader can tell an unset id or count (-1) from a real one, but a buy-in of 0 looks the same
 * whether it is unset or real.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkGameRuleDescriptionData {

	/**
	 * -1 marks an id or player count that no setter has assigned yet.
	 */
	private int gameSetId = -1;
	private int playerCount = -1;
	private double minBuyin = 0 ;
	private double maxBuyin = 0 ;
	private double defaultBuyin =0 ;
	private boolean canPlay = false;
	
	public NetworkGameRuleDescriptionData() {
		
	}
	
	public int getGameSetId() {
		return gameSetId;
	}
	public int getPlayerCount() {
		return playerCount;
	}

	public boolean isCanPlay() {
		return canPlay;
	}
	
	public double getMinBuyin() {
		return minBuyin;
	}

	public double getMaxBuyin() {
		return maxBuyin;
	}

	public double getDefaultBuyin() {
		return defaultBuyin;
	}

	public void setGameSetId(int gameSetId) {
		this.gameSetId = gameSetId;
	}

	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}

	public void setCanPlay(boolean canPlay) {
		this.canPlay = canPlay;
	}

	/**
	 * The setters do not enforce minBuyin <= defaultBuyin <= maxBuyin, so readers get whatever
	 * values were set.
	 */
	public void setMinBuyin(double minBuyin) {
		this.minBuyin = minBuyin;
	}

	public void setMaxBuyin(double maxBuyin) {
		this.maxBuyin = maxBuyin;
	}

	public void setDefaultBuyin(double defaultBuyin) {
		this.defaultBuyin = defaultBuyin;
	}

	

}
