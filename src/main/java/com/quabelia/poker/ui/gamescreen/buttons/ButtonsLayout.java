/*
 * Shows the poker table's action controls and keeps them in step with game events: play buttons,
 * pre-select checkboxes for call/check and fold, a start-hand button and a status text bar. Game
 * events arrive through EventComponent handlers, which store the offered turns in three shared
 * fields and then call show and hide for one of four toolbars. Those calls end in change* methods
 * that post the view work to the UI thread through GameTableActivity. A button press or a ticked
 * pre-select checkbox becomes a turn posted back as a PLAYER_DO_TURN_FINISHED event. Call
 * subscribeToEvents after construction and unsubscribeToEvents before removeAllViews, which drops
 * every view reference.
 */
package com.quabelia.poker.ui.gamescreen.buttons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.GameOnSummaryArrivedArgs;
import com.quabelia.poker.event.eventargs.GameStartHandStatusArgs;
import com.quabelia.poker.event.eventargs.LogicBettingRoundChangedArgs;
import com.quabelia.poker.event.eventargs.LogicEndHandArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidRebuyArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDoTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerStatusChangedArgs;
import com.quabelia.poker.event.eventargs.LogicStartHandArgs;
import com.quabelia.poker.event.eventargs.UIPlayerDoTurnFinishedArgs;
import com.quabelia.poker.event.eventargs.UITimerStopedArgs;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.GeneralEnums.TimerTypeEnum;
import com.quabelia.poker.logic.LogicEnums.PlayerStatus;
import com.quabelia.poker.logic.LogicEnums.TurnType;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.gameplay.player.PlayerDataBean;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.settings.SettingsController;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.dialogs.BetDialog;
import com.quabelia.poker.ui.gamescreen.huds.HudView;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

import java.util.List;

/**
 * 
 * Layout that represent playing buttons
 *
 */
public final class ButtonsLayout extends FrameLayout implements OnClickListener, OnCheckedChangeListener {
    
    private static final String TAG = "ButtonsLayout";
    
    /**
     * Kept so that init can reach the inflater service and onButtonRaise can build a BetDialog;
     * set to null in removeAllViews.
     */
    private Context context;
    /**
     * Receives chat and back presses; may be null, and every call on it is guarded for that case.
     */
    private ButtonsDelegate eventListener;
    
    /**
     * Holds the fold, call/check and raise-family buttons; changePlayButtons switches it between
     * VISIBLE and GONE.
     */
    private RelativeLayout baseButtonLayout;
    /**
     * Holds the two pre-select checkboxes; onPlayerDidTurn reads its visibility to decide between
     * updating the checkboxes and rebuilding the toolbars.
     */
    private RelativeLayout autoButtonsLayout;
    /**
     * Holds labelStatus; this is what the info toolbar shows and hides.
     */
    private RelativeLayout waitNextRoundLayout;
    private ImageButton buttonFold;
    private ImageButton buttonCall;
    private ImageButton buttonCheck;
    private ImageButton buttonRaise;
    private ImageButton buttonOpen;
    private ImageButton buttonAllIn;
    private ImageButton buttonStart;
    private ImageButton chatButton;
    private ImageButton buttonBack;
    private CheckBox checkCallButton;
    private CheckBox checkFoldButton;
    private TextView labelStatus;

    /**
     * Call or Check turn from the last onPlayerDoTurn, or null if none was offered; it drives the
     * call/check image and onButtonCall.
     */
    private TurnPropertiesBean callcheck = null;
    /**
     * Open, Raise or AllIn turn from the last offer, or null; if the offer holds several of these,
     * the last one in the list wins.
     */
    private TurnPropertiesBean openraiseallin = null;
    /**
     * Fold turn from the last offer, or null; when null, changePlayButtons keeps the fold button
     * invisible.
     */
    private TurnPropertiesBean fold = null;
    
    /**
     * Last type passed to show; hide never changes it, so it can name a toolbar that is now
     * hidden. onButtonRaise acts only while it is PlayButtonsToolbar.
     */
    private ToolbarTypeEnum currentToolbarType;
    /**
     * Last bet dialog opened from onButtonRaise, kept so that onTimerStoped can dismiss it when
     * the local player's timer stops.
     */
    private BetDialog betDialog;
    
    /**
     * Constructor
     * 
     * @param context Context
     * @param eventListener subscriber to button events
     */
    public ButtonsLayout(Context context, ButtonsDelegate eventListener) {
        // GameTableActivity.getInstance() must already return the activity, because init ends in
        // setDefaultState, which posts view changes through it.
        super(context);
        this.context = context;
        this.eventListener = eventListener;
        init();
    }

