package com.quabelia.poker.logic;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.GameLoggedOutArgs;
import com.quabelia.poker.event.eventargs.GameStartHandStatusArgs;
import com.quabelia.poker.event.eventargs.GameTableLeftArgs;
import com.quabelia.poker.event.eventargs.LogicCurrentPlayerChangedArgs;
import com.quabelia.poker.event.eventargs.LogicStartHandArgs;
import com.quabelia.poker.event.eventargs.NetworkServerRebuyArgs;
import com.quabelia.poker.event.eventargs.OnTimerStartArgs;
import com.quabelia.poker.event.eventargs.OnTimerStopArgs;
import com.quabelia.poker.logic.GeneralEnums.TimerTypeEnum;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.TableBean;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;

/**
 * Singleton that drives the table timers shown on the HUDs. It posts TIMER_START and TIMER_STOP
 * (OnTimerStartArgs / OnTimerStopArgs, time in seconds, params = person id) for:
 * - the player timer, running while a player is the current player, with the table's move timeout;
 * - the start-hand timer, running on the local seat while a hand may be started and has not
 *   started yet, with the table's start-hand timeout.
 * The rebuy timer is started by RanOutOfChipsDialog itself; this component only notes it and
 * posts its stop when the server answers the rebuy.
 * TIMER_START and TIMER_STOP dispatch at once on the posting thread, so every post is made after
 * the state lock is released.
 */
public final class TimerComponent {

    /**
     * An id of 0 means nobody, as in the game state.
     */
    private static final long NO_PERSON = 0;

    private static final TimerComponent INSTANCE = new TimerComponent();

    private final Object lock = new Object();

    private long playerTimerId = NO_PERSON;
    private long startHandTimerId = NO_PERSON;
    private long rebuyTimerId = NO_PERSON;

    private TimerComponent() {
        subscribeToEvents();
    }

    public static TimerComponent getInstance() {
        return INSTANCE;
    }

    /**
     * Handlers are bound by method name, so renaming a handler means changing its string here.
     */
    public void subscribeToEvents() {
        EventComponent.getInstance().subscribe(LogicEvents.CURRENT_PLAYER_CHANGED, this, "onCurrentPlayerChanged");
        EventComponent.getInstance().subscribe(GameEvents.START_HAND_STATUS, this, "onStartHandStatusChanged");
        EventComponent.getInstance().subscribe(LogicEvents.START_HAND, this, "onStartHand");
        EventComponent.getInstance().subscribe(GeneralEvents.TIMER_START, this, "onTimerStart");
        EventComponent.getInstance().subscribe(NetworkEvents.SERVER_REBUY, this, "onRebuy");
        EventComponent.getInstance().subscribe(GameEvents.TABLE_LEFT, this, "onTableLeft");
        EventComponent.getInstance().subscribe(GameEvents.LOGGED_OUT, this, "onLoggedOut");
    }

    public void unsubscribeFromEvents() {
        EventComponent.getInstance().unsubscribe(this);
    }

    // ------------------------------------------------------------
    // Events handlers
    // ------------------------------------------------------------

    /**
     * A player becoming current starts their turn timer; losing the mark stops it.
     */
    public void onCurrentPlayerChanged(LogicCurrentPlayerChangedArgs largs) {
        if (largs.isCurrent()) {
            startPlayerTimer(largs.getPersonId());
        } else {
            stopPlayerTimer(largs.getPersonId());
        }
    }

    public void onStartHandStatusChanged(GameStartHandStatusArgs gargs) {
        if (gargs.isCanStart()) {
            startStartHandTimer();
        } else {
            stopStartHandTimer();
        }
    }

    public void onStartHand(LogicStartHandArgs largs) {
        stopStartHandTimer();
    }

    /**
     * Only the rebuy timer, started by the rebuy dialog, is noted here. The player and start-hand
     * timers posted by this component also arrive here and are ignored.
     */
    public void onTimerStart(OnTimerStartArgs targs) {
        if (targs.getTimerType() == TimerTypeEnum.RebuyTimer) {
            synchronized (lock) {
                rebuyTimerId = targs.getParams();
            }
        }
    }

