/*
 * Adds a player slot and a current-player flag to the inherited person id. Nothing is checked, so
 * a slot of -1 or any other int is kept as given.
 */
package com.quabelia.poker.event.eventargs;

public class LogicCurrentPlayerChangedArgs extends LogicPersonArgs
{
    private final int playerSlot;
    private final boolean current;

    public LogicCurrentPlayerChangedArgs(long personId, int currentPlayerSlot, boolean currentIsCurrent)
    {
        super(personId);
        this.playerSlot = currentPlayerSlot;
        this.current = currentIsCurrent;
    }

    public boolean isCurrent()
    {
        return current;
    }

    public int getPlayerSlot()
    {
        return playerSlot;
    }
}
