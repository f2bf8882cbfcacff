/*
 * Drives the poker lobby screen. It shows the local player's name, avatar and chip count, the
 * number of players online and two horizontal friend galleries, and it starts matches from the
 * play button, from invites and from quick-match events. The lifecycle methods work in pairs:
 * onStart subscribes the public on* handlers to EventComponent and onStop removes them, while
 * onPause cancels the gallery loader, releases the avatar and finishes the activity. Events can
 * arrive off the UI thread, so handlers pass view work through runOnUiThread. Dialogs use the
 * managed showDialog, onCreateDialog and onPrepareDialog cycle, and personId and nargs hold the
 * state a dialog reads when it is prepared.
 */
package com.quabelia.poker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.MNInfoPanelAchievement;
import com.quabelia.multinet.MNInfoPanelHighScore;
import com.quabelia.multinet.MNInfoPanelNetwork;
import com.quabelia.poker.PokerGameApp;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.MatchMakingEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.NotificationEvents;
import com.quabelia.poker.event.PlayersEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameLoggedInArgs;
import com.quabelia.poker.event.eventargs.GameLoggedOutArgs;
import com.quabelia.poker.event.eventargs.GameTableJoinedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnMatchFailedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnQuickMatchArgs;
import com.quabelia.poker.event.eventargs.NetworkRequestProductsArgs;
import com.quabelia.poker.event.eventargs.NotificationOnBonusArgs;
import com.quabelia.poker.event.eventargs.NotificationOnInvitedToPlayArgs;
import com.quabelia.poker.event.eventargs.OnSocialPersonsChangedArgs;
import com.quabelia.poker.event.eventargs.PlayerBankrollChangedArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.SocialPersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.matchmaking.MatchParametersBean;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.network.NetworkInfoComponent;
import com.quabelia.poker.ui.controls.PlayerGalleryView;
import com.quabelia.poker.ui.dialogs.DailyBonusDialog;
import com.quabelia.poker.ui.dialogs.GameSettingsDialog;
import com.quabelia.poker.ui.dialogs.GetMoreChipsDialog;
import com.quabelia.poker.ui.dialogs.MessageDialog;
import com.quabelia.poker.ui.dialogs.QuabeLiaDialog;
import com.quabelia.poker.ui.dialogs.PlayerProfileDialog;
import com.quabelia.poker.ui.listeners.IDismissDialogHandler;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.IProceedable;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;

public class LobbyActivity extends Activity implements View.OnClickListener, IDismissDialogHandler,IImageLoaderHandler,IProceedable {

	/**
	 * Index of the ViewFlipper child that is the lobby itself. onKeyDown compares
	 * getDisplayedChild against it to decide whether Back exits the app.
	 */
	private static final int ROOT_CHILD_SHOW = 0;

	/**
	 * Set in onCreate and returned by getInstance. The invite dialog's OK handler reaches
	 * proceedWithRuleSelected through it.
	 */
	private static LobbyActivity instance;

	private Button playNowButton;

	private TextView localPlayerName;
	private TextView localPlayerMoney;
	
	private TextView labelOnlineNumber;
	private TextView labelOnlineTitle;

	private ImageView imageAvatar;
	private LinearLayout custGallery;
	private LinearLayout custOnlineGallery;
	private RadioButton friendsOnline;
	private TextView labelTitleOnline;
	private TextView labelNumberOnline;
	private HorizontalScrollView onlineFriendsScroll;
	private HorizontalScrollView allFriendsScroll;
	private ProgressBar progressBar;

	/**
	 * Id of the last tapped gallery person. The gallery click handler writes it just before
	 * showDialog, and onPrepareDialog reads it for the profile dialog.
	 */
	private long personId = 0;

	/**
	 * Static so that getFlipperView can hand it out. Each onCreate replaces it with the flipper
	 * from the newly inflated layout.
	 */
	private static ViewFlipper flipperView;
	/**
	 * Assigned at the end of init and set to null in onStop, so any handler that uses it depends
	 * on running between those two points.
	 */
	private static PokerGameApp app;

	/**
	 * The frame captured from the play button's background by startPlayButtonAnimation, kept so
	 * that stopPlayButtonAnimation stops that same instance.
	 */
	private AnimationDrawable blinkAnimation;
	/**
	 * Kept so that onPause can cancel a gallery load that is still running.
	 */
	private AsyncLoadList asyncTask;

