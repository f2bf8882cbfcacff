/*
 * Central Application object that coordinates screens and events. At construction it initialises
 * the components manager and subscribes to login, bonus and summary events, and onCreate starts
 * crash reporting and a background usage/open logging thread. Screens are started through the
 * MNDirect view's context, and each show method records which screen is current. While the table
 * or table-join screen is starting, its events are queued in delayedEvents. The screen later calls
 * a send method, which unsubscribes and replays the queue through EventCenter in arrival order. It
 * also holds data for screens that register later, such as a pending bonus and a game summary,
 * plus a few cross-screen flags.
 */
package com.quabelia.poker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.PowerManager;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.MNDirectPopup;
import com.quabelia.poker.event.EventCenter;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.EventIdBean;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.MatchMakingEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.PlayersEvents;
import com.quabelia.poker.event.RebuyEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.EventArgs;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.GameLoggedInArgs;
import com.quabelia.poker.event.eventargs.GameLoggedOutArgs;
import com.quabelia.poker.event.eventargs.GameOnSummaryArrivedArgs;
import com.quabelia.poker.event.eventargs.GameStartHandStatusArgs;
import com.quabelia.poker.event.eventargs.GameTableJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicBettingRoundChangedArgs;
import com.quabelia.poker.event.eventargs.LogicCurrentPlayerChangedArgs;
import com.quabelia.poker.event.eventargs.LogicDealerChangedArgs;
import com.quabelia.poker.event.eventargs.LogicEndHandArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerCardsChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidRebuyArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDoTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerPotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerSlotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerStatusChangedArgs;
import com.quabelia.poker.event.eventargs.LogicShowFakeWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicShowWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicStartHandArgs;
import com.quabelia.poker.event.eventargs.LogicTableCardsChangedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnMatchFailedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnTableByIdArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnTablesByIdArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesArrivedArgs;
import com.quabelia.poker.event.eventargs.NotificationOnBonusArgs;
import com.quabelia.poker.event.eventargs.OnGameRuleDescriptionsChangedArgs;
import com.quabelia.poker.event.eventargs.OnTablesByIdLoadedArgs;
import com.quabelia.poker.event.eventargs.OnTablesPageLoadedArgs;
import com.quabelia.poker.event.eventargs.OnTimerStartArgs;
import com.quabelia.poker.event.eventargs.OnTimerStopArgs;
import com.quabelia.poker.event.eventargs.PlayerBankrollChangedArgs;
import com.quabelia.poker.event.eventargs.RebuyCompletedArgs;
import com.quabelia.poker.event.eventargs.RebuyNeededArgs;
import com.quabelia.poker.event.eventargs.UIRebuyCancelledArgs;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.logic.ChatComponent;
import com.quabelia.poker.logic.NotificationComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.network.NetworkSessionComponent;
import com.quabelia.poker.ui.GameSummaryActivity;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.InMobiAndroidTrackerHTTPRequest;
import com.quabelia.poker.ui.LobbyActivity;
import com.quabelia.poker.ui.LoginActivity;
import com.quabelia.poker.ui.TableJoinActivity;
import com.quabelia.poker.utils.ComponentsManager;
import com.quabelia.poker.utils.PLog;
import com.tapjoy.TapjoyConnect;

import getjar.android.sdk.Utility;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports go to the user as a status-bar notification, and opening it shows a dialog with a
 * comment prompt. All texts and icons come from string and drawable resources.
 */
@ReportsCrashes(
        formKey = "YOUR_ACRA_FORM_KEY",
        resNotifTickerText = R.string.crash_notif_ticker_text,
        resNotifTitle = R.string.crash_notif_title,
        resNotifText = R.string.crash_notif_text,
        resNotifIcon = android.R.drawable.stat_notify_error,
        resDialogText = R.string.crash_dialog_text,
        resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        mode = ReportingInteractionMode.NOTIFICATION
)

public class PokerGameApp extends Application
{
    /**
     * Screen ids stored in currentActivtyShowing by the show methods and compared by the
     * isXxxActivityShow checks.
     */
    public static final int LOGIN_ACTIVITY = 0;
    public static final int LOBBY_ACTIVITY = 1;
    public static final int GAME_SUMMARY_ACTIVITY = 2;
    public static final int GAME_ACTIVITY = 3;
    public static final int TABLE_JOIN_ACTIVITY = 4;

