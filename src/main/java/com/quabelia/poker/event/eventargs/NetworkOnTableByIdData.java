/*
 * Describes one table: free player and spectator slots, buy-in bounds, game set and table ids, a
 * match result code and two join flags. It extends EventArgs, yet it also serves as the single
 * table in NetworkOnTableByIdArrivedArgs and as a list element in NetworkOnTablesByIdArrivedArgs.
 * Each field is set through its setter after construction.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnTableByIdData extends EventArgs {
	private int freePlayerSlots;
	private int freeSpectatorSlots;
	private double minBuyin;
	private double maxBuyin;
	private int gameSetId;
	private int tableId;
	private int matchResult;
	private boolean canJoinPlayer;
	private boolean canJoinSpectator;

	public NetworkOnTableByIdData() {
		// The integer fields start at -1, the buy-in bounds at 0 and both join flags at false; any
		// value a caller never sets keeps these defaults.
		this.freePlayerSlots = -1;
		this.freeSpectatorSlots = -1;
		this.gameSetId = -1;
		this.tableId = -1;
		this.matchResult = -1;
		this.minBuyin = 0;
		this.maxBuyin = 0;
		this.canJoinPlayer = false;
		this.canJoinSpectator = false;
	}

	public boolean isCanJoinPlayer() {
		return canJoinPlayer;
	}

	public boolean isCanJoinSpectator() {
		return canJoinSpectator;
	}

	public int getFreePlayerSlots() {
		return freePlayerSlots;
	}

	public int getFreeSpectatorSlots() {
		return freeSpectatorSlots;
	}

	public double getMinBuyin() {
		return minBuyin;
	}

	public double getMaxBuyin() {
		return maxBuyin;
	}

	public int getGameSetId() {
		return gameSetId;
	}

	public int getTableId() {
		return tableId;
	}

	public int getMatchResult() {
		return matchResult;
	}

	/**
	 * The join flags are stored exactly as given and are not derived from the free slot counts.
	 */
	public void setCanJoinPlayer(boolean canJoinPlayer) {
		this.canJoinPlayer = canJoinPlayer;
	}

	public void setCanJoinSpectator(boolean canJoinSpectator) {
		this.canJoinSpectator = canJoinSpectator;
	}

	public void setFreePlayerSlots(int freePlayerSlots) {
		this.freePlayerSlots = freePlayerSlots;
	}

	public void setFreeSpectatorSlots(int freeSpectatorSlots) {
		this.freeSpectatorSlots = freeSpectatorSlots;
	}

	public void setMinBuyin(double minBuyin) {
		this.minBuyin = minBuyin;
	}

	public void setMaxBuyin(double maxBuyin) {
		this.maxBuyin = maxBuyin;
	}

	public void setGameSetId(int gameSetId) {
		this.gameSetId = gameSetId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public void setMatchResult(int matchResult) {
		this.matchResult = matchResult;
	}
}
