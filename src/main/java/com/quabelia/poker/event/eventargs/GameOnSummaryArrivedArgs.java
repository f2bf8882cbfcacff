/*
 * Carries a game-set summary: its id, a before value, an after value and the tournament places,
 * with diff giving the change between the two values.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.gameplay.TournamentPlaceBean;

import java.util.ArrayList;
import java.util.List;

public class GameOnSummaryArrivedArgs extends GameArgs
{
    private final List<TournamentPlaceBean> tournament = new ArrayList<TournamentPlaceBean>();
    private final int gameSetId;
    private final double before;
    private final double after;
    
    public GameOnSummaryArrivedArgs(int gameSetId, double before, double after, List<TournamentPlaceBean> tournament)
    {
        this.gameSetId = gameSetId;
        this.before = before;
        this.after = after;
        // Copies the entries into this object's own list, so later changes to the caller's list
        // are not seen here. A null list makes addAll throw NullPointerException.
        this.tournament.addAll(tournament);
    }

    public double diff()
    {
        // Positive when after exceeds before. For example, before 100 and after 250 give 150,
        // while after 40 gives -60.
        return after - before;
    }

    public double getBefore()
    {
        return before;
    }

    public double getAfter()
    {
        return after;
    }

    public int getGameSetId ()
    {
        return gameSetId;
    }

    public List<TournamentPlaceBean> getTournament()
    {
        // Returns the internal list itself, so edits made through it change this object.
        return tournament;
    }
}
