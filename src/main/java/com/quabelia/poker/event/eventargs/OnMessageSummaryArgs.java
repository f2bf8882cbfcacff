/*
 * Holds one line of a hand summary: the player id, the pot value and pot type, the hand
 * combination, the kicker cards and an all-folded flag. The constructor sets every field and the
 * class has getters only. It extends nothing, so it is not an EventArgs like the other classes
 * here.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.PotTypeEnum;

public class OnMessageSummaryArgs {
	private  long playerId;
	private  double potValue;
	private  PotTypeEnum potType;
	private  LogicEnums.HandCombination handCombination;
	private  CardSetBean kickers;
	/**
	 * The fields are not final, but no method here writes them after construction.
	 */
	private  boolean allFolded;
	 
	 public OnMessageSummaryArgs(long playerId, double potValue, PotTypeEnum potType,  LogicEnums.HandCombination handCombination,  CardSetBean kickers,  boolean allFolded)
	 {
		 this.playerId = playerId;
		 this.potValue = potValue;
		 this.potType = potType;
		 this.handCombination = handCombination;
		 this.kickers = kickers;
		 this.allFolded = allFolded;		 		 
	 }

	public long getPlayerId() {
		return playerId;
	}

	public double getPotValue() {
		return potValue;
	}

	public PotTypeEnum getPotType() {
		return potType;
	}


	public LogicEnums.HandCombination getHandCombination() {
		return handCombination;
	}

	public CardSetBean getKickers() {
		return kickers;
	}
	
	
	public boolean isAllFolded() {
		return allFolded;
	}

}
