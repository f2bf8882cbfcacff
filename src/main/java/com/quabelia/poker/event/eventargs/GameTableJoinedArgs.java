/*
 * Carries one flag, fixed at construction, telling whether the table was joined as a spectator.
 */
package com.quabelia.poker.event.eventargs;

public class GameTableJoinedArgs extends GameArgs
{
    private final boolean spectator;

    public GameTableJoinedArgs(boolean isSpectator)
    {
        this.spectator = isSpectator;
    }

    public boolean isSpectator()
    {
        return spectator;
    }
}
