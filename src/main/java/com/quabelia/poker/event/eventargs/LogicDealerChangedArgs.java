/*
 * Adds a player slot and a dealer flag to the inherited person id. Both are final and are returned
 * unchanged by getPlayerSlot and isDealer.
 */
package com.quabelia.poker.event.eventargs;

public class LogicDealerChangedArgs extends LogicPersonArgs
{
    private final int playerSlot;
    private final boolean dealer;

    public LogicDealerChangedArgs(long personId, int currentPlayerSlot, boolean currentDealer)
    {
        super(personId);
        this.playerSlot = currentPlayerSlot;
        this.dealer = currentDealer;
    }

    public boolean isDealer()
    {
        return dealer;
    }

    public int getPlayerSlot()
    {
        return playerSlot;
    }
}