    /**
     * Static, so the flag is shared by all instances. It is set only by setMnDirectInitialized and
     * is true only after a successful initialisation with a registered login activity.
     */
    private static boolean isMnDirectInitializedFlag = false;


    /**
     * Set and cleared by the screens themselves through setLoginActivity and setLobbyActivity.
     * Null means no screen of that kind is registered.
     */
    private LoginActivity loginActivity;
    private LobbyActivity lobbyActivity;
    /**
     * Holds the latest bonus that arrived while no lobby was showing. A newer bonus overwrites an
     * older one, and it is delivered and cleared in setLobbyActivity.
     */
    private NotificationOnBonusArgs onBonusArgs = null;
    /**
     * Static hand-over slot for a summary, consumed once by setGameSummaryActivity.
     */
    private static GameOnSummaryArrivedArgs gameSummary = null;
    /**
     * Starts at 0, which equals LOGIN_ACTIVITY, so the app counts as showing the login screen
     * until a show method runs.
     */
    private int currentActivtyShowing = 0;
    /**
     * One queue shared by table and table-join events. Whichever send method runs first replays
     * and clears every entry, whatever screen queued it.
     */
    private final List<DelayedEvent> delayedEvents = new ArrayList<DelayedEvent>();
    private boolean quabeLiaDialogShow = false;
    private boolean needToUpdate;
    private boolean backToLobby = true;
    private PowerManager.WakeLock wakeLock;
    private boolean needToUpdatePersons = false;
    private boolean isSpectator = false;



    /**
     * Pairs an event id with its arguments for later replay. The arguments are null for
     * RESET_STATE and WINNER, whose handlers take no parameter.
     */
    private class DelayedEvent {
        protected final EventIdBean event;
        protected final EventArgs  args;

        protected DelayedEvent (EventIdBean event, EventArgs args) { this.event = event; this.args = args; }
    }

    /**
     * Runs before onCreate, so the components manager and the global subscriptions exist before
     * ACRA is initialised.
     */
    public PokerGameApp () {
        ComponentsManager.getInstance().init(this);
        subcribeToEvents();
    }

    /**
     * These subscriptions last for the life of the app; each string names a handler method of this
     * class, so renaming one of those methods means changing its string here too.
     */
    private void subcribeToEvents() {
        EventComponent.getInstance().subscribe(GameEvents.LOGGED_OUT, this, "onGameLoggedOut");
        EventComponent.getInstance().subscribe(GameEvents.LOGGED_IN, this, "onGameLoggedIn");

        EventComponent.getInstance().subscribe(NetworkEvents.DAILY_BONUS_ARRIVED, this, "onBonus");
        EventComponent.getInstance().subscribe(NetworkEvents.BANKROLL_BONUS_ARRIVED, this, "onBonus");

        EventComponent.getInstance().subscribe(GameEvents.SUMMARY_ARRIVED, this, "onGameSummary");
        // The notification component registers its own listeners as part of the same start-up
        // step.
        NotificationComponent.getInstance().subscribeToEvents();
    }

