/*
 * Holds an ordered list of cards that allows duplicates and compares cards through
 * CardBean.equals, so a card rebuilt from rank and suit matches one added earlier. clone makes a
 * new list holding the same card objects, while getCards hands out the live list, so changes made
 * through it show up in the set.
 */
package com.quabelia.poker.logic.gameplay.cards;

import java.util.ArrayList;
import java.util.List;

public class CardSetBean implements Cloneable
{
	private final List<CardBean> cards = new ArrayList<CardBean>(3);

	public void addCard(CardBean card)
	{
		cards.add(card);
	}

	public void addCardSet(CardSetBean cardSet)
	{
		for (CardBean card : cardSet.cards)
		{
			cards.add(card);
		}
	}

	public void removeCard(CardBean card)
	{
		// Removes only the first equal card, and does nothing when none matches.
		cards.remove(card);
	}

	public void clear()
	{
		while (!cards.isEmpty())
		{
			cards.remove(0);
		}
		cards.clear();
	}

	public boolean contains(CardBean card)
	{
		boolean result = false;

		if (card == null)
		{
			result = false;
		}

		// A null card ends with false because CardBean.equals returns false for null, so no
		// element ever matches it.
		for (CardBean c : cards)
		{
			if (c.equals(card))
			{
				result = true;
			}
		}
		return result;
	}

	public CardBean findBySuitAndRank(CardSuitEnum suit, CardRankEnum rank)
	{
		CardBean result = null;

		for (CardBean card : cards)
		{
			if (card.getSuit().equals(suit) && card.getRank().equals(rank))
			{
				result = card;
			}
		}

		return result;
	}

	public CardBean getCardAtPosition(int position)
	{
		CardBean result = null;

		// Out-of-range positions, negatives included, give null instead of throwing.
		if ((position >= 0) && (position < cards.size()))
		{
			result = cards.get(position);
		}

		return result;
	}

	public CardSetBean clone() throws CloneNotSupportedException
	{
		CardSetBean newCardSet = new CardSetBean();
		for (CardBean card : cards)
		{
			newCardSet.addCard(card);
		}

		return newCardSet;
	}

	public int count()
	{
		return cards.size();
	}

	public List<CardBean> getCards()
	{
		return cards;
	}
}
