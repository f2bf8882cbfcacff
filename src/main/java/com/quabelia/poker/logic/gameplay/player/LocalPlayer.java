/*
 * A player whose online flag is set to true at construction and never changes.
 */
package com.quabelia.poker.logic.gameplay.player;

public class LocalPlayer extends PlayerBean
{
	private final boolean online;

	public LocalPlayer(long theId, String theName)
	{
		super(theId, theName);
		this.online = true;
	}

	public boolean isOnline()
	{
		return online;
	}
}
