/*
 * Mutable holder for one table's hand state: the ids of host, dealer, blinds, current and previous
 * current player, plus community cards, pot, hand counter, betting round and tournament places.
 * Each field has a plain getter and setter, except the tournament list, which has only a getter.
 */
package com.quabelia.poker.logic.gameplay;

import com.quabelia.poker.logic.LogicEnums.BettingRound;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.TablePot;

import java.util.ArrayList;
import java.util.List;

public class PokerStateBean {

	// ------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------

	private long hostId;
	/**
	 * Id fields start at 0; hostId has no initializer but also defaults to 0.
	 */
	private long dealerId = 0L;
	private long smallblindId = 0L;
	private long bigblindId = 0L;
	private long currentPlayerId = 0L;
	private long prevCurrentPlayerId = 0L;
	private CardSetBean tableCards = new CardSetBean();
	private TablePot tablePot = new TablePot();
	/**
	 * Starts at -1, not 0.
	 */
	private int handsPlayed = -1;
	/**
	 * Starts at None, which GameComponent.isInLobby counts as lobby.
	 */
	private BettingRound bettingRound = BettingRound.None;
	/**
	 * Final and returned directly by its getter, so callers change the list in place, as
	 * GameComponent does with clear() on joining a tournament table.
	 */
	private final List<TournamentPlaceBean> tournament = new ArrayList<TournamentPlaceBean>();

	// ------------------------------------------------------------
	// Properties
	// ------------------------------------------------------------

	public long getHostId(){
		return hostId;
	}
	public void setHostId(long hostId){
		this.hostId = hostId;
	}

	public long getDealerId(){
		return dealerId;
	}
	public void setDealerId(long dealerId){
		this.dealerId = dealerId;
	}

	public long getSmallblindId(){
		return smallblindId;
	}
	public void setSmallblindId(long smallblindId){
		this.smallblindId = smallblindId;
	}

	public long getBigblindId(){
		return bigblindId;
	}
	public void setBigblindId(long bigblindId){
		this.bigblindId = bigblindId;
	}

	public long getCurrentPlayerId(){
		return currentPlayerId;
	}
	public void setCurrentPlayerId(long currentPlayerId){
		this.currentPlayerId = currentPlayerId;
	}

	public long getPrevCurrentPlayerId(){
		return prevCurrentPlayerId;
	}
	public void setPrevCurrentPlayerId(long prevCurrentPlayerId){
		this.prevCurrentPlayerId = prevCurrentPlayerId;
	}

	public CardSetBean getTableCards(){
		return tableCards;
	}
	/**
	 * Setters replace the whole object; getters return the live instance.
	 */
	public void setTableCards(CardSetBean tableCards){
		this.tableCards = tableCards;
	}

	public TablePot getTablePot(){
		return tablePot;
	}
	public void setTablePot(TablePot tablePot){
		this.tablePot = tablePot;
	}

	public int getHandsPlayed(){
		return handsPlayed;
	}
	public void setHandsPlayed(int handsPlayed){
		this.handsPlayed = handsPlayed;
	}

	public BettingRound getBettingRound(){
		return bettingRound;
	}
	public void setBettingRound(BettingRound bettingRound){
		this.bettingRound = bettingRound;
	}

	public List<TournamentPlaceBean> getTournament(){
		return tournament;
	}

}