    /**
     * Initializating layout and view's elements
     */
    private void init() {        
        // The inflater is fetched from the context passed in, not from the view.
        LayoutInflater inflater = ((LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflated with no parent and then added by hand, so this FrameLayout becomes the only
        // parent of the whole button tree.
        View baseView = inflater.inflate(R.layout.table_screen_buttons, null);
        
        addView(baseView);
        baseButtonLayout = (RelativeLayout) baseView.findViewById(R.id.baseButtonLayout);
        autoButtonsLayout = (RelativeLayout) baseView.findViewById(R.id.autoButtonLayout);        
        waitNextRoundLayout = (RelativeLayout) baseView.findViewById(R.id.waitNextRoundLayout);
        
        chatButton = (ImageButton) baseView.findViewById(R.id.chatButton);
        buttonFold = (ImageButton) baseView.findViewById(R.id.foldButton);
        buttonCall = (ImageButton) baseView.findViewById(R.id.callButton);
        buttonCheck = (ImageButton) baseView.findViewById(R.id.checkButton);
        buttonRaise = (ImageButton) baseView.findViewById(R.id.raiseButton);
        buttonOpen = (ImageButton) baseView.findViewById(R.id.openButton);
        buttonAllIn = (ImageButton) baseView.findViewById(R.id.allInButton);
        buttonStart = (ImageButton) baseView.findViewById(R.id.startButton);
        buttonBack = (ImageButton) baseView.findViewById(R.id.backButton);
        
        checkCallButton = (CheckBox) baseView.findViewById(R.id.callCheckbox);
        checkFoldButton = (CheckBox) baseView.findViewById(R.id.foldCheckbox);        
        labelStatus = (TextView) baseView.findViewById(R.id.labelStatus);
        
        // Check, open and all-in share slots with call and raise; they start hidden, and
        // setCallImage and setRaiseImage then show just one button per slot.
        buttonCheck.setVisibility(View.INVISIBLE);
        buttonOpen.setVisibility(View.INVISIBLE);
        buttonAllIn.setVisibility(View.INVISIBLE);
        
        // Listeners are attached before the default state is applied, so the checkbox unchecks
        // done by hide(AutoButtonsToolbar) already reach onCheckedChanged.
        prepareEvents();
        
        setDefaultState();
        
    }
    
    /**
     * Preparing buttons so that the user may click on
     */
    private void prepareEvents() {
        chatButton.setOnClickListener(this);
        buttonFold.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        buttonRaise.setOnClickListener(this);
        buttonCheck.setOnClickListener(this);
        buttonStart.setOnClickListener(this);
        buttonAllIn.setOnClickListener(this);
        buttonOpen.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        
        checkFoldButton.setOnCheckedChangeListener(this);
        checkCallButton.setOnCheckedChangeListener(this);
    }
    
    /**
     * Set initial ui state
     */
    private void setDefaultState() {
        // Every toolbar is hidden except info, which shows the waiting text; currentToolbarType
        // ends as InfoToolbar.
        hide(ToolbarTypeEnum.StartButtonToolbar);
        hide(ToolbarTypeEnum.PlayButtonsToolbar);
        hide(ToolbarTypeEnum.AutoButtonsToolbar);
        show(ToolbarTypeEnum.InfoToolbar, "Waiting for players", null);
    }
    
    /**
     * Subscribing events
     */
    public void subscribeToEvents() {
        // Each string names a public handler method in this class, so renaming a handler also
        // means changing its string here.
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_JOINED,
                this, "onJoined");
        EventComponent.getInstance().subscribe(GameEvents.SUMMARY_ARRIVED,
                this, "onGameSummary");
        EventComponent.getInstance().subscribe(LogicEvents.START_HAND,
                this, "onStartHand");
        EventComponent.getInstance().subscribe(UIEvents.START_HAND_FINISHED,
                this, "onStartHandFinished");
        EventComponent.getInstance().subscribe(LogicEvents.END_HAND,
                this, "onEndHand");
        EventComponent.getInstance().subscribe(GameEvents.START_HAND_STATUS,
                this, "onStartHandStatusChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DO_TURN,
                this, "onPlayerDoTurn");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DID_TURN,
                this, "onPlayerDidTurn");
        EventComponent.getInstance().subscribe(LogicEvents.BETTING_ROUND_CHANGED,
                this, "onBettingRoundChanged");
        EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED,
                this, "onInGameStatusChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_STATUS_CHANGED,
                this, "onPlayerStatusChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DID_REBUY,
                this, "onPlayerDidRebuy");
        EventComponent.getInstance().subscribe(UIEvents.TIMER_STOPED,
                this, "onTimerStoped");
    }
    
    /**
     * Unsubscribing subscription
     */
    public void unsubscribeToEvents() {
        // Ends every subscription made in subscribeToEvents with one call.
        EventComponent.getInstance().unsubscribe(this);
    }
    
    /**
     * Event Handler for Join event
     */
    public void onJoined(LogicPlayerJoinedArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onJoined()");
    }
    
    /**
     * Event Handler for GameSummary event
     */
    public void onGameSummary(GameOnSummaryArrivedArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onGameSummary()");
        
        // Shows the info toolbar with empty text, which makes the status area visible but blank.
        show(ToolbarTypeEnum.InfoToolbar, "", null);
    }

    /**
     * Event Handler for PlayerDoTurn event
     */
    public void onPlayerDoTurn(LogicPlayerDoTurnArgs largs) {
        PLog.d(TAG, "ButtonsLayout.onPlayerDoTurn()");
        // An empty offer returns here, so the turn fields stay as the previous offer left them.
        if (largs.getTurns().isEmpty()) return;
        
        //preparing turns
        callcheck = null;
        // The fields are cleared first so that a type missing from this offer reads as null,
        // rather than a turn from an earlier offer.
        openraiseallin = null;
        fold = null;
        for (TurnPropertiesBean turn: largs.getTurns()) {
            TurnType turnType = turn.getTurnType();
            if ((turnType == TurnType.Call || turnType == TurnType.Check)) {
                callcheck = turn;                                            
            } else if (turnType == TurnType.Open || turnType == TurnType.Raise
                    || turnType == TurnType.AllIn) {
                openraiseallin = turn;                                            
            } else if (turnType == TurnType.Fold) {
                fold = turn;
            }
        }
        
        //if checked check/call|fold - make this action
        TurnType selectedTurn = TurnType.None;
        // The call checkbox maps to Check and the fold checkbox to Fold; since onCheckedChanged
        // lets only one be ticked, at most one pre-selection is in effect.
        if (checkCallButton.isChecked()) {
            selectedTurn = TurnType.Check;
        } else if (checkFoldButton.isChecked()) {
            selectedTurn = TurnType.Fold;
        }
        if (selectedTurn != TurnType.None) {
            // The turn is made by itself only when the ids match. For example, with the call box
            // ticked and Check offered, onButtonCall plays the check and the play toolbar is never
            // shown. When neither id matches, the code falls through to manual play.
            if (callcheck != null && selectedTurn.getId() == callcheck.getTurnType().getId()) {
                onButtonCall();
                return;
            } else if (fold != null && selectedTurn.getId() == fold.getTurnType().getId()) {
                onButtonFold();
                return;
            }
        }
        
        // The play toolbar replaces the info and auto toolbars, and show records it as the current
        // toolbar, which onButtonRaise needs.
        hide(ToolbarTypeEnum.InfoToolbar);
        hide(ToolbarTypeEnum.AutoButtonsToolbar);
        show(ToolbarTypeEnum.PlayButtonsToolbar, null, null);
        
        // Vibration depends on the stored media setting, but the turn sound always plays.
        if (SettingsController.restoreMediaOptions().isVibrate()) {
            MediaController.getInstance().vibrate();
        }
        MediaController.getInstance().playEffect(MediaController.gameGetTurn);
    }    
    
    /**
     * Event Handler for PlayerDidTurn event
     */
    public void onPlayerDidTurn(LogicPlayerDidTurnArgs largs) {
        PLog.d(TAG, "UITableScreenButtonsController.onPlayerDidTurn()");
        
        // While the pre-select row is visible, only the call checkbox may change. Otherwise the
        // play toolbar is hidden and updatePlayButtons decides whether the auto row comes back.
        if (autoButtonsLayout.getVisibility() == View.VISIBLE) {
            if (largs.getTurn() != null) {
                TurnType type = largs.getTurn();
                //hide the check/call checkbox after any turn other than fold or check,
                //or after a non-fold turn of the local player
                if (type != TurnType.Fold && type != TurnType.Check
                        || type != TurnType.Fold && PersonsComponent.getInstance().isLocal(largs.getPersonId())) {
                    // && binds tighter than ||. A remote Check or any Fold leaves the call box
                    // alone, while a local Check, or any Call, Raise, Open or AllIn, hides it. The
                    // fold box always stays visible.
                    changeVisibilityAutoButtons(false, true);
                }
            }
        } else {
            hide(ToolbarTypeEnum.PlayButtonsToolbar);
            updatePlayButtons();
        }
    }
        
    /**
     * Event Handler for StartHandStatus event
     */
    public void onStartHandStatusChanged(GameStartHandStatusArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onStartHandStatusChanged()");
        
        updateToolbarInfo();
    }        

    /**
     * Event Handler for StartHand event
     */
    public void onStartHand(LogicStartHandArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onStartHand()");
        
        updateToolbarInfo();
    }      
    
    /**
     * Event Handler for StartHandFinished event
     */
    public void onStartHandFinished(WaitEventArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onStartHandFinished()");
        
        // The start button is hidden first. Then the checkboxes are cleared and the auto row is
        // rebuilt for the new hand.
        hide(ToolbarTypeEnum.StartButtonToolbar);
        updateToolbarInfo();
        autoButtonsReset();
        updatePlayButtons();
    }
    
    /**
     * Event Handler for EndHand event
     */
    public void onEndHand(LogicEndHandArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onEndHand()");

        // At hand end both action rows go away and the info text is computed again for the waiting
        // state.
        autoButtonsReset();
        hide(ToolbarTypeEnum.AutoButtonsToolbar);
        hide(ToolbarTypeEnum.PlayButtonsToolbar);
        updateToolbarInfo();
    }

    /**
     * Event Handler for BettingRoundChanged event
     */
    public void onBettingRoundChanged(LogicBettingRoundChangedArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onBettingRoundChanged()");
        
        // Pre-selections are cleared each betting round, so a tick from the previous round cannot
        // play a turn in this one.
        autoButtonsReset();
        updateToolbarInfo();
        if (GameComponent.getInstance().isPlaying()) { //if we are in game
            // Brings back the call checkbox, which onPlayerDidTurn may have hidden in the last
            // round.
            changeVisibilityAutoButtons(true, true);
        } else { //sitting out/back
            hide(ToolbarTypeEnum.PlayButtonsToolbar);
            hide(ToolbarTypeEnum.AutoButtonsToolbar);
        }
    }

    /**
     * Event Handler for InGameStatus event
     */
    public void onInGameStatusChanged(GameInGameStatusChangedArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onInGameStatusChanged()");
                
        // After any status change the action rows are hidden; the next turn or hand event shows
        // them again.
        updateToolbarInfo();
        hide(ToolbarTypeEnum.PlayButtonsToolbar);
        hide(ToolbarTypeEnum.AutoButtonsToolbar);
    }
    
    /**
     * Event Handler for PlayerStatus event
     */
    public void onPlayerStatusChanged(LogicPlayerStatusChangedArgs largs) {
        PLog.d(TAG, "UITableScreenButtonsController.onPlayerStatusChanged()");
                
        // Only the local player's status changes can change whether the auto row applies.
        if (PersonsComponent.getInstance().isLocal(largs.getPersonId())) {
            updatePlayButtons();
        }
    }
    
    /**
     * Event Handler for Rebuy event
     */
    public void onPlayerDidRebuy(LogicPlayerDidRebuyArgs args) {
        PLog.d(TAG, "UITableScreenButtonsController.onPlayerDidRebuy()");
        
        updateToolbarInfo();
    }    
    
    /**
     * Event Handler for Timer event
     */
    public void onTimerStoped(UITimerStopedArgs uiargs) {
        // The dialog is closed only when it is open, the stopped timer's parameter equals the
        // local id, and the timer is a player timer.
        if (betDialog != null 
                && betDialog.isShowing()
                && uiargs.getParams() == PersonsComponent.getInstance().getLocalId()
                && uiargs.getTimerType().equals(TimerTypeEnum.PlayerTimer)) {
            betDialog.dismiss();
        }
    }    
    
    /**
     * it works after press on button chat 
     *
     */
    public void onButtonChat() {
        // Chat presses are only forwarded; nothing here changes state.
        if (eventListener != null) {                
            eventListener.onButtonChat();
        }
    }
    
    /**
     * it works after press on button invite 
     *
     */
    public void onButtonInvite() {
        // The sound plays only when a listener exists to receive the invite.
        if (eventListener != null) {
            MediaController.getInstance().playEffect(MediaController.buttonFocus);
            eventListener.onButtonInvite();
        }
    }
    
    /**
     * it works after press on button raise
     *
     */
    public void onButtonRaise() {
        MediaController.getInstance().playEffect(MediaController.buttonFocus);
        
        // Raise, open and all-in all come here. Nothing happens unless a raise-type turn was
        // offered and the last toolbar shown is the play toolbar.
        if (openraiseallin != null && currentToolbarType == ToolbarTypeEnum.PlayButtonsToolbar) {
            // All-in needs no amount, so it goes straight to doTurn with the offer's minimum
            // stake. Open and raise open a BetDialog built from the offer, which then picks the
            // amount.
            if (openraiseallin.getTurnType() == TurnType.AllIn) {
                doTurn(TurnType.AllIn, openraiseallin.getMinStake());  
            } else {
                betDialog = new BetDialog(context, openraiseallin);
                betDialog.show();
            }
        }
    }
    
    /**
     * it works after press on button start
     *
     */
    public void onButtonStart() {
        // The start toolbar is hidden before the hand is started, so the button cannot be pressed
        // twice.
        hide(ToolbarTypeEnum.StartButtonToolbar);
        
        GameComponent.getInstance().startHand();
    }
    
    /**
     * it works after press on button call
     *
     */
    public void onButtonCall() {
        MediaController.getInstance().playEffect(MediaController.buttonFocus);
        
        // The play toolbar is hidden even when no call/check was offered; the turn is posted only
        // if one was.
        hide(ToolbarTypeEnum.PlayButtonsToolbar);
        if (callcheck != null) {
            doTurn(callcheck.getTurnType(), callcheck.getMinStake());
        }
    }
    
    /**
     * it works after press on button fold
     *
     */
    public void onButtonFold() {
        MediaController.getInstance().playEffect(MediaController.buttonFocus);
        
        // Fold sends the stake of the fold offer as it stands. Unlike onButtonCall, this method
        // does not hide the play toolbar itself.
        if (fold != null) {
            doTurn(TurnType.Fold, fold.getMinStake());
        }
    }
    
    /**
     * it works after press on button back
     *
     */
    private void onBackButton() {
        // Private, because only onClick reaches it.
        if (eventListener != null) {
            eventListener.onButtonBack();
        }
    }
    
    /**
     * handler for clicking by buttons
     */
    @Override
    public void onClick(View view) {
        // Buttons are told apart by resource id. Call and check share one handler, and raise, open
        // and all-in share another, because each group reads the same turn field.
        switch (view.getId()) {
        case R.id.chatButton: onButtonChat();
            break;
        case R.id.foldButton: onButtonFold();
            break;
        // The two cases fall through on purpose, so either id reaches onButtonCall.
        case R.id.callButton:
        case R.id.checkButton: onButtonCall();
            break;
        case R.id.raiseButton:
        case R.id.openButton:
        case R.id.allInButton: onButtonRaise();
            break;
        case R.id.startButton: onButtonStart();
            break;
        case R.id.backButton: onBackButton();
            break;
        default:
            break;
        }
    }
    
     /**
     * it works after press on checkbox call/check or fold
     *        
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking one box unticks the other, and that untick calls back here with isChecked false.
        // For example, ticking call while fold is ticked plays the effect twice: once for the fold
        // untick, then once for the call tick.
        if (isChecked) {
            if (buttonView.getId() == R.id.callCheckbox) {
                checkFoldButton.setChecked(false);
                MediaController.getInstance().playEffect(MediaController.buttonFocus);
            } else if (buttonView.getId() == R.id.foldCheckbox) {
                checkCallButton.setChecked(false);
                MediaController.getInstance().playEffect(MediaController.buttonFocus);
            }
        } else {
            MediaController.getInstance().playEffect(MediaController.buttonFocus);
        }
    }

    
    /**
     * Updating play buttons visibility 
     */
    public void changePlayButtons(final boolean show) {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE removes the whole row from layout. The fold button uses INVISIBLE, so it
                // keeps its place when no fold is offered.
                baseButtonLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                buttonFold.setVisibility(show && fold != null ? View.VISIBLE : View.INVISIBLE);
            }
        });
        
        // Runs on the calling thread, outside the posted runnable; setCallImage and setRaiseImage
        // post their own UI work.
        refreshImages();
    }
    
    /**
     * Changing info about game
     * 
     * @param show - visibility
     * @param text - info
     */
    private void changeInfo(final boolean show, final String text) {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding passes an empty string, so the label is cleared as well as hidden.
                waitNextRoundLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                labelStatus.setText(text);
            }
        });
    }
    
    /**
     * Chaning visibility of auto buttons
     * 
     * @param show - visibility
     */    
    private void changeAutoButtons(final boolean show) {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each show or hide also unticks both boxes, so showing the auto row always starts
                // with no pre-selection.
                autoButtonsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                checkCallButton.setEnabled(show);
                checkCallButton.setChecked(false);
                checkFoldButton.setEnabled(show);
                checkFoldButton.setChecked(false);
            }
        });
    }
    
    /**
     * Updating start hand button 
     * @param show
     */
    public void changeStartHandButton(Boolean show) {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The start button is set to GONE for either value of show; the flag decides only
                // whether the info toolbar is hidden as well.
                buttonStart.setVisibility(View.GONE);
            }
        });
        if (show) {
            hide(ToolbarTypeEnum.InfoToolbar);
        }
    }
    
    /**
     * Reset state of auto buttons
     */
    private void autoButtonsReset() {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {            
            @Override
            public void run() {
                // Leaves visibility alone; only the checked and enabled states go back to their
                // defaults.
                checkCallButton.setChecked(false);
                checkCallButton.setEnabled(true);
                checkFoldButton.setChecked(false);
                checkFoldButton.setEnabled(true);
            }
        });
    }

    /**
     * Changing visibility state for auto check buttons
     * 
     * @param call - state for check\call button
     * @param fold - state for fold button    
     */
    private void changeVisibilityAutoButtons(final boolean call, final boolean fold) {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE, not GONE, so the fold checkbox keeps its position when the call
                // checkbox is hidden.
                checkCallButton.setVisibility(call ? View.VISIBLE : View.INVISIBLE);
                checkFoldButton.setVisibility(fold ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
    

    /**
     * Setting visibility for call button
     * 
     * @param turnBean contains the type of turn. check and call have the same image
     */
    private void setCallImage(final TurnPropertiesBean turnBean) {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null turn hides both buttons; otherwise just the one matching the turn type is
                // shown. A Call offer, for example, shows call and hides check.
                if (turnBean == null) {
                    buttonCheck.setVisibility(View.INVISIBLE);
                    buttonCall.setVisibility(View.INVISIBLE);
                } else {
                    buttonCheck.setVisibility(turnBean.getTurnType() == TurnType.Check 
                            ? View.VISIBLE : View.INVISIBLE);
                    buttonCall.setVisibility(turnBean.getTurnType() == TurnType.Call 
                            ? View.VISIBLE : View.INVISIBLE);   
                }                
            }
        });        
    }

    /**
     * Setting visibility for raise button
     * 
     * @param turnBean contains the type of turn. open, raise and all-in have the same image
     */
    private void setRaiseImage(final TurnPropertiesBean turnBean) {
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same rule as setCallImage across three buttons: exactly one is visible for a
                // non-null offer, and none for null.
                if (turnBean == null) {
                    buttonRaise.setVisibility(View.INVISIBLE);
                    buttonOpen.setVisibility(View.INVISIBLE);
                    buttonAllIn.setVisibility(View.INVISIBLE);
                } else {
                    buttonRaise.setVisibility(turnBean.getTurnType() == TurnType.Raise 
                            ? View.VISIBLE : View.INVISIBLE);
                    buttonOpen.setVisibility(turnBean.getTurnType() == TurnType.Open 
                            ? View.VISIBLE : View.INVISIBLE);
                    buttonAllIn.setVisibility(turnBean.getTurnType() == TurnType.AllIn 
                            ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });        

    }
    
    
    /**
     * Update images for buttons
     */
    private void refreshImages() {
        // Reads the current turn fields, so it must run after onPlayerDoTurn has filled them in
        // order to match the offer.
        setCallImage(callcheck);
        setRaiseImage(openraiseallin);
    }

    /**
     * Processing turn
     * 
     * @param turnType - type of betting
     * @param stake
     */
    private void doTurn(TurnType turnType, double stake) {
        // HudView is told to ignore its timer before the turn event is posted.
        HudView.setIgnoreTimer(true);
        
        // The stake comes from the offered turn bean, or from the minimum stake for all-in, as
        // passed in by the callers.
        UIPlayerDoTurnFinishedArgs args = new UIPlayerDoTurnFinishedArgs(stake, turnType);
        EventComponent.getInstance().post(UIEvents.PLAYER_DO_TURN_FINISHED, 
                this, args);
    }
    
    /**
     * Showing current toolbar
     * 
     * @param type - toolbar type
     * @param text - text of information about the game
     * @param turnProp - keeps turn's information     
     */
    private void show(ToolbarTypeEnum type, String text, TurnPropertiesBean turnProp) {
        if (type == ToolbarTypeEnum.PlayButtonsToolbar) {                
            // The play row is shown only when at least one turn was offered, but the type is still
            // recorded below even when nothing was shown.
            if (callcheck != null || openraiseallin != null || fold != null) {
                changePlayButtons(true);
            }
        } else if (type == ToolbarTypeEnum.AutoButtonsToolbar) {
            changeAutoButtons(true);
        } else if (type == ToolbarTypeEnum.StartButtonToolbar) {
            // The show flag comes from GameComponent and only controls whether the info bar is
            // hidden as well.
            changeStartHandButton(GameComponent.getInstance().isCanStartHand());
        } else if (type == ToolbarTypeEnum.InfoToolbar) {
            // The turnProp argument is not read by any branch here.
            changeInfo(true, text);
        }
        
        currentToolbarType = type;
    }
    
    /**
     * Hide current toolbar
     * 
     * @param type - toolbar type
     */
    private void hide(ToolbarTypeEnum type) {
        // Hide does not reset currentToolbarType, which keeps whatever the last show set.
        if (type == ToolbarTypeEnum.PlayButtonsToolbar) {
            changePlayButtons(false);                
        } else if (type == ToolbarTypeEnum.AutoButtonsToolbar) {
            changeAutoButtons(false);
        } else if (type == ToolbarTypeEnum.StartButtonToolbar) {
            changeStartHandButton(false);
        } else if (type == ToolbarTypeEnum.InfoToolbar) {
            changeInfo(false, "");
        }
    }
    
    /**
     * Updating info bar text in accordance to the current state of the game process
     */
    private void updateToolbarInfo() {
        GeneralEnums.InGameStatusEnum inGameStatus = GameComponent.getInstance().getInGameStatus();
        if (inGameStatus != null && inGameStatus == GeneralEnums.InGameStatusEnum.SpectatorInGameStatus) {
            // In spectator status the info bar is hidden when the player list has exactly nine
            // entries; with any other count it asks the user to pick a seat.
            if (PersonsComponent.getInstance().findAllPlayers().size() == 9) {
                hide(ToolbarTypeEnum.InfoToolbar);
            } else {
                show(ToolbarTypeEnum.InfoToolbar, "Choose sit to play", null);
            }                
        } else {
            if (inGameStatus != null && inGameStatus == GeneralEnums.InGameStatusEnum.NormalInGameStatus) {
                LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();    
                if (localPlayer != null) {
                    if (GameComponent.getInstance().isPlaying()) { //game is in progress
                        // During a hand, a seated player who is in the game gets no text, and one
                        // who is not in the game waits for the next hand.
                        if (localPlayer.isInGame()) {
                            //sitted in and in-game - no toolbar
                            hide(ToolbarTypeEnum.InfoToolbar);
                        } else {
                            //sitted in but not in-game - waiting for next hand
                            show(ToolbarTypeEnum.InfoToolbar, "Waiting for next hand to start", null);
                        }
                    } else { //no hand in progress
                        if (localPlayer.isInGame()) {                        
                            // Between hands the text comes from counting players whose status is
                            // StatusWaitingForRebuy, keeping the first one found. With zero, the
                            // text says it is waiting for players; with one, it names that player;
                            // with two or more, it says it is waiting for other players.
                            int rebuyCount = 0;
                            PersonBean firstRebuyPerson = null;
                            List<PlayerBean> players = PersonsComponent.getInstance().findAllPlayers();
                            for (PlayerBean player : players) {
                                if (getPlayerDataStatus(player) != null 
                                        && getPlayerDataStatus(player) == PlayerStatus.StatusWaitingForRebuy) {
                                    rebuyCount++;
                                    if (firstRebuyPerson == null) {
                                        firstRebuyPerson = player;     
                                    }
                                }
                            }
                            // If the local player is null, no branch runs and the info bar keeps
                            // its previous state.
                            if (rebuyCount == 0) { //waiting for players
                                show(ToolbarTypeEnum.InfoToolbar, "Waiting for players", null);
                            } else if (rebuyCount == 1 && firstRebuyPerson != null) {
                                //waiting for n. player to buy-in
                                show(ToolbarTypeEnum.InfoToolbar, "Waiting for " + firstRebuyPerson.getName()
                                        + " to buy in", null);
                            } else { //waiting for other players
                                show(ToolbarTypeEnum.InfoToolbar, "Waiting for other players", null);
                            }    
                        } else { //waiting for next hand
                            show(ToolbarTypeEnum.InfoToolbar, "Waiting for next hand to start", null);
                        }                        
                    }                    
                }
            } else {
                hide(ToolbarTypeEnum.InfoToolbar);
            }
        }
    }
    
    /**
     * Update Buttons in accordance to the current state of the game process 
     */
    private void updatePlayButtons() {
        GeneralEnums.InGameStatusEnum inGameStatus = GameComponent.getInstance().getInGameStatus();
        // The auto row is shown only when the status is normal, the local player exists, a hand is
        // in progress, and the local player is both in the game and playing. Every other path
        // hides it.
        if (inGameStatus != null && inGameStatus == GeneralEnums.InGameStatusEnum.NormalInGameStatus) {
            LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
            if (localPlayer != null) {
                if (GameComponent.getInstance().isPlaying()
                        && localPlayer.isInGame()
                        && localPlayer.isPlaying()) {
                    // Showing the auto row this way also unticks both boxes, through
                    // changeAutoButtons.
                    show(ToolbarTypeEnum.AutoButtonsToolbar, null, null);
                } else {
                    hide(ToolbarTypeEnum.AutoButtonsToolbar);
                }
            } else {
                hide(ToolbarTypeEnum.AutoButtonsToolbar);
            }    
        } else {
            hide(ToolbarTypeEnum.AutoButtonsToolbar);
        }
    }
    
    
    /**
     * Returns bean structure that keeps player's data
     *  
     * @param player
     * @return player's data
     */
    private PlayerDataBean getPlayerData(PlayerBean player) {
        // Returns null for a null player, so callers can chain without checking first.
        return (player == null) ? null : player.getPlayerData();
    }
    
    /**
     * Returns player's status
     * 
     * @param player
     * @return player's status
     */
    private PlayerStatus getPlayerDataStatus(PlayerBean player) {
        // Returns null when either the player or its data is null; updateToolbarInfo then leaves
        // that player out of the rebuy count.
        PlayerStatus result = null;
        if (getPlayerData(player) != null) {
            result = getPlayerData(player).getStatus();
        }
        return result;
    }
    
    /**
     * Releases button drawables and clears view references
     */
    @Override
    public void removeAllViews() {
        // For each image button, the drawable's callback is detached and the image removed before
        // the field is cleared, so the drawables no longer point back at these views.
        if (buttonFold != null) {
            if (buttonFold.getDrawable() != null) {
                buttonFold.getDrawable().setCallback(null);
            }
            buttonFold.setImageDrawable(null);
            buttonFold = null;
        }
        
        if (buttonCall != null) {
            if (buttonCall.getDrawable() != null) {
                buttonCall.getDrawable().setCallback(null);
            }
            buttonCall.setImageDrawable(null);
            buttonCall = null;
        }

        if (buttonRaise != null) {
            if (buttonRaise.getDrawable() != null) {
                buttonRaise.getDrawable().setCallback(null);
            }
            buttonRaise.setImageDrawable(null);
            buttonRaise = null;
        }
        
        if (buttonStart != null) {
            if (buttonStart.getDrawable() != null) {
                buttonStart.getDrawable().setCallback(null);
            }
            buttonStart.setImageDrawable(null);
            buttonStart = null;
        }
            
        if (buttonCheck != null) {
            if (buttonCheck.getDrawable() != null) {
                buttonCheck.getDrawable().setCallback(null);
            }
            buttonCheck.setImageDrawable(null);
            buttonCheck = null;
        }

        if (buttonOpen != null) {
            if (buttonOpen.getDrawable() != null) {
                buttonOpen.getDrawable().setCallback(null);
            }
            buttonOpen.setImageDrawable(null);
            buttonOpen = null;
        }

        if (buttonAllIn != null) {
            if (buttonAllIn.getDrawable() != null) {
                buttonAllIn.getDrawable().setCallback(null);
            }
            buttonAllIn.setImageDrawable(null);
            buttonAllIn = null;
        }
        
        if (chatButton != null) {
            if (chatButton.getDrawable() != null) {
                chatButton.getDrawable().setCallback(null);
            }
            chatButton.setImageDrawable(null);
            chatButton = null;
        }
        
        if (buttonBack != null) {
            if (buttonBack.getDrawable() != null) {
                buttonBack.getDrawable().setCallback(null);
            }
            buttonBack.setImageDrawable(null);
            buttonBack = null;
        }
        
        // Child containers are emptied before the FrameLayout's own children are removed.
        autoButtonsLayout.removeAllViews();
        waitNextRoundLayout.removeAllViews();
        baseButtonLayout.removeAllViews();        
        super.removeAllViews();
        
        // Event handlers and the change* runnables dereference these fields, so they should no
        // longer be called once this has run.
        autoButtonsLayout = null;
        waitNextRoundLayout = null;
        baseButtonLayout = null;
        eventListener = null;
        callcheck = null;
        openraiseallin = null;
        fold = null;
        currentToolbarType = null;
        context = null;
        
        checkCallButton = null;
        checkFoldButton = null;        
        labelStatus = null;
        // The dialog reference is dropped without dismissing the dialog.
        betDialog = null;
        
    }
}
