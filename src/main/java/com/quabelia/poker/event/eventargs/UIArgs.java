package com.quabelia.poker.event.eventargs;

/**
 * Base class for ui arguments. Use it to add properties to all ui args.
 */
public class UIArgs extends EventArgs {

}
