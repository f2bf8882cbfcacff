/*
 * Event data that holds only the player id passed to LogicPersonArgs.
 */
package com.quabelia.poker.event.eventargs;

public class LogicSpectatorJoinedArgs extends LogicPersonArgs {

	public LogicSpectatorJoinedArgs(long player) {
		super(player);
	}

}
