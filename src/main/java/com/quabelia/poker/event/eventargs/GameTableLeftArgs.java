/*
 * Carries the disconnect reason and game-set id for leaving a table. Both fields are final, and
 * the reason is stored exactly as given, including null.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

public class GameTableLeftArgs extends GameArgs
{
    private final NetworkEnums.PlayerDisconnectReason reason;
    private final int gameSetId;
    
    public GameTableLeftArgs(NetworkEnums.PlayerDisconnectReason reason, int gameSetId) 
    {
        this.reason = reason;
        this.gameSetId = gameSetId;
    }

    public int getGameSetId()
    {
        return gameSetId;
    }

    public NetworkEnums.PlayerDisconnectReason getReason()
    {
        return reason;
    }
}
