/*
 * Adds the slot the player left and the disconnect reason to the inherited person id, both final.
 * The reason uses the same network enum as GameTableLeftArgs.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

public class LogicPlayerLeftArgs extends LogicPersonArgs
{
    private final int slotId;
    private final NetworkEnums.PlayerDisconnectReason disconnectReason;

    public LogicPlayerLeftArgs(long personId, int slotId, NetworkEnums.PlayerDisconnectReason disconnectReason)
    {
        super(personId);
        this.slotId = slotId;
        this.disconnectReason = disconnectReason;
    }

    public int getSlotId()
    {
        return slotId;
    }

    public NetworkEnums.PlayerDisconnectReason getDisconnectReason()
    {
        return disconnectReason;
    }
}
