/*
 * Gameplay payload for the end of a hand: table pots and table cards, optional rebuy data, and the
 * dealer, blind and stage integers. The pot and card containers are final and created in the
 * constructor, so callers fill them through their getters instead of replacing them.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.TablePot;

public class NetworkServerEndHandArgs extends NetworkGameplayArgs {
	private final TablePot tablePots;
	private final CardSetBean tableCards;

	private NetworkServerRebuyData rebuy;
	private int dealer;
	private int smallblind;
	private int bigblind;
	private int gameStage;

	public NetworkServerEndHandArgs() {
		// Both are built here rather than left null, so getTablePots and getTableCards never
		// return null.
		this.tablePots = new TablePot();
		this.tableCards = new CardSetBean();

		// rebuy is null unless setRebuy is called, and the four integers start at -1.
		this.rebuy = null;
		this.dealer = -1;
		this.smallblind = -1;
		this.bigblind = -1;
		this.gameStage = -1;
	}

	public int getDealer() {
		return dealer;
	}

	public void setDealer(int dealer) {
		this.dealer = dealer;
	}

	public int getSmallblind() {
		return smallblind;
	}

	public void setSmallblind(int smallblind) {
		this.smallblind = smallblind;
	}

	public int getBigblind() {
		return bigblind;
	}

	public void setBigblind(int bigblind) {
		this.bigblind = bigblind;
	}

	public int getGameStage() {
		return gameStage;
	}

	public void setGameStage(int gameStage) {
		this.gameStage = gameStage;
	}

	public TablePot getTablePots() {
		return tablePots;
	}

	public CardSetBean getTableCards() {
		return tableCards;
	}

	public NetworkServerRebuyData getRebuy() {
		return rebuy;
	}

	public void setRebuy(NetworkServerRebuyData rebuy) {
		this.rebuy = rebuy;
	}
}
