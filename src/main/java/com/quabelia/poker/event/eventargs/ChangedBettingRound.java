/*
 * Collects the state carried by a betting-round change: table pots, table cards, a hand
 * combination, and the dealer, small-blind, big-blind and game-stage numbers. The pot and card
 * holders are created with the object and have no setters, so callers fill or read them in place
 * through the getters. The scalar fields use plain setters.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.TablePot;

public class ChangedBettingRound 
{
    private final TablePot tablePots = new TablePot();
    private final CardSetBean tableCards = new CardSetBean();
    private LogicEnums.HandCombination handCombination = LogicEnums.HandCombination.None;
    /**
     * -1 means the value has not been set yet. The setters accept any int without checking it.
     */
    private int dealer = -1;
    private int smallblind = -1;
    private int bigblind = -1;
    private int gamestage = -1;
    
    public int getDealer()
    {
        return dealer;
    }

    public void setDealer(int dealer)
    {
        this.dealer = dealer;
    }

    public int getSmallblind()
    {
        return smallblind;
    }

    public void setSmallblind(int smallblind)
    {
        this.smallblind = smallblind;
    }

    public int getBigblind()
    {
        return bigblind;
    }

    public void setBigblind(int bigblind)
    {
        this.bigblind = bigblind;
    }

    public int getGamestage()
    {
        return gamestage;
    }

    public void setGamestage(int gamestage)
    {
        this.gamestage = gamestage;
    }

    public LogicEnums.HandCombination getHandCombination()
    {
        return handCombination;
    }

    public void setHandCombination(LogicEnums.HandCombination handCombination)
    {
        this.handCombination = handCombination;
    }

    /**
     * Returns the same instance on every call, so changes made through it remain in this object.
     */
    public TablePot getTablePots()
    {
        return tablePots;
    }

    public CardSetBean getTableCards()
    {
        return tableCards;
    }
}
