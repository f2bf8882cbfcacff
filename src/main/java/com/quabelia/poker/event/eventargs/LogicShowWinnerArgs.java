/*
 * Carries one player's showdown result as immutable event data: the pots that player won, the
 * winning cards and kickers, the hand combination, and two flags, one for all other players having
 * folded and one for showing the hand. The constructor fixes every value and the getters read them
 * back. isMainWinner is the only value computed rather than stored.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.TablePot;

public class LogicShowWinnerArgs extends LogicPersonArgs {

	/**
	 * Pots, that won by player.
	 */
	private final TablePot winningPots;
	/**
	 * Cards, that won by player
	 */
	private final CardSetBean cards;
	/**
	 * Cards, that won by player - kickers
	 */
	private final CardSetBean kickers;
	/**
	 * Win hand combination
	 */
	private final LogicEnums.HandCombination handCombination;
	/**
	 * True when every other player folded; isAllOtherPlayersFolded returns it.
	 */
	private final boolean allPlayersFolded;
	/**
	 * Current showdown state.
	 */
	private final boolean show;
	
	
	public LogicShowWinnerArgs(long player, TablePot winningPots, CardSetBean cards, CardSetBean kickers, LogicEnums.HandCombination handCombination,boolean allPlayersFolded,boolean show) {
		super(player);
		this.winningPots = winningPots;
		this.cards = cards;
		this.kickers = kickers;
		this.handCombination = handCombination;
		this.allPlayersFolded = allPlayersFolded;
		this.show = show;
	}
	
	
	
	
	
	
	/**
	 * Computed from the pots: any nonzero main-pot amount gives true, so a winner whose main-pot
	 * share is 0 gets false.
	 */
	public boolean isMainWinner() {
		return winningPots.getMainPotMoney() != 0;
	}
	public boolean isShow() {
		return show;
	}
	public boolean isAllOtherPlayersFolded() {
		return allPlayersFolded;
	}
	public TablePot getWinningPots() {
		return winningPots;
	}
	public CardSetBean getCards() {
		return cards;
	}
	public CardSetBean getKickers() {
		return kickers;
	}
	public LogicEnums.HandCombination getHandCombination() {
		return handCombination;
	}
	
}