	/**
	 * Invite waiting for an answer. onInvited sets it, the invite dialog reads it when prepared,
	 * and either dialog button sets it back to null.
	 */
	private NotificationOnInvitedToPlayArgs nargs;

	/**
	 * Public and static. init fills it again from the default display each time the activity is
	 * created.
	 */
	public static DisplayMetrics metrics = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root);

		// Stored before init, so getInstance already returns this activity while the rest of setup
		// runs.
		instance = this;

		// init must run before the next calls, because it assigns app, which they use.
		init();
		
		app.initAdROIt(this);
		app.initTapJoy(this);
		
		// A screen-dim wake lock is created here and given to the application object. onKeyDown
		// releases it through app.getWakeLock() on exit.
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		PowerManager.WakeLock newWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "");
		app.setWakeLock(newWakeLock);
	}

	private void init() {
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		playNowButton = (Button) findViewById(R.id.playNowButton);
		
		localPlayerName = (TextView) findViewById(R.id.player_name);
		localPlayerMoney = (TextView) findViewById(R.id.player_chips);
		
		labelOnlineNumber = (TextView) findViewById(R.id.numPlayers);
		labelOnlineTitle = (TextView) findViewById(R.id.playersText);
		imageAvatar = (ImageView) findViewById(R.id.avatar);

		custGallery = (LinearLayout) findViewById(R.id.friends_gallery);
		custOnlineGallery = (LinearLayout) findViewById(R.id.friends_online_gallery);
		allFriendsScroll = (HorizontalScrollView) findViewById(R.id.all_friends_scroll);
		onlineFriendsScroll = (HorizontalScrollView) findViewById(R.id.online_friends_scroll);

		progressBar = (ProgressBar) findViewById(R.id.friendsProgress);

		RadioGroup radioGroupFriends = (RadioGroup) findViewById(R.id.radioGroupFriends);
		// Visibility is switched here rather than in onClick, which only plays a sound. The
		// checked scroll is shown, and the other is hidden with INVISIBLE, so it keeps its space
		// in the layout.
		radioGroupFriends.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (friendsOnline.isChecked()) {
					onlineFriendsScroll.setVisibility(View.VISIBLE);
					allFriendsScroll.setVisibility(View.INVISIBLE);
				} else {
					allFriendsScroll.setVisibility(View.VISIBLE);
					onlineFriendsScroll.setVisibility(View.INVISIBLE);
				}
			}
		});

		RadioButton lobbyFriendsAll = (RadioButton) findViewById(R.id.lobbyFriendsAll);
		// Both radio buttons also send clicks to onClick for the tap sound.
		lobbyFriendsAll.setOnClickListener(this);
		friendsOnline = (RadioButton) findViewById(R.id.lobbyFriendsOnline);
		friendsOnline.setOnClickListener(this);

		labelTitleOnline = (TextView) findViewById(R.id.labelTitleOnline);
		labelNumberOnline = (TextView) findViewById(R.id.labelNumberOnline);
		flipperView = (ViewFlipper) findViewById(R.id.rootFlipper);

		app = (PokerGameApp) getApplication();
		app.setLoginActivity(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MNInfoPanelAchievement.bind(this);
		MNInfoPanelHighScore.bind(this);
		MNInfoPanelNetwork.bind(this);
		
		MediaController.getInstance().resumeMusic();
		
		// set state for play now button
		playNowButton.setEnabled(true);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// The activity registers with the application only after resume completes, and onPause
		// unregisters it.
		app.setLobbyActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Subscriptions last from onStart to onStop, where unsubscribeFromEvents removes all of
		// them.
		subscribeToEvents();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Stop task to avoid activity leaked
		if (asyncTask != null) {
			// Cancelling with true lets a running doInBackground be interrupted. A cancelled
			// AsyncTask skips onPostExecute, so the galleries are not filled again after teardown.
			asyncTask.cancel(true);
		}
		
		// The gallery children are dropped here because their click listeners hold references to
		// this activity.
		custGallery.removeAllViews();
		custOnlineGallery.removeAllViews();
		// Release resource to avoid Activity leaked
		if (imageAvatar != null) {
			if (imageAvatar.getDrawable() != null) {
				// Detaching the callback stops the drawable from holding a reference back to the
				// view and, through it, the activity.
				imageAvatar.getDrawable().setCallback(null);
			}
			imageAvatar.setImageDrawable(null);
			imageAvatar = null;
		}

		if (app != null) {
			app.setLobbyActivity(null);
		}
		// Finishing here means this instance does not outlive leaving the foreground.
		finish();
		
		MediaController.getInstance().pauseMusic();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unsubscribeFromEvents();
		custGallery = null;
		custOnlineGallery = null;
		app = null;
		
		System.gc();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnResult = false;

		// Only ACTION_DOWN is examined. Any other action, and any key other than Back, returns
		// false, which marks the event unhandled.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// only Lobby
				if (flipperView.getDisplayedChild() == ROOT_CHILD_SHOW) {
					// Back on the lobby child tears down in this order: the login activity, the
					// MultiNet session, the wake lock, and finally System.exit ends the process.
					app.finishLoginActivity();
					MNDirect.shutdownSession();
					app.getWakeLock().release();
					System.exit(1);
				}

				// Back is consumed on every flipper child, so on any child other than
				// ROOT_CHILD_SHOW the key press does nothing.
				returnResult = true;
				break;
			}
			}
		}

		return returnResult;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The blink restarts each time the window regains focus, for example after a dialog
		// closes.
		if (hasFocus) {
			startPlayButtonAnimation();
		}
	}

	private void subscribeToEvents() {
		// Handlers are passed as method-name strings, so each string must stay in step with the
		// name of the matching public method below.
		EventComponent.getInstance().subscribe(GameEvents.LOGGED_IN, this, "onGameLoggedIn");
		EventComponent.getInstance().subscribe(GameEvents.LOGGED_OUT, this, "onGameLoggedOut");
		EventComponent.getInstance().subscribe(PlayersEvents.BANKROLL_CHANGED, this, "onPlayerBankrollChanged");
		EventComponent.getInstance().subscribe(MatchMakingEvents.QUICK_MATCH, this, "onTableJoining");
		EventComponent.getInstance().subscribe(GameEvents.TABLE_JOINED, this, "onGameTableJoined");
		EventComponent.getInstance().subscribe(MatchMakingEvents.MATCH_FAILED, this, "onMatchFailed");
		// Both social events go to one handler, and onPersonsChanged decides whether to refresh
		// the list or redraw the galleries.
		EventComponent.getInstance().subscribe(GeneralEvents.SOCIAL_UPDATING, this, "onPersonsChanged");
		EventComponent.getInstance().subscribe(GeneralEvents.SOCIAL_CHANGED, this, "onPersonsChanged");
		EventComponent.getInstance().subscribe(GeneralEvents.STATISTIC_CHANGED, this, "onStatisticsChanged");
		EventComponent.getInstance().subscribe(NotificationEvents.INVITED_TO_PLAY, this, "onInvited");
		EventComponent.getInstance().subscribe(UIEvents.GAME_SCREEN_NAVIGATE_STARTED, this, "onGameStart");
	}

	public void unsubscribeFromEvents() {
		EventComponent.getInstance().unsubscribe(this);
	}

	/**
	 * Does nothing when findLocal returns null. If no bitmap is cached yet, loadAvatar starts with
	 * this activity as the IImageLoaderHandler, and imageLoaded sets the picture when it arrives.
	 */
	public void onGameLoggedIn(GameLoggedInArgs args) {
		final PlayerBean player = PersonsComponent.getInstance().findLocal();

		if (player != null) {
			MediaController.getInstance().playEffect(MediaController.logIn);
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					localPlayerName.setText(player.getName());
					if (player.getBitmapAvatar() == null) {
						player.loadAvatar(LobbyActivity.this,LobbyActivity.this);
					} else if (imageAvatar != null) {
						// The tables button and onPause release the avatar view while still subscribed.
						imageAvatar.setImageBitmap(player.getBitmapAvatar());
					}
				}
			});
		}
	}

	/**
	 * Clears the name, chips and avatar on the UI thread, then asks the network layer for the
	 * product list through a REQUEST_PRODUCTS event.
	 */
	public void onGameLoggedOut(GameLoggedOutArgs args) {
		
		MediaController.getInstance().playEffect(MediaController.logOut);
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (imageAvatar != null) {
					imageAvatar.setImageBitmap(null);
				}

				if (localPlayerName != null) {
					localPlayerName.setText("");
				}

				if (localPlayerMoney != null) {
					localPlayerMoney.setText("");
				}
			}
		});
		
		// request the product list
		NetworkRequestProductsArgs nargs = new NetworkRequestProductsArgs( );
		MessagingComponent.getInstance().sendEvent(NetworkEvents.REQUEST_PRODUCTS, nargs);
	}

	/**
	 * Quick-match results carry a game set id. The work runs on the UI thread because
	 * proceedWithRuleSelected shows dialogs and flips views.
	 */
	public void onTableJoining (final MatchmakingOnQuickMatchArgs largs) {
		runOnUiThread(new Runnable () {
			public void run() {
				proceedWithRuleSelected(largs.getGameSetId());
			}
		});
			
	}

	/**
	 * Setting needToUpdatePersons here makes the next onPersonsChanged request a fresh social list
	 * instead of redrawing the current one.
	 */
	public void onGameTableJoined (GameTableJoinedArgs args) { 
		app.setBackToLobby(true);
		app.setNeedToUpdatePersons(true);
		
		// show game room
		app.showGameTableActivity(false);
		
		app.setSpectator(args.isSpectator());
	}

	/**
	 * Shows the local player's bankroll in the shortened form from UIUtils, and is skipped when no
	 * local player exists.
	 */
	public void onPlayerBankrollChanged(PlayerBankrollChangedArgs args) {

		final PlayerBean player = PersonsComponent.getInstance().findLocal();

		if (player != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					localPlayerMoney.setText(UIUtils.getShortenedNumber(player.getBankroll(), true, false));
				}
			});
		}

	}

	/**
	 * Re-enables the play button that onPlayNow or onGameStart disabled, so the player can try
	 * again after the failure dialog.
	 */
	public void onMatchFailed(MatchmakingOnMatchFailedArgs args) {
		runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showDialog(R.string.message_dialog_notexist_table_title);
						// set state for play now button
						playNowButton.setEnabled(true);
					}
				});
	}

	/**
	 * With 1 user, the title uses player_online and the number reads "1 ". With 5 users it uses
	 * players_online. With 0, both labels are hidden and keep their previous text, and a null
	 * statistic hides them too.
	 */
	public void onStatisticsChanged() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NetworkInfoComponent.NetworkStatistic networkStatistic = NetworkInfoComponent.getInstance().getStatistic();
				if (networkStatistic == null) {
					labelOnlineTitle.setVisibility(View.INVISIBLE);
					labelOnlineNumber.setVisibility(View.INVISIBLE);
				} else {
					int number = networkStatistic.getOnlineUsersInGame();
					if (number > 0) {
						labelOnlineTitle.setText(number > 1 ? R.string.players_online : R.string.player_online);
						labelOnlineNumber.setText(String.format("%d ", number));
					}
					labelOnlineTitle.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
					labelOnlineNumber.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Repeats onPlayNow's steps, without the button sound, when the GAME_SCREEN_NAVIGATE_STARTED
	 * event arrives instead of a tap.
	 */
	public void onGameStart() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stopPlayButtonAnimation();
				// unset state for play now button
				playNowButton.setEnabled(false);
				GameComponent.getInstance().quickMatch();
				
				// When the app reports state 1, the QuabeLia dialog is closed and landscape is
				// restored before the match starts.
				if (app.getCurrentActivtyShowing()==1)
				{
					dismissDialog(UIConstants.PLAY_PHONE_DIALOG);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

				TapjoyConnect.getTapjoyConnectInstance(LobbyActivity.this).actionComplete(getResources().getString(R.string.tap_joy_ppa));
			}
		});
	}

	/**
	 * Returns at once while SocialPersonsComponent is busy. If onGameTableJoined or onTables asked
	 * for a refresh, it starts update and clears the flag, so the next event, now with the flag
	 * false, redraws the galleries through populateLeaderBoard.
	 */
	public void onPersonsChanged(OnSocialPersonsChangedArgs args) {
		// If service is busy - return
		if (SocialPersonsComponent.getInstance().isBusy()) {
			return;
		}
		if (app.isNeedToUpdatePersons()) {
			// If requested update persons
			SocialPersonsComponent.getInstance().update();
			app.setNeedToUpdatePersons(false);
		} else {
			// Otherwise show the current persons
			populateLeaderBoard();
		}
	}

	public void onLogOut(final View view) {
		GameComponent.getInstance().logout();
	}

	/**
	 * The button stays disabled until onMatchFailed or the next onResume enables it again, so a
	 * second tap cannot start another quick match while one is pending.
	 */
	public void onPlayNow(final View view) {
		stopPlayButtonAnimation();
		// unset state for play now button
		playNowButton.setEnabled(false);
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		GameComponent.getInstance().quickMatch();
		TapjoyConnect.getTapjoyConnectInstance(this).actionComplete(getResources().getString(R.string.tap_joy_ppa));
	}

	/**
	 * Releases the galleries and avatar the same way onPause does before opening the table-join
	 * screen. It also sets needToUpdatePersons, so the friends list is refreshed on the next
	 * social event.
	 */
	public void onTables(final View view) {
		PLog.v("Tables Button pressed","Tables Button pressed");
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		playNowButton.setEnabled(false);
		app.setNeedToUpdatePersons(true);
		this.custGallery.removeAllViews();
		this.custOnlineGallery.removeAllViews();
		if (this.imageAvatar != null) {
			if (this.imageAvatar.getDrawable() != null) {
				this.imageAvatar.getDrawable().setCallback(null);
			}
			this.imageAvatar.setImageDrawable(null);
			this.imageAvatar = null;
		}
		app.showTableJoinActivity(true);
	}

	/**
	 * The dialog is created once, and onPrepareDialog calls prepare() on it before every show.
	 */
	public void onGetMoreChips(final View view) {
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		showDialog(R.layout.dialog_get_more_chips);
	}

	/**
	 * showDialog returns without waiting for the dialog to close, so the second log line marks the
	 * call and not the dialog's exit.
	 */
	public void onSettings(final View view) {
		PLog.v("Settings Button pressed","Settings Button pressed");
		showDialog(R.layout.dialog_settings);
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		PLog.v("Settings Button pressed","Settings Dialog Exit");
	}
	
	public void showQuabeLiaDialog(View view) {
		showDialog(UIConstants.PLAY_PHONE_DIALOG);
	}
	
	/**
	 * Starts the blink only when the background is a StateListDrawable whose current state
	 * drawable is an AnimationDrawable. In any other case blinkAnimation keeps its previous value.
	 */
	private void startPlayButtonAnimation() {
		if (playNowButton != null) {
			if (playNowButton.getBackground() instanceof StateListDrawable) {
				StateListDrawable listDrawable = (StateListDrawable) playNowButton.getBackground();
				if (listDrawable.getCurrent() instanceof AnimationDrawable) {
					blinkAnimation = (AnimationDrawable) listDrawable.getCurrent();
					blinkAnimation.start();
				}
			}
		}
	}

	/**
	 * Stops only the animation last captured by startPlayButtonAnimation, and does nothing if none
	 * was captured.
	 */
	private void stopPlayButtonAnimation() {
		if (blinkAnimation != null) {
			if (blinkAnimation.isRunning()) {
				blinkAnimation.stop();
			}
		}
	}
	
	/**
	 * A game set id of -1 shows an unavailable message and starts nothing. Any other id looks up
	 * the matching rule, whose default buy-in goes into a custom match; the flipper then moves to
	 * its next child and both galleries are emptied.
	 */
	private void proceedWithRuleSelected(int gameSetId) {
		// If no valid game set id
		if (gameSetId == -1) {
			MessageDialog messageDialog = new MessageDialog(LobbyActivity.this);
			messageDialog.setTitle(R.string.message_dialog_unavailable_title);
			messageDialog.setMessage(R.string.message_dialog_unavailable_message);
			messageDialog.setMode(MessageDialog.OK);
			messageDialog.show();
		} else {
			// Get GameRuleBean by game set id
			GameRuleBean selectedGameRule = GameRulesComponent.getInstance().findByGameSetId(gameSetId);
			// Start Custom Match with desc
			GameComponent.getInstance().customMatch(
					new MatchParametersBean(selectedGameRule.getGameSetId(), selectedGameRule.getDescription().getDefaultBuyin(), false, true));
			// Switch to the next screen
			flipperView.showNext();
			custGallery.removeAllViews();
			custOnlineGallery.removeAllViews();
		}
	}
	
	@Override
	public void proceedWithRuleSelected(MatchParametersBean params){
		GameComponent.getInstance().customMatch(params);
		flipperView.showNext();
	}

	/**
	 * A VIP bonus uses the two-argument DailyBonusDialog constructor. Every bonus type then gets
	 * its type set and its amount narrowed to int.
	 */
	public void onBonus(final NotificationOnBonusArgs nargs) {
		runOnUiThread(new Runnable() {
			public void run() {
				DailyBonusDialog bonusDialog;
				if(nargs.getBonusType()==GeneralEnums.BonusTypeEnum.BonusTypeVipBonus)
				{
					bonusDialog = new DailyBonusDialog(LobbyActivity.this,true);	
				}
				else
				{
					bonusDialog = new DailyBonusDialog(LobbyActivity.this);
				}
				bonusDialog.setType(nargs.getBonusType());
				bonusDialog.setBonus((int) nargs.getBonus());
				bonusDialog.show();
			}
		});
		
	}
	
	/**
	 * AsyncLoadList is created and executed on the UI thread. Both scrolls stay hidden behind the
	 * progress bar until onPostExecute fills them.
	 */
	protected void populateLeaderBoard() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				allFriendsScroll.setVisibility(View.INVISIBLE);
				onlineFriendsScroll.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);

				asyncTask = new AsyncLoadList();
				asyncTask.execute();
			}
		});
	}

	/**
	 * Ranks count only persons with a positive bankroll: bankrolls of 900, 0 and 300 get ranks 1,
	 * none and 2. The views are inflated with no parent, and the caller adds them to a gallery.
	 */
	private List<LinearLayout> createPersonsImageViewList(List<SocialPersonBean> personList) {

		// subList gives a view of the first 50 entries. personSize below is taken after this cut,
		// so a list of 80 persons counts as 50.
		if (personList.size() > 50) {
			personList = personList.subList(0, 50);
		}

		List<LinearLayout> result = new ArrayList<LinearLayout>();

		int userRank = 1;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		for (PersonBean person : personList) {
			PlayerGalleryView personImageView = (PlayerGalleryView) inflater.inflate(R.layout.player_gallery_view, null);
			personImageView.setPerson(person);
			if (person.getBankroll() > 0)
			{
				personImageView.setRank(userRank);
				userRank++;
			}
			result.add(personImageView);
		}
		// Fill the first row with add-friend buttons, or append a single one
		int personSize=personList.size();
		// With 2 persons the loop adds 3 add-friend tiles, making a row of 5. With 0 persons, 0 %
		// 5 is 0, so no tile is added. With 5 or more persons, exactly one tile is appended.
		if(personSize<5)
		{
			while(personSize%5!=0)
			{
				LinearLayout addPersonImageView = (LinearLayout) inflater.inflate(R.layout.add_player_gallery_view, null);
				result.add(addPersonImageView);
				++personSize;
			}
		}
		else
		{
			LinearLayout addPersonImageView = (LinearLayout) inflater.inflate(R.layout.add_player_gallery_view, null);
			result.add(addPersonImageView);
		}
		
		return result;
	}

	/**
	 * A count of 1 picks friend_online and anything above 1 picks friends_online. At 0 the title
	 * keeps its old text and both labels are hidden.
	 */
	private void updatePersonOnlineText(int count) {
		if (count == 1) {
			labelTitleOnline.setText(R.string.friend_online);
		} else if (count > 1) {
			labelTitleOnline.setText(R.string.friends_online);
		}
		labelTitleOnline.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		labelNumberOnline.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		labelNumberOnline.setText(UIUtils.getShortenedNumber(count, false, true));
	}


	@Override
	public void onClick(View view) {
		MediaController.getInstance().playEffect(MediaController.listitemFocus);
	}

	/**
	 * Ids are layout or string resource ids, plus -1 for the QuabeLia dialog and -314 for the
	 * invite. Each dialog is created once by id and reused. Per-show content is set in
	 * onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		// create the dialog for the given id
		switch (id) {
		case R.layout.dialog_get_more_chips:
			dialog = new GetMoreChipsDialog(this);
			break;
		case R.layout.dialog_settings:
			dialog = new GameSettingsDialog(this);
			break;
		case R.layout.dialog_player_profile:
			dialog = new PlayerProfileDialog(this);
			break;
		case R.string.message_dialog_purchase_failed_title:
		// Both message ids create the same MessageDialog class, and onPrepareDialog fills in the
		// title and text for each id.
		case R.string.message_dialog_notexist_table_title:
			dialog = new MessageDialog(this);
			break;
		case UIConstants.PLAY_PHONE_DIALOG:
			dialog = new QuabeLiaDialog(this,this);
			break;
		case UIConstants.INVITE_DIALOG:
			dialog = new MessageDialog(this);
			break;
		default:
			// Any other id falls through to the Activity default, which returns null.
			dialog = super.onCreateDialog(id);
		}
		
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id,dialog);
		
		// set arguments to be displayed on the dialog
		if (id == R.layout.dialog_player_profile) {
			PlayerProfileDialog pDialog = (PlayerProfileDialog) dialog;
			pDialog.clear();
			pDialog.setPersonId(personId);
		} else if (id == R.string.message_dialog_purchase_failed_title) {
			MessageDialog messageDialog = (MessageDialog) dialog;
			messageDialog.setMessage(R.string.message_dialog_quabelia_server_error);
			messageDialog.setTitle(R.string.message_dialog_purchase_failed_title);
			messageDialog.setMode(MessageDialog.OK);
			messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
				@Override
				public void okButton() {
				}

				@Override
				public void cancelButton() {
				}
			});
		} else if (id == R.layout.dialog_settings) {
			GameSettingsDialog oDialog = (GameSettingsDialog) dialog;
			oDialog.resetState();
		} else if (id == UIConstants.PLAY_PHONE_DIALOG){
			// The QuabeLia dialog is shown in portrait. onDismissModalDialog returns to
			// landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if (id == R.string.message_dialog_notexist_table_title){
			MessageDialog messageDialog = (MessageDialog) dialog;
			messageDialog.setMessage(R.string.message_dialog_notexist_table_msg);
			messageDialog.setTitle(R.string.message_dialog_notexist_table_title);
			messageDialog.setMode(MessageDialog.OK);
		}else if(id == R.layout.dialog_get_more_chips) {
			GetMoreChipsDialog getMoreDialog = (GetMoreChipsDialog) dialog;
			getMoreDialog.prepare();
		}
		else if (id == UIConstants.INVITE_DIALOG)
		{
			// The text is formatted with the sender's name from nargs, which onInvited stored just
			// before showing the dialog.
			String dialogText = getString(R.string.message_dialog_invited_message,nargs.getSender().getName());
			
			MessageDialog messageDialog = (MessageDialog) dialog;
			messageDialog.setTitle(R.string.message_dialog_invited_title);
			messageDialog.setMessage(dialogText);
			messageDialog.setMode(MessageDialog.OK_CANCEL);
			messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
				@Override
				public void okButton() {
					// Accepting joins the invite's table with a buy-in of 0 when
					// UIUtils.canBuyInTo allows the game set, and otherwise shows the out-of-money
					// message. Either way nargs is cleared, so the invite is acted on only once.
					if(nargs!=null)
					{
						if(UIUtils.canBuyInTo(nargs.getTable().getGameSetId()))
						{
							MatchParametersBean params = new MatchParametersBean(nargs.getTable().getTableId(),nargs.getTable().getGameSetId(),0,true,true);
							// Goes through getInstance, which returns the activity stored by the
							// most recent onCreate.
							getInstance().proceedWithRuleSelected(params);
						}
						else
						{
							MessageDialog dialog = new MessageDialog(LobbyActivity.this);
							dialog.setTitle(R.string.message_dialog_out_money_title);
							dialog.setMessage(R.string.message_dialog_out_money_invited_msg);
							dialog.setMode(MessageDialog.OK);
							dialog.show();
						}
						nargs=null;
					}
				}
				
				@Override
				public void cancelButton() {
					nargs=null;
				}
			});
		}
	}
	
	/**
	 * The field is assigned on the calling thread before the UI-thread runnable shows the dialog,
	 * because onPrepareDialog reads the field and not this parameter.
	 */
	public void onInvited(final NotificationOnInvitedToPlayArgs nargs)
	{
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

	/**
	 * Builds both lists of gallery views in doInBackground and attaches them in onPostExecute.
	 * Index 0 of the result holds the online list and index 1 the full list, an order
	 * onPostExecute depends on.
	 */
	private class AsyncLoadList extends AsyncTask<Void, Void, List<List<View>>> {

		private int onlineCount = 0;

		@Override
		protected List<List<View>> doInBackground(Void... params) {
			List<List<View>> views = new ArrayList<List<View>>();
			List<SocialPersonBean> allLeaders = SocialPersonsComponent.getInstance().findAll(true);
			List<SocialPersonBean> onlineLeaders = SocialPersonsComponent.getInstance().findAllOnline();
			// The count shown is the online list size minus one. Three entries show 2, and one
			// entry gives 0, which hides the labels.
			onlineCount = onlineLeaders.size()-1;

			List<View> listOnlineViews = new ArrayList<View>();
			listOnlineViews.addAll(createPersonsImageViewList(onlineLeaders));
			views.add(listOnlineViews);

			List<View> listAllViews = new ArrayList<View>();
			listAllViews.addAll(createPersonsImageViewList(allLeaders));
			views.add(listAllViews);

			return views;
		}

		@Override
		protected void onPostExecute(List<List<View>> result) {

			// populate online players
			populateGallery(result.get(0), true);

			// populate all players
			populateGallery(result.get(1), false);

			// update number of players online
			updatePersonOnlineText(onlineCount);

			progressBar.setVisibility(View.INVISIBLE);
			// Only the all-friends scroll is made visible here. The online scroll stays hidden
			// until the radio group switches to it.
			allFriendsScroll.setVisibility(View.VISIBLE);
		}

		/**
		 * Empties the target gallery, then adds each view followed by a 4-by-1 pixel spacer, so n
		 * views produce 2n children.
		 */
		private void populateGallery(List<View> values, boolean isOnlineGallery) {
			if (isOnlineGallery) {
				custOnlineGallery.removeAllViews();
			} else {
				custGallery.removeAllViews();
			}

			for (final View v : values) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// PlayerGalleryView is tested first. A person tile opens the profile
						// dialog for its person id, and any other LinearLayout, which is the
						// add-friend tile, runs the MultiNet add-friends command and opens the
						// QuabeLia dialog.
						if (v instanceof PlayerGalleryView) {
							personId = ((PlayerGalleryView)v).getPerson().getPersonId();
							showDialog(R.layout.dialog_player_profile);
							
							MediaController.getInstance().playEffect(MediaController.buttonFocus);
						} else if (v instanceof LinearLayout) {
							// open the add friends screen
							MNDirect.execAppCommand("jumpToAddFriends","");
							
							// Portrait is set before the QuabeLia dialog opens.
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							showDialog(UIConstants.PLAY_PHONE_DIALOG);
							MediaController.getInstance().playEffect(MediaController.buttonFocus);
						}
					}
				});
				if (isOnlineGallery) {
					custOnlineGallery.addView(v, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					custOnlineGallery.addView(new View(LobbyActivity.this), new ViewGroup.LayoutParams(4, 1));
				} else {
					custGallery.addView(v, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					custGallery.addView(new View(LobbyActivity.this), new ViewGroup.LayoutParams(4, 1));
				}
			}
		}
	}

	/**
	 * Returns the activity stored by the most recent onCreate, or null before any has run.
	 */
	public static LobbyActivity getInstance() {
		return instance;
	}

	
	@Override
	public void onDismissModalDialog()
	{
		
		// Landscape is set no matter which modal dialog reported the dismissal.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void imageLoaded(final Bitmap bitmap)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(imageAvatar!=null)
				{
					imageAvatar.setImageBitmap(bitmap);
				}
			}
		});
	}

	/**
	 * Returns the lobby's flipper from the most recent onCreate.
	 */
	public static ViewFlipper getFlipperView() {
		return flipperView;
	}
	
}
