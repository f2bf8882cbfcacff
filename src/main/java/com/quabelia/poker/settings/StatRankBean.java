/*
 * Immutable pairing of a player rank with a money amount, set in the constructor and only read
 * afterwards.
 */
package com.quabelia.poker.settings;

import com.quabelia.poker.logic.LogicEnums;

public class StatRankBean
{
    private final LogicEnums.PlayerRank rank;
    private final double money;

    public StatRankBean( LogicEnums.PlayerRank rank, double money )
    {
        this.rank = rank;
        this.money = money;
    }

    public LogicEnums.PlayerRank getRank()
    {
        return rank;
    }

    public double getMoney()
    {
        return money;
    }
}
