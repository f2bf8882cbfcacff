/*
 * Describes one player's state within gameplay events: cards, winner context, hand combination,
 * current and last PlayerStatus, id, slot, pot, bet, last bet and name. NetworkOnPlayerJoinedArgs
 * carries one of these as the joined player. Each field is read and written through a plain getter
 * and setter, with no checks between fields.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums.HandCombination;
import com.quabelia.poker.logic.LogicEnums.PlayerStatus;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;

public class NetworkServerPlayerState {
	private CardSetBean cards;
	private WinnerContext winnerContext;
	private HandCombination handCombination;
	/**
	 * Two statuses are kept apart: setting status does not copy the old value into lastStatus, so
	 * the caller sets each one.
	 */
	private PlayerStatus lastStatus;
	private PlayerStatus status;
	private int playerId;
	private int slot;
	private double pot;
	private double bet;
	private double playerLastBet;
	private String playerName;

	public NetworkServerPlayerState() {
		// cards, winnerContext and playerName start null and need null checks until set; the enums
		// start at None.
		this.cards = null;
		this.winnerContext = null;
		this.handCombination = HandCombination.None;
		this.lastStatus = PlayerStatus.None;
		this.status = PlayerStatus.None;
		// playerId and slot start at -1, and the money fields start at 0.
		this.playerId = -1;
		this.slot = -1;
		this.pot = 0;
		this.bet = 0;
		this.playerLastBet = 0;
		this.playerName = null;
	}

	public PlayerStatus getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(PlayerStatus lastStatus) {
		this.lastStatus = lastStatus;
	}

	public PlayerStatus getStatus() {
		return status;
	}

	public void setStatus(PlayerStatus status) {
		this.status = status;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public double getPot() {
		return pot;
	}

	public void setPot(double pot) {
		this.pot = pot;
	}

	public double getBet() {
		return bet;
	}

	public void setBet(double bet) {
		this.bet = bet;
	}

	public HandCombination getHandCombination() {
		return handCombination;
	}

	public void setHandCombination(HandCombination handCombination) {
		this.handCombination = handCombination;
	}

	public CardSetBean getCards() {
		return cards;
	}

	public void setCards(CardSetBean cards) {
		this.cards = cards;
	}

	public WinnerContext getWinnerContext() {
		return winnerContext;
	}

	public void setWinnerContext(WinnerContext winnerContext) {
		this.winnerContext = winnerContext;
	}

	public double getPlayerLastBet() {
		return playerLastBet;
	}

	/**
	 * Stored separately from bet; neither setter updates the other.
	 */
	public void setPlayerLastBet(double playerLastBet) {
		this.playerLastBet = playerLastBet;
	}
}
