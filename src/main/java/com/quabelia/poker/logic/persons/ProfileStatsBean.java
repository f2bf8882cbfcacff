/*
 * Plain holder for a player's statistics, filled from network data by
 * ProfilesComponent.updateProfile.
 */
package com.quabelia.poker.logic.persons;

import com.quabelia.poker.logic.LogicEnums;

public class ProfileStatsBean {

	private LogicEnums.HandCombination biggestHand = LogicEnums.HandCombination.None;
	/**
	 * updateProfile fills this from the network's biggest pot value.
	 */
	private double biggestBankroll = 0.0d;
	private double biggestWin = 0.0d;
	private double timePlayed = 0.0d;
	/**
	 * Counts start at -1 rather than 0, so a count not yet filled differs from a loaded zero; the
	 * amounts start at 0 and the hand at None.
	 */
	private int handsPlayed = -1;
	private int foldCount = -1;
	private int winCount = -1;
	private int lostCount = -1;
	private int achievementCount = -1;
	
	public ProfileStatsBean() {
	}

	public double getBiggestBankroll() {
		return biggestBankroll;
	}


	public void setBiggestBankroll(double biggestBankroll) {
		this.biggestBankroll = biggestBankroll;
	}


	public double getBiggestWin() {
		return biggestWin;
	}


	public void setBiggestWin(double biggestWin) {
		this.biggestWin = biggestWin;
	}


	public double getTimePlayed() {
		return timePlayed;
	}


	public void setTimePlayed(double timePlayed) {
		this.timePlayed = timePlayed;
	}


	public int getHandsPlayed() {
		return handsPlayed;
	}


	public void setHandsPlayed(int handsPlayed) {
		this.handsPlayed = handsPlayed;
	}


	public LogicEnums.HandCombination getBiggestHand() {
		return biggestHand;
	}


	public void setBiggestHand(LogicEnums.HandCombination biggestHand) {
		this.biggestHand = biggestHand;
	}

	public int getFoldCount() {
		return foldCount;
	}

	public void setFoldCount(int foldCount) {
		this.foldCount = foldCount;
	}

	public int getWinCount() {
		return winCount;
	}

	public void setWinCount(int winCount) {
		this.winCount = winCount;
	}

	public int getLostCount() {
		return lostCount;
	}

	public void setLostCount(int lostCount) {
		this.lostCount = lostCount;
	}

	public int getAchievementCount() {
		return achievementCount;
	}

	public void setAchievementCount(int achievementCount) {
		this.achievementCount = achievementCount;
	}


}