    /**
     * Every event subscribed here has a matching unsubscribe in unsubscribeFromTableEvents, 27 in
     * each, so an event added to one list must be added to the other.
     */
    public void subscribeForTableEvents () {
        EventComponent.getInstance().subscribe(RebuyEvents.NEEDED, this, "onRebuyNeeded");
        EventComponent.getInstance().subscribe(RebuyEvents.COMPLETED, this, "onRebuyCompleted");
        EventComponent.getInstance().subscribe(UIEvents.REBUY_CANCELLED, this, "onRebuyCancelled");
        EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED, this, "onGameStatusChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_JOINED, this, "onJoined");
        EventComponent.getInstance().subscribe(LogicEvents.START_HAND, this, "onStartHand");
        EventComponent.getInstance().subscribe(UIEvents.START_HAND_FINISHED, this, "onStartHandFinished");
        EventComponent.getInstance().subscribe(LogicEvents.END_HAND, this, "onEndHand");
        EventComponent.getInstance().subscribe(GameEvents.START_HAND_STATUS, this, "onStartHandStatusChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DO_TURN, this, "onPlayerDoTurn");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DID_TURN, this, "onPlayerDidTurn");
        EventComponent.getInstance().subscribe(LogicEvents.BETTING_ROUND_CHANGED, this, "onBettingRoundChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_STATUS_CHANGED, this, "onPlayerStatusChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DID_REBUY, this, "onPlayerDidRebuy");
        EventComponent.getInstance().subscribe(LogicEvents.DEALER_CHANGED, this, "onDealerChanged");
        EventComponent.getInstance().subscribe(LogicEvents.RESET_STATE, this, "onResetState");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_LEFT, this, "onPlayerLeft");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_POT_CHANGED, this, "onPlayerPotChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_SLOT_CHANGED, this, "onPlayerSlotChanged");
        EventComponent.getInstance().subscribe(LogicEvents.SHOW_WINNER, this, "onShowWinner");
        EventComponent.getInstance().subscribe(LogicEvents.TABLE_CARDS_CHANGED, this, "onTableCardsChanged");
        EventComponent.getInstance().subscribe(LogicEvents.SHOW_FAKE_WINNER, this, "onShowFakeWinner");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_CARDS_CHANGED, this, "onPlayerCardsChanged");
        EventComponent.getInstance().subscribe(LogicEvents.CURRENT_PLAYER_CHANGED, this, "onCurrentPlayerChanged");
        EventComponent.getInstance().subscribe(LogicEvents.WINNER, this, "onWinner");
        EventComponent.getInstance().subscribe(GeneralEvents.TIMER_START, this, "onTimerStart");
        EventComponent.getInstance().subscribe(GeneralEvents.TIMER_STOP, this, "onTimerStop");
    }

    /**
     * Called by sendMessageToGameTableActivity before replay, so after this call table events
     * reach their listeners directly instead of being queued here.
     */
    public void unsubscribeFromTableEvents () {
        EventComponent.getInstance().unsubscribe(this, RebuyEvents.NEEDED);
        EventComponent.getInstance().unsubscribe(this, RebuyEvents.COMPLETED);
        EventComponent.getInstance().unsubscribe(this, UIEvents.REBUY_CANCELLED);
        EventComponent.getInstance().unsubscribe(this, GameEvents.STATUS_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_JOINED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.START_HAND);
        EventComponent.getInstance().unsubscribe(this, UIEvents.START_HAND_FINISHED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.END_HAND);
        EventComponent.getInstance().unsubscribe(this, GameEvents.START_HAND_STATUS);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_DO_TURN);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_DID_TURN);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.BETTING_ROUND_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_STATUS_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_DID_REBUY);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.DEALER_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.RESET_STATE);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_LEFT);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_POT_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_SLOT_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.SHOW_WINNER);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.TABLE_CARDS_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.SHOW_FAKE_WINNER);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.PLAYER_CARDS_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.CURRENT_PLAYER_CHANGED);
        EventComponent.getInstance().unsubscribe(this, LogicEvents.WINNER);
        EventComponent.getInstance().unsubscribe(this, GeneralEvents.TIMER_START);
        EventComponent.getInstance().unsubscribe(this, GeneralEvents.TIMER_STOP);
    }

    /**
     * ACRA is initialised before super.onCreate so crash reporting is active for the rest of
     * start-up.
     */
    @Override
    public void onCreate() {
        // The following line triggers the initialization of ACRA
        ACRA.init(this);

        super.onCreate();

        // The context, referrer and user agent are captured as finals on the main thread so the
        // background thread can use them.
        final Context loggingContext = getApplicationContext();

        //
        // Persist the 'usage', 'open' event ASAP
        //
        final String loggingReferrer  = Utility.getReferrer(loggingContext);
        final String loggingUserAgent = Utility.getUserAgent(loggingContext);

        // The logging call does network work, so it runs on its own named thread and onCreate
        // returns without waiting.
        PLog.i("GETJAR", "Starting thread to log OPEN event");

        // Log event out is a n/w op, should not be done on main thread
        new Thread(new Runnable() {
            public void run() {
                logOpenEventStart(loggingContext, loggingReferrer, loggingUserAgent);
            }
        }, "OPENEventLoggingThread").start();
    }

    /**
     * A successful login closes the MNDirect popup if it is still open.
     */
    public void onGameLoggedIn(GameLoggedInArgs args){
        if(MNDirectPopup.isActive()){
            MNDirectPopup.setActive(false);
        }
    }

    /**
     * Any logout, including one caused by an invalid protocol, sends the user back to the login
     * screen.
     */
    public void onGameLoggedOut (GameLoggedOutArgs args) {
        boolean isProtocolValid =  args.isProtocolValid();
        showLoginActivity(true,isProtocolValid);
    }

    /**
     * The bonus is delivered at once only when a lobby is registered and is the current screen.
     * Otherwise it stays in onBonusArgs until setLobbyActivity runs.
     */
    public void onBonus (NotificationOnBonusArgs onBonusArgs) {
        PLog.d("Event Handler Method Start", "PokerGameApp.onBonus()");
        this.onBonusArgs = onBonusArgs;
        if (this.lobbyActivity != null
                && this.onBonusArgs != null
                && isLobbyActivityShow()) {
            this.lobbyActivity.onBonus(this.onBonusArgs);
            // Clearing after delivery stops setLobbyActivity from showing the same bonus a second
            // time.
            this.onBonusArgs = null;
        }
    }

    /**
     * Only stored here; the summary screen picks it up when it registers through
     * setGameSummaryActivity.
     */
    public void onGameSummary (GameOnSummaryArrivedArgs args) {
        gameSummary = args;
    }

    /**
     * This and the handlers below only queue the event with its id. Nothing is acted on until
     * sendMessageToGameTableActivity or sendMessageToJoinTableActivity replays the queue.
     */
    public void onRebuyNeeded (RebuyNeededArgs args) {
        delayedEvents.add(new DelayedEvent(RebuyEvents.NEEDED, args));
    }

    public void onRebuyCompleted (RebuyCompletedArgs args) {
        delayedEvents.add(new DelayedEvent(RebuyEvents.COMPLETED, args));
    }

    public void onRebuyCancelled (UIRebuyCancelledArgs args) {
        delayedEvents.add(new DelayedEvent(UIEvents.REBUY_CANCELLED, args));
    }

    public void onGameStatusChanged (GameInGameStatusChangedArgs args) {
        delayedEvents.add(new DelayedEvent(GameEvents.STATUS_CHANGED, args));
    }

    public void onJoined (LogicPlayerJoinedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_JOINED, args));
    }

    public void onStartHand (LogicStartHandArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.START_HAND, args));
    }

    public void onStartHandFinished (WaitEventArgs args) {
        delayedEvents.add(new DelayedEvent(UIEvents.START_HAND_FINISHED, args));
    }

    public void onEndHand (LogicEndHandArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.END_HAND, args));
    }

    public void onStartHandStatusChanged (GameStartHandStatusArgs args) {
        delayedEvents.add(new DelayedEvent(GameEvents.START_HAND_STATUS, args));
    }

    public void onPlayerDoTurn (LogicPlayerDoTurnArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_DO_TURN, args));
    }

    public void onPlayerDidTurn (LogicPlayerDidTurnArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_DID_TURN, args));
    }

    public void onBettingRoundChanged (LogicBettingRoundChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.BETTING_ROUND_CHANGED, args));
    }

    public void onPlayerStatusChanged (LogicPlayerStatusChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_STATUS_CHANGED, args));
    }

    public void onPlayerDidRebuy (LogicPlayerDidRebuyArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_DID_REBUY, args));
    }

    public void onDealerChanged (LogicDealerChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.DEALER_CHANGED, args));
    }

    /**
     * The event has no arguments, so null is queued and later posted as the notification's
     * arguments.
     */
    public void onResetState () {
        delayedEvents.add(new DelayedEvent(LogicEvents.RESET_STATE, null));
    }

    public void onPlayerLeft (LogicPlayerLeftArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_LEFT, args));
    }

    public void onPlayerPotChanged (LogicPlayerPotChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_POT_CHANGED, args));
    }

    public void onPlayerSlotChanged (LogicPlayerSlotChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_SLOT_CHANGED, args));
    }

    public void onShowWinner (LogicShowWinnerArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.SHOW_WINNER, args));
    }

    public void onTableCardsChanged (LogicTableCardsChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.TABLE_CARDS_CHANGED, args));
    }

    public void onShowFakeWinner (LogicShowFakeWinnerArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.SHOW_FAKE_WINNER, args));
    }

    public void onPlayerCardsChanged (LogicPlayerCardsChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.PLAYER_CARDS_CHANGED, args));
    }

    public void onCurrentPlayerChanged (LogicCurrentPlayerChangedArgs args) {
        delayedEvents.add(new DelayedEvent(LogicEvents.CURRENT_PLAYER_CHANGED, args));
    }

    public void onWinner () {
        delayedEvents.add(new DelayedEvent(LogicEvents.WINNER, null));
    }

    public void onTimerStart (OnTimerStartArgs args) {
        delayedEvents.add(new DelayedEvent(GeneralEvents.TIMER_START, args));
    }

    public void onTimerStop (OnTimerStopArgs args) {
        delayedEvents.add(new DelayedEvent(GeneralEvents.TIMER_STOP, args));
    }

    /**
     * Screens are started from the MNDirect view's context rather than the Application, so no
     * new-task flag is needed. The screen id is recorded right after starting, whatever the flags
     * passed in.
     */
    public void showLoginActivity(boolean animated,boolean isProtocolValid) {
        Intent intent = new Intent(MNDirect.getView().getContext(), LoginActivity.class);
        MNDirect.getView().getContext().startActivity(intent);
        this.setCurrentActivtyShowing(LOGIN_ACTIVITY);
    }

    /**
     * When no user is logged in nothing starts and the recorded current screen stays as it was.
     */
    public void showLobbyActivity(boolean animated) {
         if(MNDirect.getSession().isUserLoggedIn()){
             Intent intent = new Intent(MNDirect.getView().getContext(), LobbyActivity.class);
             MNDirect.getView().getContext().startActivity(intent);
            this.setCurrentActivtyShowing(LOBBY_ACTIVITY);
        }
    }

    /**
     * Table events are subscribed before the screen starts, so anything arriving while it is being
     * created is queued for replay.
     */
    public void showGameTableActivity(boolean animated) {
        subscribeForTableEvents();
        Intent intent = new Intent(MNDirect.getView().getContext(), GameTableActivity.class);
        MNDirect.getView().getContext().startActivity(intent);
        this.setCurrentActivtyShowing(GAME_ACTIVITY);
    }

    /**
     * The summary itself is handed over when the screen calls setGameSummaryActivity, not here.
     */
    public void showGameSummaryActivity(boolean animated) {
        Intent intent = new Intent(MNDirect.getView().getContext(), GameSummaryActivity.class);
        MNDirect.getView().getContext().startActivity(intent);
        this.setCurrentActivtyShowing(GAME_SUMMARY_ACTIVITY);
    }

    /**
     * As with the table screen, join-related events are queued from this point until
     * sendMessageToJoinTableActivity runs.
     */
    public void showTableJoinActivity (boolean animated) {
        subscribeForTableJoinEvents();
        Intent intent = new Intent(MNDirect.getView().getContext(), TableJoinActivity.class);
        MNDirect.getView().getContext().startActivity(intent);
        this.setCurrentActivtyShowing(TABLE_JOIN_ACTIVITY);
    }

    /**
     * Two different events are routed to handlers named onTablesArrived, which take different
     * argument types and queue under different ids.
     */
    private void subscribeForTableJoinEvents () {
        EventComponent.getInstance().subscribe(GeneralEvents.TABLESPAGE_LOADED, this, "onTablesPageLoaded");
        EventComponent.getInstance().subscribe(MatchMakingEvents.MATCH_FAILED, this, "onMatchFailed");
        EventComponent.getInstance().subscribe(PlayersEvents.BANKROLL_CHANGED, this, "onPlayerBankrollChanged");
        EventComponent.getInstance().subscribe(GeneralEvents.TABLESBYID_LOADED, this, "onTablesArrived");
        EventComponent.getInstance().subscribe(GameEvents.TABLE_JOINED, this, "onTableJoined");
        EventComponent.getInstance().subscribe(GeneralEvents.RULE_DESCRIPTIONS, this, "onRulesChanged");

        EventComponent.getInstance().subscribe(NetworkEvents.TABLES_ARRIVED, this, "onTablesArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.TABLES_BY_ID_ARRIVED, this, "onTablesByIdArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.TABLE_BY_ID_ARRIVED, this, "onTableByIdArrived");
    }

    /**
     * Mirrors subscribeForTableJoinEvents: nine events each, and the two lists must stay paired.
     */
    public void unsubscribeFromJoinTableEvents () {
        EventComponent.getInstance().unsubscribe(this, GeneralEvents.TABLESPAGE_LOADED);
        EventComponent.getInstance().unsubscribe(this, MatchMakingEvents.MATCH_FAILED);
        EventComponent.getInstance().unsubscribe(this, PlayersEvents.BANKROLL_CHANGED);
        EventComponent.getInstance().unsubscribe(this, GeneralEvents.TABLESBYID_LOADED);
        EventComponent.getInstance().unsubscribe(this, GameEvents.TABLE_JOINED);
        EventComponent.getInstance().unsubscribe(this, GeneralEvents.RULE_DESCRIPTIONS);

        EventComponent.getInstance().unsubscribe(this, NetworkEvents.TABLES_ARRIVED);
        EventComponent.getInstance().unsubscribe(this, NetworkEvents.TABLES_BY_ID_ARRIVED);
        EventComponent.getInstance().unsubscribe(this, NetworkEvents.TABLE_BY_ID_ARRIVED);
    }

    public void onTablesArrived (NetworkTablesArrivedArgs args) {
        delayedEvents.add(new DelayedEvent(NetworkEvents.TABLES_ARRIVED, args));
    }

    public void onTableByIdArrived (NetworkOnTableByIdArrivedArgs args) {
        delayedEvents.add(new DelayedEvent(NetworkEvents.TABLE_BY_ID_ARRIVED, args));
    }

    public void onTablesByIdArrived (NetworkOnTablesByIdArrivedArgs args) {
        delayedEvents.add(new DelayedEvent(NetworkEvents.TABLES_BY_ID_ARRIVED, args));
    }

    public void onTablesPageLoaded (OnTablesPageLoadedArgs args) {
        delayedEvents.add(new DelayedEvent(GeneralEvents.TABLESPAGE_LOADED, args));
    }

    public void onMatchFailed (MatchmakingOnMatchFailedArgs args) {
        delayedEvents.add(new DelayedEvent(MatchMakingEvents.MATCH_FAILED, args));
    }

    public void onPlayerBankrollChanged (PlayerBankrollChangedArgs args) {
        delayedEvents.add(new DelayedEvent(PlayersEvents.BANKROLL_CHANGED, args));
    }

    /**
     * Queued under TABLESBYID_LOADED, separate from the NetworkEvents.TABLES_ARRIVED overload
     * above.
     */
    public void onTablesArrived (OnTablesByIdLoadedArgs args) {
        delayedEvents.add(new DelayedEvent(GeneralEvents.TABLESBYID_LOADED, args));
    }

    public void onTableJoined (GameTableJoinedArgs args) {
        delayedEvents.add(new DelayedEvent(GameEvents.TABLE_JOINED, args));
    }

    public void onRulesChanged (OnGameRuleDescriptionsChangedArgs args) {
        delayedEvents.add(new DelayedEvent(GeneralEvents.RULE_DESCRIPTIONS, args));
    }

    /**
     * Opens the app's store listing. The Application is not an Activity, so Android requires
     * FLAG_ACTIVITY_NEW_TASK here.
     */
    public void startUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.quabelia.poker"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Called by the table screen once it is ready to receive events.
     */
    public void sendMessageToGameTableActivity () {
        // Unsubscribing first stops the handlers above from adding to delayedEvents while it is
        // being iterated. Adding during the for-each would throw ConcurrentModificationException.
        unsubscribeFromTableEvents();
        EventCenter eventCenter = EventCenter.getInstance();
        // Events are posted in the order they arrived, with this object as sender, so listeners
        // see them as if live.
        for (DelayedEvent delayedEvent : delayedEvents) {
            eventCenter.postNotificationName(delayedEvent.event.getName(), this, delayedEvent.args);
        }
        // Cleared after replay so a later screen does not receive the same events again.
        delayedEvents.clear();
    }

    /**
     * Same replay as for the table screen, but it first removes the join-screen subscriptions. It
     * also flushes any table events still in the shared queue.
     */
    public void sendMessageToJoinTableActivity () {
        unsubscribeFromJoinTableEvents();
        EventCenter eventCenter = EventCenter.getInstance();
        for (DelayedEvent delayedEvent : delayedEvents) {
            eventCenter.postNotificationName(delayedEvent.event.getName(), this, delayedEvent.args);
        }
        delayedEvents.clear();
    }

    public boolean isLoginActivityShow () {
        return this.getCurrentActivtyShowing() == LOGIN_ACTIVITY;
    }

    public boolean isLobbyActivityShow (){
        return this.getCurrentActivtyShowing() == LOBBY_ACTIVITY;
    }

    public boolean isGameActivityShow (){
        return this.getCurrentActivtyShowing() == GAME_ACTIVITY;
    }

    public boolean isGameSummaryActivityShow (){
        return this.getCurrentActivtyShowing() == GAME_SUMMARY_ACTIVITY;
    }

    /**
     * Outside the login screen it leaves any game room and then asks for the lobby. On the login
     * screen it moves on only for a logged-in user. In both cases showLobbyActivity itself still
     * checks the login state.
     */
    public void needToRunAutoLogin(){

        if(this.getCurrentActivtyShowing() != LOGIN_ACTIVITY) {

            if(MNDirect.getSession().isInGameRoom()) {
                GameComponent.getInstance().leave();
            }
            showLobbyActivity(false);
        } else {
            if(MNDirect.getSession().isUserLoggedIn()){
                showLobbyActivity(false);
            }
        }
    }

    /**
     * Connection setup runs only when a login activity is registered and isInitialized is true.
     * Any other call resets the flag to false.
     */
    public void setMnDirectInitialized(boolean isInitialized){
        if(loginActivity != null && isInitialized) {
            NetworkSessionComponent.SessionProperties properties = NetworkSessionComponent.getInstance().new SessionProperties();
            // The game id resource must parse as an int, or Integer.parseInt throws
            // NumberFormatException before the session is connected.
            properties.setGame(Integer.parseInt(getString(R.string.mn_game_id)));
            properties.setSecret(getString(R.string.mn_game_api_secret));

            // The session is connected first and chat is touched after it, then the launching
            // intent and host activity are given to MNDirect.
            NetworkSessionComponent.getInstance().connect(properties, loginActivity);
            // Chat needs the session, so it starts right after it.
            ChatComponent.getInstance();
            MNDirect.handleApplicationIntent(loginActivity.getIntent());
            MNDirect.getView().setHostActivity(loginActivity);
            // The flag is set only after every step above has returned, so an exception part-way
            // leaves it false.
            isMnDirectInitializedFlag = isInitialized;
        } else {
            isMnDirectInitializedFlag = false;
        }
    }

    public boolean isMnDirectInitialized(){
        return isMnDirectInitializedFlag;
    }

    /**
     * Passing null finishes the registered login activity before the reference is dropped. A
     * non-null value just replaces the reference.
     */
    public void setLoginActivity(LoginActivity loginActivity) {
        if(loginActivity == null) {
            if(this.loginActivity != null) {
                this.loginActivity.finish();
            }
        }
        this.loginActivity = loginActivity;
    }

    public void finishLoginActivity(){
        if(this.loginActivity != null) {
            this.loginActivity.finish();
        }
    }

    /**
     * A newly registered lobby is refreshed at once: bankroll, login and persons are passed null
     * arguments and the statistics are reloaded.
     */
    public void setLobbyActivity(LobbyActivity lobbyActivity) {
        this.lobbyActivity = lobbyActivity;
        if(this.lobbyActivity != null) {
            this.lobbyActivity.onPlayerBankrollChanged(null);
            this.lobbyActivity.onGameLoggedIn(null);
            this.lobbyActivity.onPersonsChanged(null);
            this.lobbyActivity.onStatisticsChanged();

            // A bonus that arrived while no lobby was showing is delivered here once and then
            // cleared.
            if (this.onBonusArgs != null) {
                this.lobbyActivity.onBonus(this.onBonusArgs);
                this.onBonusArgs = null;
            }
        }
    }

    /**
     * The stored summary is handed over at most once. A second registration without a new summary
     * gets nothing.
     */
    public void setGameSummaryActivity (GameSummaryActivity activity) {
        if (gameSummary != null) {
            activity.onGameSummary(gameSummary);
            gameSummary = null;
        }
    }

    public void setCurrentActivtyShowing(int currentActivtyShowing) {
        this.currentActivtyShowing = currentActivtyShowing;
    }

    public int getCurrentActivtyShowing() {
        return currentActivtyShowing;
    }

    /**
     * The flags below are plain state shared between screens through this Application. They only
     * store values and have no side effects.
     */
    public boolean isQuabeLiaDialogShow() {
        return quabeLiaDialogShow;
    }

    public void setQuabeLiaDialogShow(boolean quabeLiaDialogShow) {
        this.quabeLiaDialogShow = quabeLiaDialogShow;
    }

    public boolean isNeedToUpdate() {
        return needToUpdate;
    }

    public boolean isBackToLobby() {
        return backToLobby;
    }

    public void setBackToLobby(boolean backToLobby) {
        this.backToLobby = backToLobby;
    }

    public void setNeedToUpdate(boolean needToUpdate) {
        this.needToUpdate = needToUpdate;
    }

    public boolean isNeedToUpdatePersons() {
        return needToUpdatePersons;
    }

    public void setNeedToUpdatePersons(boolean needToUpdatePersons) {
        this.needToUpdatePersons = needToUpdatePersons;
    }

    public boolean isSpectator() {
        return isSpectator;
    }

    public void setSpectator(boolean isSpectator) {
        this.isSpectator = isSpectator;
    }

    // InMobi init method
    public void initAdROIt(final Activity activity) {
        // A marker string in private preferences records that the ad tracking request has already
        // succeeded.
        final SharedPreferences inmobiPrefs = this.getSharedPreferences("InMobi_Prefs_key", MODE_PRIVATE);
        final SharedPreferences.Editor editor = inmobiPrefs.edit();
        final String inmobiPersistentString = inmobiPrefs.getString("InMobi_Prefs_key", null);

        // The request is sent only while no marker exists, so after one success later calls do
        // nothing.
        if ( inmobiPersistentString == null ) {

            new Thread() {

                @Override
                public void run() {

                    // Network work runs on a separate thread, and the caller's activity is kept by
                    // the tracker request.
                    InMobiAndroidTrackerHTTPRequest httpRequest = new InMobiAndroidTrackerHTTPRequest(activity,
                            "YOUR_INMOBI_APP_ID");

                    boolean success = httpRequest.setupConnection();
                    // The marker is written only on success, so a failed request is retried the
                    // next time this method is called.
                    if (success) {
                        editor.putString("InMobi_Prefs_key", "InMobiAdCampaign");
                        editor.commit();
                    }
                }
            }.start();
        }
    }

    /**
     * Hands the activity to the Tapjoy SDK through its connect-instance call.
     */
    public void initTapJoy(Activity activity)
    {
    	TapjoyConnect.getTapjoyConnectInstance(activity);
    }


    //
    // Push usage, open data in a separate NON-blocking thread
    //
    private void logOpenEventStart(
    		Context context,
    		String referrer, String userAgent) {

        // Catches every Throwable, so a logging failure is only written to the log and never ends
        // the thread with an exception.
        try {
        	logOpenEvent(context, referrer, userAgent);
        }
        catch (Throwable exceptionReport) {
            PLog.e("GETJAR" , Utility.getExceptionText(exceptionReport));
        }
    }

    /**
     * Synchronized so concurrent calls cannot both pass the already-pushed check and both send the
     * open event.
     */
    private synchronized void logOpenEvent(
    		Context context,
    		String referrer,  String userAgent) throws Exception {

        //
        // (1) Log Usage
        //
        try {

            // Usage is logged on every launch, before and regardless of the open-event checks
            // below. Any response other than 200 is only a warning.
            int httpResponseCode = Utility.logUsage(context, referrer, userAgent);

            if (httpResponseCode != 200) {
                PLog.w("GETJAR", "Failed to push USAGE data");
            }
        }
        catch (Throwable exceptionReportLogUsage) {
            PLog.e("GETJAR" , Utility.getExceptionText(exceptionReportLogUsage));
        }

        //
        // (2) Check if OPEN has already been reported/had been pushed successfully
        //
        if (Utility.hasOpenEventBeenPushed(context)) {
            PLog.w("GETJAR" , "OPEN event already sent, returning");
            return;
        }

        //
        // (3) Log Event
        //
        if (null == referrer || referrer.length() <= 0) {
            // A missing or empty referrer ends the method without marking the event as pushed, so
            // a later launch tries again.
            PLog.w("GETJAR" , "'referrer' value not yet persisted, returning");
            return;
        }

        int httpResponseCode = Utility.logEvent(context, referrer, userAgent, Utility.EventTypes.OPEN);
        // The open event counts as sent only on a 200 response. Any other code leaves it unmarked
        // for a later launch.
        if (httpResponseCode == 200) {
            Utility.setOpenEventAsPushed(context);
        }
    }

    public PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    /**
     * The lock is acquired with a timeout of 1000*60*5*60 = 18,000,000 ms, after which Android
     * releases it automatically. Passing null only stores null.
     */
    public void setWakeLock(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
        if(this.wakeLock != null){
            // 5 hours
            this.wakeLock.acquire(1000*60*5*60);
        }
    }
}
