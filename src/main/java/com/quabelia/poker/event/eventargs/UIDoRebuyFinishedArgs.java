/*
 * UI event argument carrying one rebuy amount as a double, fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class UIDoRebuyFinishedArgs extends UIArgs {
    private final double rebuy;

    public UIDoRebuyFinishedArgs(double rebuy) {
        this.rebuy = rebuy;
    }
    
	public double getRebuy() {
		return rebuy;
	}
}
