/*
 * Carries no data; its type alone forms the whole event payload.
 */
package com.quabelia.poker.event.eventargs;

public class MatchmakingOnMatchFailedArgs extends MatchmakingEventArgs {

	public MatchmakingOnMatchFailedArgs() {
		
	}

}
