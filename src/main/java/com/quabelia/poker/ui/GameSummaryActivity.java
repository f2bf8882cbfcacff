/*
 * Shows the bankroll before and after a finished game and lets the player leave or start another
 * match from the same screen. onResume registers the activity with the application and subscribes
 * its public handlers to summary, navigation, matchmaking and table-join events; onPause drops
 * those subscriptions and finishes the activity. Handlers that touch views post their work through
 * runOnUiThread, so they work on whatever thread delivers the event. Sending a match request flips
 * to the next view, a failure flips back, and a joined table opens the table screen.
 */
package com.quabelia.poker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quabelia.multinet.MNInfoPanelAchievement;
import com.quabelia.multinet.MNInfoPanelHighScore;
import com.quabelia.poker.PokerGameApp;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.MatchMakingEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameOnSummaryArrivedArgs;
import com.quabelia.poker.event.eventargs.GameTableJoinedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnMatchFailedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnQuickMatchArgs;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.matchmaking.MatchParametersBean;
import com.quabelia.poker.ui.dialogs.MessageDialog;
import com.quabelia.poker.ui.dialogs.QuabeLiaDialog;
import com.quabelia.poker.ui.listeners.IDismissDialogHandler;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.IProceedable;
import com.quabelia.poker.utils.MediaController;
import com.tapjoy.TapjoyConnect;

