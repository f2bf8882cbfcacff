/*
 * Immutable event payload holding the confirmed rebuy amount and a fromRebuy flag. The flag has
 * the same name as the one on the cancelled-rebuy payload.
 */
package com.quabelia.poker.event.eventargs;

public class UIRebuyConfirmedArgs extends UIArgs {

    private final double rebuyValue;
    private final boolean fromRebuy;

    public UIRebuyConfirmedArgs(double rebuyValue, boolean fromRebuy) {
        this.rebuyValue = rebuyValue;
        this.fromRebuy = fromRebuy;
    }

    public double getRebuyValue() {
        return rebuyValue;
    }

    public boolean isFromRebuy() {
        return fromRebuy;
    }
}
