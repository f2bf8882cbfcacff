/*
 * Adds one final show flag to the inherited person id, read through isShow.
 */
package com.quabelia.poker.event.eventargs;

public class LogicShowPlayerCardsArgs extends LogicPersonArgs
{
    private final boolean show;

    public LogicShowPlayerCardsArgs(long personId, boolean show)
    {
        super(personId);
        this.show = show;
    }

    public boolean isShow()
    {
        return show;
    }
}
