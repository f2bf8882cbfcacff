package com.quabelia.poker.event.eventargs;

/**
 * This event fired when the table cards were changed.
 */
public class LogicTableCardsChangedArgs extends EventArgs {

}
