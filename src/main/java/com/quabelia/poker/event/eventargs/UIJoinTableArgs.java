/*
 * Immutable event payload holding a buy-in amount and whether the table is joined as a spectator,
 * both fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class UIJoinTableArgs extends UIArgs {
    private final double buyin;
    private final boolean spectator;

    public UIJoinTableArgs(double buyin, boolean isSpectator) {
        this.buyin = buyin;
        this.spectator = isSpectator;
    }

    public double getBuyin() {
        return buyin;
    }

    public boolean isSpectator() {
        return spectator;
    }
}
