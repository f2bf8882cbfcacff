package com.quabelia.poker.event.eventargs;

/**
 * Base class for rebuy arguments. Use it to add properties to all rebuy args.
 */
public class RebuyEventArgs extends EventArgs {
	
}
