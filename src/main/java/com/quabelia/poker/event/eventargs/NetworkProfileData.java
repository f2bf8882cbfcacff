/*
 * Holds one person's profile figures: a per-profile NetworkOperationResult, a HandCombination,
 * bankroll, fold, win and loss counts, biggest pot and biggest win, time and hands played, and an
 * achievement count. NetworkOnProfilesArrivedArgs collects these in its list, so each entry keeps
 * its own result next to the event-wide one.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums.HandCombination;
import com.quabelia.poker.network.NetworkEnums.NetworkOperationResult;

public class NetworkProfileData {
	private NetworkOperationResult result;
	private HandCombination handCombination;
	private long personId;
	private double bankroll;
	private int foldCount;
	private int winCount;
	private int lostCount;
	private double biggestPot;
	private double biggestWin;
	private double timePlayed;
	private int handsPlayed;
	private int achievementCount;

	public NetworkProfileData() {
		this.result = NetworkOperationResult.NoError;
		// result defaults to NoError and handCombination to None until their setters run.
		this.handCombination = HandCombination.None;
		// The counts start at -1, while personId and the money and time figures start at 0, so a
		// count of -1 stays distinguishable from a real count of 0.
		this.personId = 0;
		this.foldCount = -1;
		this.winCount = -1;
		this.lostCount = -1;
		this.handsPlayed = -1;
		this.achievementCount = -1;

		this.bankroll = 0.0;
		this.biggestPot = 0.0;
		this.biggestWin = 0.0;
		this.timePlayed = 0.0;
	}

	public long getPersonId() {
		return personId;
	}

	public double getBankroll() {
		return bankroll;
	}

	public int getFoldCount() {
		return foldCount;
	}

	public int getWinCount() {
		return winCount;
	}

	public int getLostCount() {
		return lostCount;
	}

	public double getBiggestPot() {
		return biggestPot;
	}

	public double getBiggestWin() {
		return biggestWin;
	}

	public double getTimePlayed() {
		return timePlayed;
	}

	public int getHandsPlayed() {
		return handsPlayed;
	}

	public HandCombination getHandCombination() {
		return handCombination;
	}

	public NetworkOperationResult getResult() {
		return result;
	}

	public int getAchievementCount() {
		return achievementCount;
	}

	/**
	 * The int argument widens to the long field, so an id beyond the int range cannot be passed
	 * through this setter.
	 */
	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public void setBankroll(double bankroll) {
		this.bankroll = bankroll;
	}

	public void setFoldCount(int foldCount) {
		this.foldCount = foldCount;
	}

	public void setWinCount(int winCount) {
		this.winCount = winCount;
	}

	public void setLostCount(int lostCount) {
		this.lostCount = lostCount;
	}

	public void setBiggestPot(double biggestPot) {
		this.biggestPot = biggestPot;
	}

	public void setBiggestWin(double biggestWin) {
		this.biggestWin = biggestWin;
	}

	public void setTimePlayed(double timePlayed) {
		this.timePlayed = timePlayed;
	}

	public void setHandsPlayed(int handsPlayed) {
		this.handsPlayed = handsPlayed;
	}

	public void setHandCombination(HandCombination handCombination) {
		this.handCombination = handCombination;
	}

	public void setResult(NetworkOperationResult result) {
		this.result = result;
	}

	public void setAchievementCount(int achievementCount) {
		this.achievementCount = achievementCount;
	}
}
