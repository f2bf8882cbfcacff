/*
 * Carries the joining person's id. The override only delegates to LogicPersonArgs, so behaviour is
 * unchanged.
 */
package com.quabelia.poker.event.eventargs;

public class LogicPlayerJoinedArgs extends LogicPersonArgs
{
    public LogicPlayerJoinedArgs(long personId)
    {
        super(personId);
    }

    @Override
    public long getPersonId()
    {
        return super.getPersonId();
    }
}
