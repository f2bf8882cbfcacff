/*
 * Adds a show flag and a pot to the inherited person id. The PotBean is kept by reference, so
 * later changes to it are visible through getPot.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.gameplay.pots.PotBean;

public class LogicShowFakeWinnerArgs extends LogicPersonArgs
{
    private final boolean show;
    private final PotBean pot;

    public LogicShowFakeWinnerArgs(long personId, boolean show, PotBean pot)
    {
        super(personId);
        this.show = show;
        this.pot = pot;
    }

    public boolean isShow()
    {
        return show;
    }

    public PotBean getPot()
    {
        return pot;
    }
}
