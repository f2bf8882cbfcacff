/*
 * Adds two final doubles, pot and bet, to the inherited person id. They are stored separately and
 * never combined here.
 */
package com.quabelia.poker.event.eventargs;

public class LogicPlayerPotChangedArgs extends LogicPersonArgs
{
    private final double pot;
    private final double bet;

    public LogicPlayerPotChangedArgs(long personId, double pot, double bet)
    {
        super(personId);
        this.pot = pot;
        this.bet = bet;
    }

    public double getPot()
    {
        return pot;
    }

    public double getBet()
    {
        return bet;
    }
}
