/*
 * Maps suits to ids: Spades 0, Clubs 1, Diamonds 2 and Hearts 3, with None at -1 as the result for
 * any unmatched id or name.
 */
package com.quabelia.poker.logic.gameplay.cards;

import com.quabelia.poker.utils.PLog;

public enum CardSuitEnum
{
	None(-1),
	Spades(0),
	Clubs(1),
	Diamonds(2),
	Hearts(3);

	private int enumId;

	CardSuitEnum(int id)
	{
		enumId = id;
	}

	public int getId()
	{
		return enumId;
	}

	/**
	 * CardBean passes the bits of a packed id from bit 8 up, so any value past 3 yields None.
	 */
	public static CardSuitEnum getCardSuit(int id)
	{
		CardSuitEnum returnValue = CardSuitEnum.None;

		for (CardSuitEnum cSuit : CardSuitEnum.values())
		{
			if (cSuit.getId() == id)
			{
				returnValue = cSuit;
			}
		}

		return returnValue;
	}

	public static CardSuitEnum strToCardSuit(String suitName)
	{
		CardSuitEnum returnValue = CardSuitEnum.None;

		for (CardSuitEnum cSuit : CardSuitEnum.values())
		{
			if (suitName.equals(cSuit.name()))
			{
				returnValue = cSuit;
			}
		}

		if (returnValue == CardSuitEnum.None)
		{
			// The name "None" also lands here and logs a warning, since it cannot be told apart
			// from a miss.
			PLog.w("enum CardSuit .strToCardSuit()", String.format("Unknown suit %s", suitName));
		}

		return returnValue;
	}
}
