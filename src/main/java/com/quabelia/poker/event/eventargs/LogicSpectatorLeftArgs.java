/*
 * Event data that holds only the player id passed to LogicPersonArgs.
 */
package com.quabelia.poker.event.eventargs;

public class LogicSpectatorLeftArgs extends LogicPersonArgs {

	public LogicSpectatorLeftArgs(long player) {
		super(player);
	}

}
