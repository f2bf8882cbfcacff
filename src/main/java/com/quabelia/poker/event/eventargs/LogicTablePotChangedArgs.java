package com.quabelia.poker.event.eventargs;

/**
 * This event fired every time when TablePot was changed.
 * 
 */
public class LogicTablePotChangedArgs extends EventArgs {

}
