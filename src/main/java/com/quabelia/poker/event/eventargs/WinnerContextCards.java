/*
 * Mutable holder for the card side of a win: the hand's cards, its kickers and the combination
 * they form. Both card sets start as null and the combination starts as HandCombination.None, so
 * an instance whose setters were never called reads as having no hand.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;

public class WinnerContextCards {
    private CardSetBean kickers = null;
    private CardSetBean cards = null;
    private LogicEnums.HandCombination handCombination = LogicEnums.HandCombination.None;

    public CardSetBean getKickers() {
        return kickers;
    }

    public void setKickers(CardSetBean kickers) {
        this.kickers = kickers;
    }

    public CardSetBean getCards() {
        return cards;
    }

    public void setCards(CardSetBean cards) {
        this.cards = cards;
    }

    public LogicEnums.HandCombination getHandCombination() {
        return handCombination;
    }

    public void setHandCombination(LogicEnums.HandCombination handCombination) {
        this.handCombination = handCombination;
    }
}
