/*
 * Holds one tournament stage: how many hands it lasts and its small and big blind, all fixed at
 * construction.
 */
package com.quabelia.poker.matchmaking;

public class TournamentStageBean {

    private final int hands;

    private final double smallblind;

    private final double bigblind;

    public TournamentStageBean(int hands, double smallblind, double bigblind) {
        super();
        this.hands = hands;
        this.smallblind = smallblind;
        this.bigblind = bigblind;
    }

    public int getHands() {
        return hands;
    }

    public double getSmallblind() {
        return smallblind;
    }

    public double getBigblind() {
        return bigblind;
    }

}
