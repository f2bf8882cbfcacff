/*
 * Mutable holder of a winner's result: the cards behind the win, the pots involved and the player
 * status before the win. The pots list is created once and is returned directly, so callers add to
 * it through getPots rather than through a setter.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.gameplay.pots.PotBean;

import java.util.ArrayList;
import java.util.List;

public class WinnerContext {

    /**
     * Stays null until setContextCards is called, so readers must handle null.
     */
    private WinnerContextCards contextCards = null;
    private final List<PotBean> pots = new ArrayList<PotBean>();
    /**
     * Reads as PlayerStatus.None until setStatusBefore is called.
     */
    private LogicEnums.PlayerStatus statusBefore = LogicEnums.PlayerStatus.None;

    public WinnerContextCards getContextCards() {
        return contextCards;
    }

    public void setContextCards(WinnerContextCards contextCards) {
        this.contextCards = contextCards;
    }

    public List<PotBean> getPots() {
        return pots;
    }

    public LogicEnums.PlayerStatus getStatusBefore() {
        return statusBefore;
    }

    public void setStatusBefore(LogicEnums.PlayerStatus statusBefore) {
        this.statusBefore = statusBefore;
    }
}
