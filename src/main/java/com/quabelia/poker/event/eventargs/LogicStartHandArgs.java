/*
 * Carries no data; only its type sets it apart among EventArgs.
 */
package com.quabelia.poker.event.eventargs;

public class LogicStartHandArgs extends EventArgs {

	public LogicStartHandArgs() {
	}
	
}
