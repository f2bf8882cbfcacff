/*
 * Default and sentinel values that other code compares against, such as the table id -1 that
 * JoinPlayerTableFeature treats as no table.
 */
package com.quabelia.poker.logic;

public interface GameConstants {
	boolean CRYPTED = true;
	double DEFAULT_TURN_STAKE = -1.0;
	int DEFAULT_TABLE_ID = -1;
	double DEFAULT_STAKE = 0.0;
	double DEFAULT_DOUBLE_VALUE = 0.0;
	long DEFAULT_PERSON_ID = 0;
	int DEFAULT_SLOT = -1;
	int DEFAULT_START_HAND_SLOT = -42;
	int DEFAULT_REBUY_SLOT = -2500;
	int DEFAULT_INT_VALUE = -1;
	int LOGOUT_TIMER_INTERVAL = 120;
}
