package com.quabelia.poker.uilocal;

import com.quabelia.poker.logic.LogicEnums;

/**
 * Both fields keep the Java defaults, a null turn type and a zero stake, until their setters are
 * called.
 */
public class LocalPlayerTurn {
	private LogicEnums.TurnType turnType;

	private double stake;

	/**
	 * @return the turnType
	 */
	public LogicEnums.TurnType getTurnType() {
		return turnType;
	}

	/**
	 * @param turnType
	 *            the turnType to set
	 */
	public void setTurnType(LogicEnums.TurnType turnType) {
		this.turnType = turnType;
	}

	/**
	 * @return the stake
	 */
	public double getStake() {
		return stake;
	}

	/**
	 * @param stake
	 *            the stake to set
	 */
	public void setStake(double stake) {
		this.stake = stake;
	}
}
