/*
 * Builds the poker table screen in code and routes table-level user actions and logic events to
 * modal dialogs. The hud, cards, chips and action button layouts sit inside a fixed-size box
 * centred on the screen. The activity becomes UIController's delegate in onCreate, and each time
 * it resumes it subscribes itself and its four child layouts to EventComponent events. Pausing
 * unsubscribes, leaves the game and finishes the activity; stopping takes apart the view tree.
 * Event handlers and delegate callbacks store rebuy, invitation and player-profile data in fields,
 * and onPrepareDialog reads them when the matching dialog id is shown. Leaving the table always
 * goes through leaveGame, which unsubscribes and then, on the UI thread, leaves the game and opens
 * the summary screen.
 */
package com.quabelia.poker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabelia.multinet.MNInfoPanelAchievement;
import com.quabelia.multinet.MNInfoPanelHighScore;
import com.quabelia.poker.PokerGameApp;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.NotificationEvents;
import com.quabelia.poker.event.RebuyEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.NotificationOnInvitedToPlayArgs;
import com.quabelia.poker.event.eventargs.RebuyCompletedArgs;
import com.quabelia.poker.event.eventargs.RebuyNeededArgs;
import com.quabelia.poker.event.eventargs.UIRebuyCancelledArgs;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.matchmaking.MatchMakingObserver;
import com.quabelia.poker.matchmaking.MatchParametersBean;
import com.quabelia.poker.ui.dialogs.ChatDialog;
import com.quabelia.poker.ui.dialogs.GameHelpDialog;
import com.quabelia.poker.ui.dialogs.GameSettingsDialog;
import com.quabelia.poker.ui.dialogs.GetMoreChipsDialog;
import com.quabelia.poker.ui.dialogs.MessageDialog;
import com.quabelia.poker.ui.dialogs.MessageDialog.MessageDialogListener;
import com.quabelia.poker.ui.dialogs.QuabeLiaDialog;
import com.quabelia.poker.ui.dialogs.PlayerProfileDialog;
import com.quabelia.poker.ui.dialogs.RanOutOfChipsDialog;
import com.quabelia.poker.ui.gamescreen.buttons.ButtonsDelegate;
import com.quabelia.poker.ui.gamescreen.buttons.ButtonsLayout;
import com.quabelia.poker.ui.gamescreen.cards.CardsLayout;
import com.quabelia.poker.ui.gamescreen.chips.ChipsLayout;
import com.quabelia.poker.ui.gamescreen.friends.FriendsDialogViewController;
import com.quabelia.poker.ui.gamescreen.huds.HudsLayout;
import com.quabelia.poker.ui.listeners.IDismissDialogHandler;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.uilocal.LogicEventsHandlerProtocol;
import com.quabelia.poker.uilocal.UIController;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

/**
 * Receives calls from UIController through LogicEventsHandlerProtocol and from ButtonsLayout
 * through ButtonsDelegate; ButtonsLayout is built with this activity in both constructor
 * arguments.
 */
