package com.quabelia.poker.logic.gameplay.pots;

/**
 * An amount of money with the pot it belongs to. The same bean holds a table pot (one per
 * PotTypeEnum value in TablePot), a player's stack or bet, and a pot won by a winner.
 */
public class PotBean
{
	/**
	 * Fixed at construction. Pots made with the no-argument constructor, such as a player's stack
	 * and bet, have the type None.
	 */
	private final PotTypeEnum potType;
	private double money;

	public PotBean()
	{
		this(PotTypeEnum.None);
	}

	/**
	 * The money starts at 0. A null type is stored as None, so getPotType never returns null.
	 */
	public PotBean(PotTypeEnum potType)
	{
		this.potType = (potType == null) ? PotTypeEnum.None : potType;
		this.money = 0;
	}

	public PotTypeEnum getPotType()
	{
		return this.potType;
	}

	public double getMoney()
	{
		return this.money;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}
}
