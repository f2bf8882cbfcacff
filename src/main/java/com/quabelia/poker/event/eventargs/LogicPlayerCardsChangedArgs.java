/*
 * Adds one final flag, onlyCombination, to the inherited person id; it is read back through
 * isOnlyCombination.
 */
package com.quabelia.poker.event.eventargs;

public class LogicPlayerCardsChangedArgs extends LogicPersonArgs
{
    private final boolean onlyCombination;

    public LogicPlayerCardsChangedArgs(long personId, boolean onlyCombination)
    {
        super(personId);
        this.onlyCombination = onlyCombination;
    }

    public boolean isOnlyCombination()
    {
        return onlyCombination;
    }
}
