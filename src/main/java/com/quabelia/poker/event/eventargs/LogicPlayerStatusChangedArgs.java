/*
 * Carries only the inherited person id; the new status itself is not included.
 */
package com.quabelia.poker.event.eventargs;

public class LogicPlayerStatusChangedArgs extends LogicPersonArgs
{
    public LogicPlayerStatusChangedArgs(long personId)
    {
        super(personId);
    }
}
