/*
 * Shows tables for the blind level chosen in the blinds control, and lets the local player join
 * one, open a new one or accept an invitation. A blinds change in updatedBlinds starts a
 * two-second timer whose loadTables call asks TablesComponent for tables. The TABLESPAGE_LOADED
 * event then fills the gallery with the tables of the current game set. Picking a table or the
 * new-table button goes through joinIntoTable and the buy-in dialog to confirmationOutOfChips,
 * which starts the match, either directly or after a table re-check in onTablesArrived. Event
 * handlers are subscribed in onResume and removed in onPause, which also finishes the activity.
 */
package com.quabelia.poker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quabelia.poker.PokerGameApp;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.MatchMakingEvents;
import com.quabelia.poker.event.NotificationEvents;
import com.quabelia.poker.event.PlayersEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameTableJoinedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnMatchFailedArgs;
import com.quabelia.poker.event.eventargs.MatchmakingOnQuickMatchArgs;
import com.quabelia.poker.event.eventargs.NotificationOnInvitedToPlayArgs;
import com.quabelia.poker.event.eventargs.OnTablesByIdLoadedArgs;
import com.quabelia.poker.event.eventargs.OnTablesPageLoadedArgs;
import com.quabelia.poker.event.eventargs.PlayerBankrollChangedArgs;
import com.quabelia.poker.logic.GameTableBean;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.TablesComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.matchmaking.MatchParametersBean;
import com.quabelia.poker.ui.controls.BlindsControl;
import com.quabelia.poker.ui.dialogs.GetMoreChipsDialog;
import com.quabelia.poker.ui.dialogs.MessageDialog;
import com.quabelia.poker.ui.dialogs.QuabeLiaDialog;
import com.quabelia.poker.ui.dialogs.RanOutOfChipsDialog;
import com.quabelia.poker.ui.listeners.IBlindsEventHandler;
import com.quabelia.poker.ui.listeners.IConfirmationOutOfChipsHandler;
import com.quabelia.poker.ui.listeners.IDismissDialogHandler;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.listeners.IJoinIntoTableHendler;
import com.quabelia.poker.ui.tables.EmptyTable;
import com.quabelia.poker.ui.tables.TablesGallery;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.IProceedable;
import com.quabelia.poker.utils.MediaController;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the callback interfaces of the gallery tables, blinds control, dialogs and avatar
 * loader, so each of them reports back to this activity.
 */
