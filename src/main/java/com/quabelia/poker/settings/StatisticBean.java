/*
 * Immutable snapshot of a player's statistics: best hand, hands played, buddy count, biggest win
 * and rank. All five values are fixed by the constructor and exposed only through getters. The
 * hand and rank references are stored as passed in.
 */
package com.quabelia.poker.settings;

import com.quabelia.poker.logic.gameplay.cards.CardSetBean;

public class StatisticBean
{
    private final CardSetBean bestHand;
    private final long handsPlayed;
    private final int pokerBuddies;
    private final double biggestWin;
    private final StatRankBean rank;


    public StatisticBean( CardSetBean bestHand, long handsPlayed, int pokerBuddies, double biggestWin, StatRankBean rank )
    {
        this.bestHand = bestHand;
        this.handsPlayed = handsPlayed;
        this.pokerBuddies = pokerBuddies;
        this.biggestWin = biggestWin;
        this.rank = rank;
    }

    public CardSetBean getBestHand()
    {
        return bestHand;
    }

    public long getHandsPlayed()
    {
        return handsPlayed;
    }

    public int getPokerBuddies()
    {
        return pokerBuddies;
    }

    public double getBiggestWin()
    {
        return biggestWin;
    }

    public StatRankBean getRank()
    {
        return rank;
    }
}
