/*
 * Immutable pairing of a person with a finishing place and a prize amount; PokerStateBean keeps a
 * list of them for the current table.
 */
package com.quabelia.poker.logic.gameplay;

import com.quabelia.poker.logic.persons.PersonBean;

public class TournamentPlaceBean {

	// ------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------

	private final PersonBean player;
	private final int place;
	private final double prize;

	// ------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------

	public TournamentPlaceBean(PersonBean player, int place, double prize){
		this.player = player;
		this.place = place;
		this.prize = prize;
	}

	// ------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------

	public PersonBean getPlayer(){
		return player;
	}

	public int getPlace(){
		return place;
	}

	public double getPrize(){
		return prize;
	}

}
