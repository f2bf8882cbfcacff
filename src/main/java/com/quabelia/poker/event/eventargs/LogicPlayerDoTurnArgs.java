/*
 * Carries a copy of the given turn options. Because addAll copies the entries, the caller's list
 * can change afterwards without affecting this object, but a null list throws
 * NullPointerException.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;

import java.util.ArrayList;
import java.util.List;

public class LogicPlayerDoTurnArgs extends EventArgs
{
    private final List<TurnPropertiesBean> turns = new ArrayList<TurnPropertiesBean>();

    public LogicPlayerDoTurnArgs(List<TurnPropertiesBean> turns)
    {
        this.turns.addAll(turns);
    }

    public List<TurnPropertiesBean> getTurns()
    {
        return turns;
    }
}
