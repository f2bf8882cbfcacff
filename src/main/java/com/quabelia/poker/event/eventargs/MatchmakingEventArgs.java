/*
 * Field-free base type that places the matchmaking event classes under EventArgs.
 */
package com.quabelia.poker.event.eventargs;

public class MatchmakingEventArgs extends EventArgs {

}
