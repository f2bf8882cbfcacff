/*
 * Keeps one PotBean for each PotTypeEnum constant, None and MaxPot included, in declaration order;
 * clear rebuilds them and the constructor calls it. Lookups return the first pot of a type, and
 * setMoney ignores a type that has no pot. getActivePot treats the pots as filled in order.
 */
package com.quabelia.poker.logic.gameplay.pots;

import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.List;

public final class TablePot
{
	private final List<PotBean> pots = new ArrayList<PotBean>();

	public TablePot()
	{
		this.clear();
	}

	public double getAllMoney()
	{
		double money = 0;

		for (PotBean pot : pots)
		{
			money += pot.getMoney();
		}

		return money;
	}

	public double getMainPotMoney()
	{
		double result = 0.0f;
		PotBean pot = this.findPotByType(PotTypeEnum.MainPot);

		if (pot != null)
		{
			result = pot.getMoney();
		}

		return result;
	}

	public double getSidePotsMoney()
	{
		double money = 0;

		for (PotBean pot : pots)
		{
			// Every pot except MainPot counts here, including None and MaxPot.
			if (pot.getPotType() != PotTypeEnum.MainPot)
			{
				money += pot.getMoney();
			}
		}

		return money;
	}

	public double getMoneyForPot(PotTypeEnum potType)
	{
		PotBean pot = this.findPotByType(potType);
		return (pot == null) ? 0.0f : pot.getMoney();
	}

	public void setMoney(double money, PotTypeEnum type)
	{
		PLog.d("=====UITableScreenTablePot=======", "money set = " + money);
		PotBean pot = this.findPotByType(type);
		if (pot != null)
		{
			pot.setMoney(money);
		}
	}

	public PotBean findPotByType(PotTypeEnum type)
	{
		PotBean foundedPot = null;

		for (PotBean pot : pots)
		{
			if (pot.getPotType().compareTo(type) == 0)
			{
				foundedPot = pot;
				break;
			}
		}

		return foundedPot;
	}

	public List<PotBean> getAllPots()
	{
		return this.pots;
	}

	public PotBean getActivePot()
	{
		int potsCount = pots.size();
		if (potsCount != 0)
		{
			// Starts at 1 so that a zero pot always has a previous pot. With None at 0, MainPot at
			// 50 and Side0 at 0 it returns MainPot; with MainPot at 0 it returns the None pot at
			// index 0.
			for (int i = 1; i < potsCount; i++)
			{
				PotBean pot = pots.get(i);
				if (pot.getMoney() == 0)
				{
					return pots.get(i - 1);
				}
			}
			PLog.d(getClass().getName() + ".getActivePot() ", "pots = " + pots + ",pots.size = " + pots.size());
			return pots.get(pots.size() - 1);
		}
		else
		{
			// Only reached when the list is empty; the result is a fresh pot that is not stored in
			// the list.
			return new PotBean();
		}
	}

	public int count()
	{
		int count = 0;
		for (PotBean pot : pots)
		{
			if (pot.getMoney() != 0)
			{
				count++;
			}
		}

		return count;
	}

	public void clear()
	{
		pots.clear();
		for (int i = 0; i < PotTypeEnum.values().length; i++)
		{
			pots.add(new PotBean(PotTypeEnum.values()[i]));
		}
	}
}
