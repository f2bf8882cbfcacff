/*
 * Rebuy event argument giving the minimum, maximum and default rebuy amounts, all fixed at
 * construction.
 */
package com.quabelia.poker.event.eventargs;

public class RebuyNeededArgs extends RebuyEventArgs {
    private final double minRebuy ;
    private final double maxRebuy ;
    private final double defaultRebuy;

    /**
     * With two values the default equals the maximum, so (100, 500) gives a default of 500.
     * Nothing checks that the minimum is below the maximum.
     */
    public RebuyNeededArgs   (double minRebuy, double maxRebuy) {
        this(minRebuy, maxRebuy, maxRebuy);
    }
    
    public RebuyNeededArgs   (double minRebuy, double maxRebuy, double defaultRebuy) {
        this.minRebuy = minRebuy;
        this.maxRebuy = maxRebuy;
        this.defaultRebuy = defaultRebuy;
    }

	public double getMinRebuy() {
		return minRebuy;
	}

	public double getMaxRebuy() {
		return maxRebuy;
	}

	public double getDefaultRebuy() {
		return defaultRebuy;
	}
}
