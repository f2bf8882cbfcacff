/*
 * Holds one player's hand state: the cards, two money holders for pot and bet, the hand
 * combination and the status. The three holders are final and created once, and resetState empties
 * them in place, so callers that hold them see the reset.
 */
package com.quabelia.poker.logic.gameplay.player;

import com.quabelia.poker.logic.LogicEnums.HandCombination;
import com.quabelia.poker.logic.LogicEnums.PlayerStatus;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.PotBean;

public class PlayerDataBean
{
	private final CardSetBean cards;
	private final PotBean pot;
	private final PotBean bet;
	private HandCombination handCombination;
	private PlayerStatus status;

	public PlayerDataBean()
	{
		this.cards = new CardSetBean();
		this.pot = new PotBean();
		this.bet = new PotBean();
		this.handCombination = HandCombination.None;
		this.status = PlayerStatus.None;
	}

	/**
	 * Combination and status go back to None, the same values that a new instance starts with.
	 */
	public void resetState()
	{
		this.cards.clear();
		// Money is zeroed rather than the holders replaced, because the fields are final.
		this.pot.setMoney(0);
		this.bet.setMoney(0);
		this.handCombination = HandCombination.None;
		this.status = PlayerStatus.None;
	}

	public CardSetBean getCards()
	{
		return this.cards;
	}

	public PotBean getPot()
	{
		return this.pot;
	}

	public PotBean getBet()
	{
		return this.bet;
	}

	public HandCombination getHandCombination()
	{
		return this.handCombination;
	}

	public void setHandCombination(HandCombination handCombination)
	{
		this.handCombination = handCombination;
	}

	public PlayerStatus getStatus()
	{
		return this.status;
	}

	public void setStatus(PlayerStatus status)
	{
		this.status = status;
	}
}
