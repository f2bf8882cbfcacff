package com.quabelia.poker.logic.gameplay.cards;

public class CardBean
{
	private final CardRankEnum rank;
	private final CardSuitEnum suit;

	// packed card id: rank in the low 4 bits, suit from bit 8 up
	public CardBean(int id)
	{
		// Masking with 0xf gives 0..15, so values 13 to 15 come back as None. For example, 0x20C
		// gives rank 12 (Ace).
		rank = CardRankEnum.getCardRank(id & 0xf);
		// This is a signed shift, so a negative id yields a negative suit and maps to None. For
		// example, 0x20C gives 2 (Diamonds).
		suit = CardSuitEnum.getCardSuit(id >> 8);
	}

	public CardBean(CardSuitEnum theSuit, CardRankEnum theRank)
	{
		suit = theSuit;
		rank = theRank;
	}

	public CardRankEnum getRank()
	{
		return rank;
	}

	public CardSuitEnum getSuit()
	{
		return suit;
	}

	public String toString()
	{
		return rank + " " + suit;
	}

	/**
	 * Two cards are equal when both rank and suit match, even if they are different instances.
	 */
	public boolean equals(Object inputObj)
	{
		boolean result;
		if (inputObj instanceof CardBean)
		{
			CardBean card = (CardBean) inputObj;
			if (this.suit.equals(card.suit) && this.rank.equals(card.rank))
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Built from rank and suit, like equals, so equal cards meet in hash-based sets and maps.
	 */
	public int hashCode()
	{
		return 31 * rank.hashCode() + suit.hashCode();
	}
}
