/*
 * Player event argument that marks a bankroll change for one person id.
 */
package com.quabelia.poker.event.eventargs;

public class PlayerBankrollChangedArgs extends PlayersEventArgs {
	
	public PlayerBankrollChangedArgs(long personId) {
		super(personId);
	}
}
