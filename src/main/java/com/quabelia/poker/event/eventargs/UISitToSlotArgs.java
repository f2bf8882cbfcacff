/*
 * Immutable event payload for taking a seat. It holds the buy-in amount, the slot number and a
 * forceJoin flag, all set once in the constructor and only read afterwards.
 */
package com.quabelia.poker.event.eventargs;

public class UISitToSlotArgs extends UIArgs {

    private final double buyin;
    private final int slot;
    private final boolean forceJoin;

    public UISitToSlotArgs(double buyin, int slot, boolean forceJoin) {
        this.buyin = buyin;
        this.slot = slot;
        this.forceJoin = forceJoin;
    }

    public double getBuyin() {
        return buyin;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isForceJoin() {
        return forceJoin;
    }
}
