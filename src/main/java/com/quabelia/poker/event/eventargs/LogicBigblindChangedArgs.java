/*
 * Adds a player slot and a big-blind flag to the person id from LogicPersonArgs. All are fixed at
 * construction, and the constructor's current-prefixed parameters map directly onto the fields.
 */
package com.quabelia.poker.event.eventargs;

public class LogicBigblindChangedArgs extends LogicPersonArgs
{
    private final int playerSlot;
    private final boolean bigblind;

    public LogicBigblindChangedArgs(long personId, int currentPlayerSlot, boolean currentBigblind)
    {
        super(personId);
        this.playerSlot = currentPlayerSlot;
        this.bigblind = currentBigblind;
    }

    public boolean isBigblind()
    {
        return bigblind;
    }

    public int getPlayerSlot()
    {
        return playerSlot;
    }
}
