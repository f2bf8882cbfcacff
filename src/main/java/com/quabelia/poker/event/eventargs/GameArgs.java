/*
 * Empty subtype of EventArgs that the Game payloads extend.
 */
package com.quabelia.poker.event.eventargs;

public class GameArgs extends EventArgs
{
}
