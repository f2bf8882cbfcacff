package com.quabelia.poker.matchmaking;

/**
 * Display the game rule type.
 */
public enum GameRuleEnum
{
	/**
	 * Shows that the type of game that is cash.
	 * */
    None,
    
    /**
     * Shows that the type of game that is tournament. 
     */
    Tournament
}
