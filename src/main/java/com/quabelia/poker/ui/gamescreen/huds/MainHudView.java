/*
 * Drives the main player's seat display on the game table: its background, avatar, name, chip
 * label, status strip, two hole cards, sit button, a countdown strip and a winner amount overlay.
 * init looks up the child views and builds the shared animations once. After that, the set...State
 * methods each switch the whole display into one look, and startTimer rebuilds the countdown crop
 * and hands it to runTimer. Almost every view change is wrapped in
 * GameTableActivity.getInstance().runOnUiThread, so callers may run on any thread while the
 * widgets are touched on the UI thread. Card flips and avatar loading add their own ordering on
 * top of this.
 */
package com.quabelia.poker.ui.gamescreen.huds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.gameplay.player.PlayerDataBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.gamescreen.animations.CardFlipAnimation;
import com.quabelia.poker.ui.gamescreen.animations.CropAnimation;
import com.quabelia.poker.ui.gamescreen.chips.WinnerMoneyView;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.PLog;

/**
 * Main-seat variant of HudView. It keeps the base state machine and timer plumbing but swaps in
 * the larger main-HUD drawables. It also acts as the image loader callback for the avatar.
 */
public class MainHudView extends HudView implements IImageLoaderHandler
{
	//
	// FIELDS
	//
	
	/**
	 * Container class Tag.
	 */
	protected String TAG = "MainHudView";
	
	
	/**
	 * CardFlipAnimation for card one's image.
	 */
	private CardFlipAnimation cardFlipAnimationForCardOne;
	
	/**
	 * CardFlipAnimation for card two's image.
	 */
	private CardFlipAnimation cardFlipAnimationForCardTwo;
	
	
	//
	// CONSTRUCTORS
	//

	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param attrs
	 */
	public MainHudView(Context context, AttributeSet attrs)
	{
		// The base constructor runs first, so anything it does with TAG sees the base value until
		// the next line replaces it.
		super(context, attrs);
		// The TAG field declared here hides the base class field, so the inherited one must be
		// assigned explicitly for base-class log lines to carry this view's name.
		super.TAG = TAG;
	}	
	
	
	//
	// METHODS
	//
	
