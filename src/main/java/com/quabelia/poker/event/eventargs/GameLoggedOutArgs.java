/*
 * Carries two flags fixed at construction, bySelf and protocolValid, each returned unchanged by
 * its is-getter.
 */
package com.quabelia.poker.event.eventargs;

public class GameLoggedOutArgs extends GameArgs
{
    private final boolean bySelf;
    private final boolean protocolValid;

    public GameLoggedOutArgs(boolean bySelf, boolean protocolValid)
    {
        this.bySelf = bySelf;
        this.protocolValid = protocolValid;
    }

    public boolean isBySelf()
    {
        return bySelf;
    }

    public boolean isProtocolValid()
    {
        return protocolValid;
    }
}
