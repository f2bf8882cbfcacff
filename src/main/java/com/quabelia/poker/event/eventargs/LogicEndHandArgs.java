/*
 * Empty payload for the end of a hand, with no fields.
 */
package com.quabelia.poker.event.eventargs;

public class LogicEndHandArgs extends EventArgs 
{
}
