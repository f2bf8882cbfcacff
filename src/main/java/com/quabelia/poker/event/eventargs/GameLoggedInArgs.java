/*
 * Carries the id of the person who logged in, fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class GameLoggedInArgs extends GameArgs
{
    private final long personId;

    public GameLoggedInArgs(long personId)
    {
        this.personId = personId;
    }

    public long getPersonId()
    {
        return personId;
    }
}
