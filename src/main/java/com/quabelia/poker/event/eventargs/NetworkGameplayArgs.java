/*
 * Mutable network event data for a gameplay update: per-player server states, a list of turn
 * beans, active and host values, and a round bet. The constructor creates both lists empty, so the
 * getters return an empty list unless a setter replaces it. Active, host and roundBet start at -1.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;

import java.util.ArrayList;
import java.util.List;

public class NetworkGameplayArgs extends NetworkEventArgs {

	private List<NetworkServerPlayerState> players;
	private List<TurnPropertiesBean> turns;
	
	private int active = -1;
	private int host = -1;
	private double roundBet = -1d;

	public NetworkGameplayArgs() {
		super();
		players = new ArrayList<NetworkServerPlayerState>();
		turns = new ArrayList<TurnPropertiesBean>();
	}
	
	

	public int getActive() {
		return active;
	}



	public int getHost() {
		return host;
	}


	public List<NetworkServerPlayerState> getPlayers() {
		return players;
	}

	public List<TurnPropertiesBean> getTurns() {
		return turns;
	}
	
	public double getRoundBet() {
		return roundBet;
	}

	public void setActive(int active) {
		this.active = active;
	}



	public void setHost(int host) {
		this.host = host;
	}



	/**
	 * Replaces the list reference without copying, so later changes to the caller's list show
	 * through getPlayers.
	 */
	public void setPlayers(List<NetworkServerPlayerState> players) {
		this.players = players;
	}
	
	/**
	 * Same as setPlayers: the caller's list becomes this object's list.
	 */
	public void setTurns(List<TurnPropertiesBean> turns) {
		this.turns = turns;
	}

	public void setRoundBet(double roundBet) {
		this.roundBet = roundBet;
	}
	
	
	
}