public class TableJoinActivity extends Activity implements 
	View.OnClickListener, IImageLoaderHandler, IDismissDialogHandler, 
	IBlindsEventHandler, IJoinIntoTableHendler, IConfirmationOutOfChipsHandler, IProceedable {
	
	private BlindsControl blindsControl;
	
	private TextView localPlayerName;
	private TextView localPlayerMoney;
	private ImageView imageAvatar;
	private TextView lookingTables, canPlayTable;
	
	private ViewFlipper flipper;
	
	private TablesGallery tablesPlaceholder;
		
	/**
	 * Set by updatedBlinds and read by table filtering, the new-table button, paging and the
	 * buy-in dialog; null before the first blinds update and after onStop.
	 */
	private GameRuleBean currentGameRule;
	
	/**
	 * The table picked in joinIntoTable; the buy-in dialog, confirmationOutOfChips and
	 * onTablesArrived all read it.
	 */
	private GameTableBean gameTable;
	
	/**
	 * Match parameters built when the buy-in is confirmed and kept while the requestTable reply is
	 * awaited.
	 */
	private MatchParametersBean savedParams;
	
	/**
	 * Replaced on every blinds change, because a cancelled java.util.Timer cannot schedule new
	 * tasks.
	 */
	private Timer loadTablesTimer = new Timer();
	
	private PokerGameApp app;
	
	private Button buttonCreateNewTable;
	
	/**
	 * Assigned the running activity in onCreate.
	 */
	private static Activity instance;	
	boolean busy;
	
	public static Activity getInstance(){
		if (instance == null) {
			instance = new TableJoinActivity();
		}
		return instance;
	}
	
	/**
	 * Only finds and wires views; event subscription waits until onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				instance = this;
				setContentView(R.layout.activity_table_join);
		
		blindsControl = (BlindsControl)findViewById(R.id.blinds);
		tablesPlaceholder = (TablesGallery)findViewById(R.id.table_join_gallery);
		tablesPlaceholder.setVisibility(View.VISIBLE);
		
		blindsControl.setEventHandler(this);		
		app = (PokerGameApp) getApplication();
		
		Button backButton = (Button)findViewById(R.id.table_join_back);
		backButton.setOnClickListener(this);
		
		Button moreChipsButton = (Button)findViewById(R.id.table_join_more_chips);
		moreChipsButton.setOnClickListener(this);
		
		localPlayerName = (TextView)findViewById(R.id.table_join_name);
		localPlayerMoney = (TextView)findViewById(R.id.table_join_money);
		imageAvatar = (ImageView)findViewById(R.id.table_join_avatar);
		lookingTables = (TextView)findViewById(R.id.looking_tables);
		canPlayTable = (TextView)findViewById(R.id.can_play_table);
		
		flipper = (ViewFlipper)findViewById(R.id.tableJoinFlipper);
		
		buttonCreateNewTable = (Button) findViewById(R.id.table_join_new_table);
		buttonCreateNewTable.setOnClickListener(this);
		
		// Must run after the name, money and avatar views above have been found.
		initializeUser();
		
		initialize();
	}
	
	/**
	 * Posted to the UI thread because event handlers and the timer thread call it.
	 */
	private void clearTables() {
		runOnUiThread(new Runnable() { public void run() {
		tablesPlaceholder.clear();
		}});
	}

	private void initialize(){		
		toggled = false;
		fromThis = false;
	}
	
	/**
	 * Each string names one of the public handler methods of this class.
	 */
	private void subscribeToEvents() {
		EventComponent.getInstance().subscribe(GeneralEvents.TABLESPAGE_LOADED, this, "onTablesPageLoaded");
		EventComponent.getInstance().subscribe(MatchMakingEvents.MATCH_FAILED, this, "onMatchFailed");
		EventComponent.getInstance().subscribe(PlayersEvents.BANKROLL_CHANGED, this, "onPlayerBankrollChanged");
		EventComponent.getInstance().subscribe(GeneralEvents.TABLESBYID_LOADED, this, "onTablesArrived");
		EventComponent.getInstance().subscribe(GameEvents.TABLE_JOINED, this, "onTableJoined");

		EventComponent.getInstance().subscribe(UIEvents.GAME_SCREEN_NAVIGATE_STARTED, this, "onGameStart");
		
		EventComponent.getInstance().subscribe(MatchMakingEvents.QUICK_MATCH, this, "onTableJoining");
		
		EventComponent.getInstance().subscribe(NotificationEvents.INVITED_TO_PLAY, this, "onInvited");
		
	}
	
	/**
	 * The page number from the event is used to read that page back from TablesComponent. Null
	 * args change nothing, and the busy flag stays as it was.
	 */
	public void onTablesPageLoaded(OnTablesPageLoadedArgs targs) {
		if (targs != null) {
			updateWithNewGameTables(TablesComponent.getInstance().findByPage(targs.getPage()));
			setBusy(false);
		}
	}
	
	/**
	 * Starts a quick match, closes the QuabeLia dialog, restores landscape and reports the action
	 * to Tapjoy.
	 */
	public void onGameStart() {
		runOnUiThread(new Runnable() {

			public void run() {
				GameComponent.getInstance().quickMatch();
				dismissDialog(UIConstants.PLAY_PHONE_DIALOG);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
				
				TapjoyConnect.getTapjoyConnectInstance(TableJoinActivity.this)
				.actionComplete(getResources().getString(R.string.tap_joy_ppa));
			}
			
		});
	}
	
	/**
	 * Arrives as a quick-match event; the game set id in it decides what proceedWithRuleSelected
	 * does.
	 */
	public void onTableJoining(final MatchmakingOnQuickMatchArgs largs) {
		runOnUiThread(new Runnable() {
			public void run() {
				TableJoinActivity.this.proceedWithRuleSelected(largs.getGameSetId());
			}
		});
	}

	
	
	/**
	 * A game set id of -1 shows the unavailable message. Any other id starts a match with that
	 * rule's default buy-in and no table id, then moves the flipper on.
	 */
	private void proceedWithRuleSelected(int selectedGamesetId) { 
			if (selectedGamesetId == -1) {
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setTitle(R.string.message_dialog_unavailable_title);
				messageDialog.setMessage(R.string.message_dialog_unavailable_message);
				messageDialog.setMode(MessageDialog.OK);
				messageDialog.show();
			} else {						
				GameRuleBean selectedGameRule = GameRulesComponent.getInstance().findByGameSetId(selectedGamesetId);
				
				GameComponent.getInstance().customMatch(
						new MatchParametersBean(selectedGameRule.getGameSetId(),
								selectedGameRule.getDescription().getDefaultBuyin(), false, true));
				flipper.showNext();
			}		
	}

	/**
	 * Has the same effect as assigning busy to the flag.
	 */
	private void setBusy(boolean busy) {
		if (busy && !this.busy) {
			this.busy = true;
		} else if (!busy && this.busy) {
			this.busy = false;
		}
	}
	
	/**
	 * Keeps only tables whose game set matches the current rule. For example, a page with tables
	 * of sets 3, 5 and 3 and a current set of 3 gives two table views. The views are built on the
	 * calling thread, and only the gallery update runs on the UI thread.
	 */
	private void updateWithNewGameTables(List<GameTableBean> gameTables) {
		if (gameTables != null) {			
			final List<EmptyTable> tables = new ArrayList<EmptyTable>();
			for (GameTableBean table : gameTables) {		
				if (table.getGameSetId() == currentGameRule.getGameSetId()) {
					EmptyTable tableView = new EmptyTable(this);
					tableView.setGameTable(table, this);	
					tables.add(tableView);
				}
			}
			
			runOnUiThread(new Runnable() {	public void run() {

				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

				// The gallery is given the screen width in pixels before it is filled.
				tablesPlaceholder.setDisplayWidth(displayMetrics.widthPixels);
				tablesPlaceholder.populateGallery(tables);
				tablesPlaceholder.setVisibility(View.VISIBLE);				
				lookingTables.setVisibility(View.INVISIBLE);
				
			}});

		}
	}

	/**
	 * A cached avatar bitmap is shown at once. Otherwise it is loaded with this activity as
	 * handler, and imageLoaded shows it later.
	 */
	private void initializeUser() {
		final PlayerBean user = PersonsComponent.getInstance()
				.findLocal();

		localPlayerName.setText(user.getName());
		localPlayerMoney.setText(UIUtils.getShortenedNumber(user.getBankroll(), true, false));
		// set local player avatar
		if (user.getBitmapAvatar() == null) {
			user.loadAvatar(this, this);
		} else {
			imageAvatar.setImageBitmap(user.getBitmapAvatar());
		}
	}
	
	/**
	 * Empties the gallery and reloads the table list after a failed match.
	 */
	public void onMatchFailed(MatchmakingOnMatchFailedArgs args) {
		clearTables();
		TablesComponent.getInstance().reload();
	}
	
	/**
	 * Reads the bankroll from the local player instead of the event args, and posts the text
	 * change to the UI thread.
	 */
	public void onPlayerBankrollChanged(PlayerBankrollChangedArgs args) {	
		final LocalPlayer localPlayer = 
		 PersonsComponent.getInstance().findLocal();
		
		if (localPlayer != null) {
			runOnUiThread(new Runnable() {	public void run() {
				localPlayerMoney.setText(UIUtils.getShortenedNumber(localPlayer.getBankroll(), true, false));
			}});
		}
	}
	
	/**
	 * fromThis is true only between requestTable and the first TABLESBYID_LOADED reply handled in
	 * onTablesArrived.
	 */
	boolean fromThis, wasNavigated;
	
	/**
	 * Only acts on the reply to requestTable, and fromThis is cleared so a second reply is
	 * ignored. If the table can be watched but has no free seat, the join is turned into a
	 * spectator join with zero buy-in and seed. If it cannot even be watched, or the reply no
	 * longer holds it, no match is started.
	 */
	public void onTablesArrived(OnTablesByIdLoadedArgs nargs) {
		if (fromThis) {
			fromThis = false;
			// The table is looked up by the id stored in gameTable, not taken from the reply's
			// order.
			GameTableBean t = findInArray(nargs.getTables(), gameTable.getTableId());
			if (t != null && t.isCanJoinAsSpectator()) {
				if (!t.isCanJoinAsPlayer()) {
					savedParams.setBuyIn(0);
					savedParams.setSpectator(true);
					savedParams.setSeed(0);
				}
				GameComponent.getInstance().customMatch(savedParams);
			}
		}
	}
	
	/**
	 * Records the spectator flag from the join result, which can differ from the one requested
	 * once onTablesArrived turns a full table into a spectator join.
	 */
	public void onTableJoined(GameTableJoinedArgs args) {
		clearTables();
		app.setBackToLobby(false);
		app.showGameTableActivity(false);
		app.setSpectator(args.isSpectator());
	}
	
	public void onTableChanged(GameTableBean table) {		
		
	}

	/**
	 * Linear scan that returns the first table with the id, or null when none has it.
	 */
	private 
	GameTableBean findInArray(List<GameTableBean> array, int tableId) {
		GameTableBean result = null;
		for (GameTableBean t : array) {
			if (t.getTableId() == tableId) {
				result = t;
				break;
			}
		}
		return result;
	}

	/**
	 * Subscribing here pairs with the unsubscribe in onPause, so handlers are live only while the
	 * screen is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		subscribeToEvents();
		MediaController.getInstance().resumeMusic();
		blindsControl.onRulesChanged(null);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		
		// The gallery is emptied each time the activity comes back into view.
		clearTables();
		app.sendMessageToJoinTableActivity();
	}
	
	/**
	 * Events are removed before the views are cleared so that no handler runs against views being
	 * released. Because of finish, leaving this screen ends the activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		unsubscribe();
		clearView(true);
		
		finish();
		
		MediaController.getInstance().pauseMusic();
		System.gc();
	}
	
	/**
	 * Runs after onPause, so the first clearView pass has already used these references before
	 * this pass sets them to null.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		clearView(false);
		System.gc();
	}

	private void unsubscribe() {
		EventComponent.getInstance().unsubscribe(this);
	}

	/**
	 * Back returns to the lobby and consumes the key; other keys return false without passing
	 * through super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnResult = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				app.showLobbyActivity(false);
				returnResult = true;
				break;
			}
			}
		}
		return returnResult;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.table_join_back: {
			app.showLobbyActivity(false);
			break;
		}
		case R.id.table_join_new_table:{
			// The check matches the button's enabled state set in updatedBlinds.
			if (currentGameRule.getDescription().isCanPlay()){
			// Table id 0 marks a new table, and confirmationOutOfChips uses it to skip the table
			// re-check.
			GameTableBean newTable = new GameTableBean(0, currentGameRule.getGameSetId(), null, true, true);
			newTable.setSeed(0);
				MediaController.getInstance().playEffect(MediaController.buttonFocus);
				joinIntoTable(newTable);
			}
			break;
		}
		case R.id.table_join_more_chips:{			
			// The layout id doubles as the dialog id.
			showDialog(R.layout.dialog_get_more_chips);
			break;
		}
		}
	}
	
	
	
	public void showQuabeLiaDialog(View view) {
		showDialog(UIConstants.PLAY_PHONE_DIALOG);
	}
	
	/**
	 * Dialog ids: -1 is the QuabeLia dialog, -314 the invitation message, and layout ids double
	 * as ids for their own dialogs. Dialogs are built once and reused, so per-show data is set in
	 * onPrepareDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case UIConstants.PLAY_PHONE_DIALOG:
			dialog = new QuabeLiaDialog(this, this);
			break;
		case R.layout.dialog_get_more_chips: {
			dialog = new GetMoreChipsDialog(this);
			break;
		}
		case R.layout.dialog_ran_out_of_chips: {
			
			dialog = new RanOutOfChipsDialog(this);
			break;
		}
		case UIConstants.INVITE_DIALOG: {
			dialog = new MessageDialog(this);
			break;
		}
		default:
		dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);	
		// Portrait while the QuabeLia dialog is shown; onDismissModalDialog returns to landscape.
		if (id == UIConstants.PLAY_PHONE_DIALOG) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else 
		if (id == R.layout.dialog_ran_out_of_chips) {
			// A null player list counts as zero players, and the min, max and default buy-in come
			// from the current rule.
			RanOutOfChipsDialog runOut = (RanOutOfChipsDialog)dialog;
			int playerCount = gameTable.getPlayers() == null ? 0: gameTable.getPlayers().size();
			runOut.displayRebuy(
					currentGameRule.getDescription().getMinBuyin(), 
					currentGameRule.getDescription().getMaxBuyin(), 
					playerCount, 
					currentGameRule.getDescription().getDefaultBuyin(),
					false);
			runOut.setConfirmationEvent(this);
		} else
		if (id == R.layout.dialog_get_more_chips) {
			((GetMoreChipsDialog) dialog).prepare();
		} else
		if (id == UIConstants.INVITE_DIALOG) {
			// Reads the invitation held in the nargs field, which onInvited sets just before
			// showing this reused dialog.
			String dialogText = getString(R.string.message_dialog_invited_message, nargs.getSender().getName());
			MessageDialog messageDialog = (MessageDialog)dialog;
			messageDialog.setTitle(R.string.message_dialog_invited_title);
			messageDialog.setMessage(dialogText);
			messageDialog.setMode(MessageDialog.OK_CANCEL);
			messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
				// If the player can afford the invited table's game set, the lobby activity's
				// handler receives parameters holding the table id, the game set and a buy-in of
				// 0. Otherwise an out-of-money message is shown. nargs is cleared in both cases,
				// so a second OK does nothing.
				public void okButton() {
					if (nargs != null) {					
						if (UIUtils.canBuyInTo(nargs.getTable().getGameSetId())) {
							MatchParametersBean params = 
							new MatchParametersBean(nargs.getTable().getTableId(),nargs.getTable().getGameSetId(),
									0, true, true);
							LobbyActivity.getInstance().proceedWithRuleSelected(params);
						} else {
							MessageDialog dialog = new MessageDialog(TableJoinActivity.this);
							dialog.setTitle(R.string.message_dialog_out_money_title);
							dialog.setMessage(R.string.message_dialog_out_money_invited_msg);
							dialog.setMode(MessageDialog.OK);
							dialog.show();
						}
						nargs = null;
					}
					
				}

				public void cancelButton() {
					nargs = null;
					
				}
				
			});
		}
	}

	/**
	 * Restores the landscape orientation set aside by onPrepareDialog for the QuabeLia dialog.
	 */
	public void onDismissModalDialog() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Posted to the UI thread because the image may arrive on another thread. The avatar view is
	 * null once onStop has run.
	 */
	public void imageLoaded(final Bitmap bitmap) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (imageAvatar != null) {
					imageAvatar.setImageBitmap(bitmap);
				}
			}
		});
	}
	
	/**
	 * Shows the looking message and puts off loading for two seconds. For example, blinds changed
	 * at 0 s and again at 1 s cancel the first task, so one load runs at about 3 s for the second
	 * rule.
	 */
	public void updatedBlinds(GameRuleBean gameRule) {
		currentGameRule = gameRule;
		tablesPlaceholder.setVisibility(View.INVISIBLE);
		lookingTables.setVisibility(View.VISIBLE);
		
		loadTablesTimer.cancel();		
		loadTablesTimer = new Timer();
		
		// TableTimerTask runs on the timer's own thread, so loadTables and its clearTables calls
		// run there too.
		loadTablesTimer.schedule(new TableTimerTask(), 2000);	
		
		// The button state and the can-play label both follow the rule's isCanPlay flag.
		buttonCreateNewTable.setEnabled(currentGameRule.getDescription().isCanPlay());
		if (currentGameRule.getDescription().isCanPlay()) {
			canPlayTable.setText(R.string.can_play);
			canPlayTable.setTextColor(Color.argb(255, 153, 204, 204));
		} else {
			canPlayTable.setText(R.string.cant_play);
			canPlayTable.setTextColor(Color.RED);
		}
	}
	
	/**
	 * Without a forced reload, an unchanged game set only asks for the next page.
	 */
	public boolean loadNext() {
		return loadNext(false);
	}
	
	/**
	 * A changed game set switches TablesComponent to the new set. With the same set, forceReload
	 * gives a full reload, and without it only the next page is requested. The result is what loadTables
	 * uses to set the busy flag.
	 */
	private boolean loadNext(boolean forceReload) {
		boolean result = false;
		if (TablesComponent.getInstance().getGameSetId() != currentGameRule.getGameSetId()) {
			clearTables();
			TablesComponent.getInstance().setGameSetId(currentGameRule.getGameSetId());
			result = true;
		} else {
			if (forceReload) {
				clearTables();
				TablesComponent.getInstance().reload();
				result = true;
			} else {
				Log.d("===Tables===", "loadNext");
				result = TablesComponent.getInstance().requestNextPage();
			}
		}
		return result;
	}	
	
	/**
	 * The buy-in dialog reports back through confirmationOutOfChips, which uses the table stored
	 * here.
	 */
	public void joinIntoTable(GameTableBean gameTable) {
		this.gameTable = gameTable;
		showDialog(R.layout.dialog_ran_out_of_chips);
	}			
	
	/**
	 * A table listing 9 or more players is joined as a spectator, so 8 players gives false and 9
	 * gives true; a null list counts as not full. A table with id 0 is new and starts its match at
	 * once, with savedParams dropped. Any other id is checked again through requestTable, and
	 * onTablesArrived starts the match.
	 */
	public void confirmationOutOfChips(double currentValue) {
		boolean isSpectator = false;
		if (gameTable.getPlayers() == null || gameTable.getPlayers().size() < 9) {
			isSpectator = false;
		} else {
			isSpectator = true;
		}
		savedParams = new MatchParametersBean(gameTable.getTableId(), 
				gameTable.getGameSetId(), currentValue, 
				isSpectator, true);
		savedParams.setSeed(gameTable.getSeed());		
		// The flipper moves on before the match request, whichever path follows.
		flipper.showNext();
		if (gameTable.getTableId() != 0) {
			requestTable();
		} else {
			GameComponent.getInstance().customMatch(savedParams);
			savedParams = null;
		}
		clearTables();
	}
	
	/**
	 * fromThis is set before the request so that even an early reply is handled.
	 */
	private void requestTable() {
		fromThis = true;
		TablesComponent.getInstance().requestTable(gameTable.getTableId());
	}

	/**
	 * Always forces a reload or game-set switch, and both mark the activity busy.
	 */
	public void loadTables() {
		if (loadNext(true)) {
			setBusy(true);
		}
		
	}
	
	/**
	 * Same -1 check as the int overload, but the given parameters are passed on unchanged.
	 */
	public void proceedWithRuleSelected(MatchParametersBean params) {
		if (params.getGameSetId() == -1) {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setTitle(R.string.message_dialog_unavailable_title);
			messageDialog.setMessage(R.string.message_dialog_unavailable_message);
			messageDialog.setMode(MessageDialog.OK);
			messageDialog.show();
		} else {						
			GameComponent.getInstance().customMatch(params);
			flipper.showNext();
		}
	}
	
	/**
	 * Executed by loadTablesTimer two seconds after a blinds change.
	 */
	private class TableTimerTask extends TimerTask {
		@Override
		public void run() {			
			loadTables();
		}
	}	
	
	/**
	 * The args are stored in a field because onPrepareDialog reads them there.
	 */
	public void onInvited(final NotificationOnInvitedToPlayArgs nargs) {
		this.nargs = nargs;
		runOnUiThread(new Runnable() {public void run() {
			showDialog(UIConstants.INVITE_DIALOG);
		}});
	}
	
	/**
	 * Pending invitation, cleared by the dialog buttons and in onStop.
	 */
	private NotificationOnInvitedToPlayArgs nargs;
	boolean toggled;

	/**
	 * With true, from onPause, it cancels the timer, detaches drawable callbacks and empties the
	 * gallery. With false, from onStop, it drops every view and state reference, so any later
	 * callback finds these fields null.
	 */
	private void clearView(boolean recursive) {
		if (recursive) {
			
			// Stops any pending delayed table load.
			loadTablesTimer.cancel();
			
			if (imageAvatar != null) {
				if (imageAvatar.getDrawable() != null) {
					imageAvatar.getDrawable().setCallback(null);
				}
				
				imageAvatar.setImageDrawable(null);
			}
			
			if (buttonCreateNewTable != null) {
				if (buttonCreateNewTable.getBackground() != null) {
					buttonCreateNewTable.getBackground().setCallback(null);
				}
			}
			
			tablesPlaceholder.clear();	
		} else {
			localPlayerName = null;
			localPlayerMoney = null;
			imageAvatar = null;
			blindsControl = null;
			currentGameRule = null;
			
			tablesPlaceholder = null;
			gameTable = null;
			savedParams = null;
			
			flipper = null;
			
			loadTablesTimer  = null;
			
			lookingTables = null;
			canPlayTable = null;
			buttonCreateNewTable = null;
			
			nargs = null;
			
			app = null;
		}
	}

}
