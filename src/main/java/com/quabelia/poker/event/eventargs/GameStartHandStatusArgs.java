/*
 * Carries one flag, fixed at construction, telling whether a hand can start.
 */
package com.quabelia.poker.event.eventargs;

public class GameStartHandStatusArgs extends GameArgs 
{
    private final boolean canStart;

    public GameStartHandStatusArgs(boolean canStart)
    {
        this.canStart = canStart;
    }

    public boolean isCanStart()
    {
        return canStart;
    }
}
