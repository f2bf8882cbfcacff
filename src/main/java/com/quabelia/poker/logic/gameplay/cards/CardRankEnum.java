/*
 * Maps card ranks to ids from Two at 0 up to Ace at 12. getCardRank decodes ids and strToCardRank
 * parses exact constant names, and both fall back to None.
 */
package com.quabelia.poker.logic.gameplay.cards;

import com.quabelia.poker.utils.PLog;

public enum CardRankEnum
{
	None(-1),
	Two(0),
	Three(1),
	Four(2),
	Five(3),
	Six(4),
	Seven(5),
	Eight(6),
	Nine(7),
	Ten(8), Jack(9), Queen(10), King(11), Ace(12);

	private int enumId;

	CardRankEnum(int id)
	{
		enumId = id;
	}

	public int getId()
	{
		return enumId;
	}

	public static CardRankEnum getCardRank(int id)
	{
		CardRankEnum retCardRank = CardRankEnum.None;

		// Scans every constant without a break; ids are unique, so at most one rank matches, and
		// an id such as 13 leaves None.
		for (CardRankEnum cRank : CardRankEnum.values())
		{
			if (cRank.getId() == id)
			{
				retCardRank = cRank;
			}
		}

		return retCardRank;
	}

	public static CardRankEnum strToCardRank(String rankName)
	{
		CardRankEnum returnValue = CardRankEnum.None;

		for (CardRankEnum cRank : CardRankEnum.values())
		{
			if (rankName.equals(cRank.name()))
			{
				returnValue = cRank;
			}
		}

		if (returnValue == CardRankEnum.None)
		{
			PLog.w("enum CardRank .strToCardRank()", String.format("Unknown rank %s", rankName));
		}

		return returnValue;
	}
}
