/*
 * Holds the state carried by a server sync message as a mutable bean: the table pot, table cards,
 * rebuy data, player states, turn records, spectator ids, int values for dealer, blinds, host,
 * active and game stage, the round bet and a showdown flag. Each field is written by its setter
 * and read by its getter, and nothing checks or links the fields, so a reader can only tell unset
 * values apart by their defaults.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.TablePot;

import java.util.ArrayList;
import java.util.List;

public class NetworkServerSyncDataArrivedArgs extends NetworkEventArgs {
	/**
	 * Object fields start null and stay null until their setter is called, so readers must check
	 * them.
	 */
	private TablePot tablePot = null;
	private CardSetBean tableCards = null;
	private NetworkServerRebuyData rebuy = null;
	/**
	 * Lists start empty rather than null. Getters return the stored list itself, so callers can
	 * append to it directly, and each setter swaps in the given reference as is.
	 */
	private List<NetworkServerPlayerState> players = new ArrayList<NetworkServerPlayerState>();
	private List<TurnPropertiesBean> turns = new ArrayList<TurnPropertiesBean>();
	private List<Long> spectators = new ArrayList<Long>();
	/**
	 * Each int starts at -1 and roundBet at -1.0, so reading -1 back means the setter was never
	 * called or was given -1.
	 */
	private int dealer = -1;
	private int smallblind = -1;
	private int bigblind = -1;
	private int host = -1;
	private int active = -1;
	private int gamestage = -1;
	private double roundBet = -1.0;
	private boolean isShowdown = false;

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

	public int getHost() {
		return host;
	}
	public void setHost(int host) {
		this.host = host;
	}

	public int getActive() {
		return active;
	}
	public void setActive(int active) {
		this.active = active;
	}

	public List<NetworkServerPlayerState> getPlayers() {
		return players;
	}
	public void setPlayers(List<NetworkServerPlayerState> players) {
		this.players = players;
	}

	public TablePot getTablePot() {
		return tablePot;
	}
	public void setTablePot(TablePot tablePot) {
		this.tablePot = tablePot;
	}

	public CardSetBean getTableCards() {
		return tableCards;
	}
	public void setTableCards(CardSetBean tableCards) {
		this.tableCards = tableCards;
	}

	public List<TurnPropertiesBean> getTurns() {
		return turns;
	}
	public void setTurns(List<TurnPropertiesBean> turns) {
		this.turns = turns;
	}

	public boolean isShowdown() {
		return isShowdown;
	}
	public void setShowdown(boolean isShowdown) {
		this.isShowdown = isShowdown;
	}

	public NetworkServerRebuyData getRebuy() {
		return rebuy;
	}
	public void setRebuy(NetworkServerRebuyData rebuy) {
		this.rebuy = rebuy;
	}

	public List<Long> getSpectators() {
		return spectators;
	}
	public void setSpectators(List<Long> spectators) {
		this.spectators = spectators;
	}

	public int getGamestage() {
		return gamestage;
	}
	public void setGamestage(int gamestage) {
		this.gamestage = gamestage;
	}

	public double getRoundBet() {
		return roundBet;
	}
	public void setRoundBet(double roundBet) {
		this.roundBet = roundBet;
	}
}
