/*
 * Immutable event payload holding a single fromRebuy flag, fixed at construction and read through
 * isFromRebuy.
 */
package com.quabelia.poker.event.eventargs;

public class UIRebuyCancelledArgs extends UIArgs {

    private final boolean fromRebuy;

    public UIRebuyCancelledArgs(boolean fromRebuy) {
        this.fromRebuy = fromRebuy;
    }

    public boolean isFromRebuy() {
        return fromRebuy;
    }
}
