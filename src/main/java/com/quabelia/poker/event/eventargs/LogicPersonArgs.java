/*
 * Base payload that holds one person id, fixed at construction, for the Logic args classes that
 * extend it.
 */
package com.quabelia.poker.event.eventargs;

public class LogicPersonArgs extends EventArgs
{
    private final long personId;

    public LogicPersonArgs(long personId)
    {
        this.personId = personId;
    }

    public long getPersonId()
    {
        return personId;
    }
}
