package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums.PlayerDisconnectReason;

/**
 * A player left the table. It carries the host slot and the sequence stamp of the table state, so
 * it is checked by the synchronization like the other gameplay messages.
 */
public class NetworkOnPlayerLeftArgs extends NetworkGameplayArgs {
	private long playerId;
	private int place;
	private double prize;
	private PlayerDisconnectReason reason;

	/**
	 * The player id and place are -1 until set, the prize 0 and the reason NoReason. Place and
	 * prize matter only for tournaments.
	 */
	public NetworkOnPlayerLeftArgs() {
		this.playerId = -1;
		this.place = -1;
		this.prize = 0;
		this.reason = PlayerDisconnectReason.NoReason;
	}

	public long getPlayerId() {
		return playerId;
	}

	public int getPlace() {
		return place;
	}

	public double getPrize() {
		return prize;
	}

	public PlayerDisconnectReason getReason() {
		return reason;
	}

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}

	public void setPlace(int place) {
		this.place = place;
	}

	public void setPrize(double prize) {
		this.prize = prize;
	}

	public void setReason(PlayerDisconnectReason reason) {
		this.reason = reason;
	}
}
