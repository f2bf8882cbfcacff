/*
 * Describes one move a player may make: its type and the stake bounds that apply to it.
 */
package com.quabelia.poker.logic.gameplay;

import com.quabelia.poker.logic.LogicEnums.TurnType;

public class TurnPropertiesBean {

	// ------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------

	private final TurnType turnType;
	private double minStake = 0;
	private double maxStake = 0;

	// ------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------

	public TurnPropertiesBean(TurnType type){
		this.turnType = type;
	}
	
	/**
	 * One stake sets both bounds equal, which makes hasRange false.
	 */
	public TurnPropertiesBean(TurnType type, double stake){
		this.turnType = type;
		this.minStake = stake;
		this.maxStake = stake;
	}

	public TurnPropertiesBean(TurnType type, double min, double max){
		this.turnType = type;
		this.minStake = min;
		this.maxStake = max;
	}

	// ------------------------------------------------------------
	// Other methods
	// ------------------------------------------------------------

	public boolean isNeedStake(){
		// Call, Raise, Open and AllIn need a stake; every other type does not.
		return turnType == TurnType.Call || turnType == TurnType.Raise || turnType == TurnType.Open || turnType == TurnType.AllIn;
	}

	public boolean hasRange(){
		// Exact double comparison: bounds 20 and 20 give false, while 20 and 100 give true.
		return minStake != maxStake;
	}

	// ------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------

	public TurnType getTurnType(){
		return turnType;
	}

	public double getMinStake(){
		return minStake;
	}

	public double getMaxStake(){
		return maxStake;
	}

}