	/**
	 * Initializes common variables.
	 */
	@Override
	protected void init(boolean isSpectator, int slotNumber)
	{
	    // A playerId of -1 marks the seat as having no player until updatePlayerHud or a reload
	    // assigns one.
	    playerId = -1L;
	    slot    = slotNumber;

	    this.isSpectator = isSpectator;
	    
	    // Both the HUD state and the timer type start at None, so the first state or timer call
	    // always counts as a change.
	    hudState = HudStateEnum.None;
	    timerType = GeneralEnums.TimerTypeEnum.None;
	
	    // All lookups run against this view's own inflated children. They must come before the
	    // listener and animation setup below, which dereference these fields.
	    hudBkgView             = (ImageView) findViewById(R.id.game_table_hud_bkg);
	    hudLabelNameView       = (TextView) findViewById(R.id.game_table_hud_label_name);
	    hudLabelBuyinView      = (TextView) findViewById(R.id.game_table_hud_label_buyin);
	    hudStatusBkgView       = (ImageView) findViewById(R.id.game_table_hud_status_bkg);
	    
	    hudLabelStatusView     = (TextView) findViewById(R.id.game_table_hud_label_status);
	    
	    hudTimerStatusBkgView  = (ImageView) findViewById(R.id.game_table_hud_timer_status_bkg);
	    hudAvatarBorderView    = (ImageView) findViewById(R.id.game_table_hud_avatar_border);
	    
	    hudImageAvatarView     = (ImageView) findViewById(R.id.game_table_hud_image_avatar);
	    hudCardOneView         = (ImageView) findViewById(R.id.game_table_hud_card_one);
	    hudCardTwoView         = (ImageView) findViewById(R.id.game_table_hud_card_two);

	    hudButtonSitView       = (Button) findViewById(R.id.game_table_hud_button_sit);
	    
	    // The winner amount overlay starts at "0". It is added at the top centre with 15 px of top
	    // padding and stays invisible until a winner flow shows it.
	    winnerPotView          = new WinnerMoneyView(getContext(), "0");
	    
	    // add winner pot amount
	    //
	    this.addView(winnerPotView,
	                 new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	    winnerPotView.setPadding(0, 15, 0, 0);
	    winnerPotView.setVisibility(View.INVISIBLE);
	    
	    // The sit button, background and avatar all report to the same click handler inherited
	    // from HudView, which tells them apart by view.
	    hudButtonSitView.setOnClickListener(this);
	    hudBkgView.setOnClickListener(this);
	    hudImageAvatarView.setOnClickListener(this);
	
	    // The width is read once here and later divided into per-step deltas by startTimer. It
	    // reflects whatever width the view has at init time.
	    timerStatusOriginal = hudTimerStatusBkgView.getWidth();
	
	    // MATRIX scale type draws the avatar bitmap without fitting it to the view. imageLoaded
	    // therefore pre-scales bitmaps to the HUD avatar dimensions.
	    hudImageAvatarView.setScaleType(ImageView.ScaleType.MATRIX);        
	
	    // From and to alpha are equal, and fillAfter keeps the result after the animation ends.
	    // Starting this on the HUD therefore pins it at half opacity, which the folded state uses.
	    alphaTransparent = new AlphaAnimation(0.5f, 0.5f);
	    alphaTransparent.setFillAfter(true);
	    
	    // Same trick at full opacity. The active, winner and status states start it to undo the
	    // folded dimming.
	    alphaVisible = new AlphaAnimation(1.0f, 1.0f);
	    alphaVisible.setFillAfter(true);
	    
	    // Default countdown: a 30 s linear crop of the timer strip after a 200 ms delay.
	    // startTimer replaces it with a crop sized to the real duration and no delay.
	    cropAnim = new CropAnimation(hudTimerStatusBkgView, R.drawable.timer_status_big, 5);
	    cropAnim.setDuration(30000);
	    cropAnim.setFillAfter(true);
	    cropAnim.setStartOffset(200);
	    cropAnim.setInterpolator(new LinearInterpolator());
	    
	    hudBkgView.setImageDrawable(getResources().getDrawable(R.drawable.main_hud_normal));
	    
	    // add chatBkg to the hud
	    //
	    hudChatBkg   = (ImageView) findViewById(R.id.game_table_hud_chat_bkg);
	    hudLabelChat = (TextView) findViewById(R.id.game_table_hud_label_chat);
	}
	
	
	
	/**
	 * Show or hide the HUD layout and initialize it for the current user (if there is).
	 * 
	 * @param playerId
	 * 					 the player's unique id.
	 * @param showHud 
	 */
	@Override
    public void updatePlayerHud(final long playerId, boolean showHud)
	{
	    PLog.d(TAG, "MainHudView.updatePlayerHud()");
	    
	    // Nothing extra happens when hiding; the base class handles both cases through the super
	    // call at the end.
	    if (showHud)
	    {
	        // prepare the ImageLoaderHandler in case of avatar uploading is needed
            //
	        reloadIfNeeded(playerId);
	        
            // update hud name
            //
            final PlayerBean player = getPlayerById(playerId);
            // An unknown id leaves the previous name on screen instead of throwing.
            if (player != null)
            {
                GameTableActivity.getInstance().runOnUiThread(
                    new Runnable() 
                    {
                        public void run() 
                        {
                          hudLabelNameView.setText(player.getName());
                        }
                    }
                );
            }
	    }
	    
        // Called whether or not the HUD is shown, after the name update has been queued.
        super.updatePlayerHud(playerId, showHud);
	}	
	
	
	
	/**
	 * Sets the image Drawable for the first card.
	 * 
	 * @param image
	 * 			The image.
	 */
	@Override
    public void setCard0Image(final Drawable image)
	{
	    PLog.d(TAG, "MainHudView.setCard0Image()");
	    
	    // Posted to the UI thread because card images may be set from game logic threads. The card
	    // is also made visible, since it may have been hidden by an earlier state.
	    GameTableActivity.getInstance().runOnUiThread(new Runnable() {
	        public void run() {              
	            
	            hudCardOneView.setImageDrawable(image);
	            hudCardOneView.setVisibility(View.VISIBLE);
	        }
	    });
	}	
	
	
	
	/**
     * Sets the image Drawable for the second card.
     * 
     * @param image
     *          The image.
     */
	@Override
    public void setCard1Image(final Drawable image)
	{
		PLog.d(TAG, "MainHudView.setCard1Image()");
		
		// Mirrors setCard0Image for the second card view.
		GameTableActivity.getInstance().runOnUiThread(new Runnable () 
		{
			public void run() {

				hudCardTwoView.setImageDrawable(image);
				hudCardTwoView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	
	
	/**
	 * Update the Hud state.
	 * 
	 * @param hudState
	 * 						 the new hud state.
	 * @param playerId
	 * 						 the player unique id.
	 */
	@Override
    public void updateHudState(final HudStateEnum hudState, final long playerId)
	{
	    PLog.d(TAG, "MainHudView.updateHudState() ->> " + hudState);
	    
	    // Only logs the new state and defers the state switch to the base class, which picks the
	    // matching set...State method.
	    super.updateHudState(hudState, playerId);
	}
	
	
	
	/**
	 * Show/hide player chat message.
	 * 
	 * @param value
	 * 					whether to show the player chat message or not.
	 * 
	 * @param message
	 * 					the player chat message.
	 */
	@Override
    public void showChatMessage(boolean value, String message)
	{
	    // Pure delegation; the chat bubble views looked up in init are driven by the base class.
	    super.showChatMessage(value, message);
	}
	
	/**
	 * 
	 * Sets the cards' images of the given player and starts the flip animation.
	 * 
	 * @param player
	 *             The player whose cards are shown.
	 */
	@Override
    public void updateHudCards(PlayerBean player)
	{
	    PLog.d(TAG, "MainHudView.updateHudCards()");
	    
	    // loading player info to this hud if needed
        //
        reloadIfNeeded(player);
		
		// Fresh flip animations are built on every call, and the getters return these latest
		// instances until removeAllViews clears them.
		cardFlipAnimationForCardOne = new CardFlipAnimation(hudCardOneView);
		cardFlipAnimationForCardTwo = new CardFlipAnimation(hudCardTwoView);
		
		// Old logic cards are released before cardOne and cardTwo are reassigned from the player's
		// card set.
		releaseLogicCards();
		
		// Positions 0 and 1 are the two hole cards. Either may be null, for example before
		// dealing.
		cardOne = getPlayerDataCardSet(player).getCardAtPosition(0);
        cardTwo = getPlayerDataCardSet(player).getCardAtPosition(1);
        
        // The flip runs only when both cards are known; with one or none the card views keep their
        // current images.
        if (cardOne != null && cardTwo != null)
        {
            // The face-up image of each card becomes the last frame, so each flip ends showing the
            // card.
            cardFlipAnimationForCardOne.addLastFrame(UIUtils.
                          getCardImage(cardOne, 
                                       true),
                          35);
            
            cardFlipAnimationForCardTwo.addLastFrame(UIUtils.
                          getCardImage(cardTwo, 
                                       true), 
                          35);
            
            // Both animations start in the same UI runnable so the two cards flip together.
            GameTableActivity.getInstance().runOnUiThread(new Runnable() 
            {                
                public void run() 
                {   
                    // start animation
                    //
                    hudCardOneView.startAnimation(cardFlipAnimationForCardOne);
                    hudCardTwoView.startAnimation(cardFlipAnimationForCardTwo);
                }
            });           
       }
	}
	

	/**
	 * Dims the whole HUD to half opacity with the fixed alpha animation. It shows the fold status
	 * image and text, hides the name and timer strip, and disables the sit button. clearAnimation
	 * stops any running countdown crop on the timer strip.
	 */
	@Override
    protected void setFoldedState()
	{
		PLog.d(TAG, "MainHudView.setFoldedState()");
		
        GameTableActivity.getInstance().runOnUiThread(new Runnable()
        {
            public void run()
            {
                startAnimation(alphaTransparent);
                hudBkgView.setImageResource(R.drawable.main_hud_normal);
                hudBkgView.setVisibility(View.VISIBLE);
                
                hudAvatarBorderView.setVisibility(View.VISIBLE);
                hudImageAvatarView.setVisibility(View.VISIBLE);
                hudCardOneView.setVisibility(View.VISIBLE);
                hudCardTwoView.setVisibility(View.VISIBLE);
                hudLabelBuyinView.setVisibility(View.VISIBLE);
                hudStatusBkgView.setImageResource(R.drawable.bkg_status_fold_big);
                hudStatusBkgView.setVisibility(View.VISIBLE);
                hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
                hudTimerStatusBkgView.clearAnimation();
                hudLabelNameView.setVisibility(View.INVISIBLE);
                hudLabelStatusView.setText(LogicEnums.PlayerStatus.StatusFold.toString());
                hudLabelStatusView.setVisibility(View.VISIBLE);
                hudButtonSitView.setVisibility(View.INVISIBLE);
                hudButtonSitView.setEnabled(false);
            }
        });
	}
	
	
	
	/**
	 * The player won the pot.
	 * 
	 */
	@Override
    public void setWinnerState()
	{
	    // The winner look is queued on the UI thread first and the event is posted afterwards.
	    // When called off the UI thread, listeners of WINNER_FINISHED may run before the winner
	    // drawables appear.
	    GameTableActivity.getInstance().runOnUiThread(new Runnable() 
        {
            public void run() 
            {                
                // Restores full opacity in case the player was shown folded or dimmed before
                // winning.
                startAnimation(alphaVisible);
                hudBkgView.setImageResource(R.drawable.main_hud_winner);
                hudBkgView.setVisibility(View.VISIBLE);
                hudImageAvatarView.setVisibility(View.VISIBLE);
                hudAvatarBorderView.setVisibility(View.VISIBLE);
                hudCardOneView.setVisibility(View.VISIBLE);
                hudCardTwoView.setVisibility(View.VISIBLE);
                hudLabelBuyinView.setVisibility(View.VISIBLE);
                hudStatusBkgView.setImageResource(R.drawable.bkg_status_big_winner);
                hudStatusBkgView.setVisibility(View.VISIBLE);
                hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
                // Stops the countdown crop so the strip does not keep shrinking behind the winner
                // badge.
                hudTimerStatusBkgView.clearAnimation();
                hudLabelNameView.setVisibility(View.INVISIBLE);
                hudLabelStatusView.setText(LogicEnums.PlayerStatus.StatusWinner.toString());
                hudLabelStatusView.setVisibility(View.VISIBLE);
                hudButtonSitView.setVisibility(View.INVISIBLE);
                hudButtonSitView.setEnabled(false);
            }
        });
        
        // This view is the event sender. A new WaitEventArgs is built on every call.
        EventComponent.getInstance().post(UIEvents.WINNER_FINISHED,
                this,
                new WaitEventArgs());
	}
    
    
    @Override
    public void setAllInState()
    {
        // The base class sets up the all-in look first. The runnable below is queued after it, so
        // the main-HUD background and big status image replace the base drawables.
        super.setAllInState();
        
        GameTableActivity.getInstance().runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                hudBkgView.setImageResource(R.drawable.main_hud_normal);
                hudStatusBkgView.setImageResource(R.drawable.bkg_status_big);
            }
        });
    }
	
	
	
	/**
	 * The player is the active one.
	 * 
	 */
	@Override
    public void setActiveState()
	{
		PLog.d(TAG, "MainHudView.setActiveState()");
		
		// Marks the seat whose turn it is: full opacity, the selected background, the timer
		// background and a visible timer strip. The status text is cleared and hidden so the
		// countdown shows instead. The background's visibility is left as it was.
		GameTableActivity.getInstance().runOnUiThread(new Runnable() 
        {
            public void run() 
            {                
                startAnimation(alphaVisible);
                hudBkgView.setImageResource(R.drawable.main_hud_selected);
                hudImageAvatarView.setVisibility(View.VISIBLE);
                hudAvatarBorderView.setVisibility(View.VISIBLE);
                hudCardOneView.setVisibility(View.VISIBLE);
                hudCardTwoView.setVisibility(View.VISIBLE);
                hudLabelBuyinView.setVisibility(View.VISIBLE);
                hudStatusBkgView.setImageResource(R.drawable.bkg_timer_big);
                hudStatusBkgView.setVisibility(View.VISIBLE);
                hudTimerStatusBkgView.setVisibility(View.VISIBLE);
                hudLabelNameView.setVisibility(View.VISIBLE);
                hudLabelStatusView.setVisibility(View.INVISIBLE);
                // Clearing the text avoids a stale status (for example fold) showing again when a
                // later state makes the label visible without setting new text.
                hudLabelStatusView.setText("");
                hudButtonSitView.setVisibility(View.INVISIBLE);
                hudButtonSitView.setEnabled(false);
            }
        });
	}
	
	    
	
	/**
     * The player is maybe not the active one or winner, so use the normal reproduction for the HUD.
     * 
     */
	@Override
    public void setNormalState()
	{
		PLog.d(TAG, "MainHudView.setNormalState()");

		// The base handles visibility. The runnable then swaps in the big status image and normal
		// background and shows the name label.
		super.setNormalState();
		
		GameTableActivity.getInstance().runOnUiThread(new Runnable() 
        {
            public void run() 
            {                
                hudStatusBkgView.setImageResource(R.drawable.bkg_status_big);
                hudBkgView.setImageResource(R.drawable.main_hud_normal);
                hudLabelNameView.setVisibility(View.VISIBLE);
            }
        });
	}
	
	
	
	/**
     * Show the HUD with the status view.
     * 
     */
	@Override
    public void setWithStatusState()
	{
		PLog.d(TAG, "MainHudView.setWithStatusState()");
		
		// Status look: full opacity, normal background, visible status label, and hidden name and
		// timer strip with any countdown crop stopped. The status text itself is not set here, so
		// whatever text was last assigned is shown.
		GameTableActivity.getInstance().runOnUiThread(new Runnable() 
        {
            public void run() 
            {                
                startAnimation(alphaVisible);
                hudBkgView.setImageResource(R.drawable.main_hud_normal);
                hudBkgView.setVisibility(View.VISIBLE);
                hudAvatarBorderView.setVisibility(View.VISIBLE);
                hudImageAvatarView.setVisibility(View.VISIBLE);
                hudCardOneView.setVisibility(View.VISIBLE);
                hudCardTwoView.setVisibility(View.VISIBLE);
                hudLabelBuyinView.setVisibility(View.VISIBLE);
                hudStatusBkgView.setImageResource(R.drawable.bkg_status_big);
                hudStatusBkgView.setVisibility(View.VISIBLE);
                hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
                hudTimerStatusBkgView.clearAnimation();
                hudLabelNameView.setVisibility(View.INVISIBLE);
                hudLabelStatusView.setVisibility(View.VISIBLE);
                hudButtonSitView.setVisibility(View.INVISIBLE);
                hudButtonSitView.setEnabled(false);
            }
        });
	}
	 
	
	/**
	 * Show the dead blind state.
	 */
	@Override
    public void setDeadBlindState()
	{
	    PLog.d(TAG, "MainHudView.setDeadBlindState()");
	    
	    // Dead blind uses the same layout as setWithStatusState. The status label keeps the text
	    // it already holds.
	    GameTableActivity.getInstance().runOnUiThread(new Runnable() 
        {
            public void run() 
            {                
                startAnimation(alphaVisible);
                hudBkgView.setImageResource(R.drawable.main_hud_normal);
                hudBkgView.setVisibility(View.VISIBLE);
                hudAvatarBorderView.setVisibility(View.VISIBLE);
                hudImageAvatarView.setVisibility(View.VISIBLE);
                hudCardOneView.setVisibility(View.VISIBLE);
                hudCardTwoView.setVisibility(View.VISIBLE);
                hudLabelBuyinView.setVisibility(View.VISIBLE);
                hudStatusBkgView.setImageResource(R.drawable.bkg_status_big);
                hudStatusBkgView.setVisibility(View.VISIBLE);
                hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
                hudTimerStatusBkgView.clearAnimation();
                hudLabelNameView.setVisibility(View.INVISIBLE);
                hudLabelStatusView.setVisibility(View.VISIBLE);
                hudButtonSitView.setVisibility(View.INVISIBLE);
                hudButtonSitView.setEnabled(false);
            }
        });
	}
	
	
	
	/**
	 * Updates the user avatar.
	 */
	@Override
    protected void updateAvatar(PlayerBean aPlayer)
	{
	    PLog.d(TAG, "MainHudView.updateAvatar()");
	    
	    // A cached bitmap is applied at once through imageLoaded. Otherwise the player loads it
	    // and is given this view, an IImageLoaderHandler, so the result can come back through
	    // imageLoaded.
	    if (aPlayer.getBitmapAvatar() == null)
	    {
	        aPlayer.loadAvatar(this, getContext());
	    }
	    else
	    {
	        imageLoaded(aPlayer.getBitmapAvatar());
	    }
	}
	
	
	
	/**
	 * Start the HUD timer
	 * 
	 * @param seconds
	 * 					the timer duration in seconds.
	 * @param timerType
	 * 					the timer type.
	 */
	@Override
    public void startTimer(double seconds, final GeneralEnums.TimerTypeEnum timerType)
	{
	    PLog.d(TAG, "MainHudView.startTimer()");
	    // The strip is made visible in its own runnable. The animation itself is started later by
	    // runTimer's runnable.
	    GameTableActivity.getInstance().runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (hudTimerStatusBkgView != null)
                    hudTimerStatusBkgView.setVisibility(View.VISIBLE);
            }
        });
	    
