/*
 * Rebuy event argument reporting the rebuy amount as a double and whether the rebuy succeeded,
 * both fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class RebuyCompletedArgs extends RebuyEventArgs {
    private final double rebuy;
    private final boolean successed;

    public RebuyCompletedArgs(double rebuy, boolean successed) {
        this.rebuy = rebuy;
        this.successed  = successed;
    }

    public boolean isSuccessed() {
        return successed;
    }

    public double getRebuy() {
        return rebuy;
    }
}
