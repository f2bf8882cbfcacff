/*
 * Mutable bean describing one room in a table listing: its id, a seed value, the players in it and
 * whether a player or a spectator can join.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class  NetworkTablesRoomData {
    /**
     * players starts empty and is returned as the stored list, so callers can add to it;
     * setPlayers replaces the reference.
     */
    private List<NetworkTablesRoomPlayerData> players = new ArrayList<NetworkTablesRoomPlayerData>();
    private int roomId = -1;
    /**
     * The ints start at -1 and both join flags at false, so a room whose setters were never called
     * reads as not joinable.
     */
    private int seed = -1;
    private boolean canJoinPlayer = false;
    private boolean canJoinSpectator = false;
    
	public int getRoomId() {
		return roomId;
	}
	public List<NetworkTablesRoomPlayerData> getPlayers() {
		return players;
	}
	public boolean isCanJoinPlayer() {
		return canJoinPlayer;
	}
	public boolean isCanJoinSpectator() {
		return canJoinSpectator;
	}
	public int getSeed() {
		return seed;
	}
	
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setPlayers(List<NetworkTablesRoomPlayerData> players) {
		this.players = players;
	}
	public void setCanJoinPlayer(boolean canJoinPlayer) {
		this.canJoinPlayer = canJoinPlayer;
	}
	public void setCanJoinSpectator(boolean canJoinSpectator) {
		this.canJoinSpectator = canJoinSpectator;
	}
	public void setSeed(int seed) {
		this.seed = seed;
	}
	
	
	
}
