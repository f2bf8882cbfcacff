/*
 * Tracks whether a player who logs back in soon after a logout may resume the game they were
 * joining, and hands out the saved join data once for that resume. The single instance subscribes
 * to login, logout, room and match events when it is created. A logout records the time, unless
 * the user logged out by themselves with nothing being joined. The next login compares the elapsed
 * seconds with loginTimeout, drops the join data if resume is refused, and posts RESUME_GAME with
 * the result. Joining or leaving a room, a failed match, or reset() all turn the resume flag off.
 */
package com.quabelia.poker.matchmaking;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.MatchMakingEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.MatchmakingOnMatchFailedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnRoomJoinedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnRoomLeftArgs;
import com.quabelia.poker.event.eventargs.MatchmakingResumeGameArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedInArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedOutArgs;

import java.util.Date;

public final class MatchMakingObserver {

    private static final MatchMakingObserver INSTANCE = new MatchMakingObserver();

    /**
     * Seconds allowed between logout and the next login for a resume. It is static, so
     * setLoginTimeout changes it for the shared instance.
     */
    private static int loginTimeout = 120; // default value

    private boolean canResumeGame;

    /**
     * Data about the table being joined, set from outside through setJoiningData; null when there
     * is nothing to resume.
     */
    private JoiningTempBean joiningData;

    /**
     * Time of the last logout that may lead to a resume; null when none is pending.
     */
    private Date loggedOutAt;

    private MatchMakingObserver() {
        joiningData = null;
        loggedOutAt = null;
        canResumeGame = false;
        // Subscribing in the constructor binds the handlers once, when INSTANCE is built during
        // class initialisation.
        subscribeToEvents();
    }

    public static MatchMakingObserver getInstance()
    {
        return INSTANCE;
    }

    protected void subscribeToEvents()
    {
        // Handlers are given by method name, so each string must match one of the public on...
        // methods below.
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_IN, this, "onLoggedIn");
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_OUT, this, "onLoggedOut");
        EventComponent.getInstance().subscribe(MatchMakingEvents.ROOM_JOINED, this, "onRoomJoined");
        EventComponent.getInstance().subscribe(MatchMakingEvents.ROOM_LEFT, this, "onRoomLeft");
        EventComponent.getInstance().subscribe(MatchMakingEvents.MATCH_FAILED, this, "onMatchFailed");
    }

    protected void unsubscribeFromEvents()
    {
        EventComponent.getInstance().unsubscribe(this);
    }

    public void onLoggedIn(NetworkOnLoggedInArgs nargs)
    {
        if (getLoggedOutAt() == null) {
            canResumeGame = false;
        } else {
            // Integer division truncates to whole seconds. With a 120 second timeout, logging out
            // at 10:00:00 and back in at 10:01:30 gives 90, so resume is allowed; at 10:02:01 it
            // gives 121, so it is refused.
            int diff = (int) ((new Date().getTime() - loggedOutAt.getTime()) / 1000);
            canResumeGame = diff <= loginTimeout;
            // Clearing the timestamp means a later login with no new logout in between cannot
            // resume.
            setLoggedOutAt(null);
        }
        // Without resume the join data is dropped, so getMatchParamsForResume will return null.
        if (!canResumeGame && joiningData != null) {
            setJoiningData(null);
        }
        // Posted on every login, whether the result is true or false.
        EventComponent.getInstance().post(MatchMakingEvents.RESUME_GAME, this, new MatchmakingResumeGameArgs(canResumeGame));
    }

    public void onLoggedOut(NetworkOnLoggedOutArgs nargs)
    {
        // A voluntary logout with nothing being joined records no time, so the next login reports
        // no resume. Any other logout, including a voluntary one while join data exists, stamps
        // the current time.
        if (nargs.isBySelf() && getJoiningData() == null) {
            setLoggedOutAt(null);
        } else {
            setLoggedOutAt(new Date());
        }
    }

    public void onRoomJoined(MatchmakingOnRoomJoinedArgs nargs)
    {
        // Saves the session's current room id into the join data so a later resume targets that
        // table.
        if (joiningData != null) joiningData.setTableId(MNDirect.getSession().getCurrentRoomId());
        canResumeGame = false;
    }

    public void onRoomLeft(MatchmakingOnRoomLeftArgs nargs)
    {
        canResumeGame = false;
        setJoiningData(null);
    }

    public void onMatchFailed(MatchmakingOnMatchFailedArgs nargs)
    {
        reset();
    }

    public void reset()
    {
        canResumeGame = false;
        setJoiningData(null);
    }

    /**
     * Returns non-null only when the flag is set and join data exists. The fourth argument makes
     * the request a spectator one. The data is cleared once it has been used, so a second call
     * returns null.
     */
    public MatchParametersBean getMatchParamsForResume() {
        MatchParametersBean matchParams = null;
        if (canResumeGame == true && joiningData != null) {
            matchParams = new MatchParametersBean(
                    joiningData.getTableId(),
                    joiningData.getGameSetId(),
                    joiningData.getBuyin(),
                    true,
                    joiningData.isForceJoin()
            );
            setJoiningData(null);
        }
        return matchParams;
    }

    public void setJoiningData(JoiningTempBean joiningData) {
        this.joiningData = joiningData;
    }

    public JoiningTempBean getJoiningData() {
        return joiningData;
    }

    public void setLoggedOutAt(Date loggedOutAt) {
        this.loggedOutAt = loggedOutAt;
    }

    public Date getLoggedOutAt() {
        return loggedOutAt;
    }

    public void setCanResumeGame(boolean canResume)
    {
        canResumeGame = canResume;
    }

    public static void setLoginTimeout(final int loginTimeout) {
        MatchMakingObserver.loginTimeout = loginTimeout;
    }

    public boolean isCanResumeGame() {
        return canResumeGame;
    }

}
