/*
 * A bare person built from an id and a name, with no player data or host flag.
 */
package com.quabelia.poker.logic.gameplay.player;

import com.quabelia.poker.logic.persons.PersonBean;

public class Spectator extends PersonBean
{
	public Spectator(long theId, String theName)
	{
		super(theId, theName);
	}
}