	    // The timer is counted in 0.05 s steps, and delta is the strip width consumed per step.
	    // For example, 15 s gives 300 steps, and a 240 px strip then gives a delta of 0.8 px per
	    // step.
	    double currentSteps = seconds / 0.05;
	    double delta = timerStatusOriginal / currentSteps;
	
	    // A new crop replaces the one from init, without its 200 ms start offset, so the countdown
	    // begins as soon as it is started.
	    cropAnim = new CropAnimation(hudTimerStatusBkgView, R.drawable.timer_status_big, 5);
	    cropAnim.setFillAfter(true);
	    cropAnim.setInterpolator(new LinearInterpolator());
	    // The fraction is kept, as in the step count above: 12.5 seconds gives a 12500 ms crop.
	    cropAnim.setDuration((long) (seconds * 1000));	
	    
	    // The 0.05 s step passed here matches the divisor used for currentSteps above.
	    runTimer(0.05, delta);
	    // The timer type is recorded only after the timer has been handed to runTimer.
	    this.timerType = timerType;
	}	
	
	
	
	@Override
    public void runTimer(double interval, double delta)
	{
	    // With no crop animation built yet, nothing is started or released.
	    if (cropAnim != null)
	    {
    	    // The previous timer is released before the crop is restarted, so two countdowns never
    	    // overlap on this HUD.
    	    releaseTimer();
            
            GameTableActivity.getInstance().runOnUiThread(
                new Runnable() 
                { 
                    public void run() 
                    {
                        // Reset rewinds the crop so a reused animation starts again from the full
                        // strip.
                        cropAnim.reset();
                        
                        // The null checks let a timer call arriving before init, or after views
                        // were cleared, skip the drawing instead of failing.
                        if (hudStatusBkgView != null)
                        {
                            hudStatusBkgView.setImageResource(R.drawable.bkg_timer_big);
                            hudStatusBkgView.setVisibility(View.VISIBLE);
                        }
                        if (hudTimerStatusBkgView != null)
                        {
                            hudTimerStatusBkgView.setVisibility(View.VISIBLE);
                            hudTimerStatusBkgView.startAnimation(cropAnim);
                        }
                    }        
                }
            );
	    }
	}	
	
	
	/**
	 * 
	 * Gets the player's data from the given player.
	 * 
	 * @param aPlayer
	 *            The player of whose player data is required.
	 *            
	 * @return The player's data for the given player.
	 * 
	 */
	private PlayerDataBean getPlayerData(final PlayerBean aPlayer)
	{
	    // A null player yields null instead of throwing; callers must handle that.
	    PlayerDataBean result = null;

	    if (aPlayer != null)
	    {
	        result = aPlayer.getPlayerData();
	    }

	    return result;
	}
	
	/**
	 * 
	 * Gets the player's cards set.
	 * 
	 * @param aPlayer
	 *            The player of whose cards set is required.
	 *            
	 * @return The cards set of the player's data.
	 */
	private CardSetBean getPlayerDataCardSet(final PlayerBean aPlayer)
	{
	    CardSetBean result = null;

	    // Null player or null player data gives a null card set.
	    if (getPlayerData(aPlayer) != null)
	    {
	        result = getPlayerData(aPlayer).getCards();
	    }

	    return result;
	}	
	
	
	/**
	 * Gets the cardFlipAnimationForCardOne
	 * 
	 * @return Returns a CardFlipAnimation for card one.
	 */
	public CardFlipAnimation getCardFlipAnimationForCardOne()
	{
		return cardFlipAnimationForCardOne;
	}
	

	/**
	 * Gets the cardFlipAnimationForCardTwo
	 * 
	 * @return Returns a CardFlipAnimation for card two.
	 */
	public CardFlipAnimation getCardFlipAnimationForCardTwo()
	{
		return cardFlipAnimationForCardTwo;
	}
	
	/**
	 * Gets a player by id.
	 * 
	 * @return PlayerBean.
	 */
	private PlayerBean getPlayerById(long playerId) 
	{
	    // Looks the player up in the shared PersonsComponent singleton. Callers such as
	    // updatePlayerHud check for a null result.
	    return PersonsComponent.getInstance().findById(playerId);
	}   
	@Override
	public void imageLoaded(final Bitmap bitmap)
	{
	    // Scaling happens on the calling thread, to the HUD avatar width and height from dimension
	    // resources. The MATRIX scale type set in init then shows it at that size. Only the ready
	    // bitmap is handed to the UI thread.
	    final Bitmap bitmapAvatar = Bitmap.createScaledBitmap(bitmap, 
                getResources().getDimensionPixelOffset(R.dimen.gameTable_mainHudAvatar_width),
                getResources().getDimensionPixelOffset(R.dimen.gameTable_mainHudAvatar_height),
                true);
	    
	    GameTableActivity.getInstance().runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Both views are checked because the callback may arrive after the HUD's views
                // were cleared.
                if (hudImageAvatarView != null)
                {  
                    hudImageAvatarView.setImageBitmap(bitmapAvatar);
                    hudImageAvatarView.setVisibility(View.VISIBLE);
                }
                if (hudAvatarBorderView != null)
                {
                    hudAvatarBorderView.setVisibility(View.VISIBLE);
                }
            }
       });
	}
	@Override
	public void removeAllViews()
	{
	    // The flip animations hold card views, so they are cleared before the children are
	    // removed.
	    if (cardFlipAnimationForCardOne != null)
               cardFlipAnimationForCardOne.clearView();
           if (cardFlipAnimationForCardTwo != null) 
               cardFlipAnimationForCardTwo.clearView();
	    super.removeAllViews();
	    // Nulling both afterwards makes the getters return null until updateHudCards builds new
	    // ones.
	    cardFlipAnimationForCardOne = null;
	    cardFlipAnimationForCardTwo = null;
	}
}
