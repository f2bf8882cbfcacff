/*
 * Carries only the inherited person id of the player who rebought.
 */
package com.quabelia.poker.event.eventargs;

public class LogicPlayerDidRebuyArgs extends LogicPersonArgs
{
    public LogicPlayerDidRebuyArgs(long personId)
    {
        super(personId);
    }
}
