package com.quabelia.poker.matchmaking;

/**
 * Display the game limit type.
 */
public enum LimitEnum
{
	/**
	 * Shows that the type of game that is none.
	 * */
    None(-1),
    
    /**
     * Shows that the type of game that is fixed limit. 
     */
    FixedLimit(0),
    
    /**
     * Shows that the type of game that is spread limit.
     */
    SpreadLimit(1),
    
    /**
     * Shows that the type of game that is pot limit.
     */
    PotLimit(2),
    
    /**
     * Shows that the type of game that is no limit.
     */
    NoLimit(3);
    
    /**
     * These ids are the values getLimitType accepts. Changing one means changing the switch too.
     */
    private int enumId;
    
    private LimitEnum(int id){
    	enumId = id;
    }
    
    /**
     * @return enum id.
     */
    public int getId()
    {
    	return enumId;
    }
    
    /**
     * Return LimitEnum for the given id.
     * @param id Limit id.
     * @return LimitEnum, or None for an unknown id.
     */
    public static LimitEnum getLimitType(int id)
    {
    	// Ids 0 to 3 map back to their constants, so getLimitType(x.getId()) returns x. -1 and any
    	// other id give None.
    	LimitEnum result = LimitEnum.None;
    	
    	switch (id)
    	{
	    	case 0:
	    		result = FixedLimit;
	    		break;
	    		
	    	case 1:
	    		result = SpreadLimit;
	    		break;
	    		
	    	case 2:
	    		result = PotLimit;
	    		break;
	    		
	    	case 3:
	    		result = NoLimit;
	    		break;
    	}
    	
    	return result;
    }
}
