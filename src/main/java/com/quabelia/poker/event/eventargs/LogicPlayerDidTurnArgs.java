/*
 * Carries a player's turn: the inherited person id, a turn type, a stake and a fake flag.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;

public class LogicPlayerDidTurnArgs extends LogicPersonArgs
{
    /**
     * Unlike stake, turn and fake stay mutable after construction. Fake starts false and changes
     * only through setFake.
     */
    private LogicEnums.TurnType turn;
    private final double stake;
    private boolean fake;

    public LogicPlayerDidTurnArgs(long personId, LogicEnums.TurnType turn, double stake)
    {
        super(personId);
        this.turn = turn;
        this.stake = stake;
    }

    public LogicEnums.TurnType getTurn()
    {
        return turn;
    }

    public void setTurn(LogicEnums.TurnType turn)
    {
        this.turn = turn;
    }

    public double getStake()
    {
        return stake;
    }

    public boolean isFake()
    {
        return fake;
    }

    public void setFake(boolean fake)
    {
        this.fake = fake;
    }
}
