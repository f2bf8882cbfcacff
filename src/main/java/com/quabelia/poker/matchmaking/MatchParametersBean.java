/*
 * Holds the parameters of a match request: table, game set, buy-in, spectator and force-join
 * flags, and a seed. Table, game set and force-join are fixed when the bean is built, while
 * buy-in, spectator and seed can change later. The four-argument constructor fills in
 * GameConstants.DEFAULT_TABLE_ID as the table.
 */
package com.quabelia.poker.matchmaking;

import com.quabelia.poker.logic.GameConstants;

public class MatchParametersBean {

    private double buyIn;

    private boolean spectator;

    private final boolean forceJoin;

    private final int tableId;

    private final int gameSetId;

    /**
     * No constructor sets the seed, so it stays 0 until setSeed is called.
     */
    private int seed;

    public MatchParametersBean(int gameSetId, double buyIn, boolean isSpectator, boolean forceJoin)
    {
        this(GameConstants.DEFAULT_TABLE_ID, gameSetId, buyIn, isSpectator, forceJoin);
    }

    public MatchParametersBean(int tableId, int gameSetId, double buyIn, boolean isSpectator, boolean forceJoin)
    {
        super();
        this.tableId = tableId;
        this.gameSetId = gameSetId;
        this.buyIn = buyIn;
        this.spectator = isSpectator;
        this.forceJoin = forceJoin;
    }

    public int getTableId() {
        return tableId;
    }

    public int getGameSetId() {
        return gameSetId;
    }

    public double getBuyIn() {
        return buyIn;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isForceJoin() {
        return forceJoin;
    }

    public int getSeed() {
        return seed;
    }

    public void setBuyIn(double buyIn) {
        this.buyIn = buyIn;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }
}
