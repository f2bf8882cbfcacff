package com.quabelia.poker.logic.gameplay;

import com.quabelia.poker.logic.LogicEnums.TurnType;

import java.util.List;

/**
 * Set of available actions with a bitmask for fast type checks.
 */
public class TurnPropertiesContainer {

	// ------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------

	private final List<TurnPropertiesBean> turns;
	// Bitmask of the ids of all contained turn types
	private int turnsType;

	// ------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------

	public TurnPropertiesContainer(List<TurnPropertiesBean> turns){
		// The list is kept by reference, but the mask is built only here. Later changes to the
		// list are not reflected in hasTypes.
		this.turns = turns;
		for (TurnPropertiesBean t: turns){
			turnsType |= t.getTurnType().getId();
		}
	}

	// ------------------------------------------------------------
	// Other methods
	// ------------------------------------------------------------

	public boolean hasTypes(TurnType type){
		// True only if every bit of type's id is present. For example, ids 1 and 4 give mask 5: id 4
		// passes, id 2 fails.
		return (turnsType & type.getId()) == type.getId();
	}

	public TurnPropertiesBean getByType(TurnType type){
		// Returns the first match, or null when the type is absent.
		TurnPropertiesBean result = null;
		for(TurnPropertiesBean turnProps: turns){
			if(turnProps.getTurnType() == type){
				result = turnProps;
				break;
			}				
		}
		return result;
	}

}
