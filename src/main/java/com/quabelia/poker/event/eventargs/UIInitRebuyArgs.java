/*
 * UI event argument for setting up a rebuy for one person id: a start value, an end value and a
 * flag telling whether it is a rebuy, all fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class UIInitRebuyArgs extends UIArgs {
	private final long personId;
    private final double startValue;
    private final double endValue;
    private final boolean rebuy;

    public UIInitRebuyArgs(long personId, double startValue, double endValue, boolean rebuy) {
    	this.personId = personId;
        this.startValue = startValue;
        this.endValue = endValue;
        this.rebuy = rebuy;
    }    
    
	public long getPersonId() {
		return personId;
	}
	public double getStartValue() {
		return startValue;
	}	
	public double getEndValue() {
		return endValue;
	}	
	public boolean isRebuy() {
		return rebuy;
	}    

}
