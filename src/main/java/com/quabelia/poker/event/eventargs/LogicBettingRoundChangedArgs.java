/*
 * Empty payload for a betting-round change; it adds nothing to EventArgs.
 */
package com.quabelia.poker.event.eventargs;

public class LogicBettingRoundChangedArgs extends EventArgs 
{
}
