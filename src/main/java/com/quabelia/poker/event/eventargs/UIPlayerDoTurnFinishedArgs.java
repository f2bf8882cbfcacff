/*
 * Immutable event payload pairing a stake amount with the turn type chosen. Both values are set
 * once in the constructor and are only read afterwards.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;

public class UIPlayerDoTurnFinishedArgs extends UIArgs {
    private final double stake;
    private final LogicEnums.TurnType turn;

    public UIPlayerDoTurnFinishedArgs(double stake, LogicEnums.TurnType turn) {
        this.stake = stake;
        this.turn = turn;
    }

    public double getStake() {
        return stake;
    }

    public LogicEnums.TurnType getTurn() {
        return turn;
    }
}