public class GameSummaryActivity extends Activity implements View.OnClickListener,
        IDismissDialogHandler, IProceedable
{
    /**
     * Text views for the bankroll before and after the game and for the signed difference, all
     * filled in by onGameSummary.
     */
    private TextView after;
    private TextView before;
    private TextView earned;
    private TextView earnedLabel;
    /**
     * Child 0 is the summary. proceedWithRuleSelected calls showNext once a match request is sent,
     * and onMatchFailed returns to child 0.
     */
    private ViewFlipper flipper;
    private PokerGameApp app;
    /**
     * onGameSummary hides this spinner and shows layout once the figures are set.
     */
    private ProgressBar spinBar;
    private FrameLayout layout;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.setContentView( R.layout.activity_game_summary );

        after = (TextView) findViewById( R.id.game_summary_bankroll_after );
        before = (TextView) findViewById( R.id.game_summary_bankroll_before );
        earned = (TextView) findViewById( R.id.game_summary_earned );
        earnedLabel = (TextView) findViewById( R.id.game_summary_earned_label );
        spinBar = (ProgressBar) findViewById( R.id.game_summary_spinBar );
        layout = (FrameLayout) findViewById( R.id.game_summary_text_layout );

        flipper = (ViewFlipper) findViewById( R.id.summaryFlipper );

        Button okBtn = (Button) this.findViewById( R.id.game_summary_button_ok );
        okBtn.setOnClickListener( this );

        app = (PokerGameApp) this.getApplication();
    }

    /**
     * The args are final so the posted Runnable can read them; all view updates happen inside that
     * Runnable.
     */
    public void onGameSummary( final GameOnSummaryArrivedArgs largs )
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                after.setText( UIUtils.getShortenedNumber( largs.getAfter(), true, false ) );
                before.setText( UIUtils.getShortenedNumber( largs.getBefore(), true, false ) );
                // The cast to int drops any fraction. Example: -250 shows a red "Lost:" with 250;
                // 0 shows a white "Earned:" with 0; 120 shows a green "Earned:" with 120.
                int diff = (int) largs.diff();
                if ( diff < 0 )
                {
                    earnedLabel.setTextColor( Color.RED );
                    earnedLabel.setText( "Lost:" );
                    earned.setTextColor( Color.RED );
                    // The label carries the sign, so the number shown is the magnitude.
                    diff *= -1;
                }
                else
                {
                    earnedLabel.setTextColor( diff == 0 ? Color.WHITE : Color.GREEN );
                    earned.setTextColor( diff == 0 ? Color.WHITE : Color.GREEN );
                    earnedLabel.setText( "Earned:" );
                }
                earned.setText( UIUtils.getShortenedNumber( diff, true, false ) );

                spinBar.setVisibility( View.INVISIBLE );
                layout.setVisibility( View.VISIBLE );
            }
        } );
    }

    /**
     * Id -1 is the QuabeLia dialog. Removing it after the dismiss makes the next showDialog(-1)
     * build a fresh one, and landscape is restored for play.
     */
    public void onGameStart()
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                GameComponent.getInstance().quickMatch();
                dismissDialog( UIConstants.PLAY_PHONE_DIALOG );
                removeDialog( UIConstants.PLAY_PHONE_DIALOG );
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
                // Reports the action named by the tap_joy_ppa string to Tapjoy.
                TapjoyConnect.getTapjoyConnectInstance( GameSummaryActivity.this )
                             .actionComplete( getResources().getString( R.string.tap_joy_ppa ) );
            }
        } );
    }

    /**
     * Triggered by a quick-match event. The gameset id it carries goes through the same -1 check
     * and rule lookup as a manual choice.
     */
    public void onTableJoining( final MatchmakingOnQuickMatchArgs largs )
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                proceedWithRuleSelected( largs.getGameSetId() );
            }
        } );
    }

    /**
     * A match that fails brings the summary back with the message.
     */
    public void onMatchFailed( MatchmakingOnMatchFailedArgs args )
    {
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                flipper.setDisplayedChild( 0 );
                MessageDialog messageDialog = new MessageDialog( GameSummaryActivity.this );
                messageDialog.setTitle( R.string.message_dialog_notexist_table_title );
                messageDialog.setMessage( R.string.message_dialog_notexist_table_msg );
                messageDialog.setMode( MessageDialog.OK );
                messageDialog.show();
            }
        } );
    }

    /**
     * Back-to-lobby is set before the table opens, so a later OK on a summary screen goes to the
     * lobby instead of table join.
     */
    public void onTableJoined( GameTableJoinedArgs args )
    {
        app.setBackToLobby( true );
        app.showGameTableActivity( false );
    }

    /**
     * An id of -1 means no gameset is available and only shows a message. Any other id is looked
     * up and sent as a custom match using that rule's default buy-in.
     */
    private void proceedWithRuleSelected( int selectedGamesetId )
    {
        if ( selectedGamesetId == -1 )
        {
            MessageDialog messageDialog = new MessageDialog( this );
            messageDialog.setTitle( R.string.message_dialog_unavailable_title );
            messageDialog.setMessage( R.string.message_dialog_unavailable_message );
            messageDialog.setMode( MessageDialog.OK );
            messageDialog.show();
        }
        else
        {
            // The id has to name a known rule, because the lookup result is used immediately.
            GameRuleBean selectedGameRule = GameRulesComponent.getInstance().findByGameSetId( selectedGamesetId );
            GameComponent.getInstance().customMatch(
                    new MatchParametersBean( selectedGameRule.getGameSetId(), selectedGameRule.getDescription()
                                                                                              .getDefaultBuyin(),
                            false, true ) );
            flipper.showNext();
        }
    }

    /**
     * Subscriptions name handler methods as strings, so renaming onGameSummary, onGameStart,
     * onTableJoining, onMatchFailed or onTableJoined breaks delivery without any compile error.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        MNInfoPanelAchievement.bind( this );
        MNInfoPanelHighScore.bind( this );
        app.setGameSummaryActivity( this );
        EventComponent.getInstance().subscribe( GameEvents.SUMMARY_ARRIVED, this, "onGameSummary" );
        EventComponent.getInstance().subscribe( UIEvents.GAME_SCREEN_NAVIGATE_STARTED, this, "onGameStart" );
        EventComponent.getInstance().subscribe( MatchMakingEvents.QUICK_MATCH, this, "onTableJoining" );
        EventComponent.getInstance().subscribe( MatchMakingEvents.MATCH_FAILED, this, "onMatchFailed" );
        EventComponent.getInstance().subscribe( GameEvents.TABLE_JOINED, this, "onTableJoined" );

        MediaController.getInstance().resumeMusic();

    }

    /**
     * Only the OK button is registered here. It plays the button effect, then goes to the lobby
     * when back-to-lobby is set and to table join otherwise.
     */
    @Override
    public void onClick( View v )
    {
        MediaController.getInstance().playEffect( MediaController.buttonFocus );
        if ( app.isBackToLobby() )
            app.showLobbyActivity( false );
        else
            app.showTableJoinActivity( false );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Finishing on every pause means returning builds a new instance instead of resuming this
        // one; unsubscribe(this) then removes the five subscriptions made in onResume.
        finish();
        MediaController.getInstance().pauseMusic();
        EventComponent.getInstance().unsubscribe( this );
        System.gc();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Child views are detached from flipper and layout before the references are cleared.
        flipper.removeAllViews();
        flipper = null;

        after = null;
        before = null;
        earned = null;
        earnedLabel = null;
        app = null;
        spinBar = null;
        layout.removeAllViews();
        layout = null;

        System.gc();
    }

    /**
     * Back on key-down always goes to the lobby, whatever back-to-lobby holds, and is reported as
     * handled. Every other key returns false.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        boolean returnResult = false;

        if ( event.getAction() == KeyEvent.ACTION_DOWN )
        {
            switch ( keyCode )
            {
                case KeyEvent.KEYCODE_BACK:
                    app.showLobbyActivity( false );
                    returnResult = true;
                    break;
                default:
            }
        }
        return returnResult;
    }

    /**
     * Portrait is requested before the QuabeLia dialog opens. onDismissModalDialog switches back
     * to landscape.
     */
    public void showQuabeLiaDialog( final View view )
    {
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        showDialog( UIConstants.PLAY_PHONE_DIALOG );
    }

    /**
     * Android builds this dialog on first show and reuses it until removeDialog is called, which
     * is why onGameStart removes it.
     */
    @Override
    protected Dialog onCreateDialog( int dialogId )
    {
        Dialog dialog;
        if ( dialogId == UIConstants.PLAY_PHONE_DIALOG )
        {
            dialog = new QuabeLiaDialog( this, this );
        }
        else
        {
            dialog = super.onCreateDialog( dialogId );
        }
        return dialog;
    }

    /**
     * Unlike onCreateDialog, this runs before every show, including reuse of a cached dialog, so
     * portrait is requested each time.
     */
    @Override
    protected void onPrepareDialog( int dialogId, Dialog dialog )
    {
        super.onPrepareDialog( dialogId, dialog );
        if ( dialogId == UIConstants.PLAY_PHONE_DIALOG )
        {
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
    }

    @Override
    public void onDismissModalDialog()
    {
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
    }

    /**
     * IProceedable entry point with ready-made match parameters. It uses the same -1 check and
     * flip as the int overload, but sends the parameters as given with no rule lookup.
     */
    @Override
    public void proceedWithRuleSelected( MatchParametersBean params )
    {
        if ( params.getGameSetId() == -1 )
        {
            MessageDialog messageDialog = new MessageDialog( this );
            messageDialog.setTitle( R.string.message_dialog_unavailable_title );
            messageDialog.setMessage( R.string.message_dialog_unavailable_message );
            messageDialog.setMode( MessageDialog.OK );
            messageDialog.show();
        }
        else
        {
            GameComponent.getInstance().customMatch( params );
            flipper.showNext();
        }
    }
}
