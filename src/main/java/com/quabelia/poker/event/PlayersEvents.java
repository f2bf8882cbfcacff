/*
 * Declares the single player event id, which is for a bankroll change.
 */
package com.quabelia.poker.event;

public interface PlayersEvents
{
    public static final EventIdBean BANKROLL_CHANGED = new EventIdBean("playerBankrollChanged");
}
