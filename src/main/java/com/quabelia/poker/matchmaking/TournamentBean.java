/*
 * Holds a tournament's payout list, the chips each player gets in game, and its sequence of blind
 * stages. The constructor copies both lists, so later changes to the caller's lists do not reach
 * this bean.
 */
package com.quabelia.poker.matchmaking;

import java.util.ArrayList;
import java.util.List;

public class TournamentBean {

    private final List<Double> payouts;

    private final double inGameChips;

    private final List<TournamentStageBean> stages;

    public TournamentBean(List<Double> payouts, double inGameChips, List<TournamentStageBean> stages) {
        super();
        // A null argument makes addAll throw, so both lists must be given, though they may be
        // empty.
        this.payouts = new ArrayList<Double>();
        this.payouts.addAll(payouts);
        this.inGameChips = inGameChips;
        this.stages = new ArrayList<TournamentStageBean>();
        this.stages.addAll(stages);
    }

    /**
     * Returns the bean's own list, so changes made through it alter this bean.
     */
    public List<Double> getPayouts() {
        return payouts;
    }

    public double getInGameChips() {
        return inGameChips;
    }

    public List<TournamentStageBean> getStages() {
        return stages;
    }

}