    /**
     * The server answered the rebuy, successful or not, so the rebuy timer is over.
     */
    public void onRebuy(NetworkServerRebuyArgs nargs) {
        stopRebuyTimer();
    }

    public void onTableLeft(GameTableLeftArgs gargs) {
        stopAllTimers();
    }

    public void onLoggedOut(GameLoggedOutArgs gargs) {
        stopAllTimers();
    }

    // ------------------------------------------------------------
    // Timers
    // ------------------------------------------------------------

    /**
     * Starting the same player again does nothing. Another running player timer is stopped first.
     * No timer starts without a table or without a positive timeout.
     */
    private void startPlayerTimer(long personId) {
        TableBean table = GameComponent.getInstance().getTable();
        long seconds = (table == null) ? 0 : getMoveTimeout(table, personId);

        long stoppedId;
        synchronized (lock) {
            if (playerTimerId == personId) {
                return;
            }
            stoppedId = playerTimerId;
            playerTimerId = seconds > 0 ? personId : NO_PERSON;
        }

        if (stoppedId != NO_PERSON) {
            postStop(TimerTypeEnum.PlayerTimer, stoppedId);
        }
        if (seconds > 0) {
            postStart(TimerTypeEnum.PlayerTimer, seconds, personId);
        }
    }

    /**
     * Only the running player timer of that person is stopped.
     */
    private void stopPlayerTimer(long personId) {
        synchronized (lock) {
            if (playerTimerId == NO_PERSON || playerTimerId != personId) {
                return;
            }
            playerTimerId = NO_PERSON;
        }
        postStop(TimerTypeEnum.PlayerTimer, personId);
    }

    /**
     * Runs on the local player's seat. Nothing starts while it already runs, without a table or
     * local player, or without a positive timeout.
     */
    private void startStartHandTimer() {
        TableBean table = GameComponent.getInstance().getTable();
        LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
        if (table == null || localPlayer == null || table.getStartHandTimeout() <= 0) {
            return;
        }

        long personId = localPlayer.getPersonId();
        synchronized (lock) {
            if (startHandTimerId != NO_PERSON) {
                return;
            }
            startHandTimerId = personId;
        }
        postStart(TimerTypeEnum.StartHandTimer, table.getStartHandTimeout(), personId);
    }

    private void stopStartHandTimer() {
        long personId;
        synchronized (lock) {
            personId = startHandTimerId;
            startHandTimerId = NO_PERSON;
        }
        if (personId != NO_PERSON) {
            postStop(TimerTypeEnum.StartHandTimer, personId);
        }
    }

    private void stopRebuyTimer() {
        long personId;
        synchronized (lock) {
            personId = rebuyTimerId;
            rebuyTimerId = NO_PERSON;
        }
        if (personId != NO_PERSON) {
            postStop(TimerTypeEnum.RebuyTimer, personId);
        }
    }

    private void stopAllTimers() {
        long playerId;
        synchronized (lock) {
            playerId = playerTimerId;
            playerTimerId = NO_PERSON;
        }
        if (playerId != NO_PERSON) {
            postStop(TimerTypeEnum.PlayerTimer, playerId);
        }
        stopStartHandTimer();
        stopRebuyTimer();
    }

    /**
     * AI players (negative ids) use the AI move timeout when the table has one, everybody else the
     * move timeout.
     */
    private long getMoveTimeout(TableBean table, long personId) {
        if (personId < 0 && table.getMoveTimeoutAi() > 0) {
            return table.getMoveTimeoutAi();
        }
        return table.getMoveTimeout();
    }

    private void postStart(TimerTypeEnum timerType, long seconds, long personId) {
        EventComponent.getInstance().post(GeneralEvents.TIMER_START, this,
                new OnTimerStartArgs(timerType, seconds, personId));
    }

    private void postStop(TimerTypeEnum timerType, long personId) {
        EventComponent.getInstance().post(GeneralEvents.TIMER_STOP, this,
                new OnTimerStopArgs(timerType, personId));
    }
}
