/*
 * Immutable event argument for a bonus: the amount as a double, its type from
 * GeneralEnums.BonusTypeEnum and an int operation result.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class NotificationOnBonusArgs extends EventArgs {
	private final double bonus;
	private final GeneralEnums.BonusTypeEnum bonusType;
	/**
	 * operationResult is a raw int, with no enum or range check here.
	 */
	private final int operationResult;

	public NotificationOnBonusArgs(double bonus, GeneralEnums.BonusTypeEnum bonusType, int operationResult) {
		this.bonus = bonus;
		this.bonusType = bonusType;
		this.operationResult = operationResult;
	}

	public double getBonus() {
		return bonus;
	}

	public GeneralEnums.BonusTypeEnum getBonusType() {
		return bonusType;
	}

	public int getOperationResult() {
		return operationResult;
	}

}
