/*
 * Empty class that extends only Object, so it is outside the EventArgs hierarchy.
 */
package com.quabelia.poker.event.eventargs;

public class GameEventArgs 
{
}