public class GameTableActivity extends Activity 
                               implements LogicEventsHandlerProtocol, ButtonsDelegate, IDismissDialogHandler 
{
    private HudsLayout     hudsLayout;
    private CardsLayout    cardsLayout;
    private ChipsLayout    chipsLayout;
    /**
     * A box of fixed size centred inside generalLayout, holding the four table layouts and the
     * settings button; generalLayout is the content view and also holds the background images and
     * the corner buttons.
     */
    private FrameLayout    boxContext;
    private FrameLayout    generalLayout;
    private ButtonsLayout  buttonsLayout;
    /**
     * Used only to inflate the friends panel each time the friends dialog is prepared.
     */
    private LayoutInflater inflater;

    /**
     * Replaced by a newly inflated panel on every show of the friends dialog, and cleared in
     * clearActivity.
     */
    private FriendsDialogViewController friendsDialogController;
    
    /**
     * Assigned only when onCreateDialog builds the ran-out-of-chips dialog. The event handlers
     * check it for null because that dialog may never have been built.
     */
    private RanOutOfChipsDialog runOut;
    /**
     * Created on the first tap of the help button and reused after that; it is shown directly, not
     * through showDialog, so onCreateDialog never sees it.
     */
    private GameHelpDialog helpDialog = null;

    // Rebuy dialog members
    private RebuyNeededArgs largs;
    /**
     * Seat picked through showBuyin. onPrepareDialog reads it for the ran-out-of-chips dialog and
     * then resets it to -1; a null value, meaning never set, is also read as -1.
     */
    private Integer         rebuySlot;
    
    /**
     * True only for a rebuy started by the NEEDED event. It is passed to displayRebuy and cleared
     * right after, so a buy-in opened from showBuyin always gets false.
     */
    protected boolean       rebuyTimer;
    
    /**
     * Person shown by the next player profile dialog; showPlayerInfo sets it before calling
     * showDialog.
     */
    private long            personId;

    /**
     * Filled from the default display in onCreate and kept static so other classes can read the
     * screen size.
     */
    public static DisplayMetrics metrics;
    
    /**
     * Set in onCreate; the static removeView uses it to reach the UI thread.
     */
    private static GameTableActivity instance;
    
    /**
     * Set in onCreate and set to null in onPause, which is why goToSummary checks it before use.
     */
    private PokerGameApp app;
    
    /**
     * Pending invitation. onInvited sets it, the invite dialog reads the sender and table from it,
     * and either dialog button clears it, so a later OK does nothing until a new invitation
     * arrives.
     */
    private NotificationOnInvitedToPlayArgs nargs;
    
    public static GameTableActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        
        
        // The application object supplies spectator mode, summary navigation and the message sent
        // to this screen after resume.
        app = (PokerGameApp) getApplication();
        app.initAdROIt(this);

        // Published before the views are built, so the static accessor and UIController callbacks
        // reach this activity from the start.
        instance = this;
        UIController.getInstance().setDelegate(this);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A FrameLayout draws its children in the order they are added, so the carpet is at the
        // bottom, then the table image, then the content box, with the corner buttons on top.
        generalLayout = new FrameLayout(this);
        
        final ImageView carpet = new ImageView(this);
        carpet.setImageResource(R.drawable.bkg_carpet);

        final ImageView table = new ImageView(this);
        table.setImageResource(R.drawable.bkg_table);

        // Layout for the table image, sized to its content and centred; the bottom padding set
        // next lifts the visible image by tableBottomMargin.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        table.setPadding(0,
                0,
                0,
                getResources().getDimensionPixelOffset(
                        R.dimen.tableBottomMargin));
        layoutParams.gravity = Gravity.CENTER;

        boxContext = new FrameLayout(this);

        hudsLayout = new HudsLayout(this);
        cardsLayout = new CardsLayout(this);
        chipsLayout = new ChipsLayout(this);
        buttonsLayout = new ButtonsLayout(this,this);
        
        final Button backbutton = new Button(this);
        backbutton.setBackgroundResource(R.drawable.btn_back);

        // The on-screen back button and the hardware back key both go through onButtonBack, so
        // they behave the same way.
        backbutton.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick( final View v )
            {
                onButtonBack();
            }
        });
        
        final Button directButton = new Button(this);
        directButton.setBackgroundResource(R.drawable.mn_direct_button_topleft);
        // onCreateDialog builds this dialog once for its id, and onPrepareDialog switches the
        // screen to portrait on every show.
        directButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick( final View view )
            {
                // QuabeLia dialog
                showDialog(UIConstants.PLAY_PHONE_DIALOG);
            }
        });
        
        final LinearLayout backButtonLayout = new LinearLayout(this);
        backButtonLayout.addView(backbutton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        final ImageButton settingsButton = new ImageButton(this);
        settingsButton.setImageResource(R.drawable.btn_settings);        
        settingsButton.setBackgroundColor(Color.TRANSPARENT);
        // The settings dialog is cached by id; its resetState runs on every show through
        // onPrepareDialog.
        settingsButton.setOnClickListener(new OnClickListener()
        {            
            @Override
            public void onClick( final View view )
            {
                MediaController.getInstance().playEffect(MediaController.buttonFocus);
                showDialog(R.layout.dialog_settings);
            }
        });
        
        // The help image is wrapped in a frame so the frame padding sets its distance from the
        // screen corner, while the image's own 15 px padding on each side enlarges the area that
        // takes a tap.
        final FrameLayout helpButtonLayout = new FrameLayout(this);
        final ImageView helpButton = new ImageView(this);
        helpButton.setImageResource(R.drawable.btn_help);
        helpButton.setPadding(15,15,15,15);
        helpButtonLayout.addView(helpButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        helpButtonLayout.setPadding(0, 
                                    0, 
                                    getResources().getDimensionPixelOffset(R.dimen.gameTable_helpButton_paddingRight), 
                                    getResources().getDimensionPixelOffset(R.dimen.gameTable_helpButton_paddingBottom));
        helpButton.setOnClickListener(new OnClickListener()
        {                        
            @Override
            public void onClick( final View v )
            {
                MediaController.getInstance().playEffect(MediaController.buttonFocus);
                if ( helpDialog == null )
                {
                    helpDialog = new GameHelpDialog(GameTableActivity.this);                                  
                }
                helpDialog.show();
            }
        });
        
        // The carpet gets a fixed background size from resources and is centred, so on larger
        // screens the outer frame's own background shows around it.
        generalLayout.addView(carpet, new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.widthBackground),
                getResources().getDimensionPixelSize(R.dimen.heightBackground), Gravity.CENTER));
        
        generalLayout.addView(table, layoutParams);

        // Added first, so the card, chip and button layouts all draw over the huds.
        boxContext.addView(hudsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
        
        // The card area height is hdpi_offset plus 100 px; for example, an offset of 20 px gives a
        // 120 px strip centred in the box.
        boxContext.addView(cardsLayout, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, 
                                                                      getResources().getDimensionPixelOffset(R.dimen.hdpi_offset) + 100, 
                                                                                    Gravity.CENTER));
        // The chips layer spans the whole box, over the huds and cards.
        boxContext.addView(chipsLayout, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,
                                                                      ViewGroup.LayoutParams.FILL_PARENT));
        // The action buttons get a fixed height of 80 px at the bottom of the box.
        boxContext.addView(buttonsLayout, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                        80,
                                                                                        Gravity.BOTTOM));
        boxContext.addView(settingsButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                        LayoutParams.WRAP_CONTENT, 
                                                                        Gravity.TOP | Gravity.RIGHT));
        
        inflater = getLayoutInflater();

        // Both box dimensions come from resources, so the content box keeps one size whatever the
        // screen size, and the outer frame centres it.
        final int height =  getResources().getDimensionPixelOffset(R.dimen.heightScreenWrapBox);
        final int width = getResources().getDimensionPixelOffset(R.dimen.widthScreenWrapBox);
 
        // All table content sits in one box of fixed size, centred on the screen. The back, help
        // and QuabeLia buttons are placed in the outer frame's corners.
        generalLayout.addView(boxContext, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        
        // The back button sits bottom-left, mirroring the help button bottom-right; its wrapper
        // later gets the help button's insets on the left instead of the right.
        generalLayout.addView(backButtonLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                             LayoutParams.WRAP_CONTENT, 
                                                                             Gravity.LEFT | Gravity.BOTTOM));
        
        generalLayout.addView(helpButtonLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                             LayoutParams.WRAP_CONTENT, 
                                                                             Gravity.RIGHT | Gravity.BOTTOM));
       
        
        generalLayout.addView(directButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                             LayoutParams.WRAP_CONTENT, 
                                                                             Gravity.LEFT | Gravity.TOP));
        
        // A 10 px bottom padding lifts the cards inside their strip.
        cardsLayout.setPadding(0, 
                               0, 
                               0, 
                               10);
        settingsButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.gameTable_btnSettings_paddingLeft), 
                                    0, 
                                    0, 
                                    0);
        
        // The view tree is complete here; the padding calls that follow change views that are
        // already attached.
        setContentView(generalLayout);
        
        helpButtonLayout.setPadding(0, 
                0,
                getResources().getDimensionPixelOffset(R.dimen.gameTable_helpButton_paddingRight), 
                getResources().getDimensionPixelOffset(R.dimen.gameTable_helpButton_paddingBottom));

        // The help button's dimensions are reused with left and right swapped, so the back and
        // help buttons sit the same distance from their corners.
        backButtonLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.gameTable_helpButton_paddingRight), 
                                    0, 
                                    0, 
                                    getResources().getDimensionPixelOffset(R.dimen.gameTable_helpButton_paddingBottom));
    }
    
    /**
     * Called from onPostResume. Handlers are given as method-name strings, so renaming
     * onRebuyNeeded, onRebuyCompleted, onRebuyCancelled, onInGameStatusChanged or onInvited means
     * changing these strings too; each child layout then registers its own handlers.
     */
    private void subscribeToEvents()
    {
        EventComponent.getInstance().subscribe(RebuyEvents.NEEDED,
                this,
                "onRebuyNeeded");

        EventComponent.getInstance().subscribe(RebuyEvents.COMPLETED,
                this,
                "onRebuyCompleted");

        EventComponent.getInstance().subscribe(UIEvents.REBUY_CANCELLED,
                this,
                "onRebuyCancelled");

        EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED,
                this,
                "onInGameStatusChanged");
        
        EventComponent.getInstance().subscribe(NotificationEvents.INVITED_TO_PLAY,
                this,
                "onInvited");

        hudsLayout.subscribeToEvents();
        cardsLayout.subscribeToEvents();
        chipsLayout.subscribeToEvents();
        buttonsLayout.subscribeToEvents();
        
    }    
    
    /**
     * Undoes subscribeToEvents in reverse order: child layouts first, then every subscription of
     * this activity, then the ran-out-of-chips dialog's own subscriptions if that dialog was
     * built. It runs from both leaveGame and onPause, so it can run twice in one exit.
     */
    private void unsubscribeFromEvents()
    {
        hudsLayout.unsubscribeToEvents();
        cardsLayout.unsubscribeToEvents();
        chipsLayout.unsubscribeToEvents();
        buttonsLayout.unsubscribeToEvents();
        EventComponent.getInstance().unsubscribe(this);
        if (runOut != null)
        {
            runOut.unsubscribe();
        }
    }    

    /**
     * The event may arrive off the UI thread. The args are stored before the runnable is posted so
     * that onPrepareDialog finds them, and the timer flag is set right before showDialog so that
     * only this path passes true.
     */
    public void onRebuyNeeded( final RebuyNeededArgs largs )
    {
        this.largs = largs;
        
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                rebuyTimer = true;
                showDialog(R.layout.dialog_ran_out_of_chips);
            }
        });
    }

    /**
     * Only detaches the rebuy dialog from events; the dialog itself is not dismissed here.
     */
    public void onRebuyCompleted( final RebuyCompletedArgs args )
    {
        if (runOut != null)
        {
            runOut.unsubscribe();
        }
    }

    /**
     * A rebuy declined from the UI ends the session: the dialog is detached and the player leaves
     * the table.
     */
    public void onRebuyCancelled( final UIRebuyCancelledArgs args )
    {
        if (runOut != null)
        {
            runOut.unsubscribe();
        }
        leaveGame();
    }

    /**
     * Any in-game status change drops the ran-out-of-chips dialog. removeDialog also discards the
     * cached instance, so the next show builds a new one through onCreateDialog and reassigns
     * runOut.
     */
    public void onInGameStatusChanged( final GameInGameStatusChangedArgs args )
    {
        removeDialog(R.layout.dialog_ran_out_of_chips);
        if (runOut != null)
        {
            runOut.unsubscribe();
        }
    }
    
    /**
     * Unsubscribes at once on the calling thread so no more events reach the table, then leaves
     * the game and opens the summary on the UI thread.
     */
    private void leaveGame()
    {
        unsubscribeFromEvents();
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                GameComponent.getInstance().leave();
                app.showGameSummaryActivity(false);
            }
        });
    }
    
  /**
   * Dialog ids share one space. Positive ids are layout or string resource ids, and the two
   * negative values, -1 for the QuabeLia dialog and -314 for an invitation, cannot collide with
   * them. Each id is built once and cached by the Activity; per-show state is set in
   * onPrepareDialog.
   */
  @Override
  protected Dialog onCreateDialog(final int dialogId) 
  {
        Dialog dialog;
        
        switch (dialogId) 
        {
          // QuabeLia dialog
          case UIConstants.PLAY_PHONE_DIALOG:
            // The two-argument constructor gets this activity both as context and as a listener.
            dialog = new QuabeLiaDialog(this,this);
          break;

          case R.layout.dialog_player_profile:
            dialog = new PlayerProfileDialog(this);
          break;
          
          case R.layout.dialog_settings:
            dialog = new GameSettingsDialog(this);
          break;

          case R.layout.dialog_get_more_chips:
            dialog = new GetMoreChipsDialog(this);
          break;
          
          // invitation dialog
          case UIConstants.INVITE_DIALOG:
              dialog = new MessageDialog(this);
          break;
          
          // These three ids share one dialog class; onPrepareDialog gives each its title, message,
          // buttons and listener on every show.
          case R.string.message_dialog_leave_title:
          case R.string.message_dialog_purchase_failed_title:
          case R.string.message_dialog_out_money_title:
            dialog = new MessageDialog(this);
          break;

          // The instance is kept in runOut so the rebuy and status event handlers can unsubscribe
          // it later.
          case R.layout.dialog_ran_out_of_chips: 
            runOut = new RanOutOfChipsDialog(this);
            dialog = runOut;
          break;
          
          case R.layout.friends_dialog_view_controller:
              // A plain styled Dialog with no content yet; onPrepareDialog fills it with a newly
              // inflated friends panel each time.
              dialog = new Dialog(this,R.style.FriendsInviteDialog);
          break;
          
          case R.layout.dialog_chat:
              dialog = new ChatDialog(this);
          break;

          default:
            // Ids not listed fall to the Activity default, which returns null.
            dialog = super.onCreateDialog(dialogId);
        }
        return dialog;
  }

  @Override
  protected void onPrepareDialog(final int dialogId, final Dialog dialog) {
        // Runs before every show of a cached dialog, so per-show data such as the person, the
        // rebuy limits or the invitation sender is applied here, not in onCreateDialog.
        super.onPrepareDialog(dialogId, dialog);

        if ( dialogId == R.layout.dialog_player_profile ) 
        {
            final PlayerProfileDialog pDialog = (PlayerProfileDialog) dialog;
            // Cleared first so the previous player's details do not show while the new person
            // loads.
            pDialog.clear();
            pDialog.setPersonId(personId);
        } else if ( dialogId == R.string.message_dialog_leave_title )
        {
            final MessageDialog messageDialog = (MessageDialog) dialog;
            messageDialog.setMessage(R.string.message_dialog_leave_msg);
            messageDialog.setTitle(R.string.message_dialog_leave_title);
            // With OK and cancel, OK leaves the table through leaveGame and cancel just closes the
            // dialog.
            messageDialog.setMode(MessageDialog.OK_CANCEL);
            messageDialog.setButtonText(R.id.message_dialog_ok_right,R.string.message_dialog_leave_ok);
            messageDialog.setMessageDialogListener(new MessageDialogListener() 
            {                
                @Override
                public void okButton() 
                {
                    PLog.d("Leave The GAME ", "OnClick");
                    leaveGame();
                }
                
                @Override
                public void cancelButton() { }
            });
        } 
        else if ( dialogId == R.string.message_dialog_out_money_title )
        {
            final MessageDialog messageDialog = (MessageDialog) dialog;
            messageDialog.setMessage(R.string.message_dialog_out_money_msg);
            messageDialog.setTitle(R.string.message_dialog_out_money_title);
            // Same action as the leave dialog: OK, labelled with the leave text, leaves the table,
            // and cancel keeps the player seated.
            messageDialog.setMode(MessageDialog.OK_CANCEL);
            messageDialog.setButtonText(R.id.message_dialog_ok_right,R.string.message_dialog_leave_ok);
            messageDialog.setMessageDialogListener(new MessageDialogListener() 
            {                
                @Override
                public void okButton() 
                {
                    PLog.d("Leave The GAME ", "OnClick");
                    leaveGame();
                }
                
                @Override
                public void cancelButton() { }
            });
        } 
        else if ( dialogId == R.string.message_dialog_purchase_failed_title )
        {
            final MessageDialog messageDialog = (MessageDialog) dialog;
            messageDialog.setMessage(R.string.message_dialog_quabelia_server_error);
            messageDialog.setTitle(R.string.message_dialog_purchase_failed_title);
            // A single OK button and two empty listener methods, so this dialog only reports the
            // message and changes nothing.
            messageDialog.setMode(MessageDialog.OK);
            messageDialog.setMessageDialogListener(new MessageDialogListener() 
            {                
                @Override
                public void okButton() { }
                
                @Override
                public void cancelButton() { }
            });                       
        } 
        else if ( dialogId == R.layout.dialog_ran_out_of_chips ) 
        {
            final RanOutOfChipsDialog runOut = (RanOutOfChipsDialog) dialog;
            
            // For example, a showBuyin for seat 3 passes 3 and then resets the field to -1. A
            // later rebuy from the NEEDED event finds -1, or null if showBuyin never ran, and
            // passes -1.
            int slot = rebuySlot == null ? -1 : rebuySlot.intValue();
            rebuySlot = -1;
            runOut.displayRebuy(largs.getMinRebuy(),
                                largs.getMaxRebuy(),
                                slot,
                                largs.getDefaultRebuy(),
                                rebuyTimer);
            // Reset right after use, so only the show that follows onRebuyNeeded sees true.
            rebuyTimer = false;

        } 
        else if ( dialogId == R.layout.dialog_settings ) 
        {
            final GameSettingsDialog gameSettingsDialog = (GameSettingsDialog) dialog;
            gameSettingsDialog.resetState();
        }
        else if ( dialogId == UIConstants.PLAY_PHONE_DIALOG )
        {
            // The QuabeLia dialog is shown in portrait. onDismissModalDialog turns the screen
            // back to landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if ( dialogId == R.layout.dialog_get_more_chips )
        {
            final GetMoreChipsDialog gmcDialog = (GetMoreChipsDialog) dialog;
            // Runs each time the dialog is shown, not once at creation.
            gmcDialog.prepare();
        }
        else if ( dialogId == R.layout.dialog_chat )
        {
            final ChatDialog chatDialog = (ChatDialog) dialog;
            // Reloads the chat history on each show so messages that came in while the dialog was
            // closed appear.
            chatDialog.prepareHistory();
        }
        else if ( dialogId == R.layout.friends_dialog_view_controller )
        {
            // A new panel is inflated on each show and replaces the dialog's content, so the
            // controller field always matches the dialog on screen.
            friendsDialogController = (FriendsDialogViewController) inflater
                    .inflate(R.layout.friends_dialog_view_controller, null);
            
            friendsDialogController.initialize(dialog);                                             
            dialog.setContentView(friendsDialogController);
            dialog.getWindow().setGravity(Gravity.TOP);
            // The result is a full-width panel pinned to the top and as tall as its content.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        else if ( dialogId == UIConstants.INVITE_DIALOG )
        {
            // The sender's name is put into the message text when the dialog is prepared; the
            // listeners read nargs again when a button is tapped.
            final String dialogText = getString(R.string.message_dialog_invited_message, nargs.getSender().getName());
            final MessageDialog messageDialog = (MessageDialog) dialog;
            messageDialog.setTitle(R.string.message_dialog_invited_title);
            messageDialog.setMessage(dialogText);
            messageDialog.setMode(MessageDialog.OK_CANCEL);
            messageDialog.setMessageDialogListener(new MessageDialogListener() 
            {                
                @SuppressWarnings("synthetic-access")
                @Override
                public void okButton() 
                {
                     if( nargs != null )
                     {
                         // Joins the invited table through the lobby activity only if the player
                         // can afford its game set; otherwise an out-of-money notice is shown
                         // instead.
                         if( UIUtils.canBuyInTo(nargs.getTable().getGameSetId()) )
                         {
                             final MatchParametersBean params = new MatchParametersBean(nargs.getTable().getTableId(),
                                             nargs.getTable().getGameSetId(),
                                             0.0,
                                             true,
                                             true);
                             
                             LobbyActivity.getInstance().proceedWithRuleSelected(params);
                         }
                         else
                         {
                             // A separate MessageDialog built and shown directly, outside the
                             // id-managed dialogs, so it is not cached or prepared by this
                             // activity.
                             final MessageDialog dialog = new MessageDialog(GameTableActivity.this);
                             dialog.setTitle(R.string.message_dialog_out_money_title);
                             dialog.setMessage(R.string.message_dialog_out_money_invited_msg);
                             dialog.setMode(MessageDialog.OK);
                             dialog.show();
                         }
                         // Cleared once the invitation is handled, whatever the outcome.
                         nargs = null;
                     }
                }
                
                @Override
                public void cancelButton() 
                {
                    nargs = null;
                }
            });  
        }
  }
  
  @Override
  protected void onResume() 
  {
        // The child layouts are set up again on every resume: spectator mode for the huds, then
        // the chips layer bound to the huds, an empty message, a zero pot and reset player chips.
        super.onResume();

        MNInfoPanelAchievement.bind(this);
        MNInfoPanelHighScore.bind(this);
        
        MediaController.getInstance().resumeMusic();
        
        hudsLayout.initAsSpectator(app.isSpectator());
        chipsLayout.initElements(this, hudsLayout);
        chipsLayout.init();
        chipsLayout.updateMessage("");     
        // The pot sits hdpi_offset plus 80 px above the bottom; with an offset of 20 px that is
        // 100 px, 20 px less than the card strip height.
        chipsLayout.getTablePotController().setPadding(0,
                                                      0,
                                                      0,
                                                      getResources().getDimensionPixelOffset(R.dimen.hdpi_offset) + 80);        
        chipsLayout.updateTablePotWithStake(0);
        chipsLayout.resetPlayerChips();
  }
  
  /**
   * Subscribing here rather than in onResume means the layouts have already been set up by the
   * time the first event arrives. The app's message to this screen is sent last, after all
   * subscriptions are in place.
   */
  @Override
  protected void onPostResume() {
      super.onPostResume();
    subscribeToEvents();
    UIController.getInstance().subscribeToEvents();

    app.sendMessageToGameTableActivity();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  /**
   * Any pause ends the session. Events and UIController callbacks are cut off first, then the app
   * reference is dropped, the game is left and the activity finishes, so a return to this screen
   * builds a new one.
   */
  @Override
  protected void onPause() {
      super.onPause();
    unsubscribeFromEvents();
    UIController.getInstance().unsubscribeFromEvents();
    app = null;
    GameComponent.getInstance().leave();
    finish();
    
    MediaController.getInstance().pauseMusic();
    System.gc();
  }
  
  /**
   * The delegate is cleared so UIController stops calling into this activity. Views are then
   * detached before the references are dropped, and this order is needed because
   * clearActivity(false) sets the very fields that clearActivity(true) uses to null.
   */
  @Override
  protected void onStop()
  {
      super.onStop();
      
    UIController.getInstance().setDelegate(null);

    clearActivity(true);
    clearActivity(false);
    System.gc();
  }
  
  /**
   * With true it detaches every child, innermost layouts first; with false it sets the view and
   * controller fields to null, after which any method that uses hudsLayout or the other layouts
   * would throw.
   */
  private void clearActivity( final boolean isRemoveViews )
  {
    if( isRemoveViews )
    {
      hudsLayout.removeAllViews();
      cardsLayout.removeAllViews();
      chipsLayout.removeAllViews();
      buttonsLayout.removeAllViews();
      boxContext.removeAllViews();
      generalLayout.removeAllViews();
    }
    else
    {
      cardsLayout = null;
      chipsLayout = null;
      hudsLayout = null;
      boxContext = null;
      generalLayout = null;
      buttonsLayout = null;
      friendsDialogController = null;
    }
  }
  
  /**
   * Only asks for confirmation; the table is left only from the leave dialog's OK.
   */
  @Override
  public void onButtonBack() 
  {
    MediaController.getInstance().playEffect(MediaController.buttonFocus);
    showDialog(R.string.message_dialog_leave_title);
  }
 
  /**
   * Only the back key on ACTION_DOWN is consumed and sent to the leave dialog; every other key
   * returns false without calling super.
   */
  @Override
  public boolean onKeyDown( final int keyCode, final KeyEvent event) 
  {
      boolean returnResult = false;
             
      if( event.getAction() == KeyEvent.ACTION_DOWN )
      {
          switch ( keyCode ) 
          {
            case KeyEvent.KEYCODE_BACK: 
                onButtonBack();
                returnResult = true;          
            break;
          }
      }        
      
      return returnResult;
  }
  
    @Override
    public void onRebuyCancelled( final boolean rebuy ) 
    {        
      // Hud controls are turned on again only when the flag is true; on false the huds stay as
      // they are.
      if ( rebuy ) 
      {
        hudsLayout.disableControls(false);
      } 
      

    }

    @Override
    public void onRebuyCompleted( final boolean succeeded ) 
    {
        // Hud controls are turned on again whether or not the rebuy succeeded.
        hudsLayout.disableControls(false);
    }

    @Override
    public void showPlayerInfo( final int initSlot, final boolean show ) 
    {
      if (show) 
      {
        // The seat index from the hud is converted to a local player index before the lookup. An
        // empty seat finds no player, and then no dialog is shown.
        int slot = hudsLayout.getLocalPlayerIndex(initSlot,false);        
        final PlayerBean player = PersonsComponent.getInstance().findBySlot(slot);

        if (player != null) 
        {
            personId = player.getPersonId();
            showDialog(R.layout.dialog_player_profile);
        }
      }
    }

    @Override
    public void doExit() {
        
    }

    /**
     * The View argument is not used, so the parameterless delegate method can forward here with
     * null.
     */
    public void onButtonInvite( final View v )
    {
        showDialog(R.layout.friends_dialog_view_controller);
    }

    @Override
    public void onButtonInvite() {
        onButtonInvite(null);
    }

    @Override
    public void onButtonChat() 
    {
        showDialog(R.layout.dialog_chat);
    }

    @Override
    public void showBuyin(final int initSlot, final boolean show )
    {
        // Does nothing when matchmaking reports that the game can be resumed, or when show is
        // false.
        if (show && !MatchMakingObserver.getInstance().isCanResumeGame()) 
        {           
          if( UIUtils.canRebuy() )
          {
              final int currentGamesetId = GameComponent.getInstance().getTable().getGameSetId();
              final GameRuleBean currentGameRule = GameRulesComponent.getInstance().findByGameSetId(currentGamesetId);
              
              // Rebuy limits come from the game rule of the current table's game set, with the
              // maximum buy-in given for two of the three arguments; rebuyTimer is left false on
              // this path.
              largs = new RebuyNeededArgs(currentGameRule.getDescription().getMinBuyin(),
                      currentGameRule.getDescription().getMaxBuyin(),
                      currentGameRule.getDescription().getMaxBuyin());
              
              // Stored for onPrepareDialog, which passes it to displayRebuy and then resets it.
              rebuySlot = initSlot;
              
              showDialog(R.layout.dialog_ran_out_of_chips);
          }
          else
          {
            showDialog(R.string.message_dialog_out_money_title);  
          }         
        }
    }

    @Override
    public void checkCanRebuy() 
    {
      // Shows the out-of-money dialog only when a rebuy is not possible; otherwise nothing
      // happens.
      if( !UIUtils.canRebuy() )
      {
        showDialog(R.string.message_dialog_out_money_title);
      }
    }

    public static void removeView( final ViewGroup viewGroup, 
                                   final View view)
    {
      final int childs = viewGroup.getChildCount();
      
      for (int i = 0; i < childs; i++) 
      {
          if (viewGroup.getChildAt(i).equals(view)) 
          {
            GameTableActivity.getInstance().runOnUiThread(new Runnable()
            {
                
                @Override
                public void run()
                { 
                }
            });
            
            return;
          }
      }
    }

    @Override
    public void viewSubdialog() {
        
    }

    /**
     * Called when a modal dialog such as the QuabeLia dialog closes. It restores the landscape
     * table layout.
     */
    public void onDismissModalDialog() 
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void simulateFold() {
        
    }

    @Override
    public void showChatMessage(boolean show, String text, int slot) {
        // Forwards to the huds, which own the per-seat chat bubbles.
        hudsLayout.showChatMessage(show, text, slot);
        
    }

    @Override
    public void goToSummary() {
        // A table left by the user is already on its way to the summary.
        if (app != null && !app.isGameSummaryActivityShow()) {
            leaveGame();
        }
    }

    @Override
    public void tryToBuyinToSlot(int slot, double payment) {
        
    }

    @Override
    public void setStatus(String status) {
        
    }

    @Override
    public void updateHelpButtons(boolean enable) {
        
    }

    @Override
    public void enableButtons(boolean enable) {
        
    } 
    
    public void onInvited( final NotificationOnInvitedToPlayArgs nargs )
    {
        // Stored before the UI-thread post so onPrepareDialog can read it. A second invitation
        // that arrives before the first is answered replaces it, and the dialog is prepared again
        // with the newer sender.
        this.nargs = nargs;

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showDialog(UIConstants.INVITE_DIALOG);
            }
        });
    }
}
