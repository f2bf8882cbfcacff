/*
 * Empty base class for event payloads; subclasses add their own fields.
 */
package com.quabelia.poker.event.eventargs;

public class EventArgs 
{
}
