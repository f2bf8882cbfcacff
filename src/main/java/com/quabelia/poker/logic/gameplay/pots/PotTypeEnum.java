/*
 * Names the table's pots by id: the main pot at 0, nine side pots at 1 to 9, MaxPot at 10, and
 * None at -1 for unmatched input. strToPotType matches exact constant names and logs a debug
 * message on a miss, while getPotType maps ids through a switch.
 */
package com.quabelia.poker.logic.gameplay.pots;

import com.quabelia.poker.utils.PLog;

public enum PotTypeEnum
{
	None(-1),
	MainPot(0),
	Side0(1),
	Side1(2),
	Side2(3),
	Side3(4),
	Side4(5),
	Side5(6),
	Side6(7),
	Side7(8),
	Side8(9),
	MaxPot(10);

	private int internalId;

	PotTypeEnum(int theInternalId)
	{
		this.internalId = theInternalId;
	}

	public static PotTypeEnum strToPotType(String potName)
	{
		PotTypeEnum potType = None;
		for (PotTypeEnum potData : PotTypeEnum.values())
		{
			if (potName.equals(potData.name()))
			{
				potType = potData;
				break;
			}
		}

		if (potType == None)
		{
			PLog.d("PotData", String.format("Unknown pot type %s", potName));
		}

		return potType;
	}

	public static PotTypeEnum getPotType(int internalId)
	{
		PotTypeEnum potType;

		// The id -1 goes to the default case and yields None, as does any value above 10.
		switch (internalId)
		{
		case 0:
			potType = MainPot;
			break;
		case 1:
			potType = Side0;
			break;
		case 2:
			potType = Side1;
			break;
		case 3:
			potType = Side2;
			break;
		case 4:
			potType = Side3;
			break;
		case 5:
			potType = Side4;
			break;
		case 6:
			potType = Side5;
			break;
		case 7:
			potType = Side6;
			break;
		case 8:
			potType = Side7;
			break;
		case 9:
			potType = Side8;
			break;
		case 10:
			potType = MaxPot;
			break;
		default:
			potType = None;
			break;
		}

		return potType;
	}

	public int getId()
	{
		return internalId;
	}
}
