/*
 * Lays out nine seat HUDs around a poker table and keeps them in step with the game logic through
 * event subscriptions. initElements or initAsSpectator reads per-seat pixel coordinates from
 * resources and builds one MainHudView plus eight HudViews, each paired with a chip ImageView and
 * a dealer ImageView. subscribeToEvents must then be called so the public on* handlers receive
 * logic, game, UI and timer events. Most handlers look the player up in PersonsComponent, turn the
 * server seat into a screen index with getLocalPlayerIndex, and forward the change to the HUD at
 * that index in hudViewList. Index 0 is the main HUD, and the rotation puts the seated local
 * player there.
 */
package com.quabelia.poker.ui.gamescreen.huds;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.LogicBettingRoundChangedArgs;
import com.quabelia.poker.event.eventargs.LogicCurrentPlayerChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerCardsChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerPotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerSlotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerStatusChangedArgs;
import com.quabelia.poker.event.eventargs.LogicShowFakeWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicShowWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicWinnersCountArgs;
import com.quabelia.poker.event.eventargs.OnTimerStartArgs;
import com.quabelia.poker.event.eventargs.OnTimerStopArgs;
import com.quabelia.poker.event.eventargs.UITimerStartedArgs;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.PokerLogicController;
import com.quabelia.poker.logic.gameplay.PokerStateBean;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * Every HUD, chip and dealer view is a direct child of this FrameLayout; each is placed by its
 * padding under WRAP_CONTENT params, with no gravity or margins.
 */
public class HudsLayout extends FrameLayout {

	/**
	 * Seat count; also the size of each coordinate table and the modulus of the seat rotation in
	 * getLocalPlayerIndex.
	 */
	private static final int NUMBER_OF_HUDS = 9;

	/**
	 * Screen index of the main HUD, which shows the local player once seated.
	 */
	private static final int CURRENT_PLAYER_INDEX = 0;

	/**
	 * Per screen index [x, y] pixel reference point of each HUD, read from dimension resources;
	 * stays null until initValues runs, which initAsSpectator checks before loading it.
	 */
	private int[][] hudsViewCoords;

	/**
	 * Per seat [x, y] offsets of the chip image, added to the HUD corner worked out in init.
	 */
	private int[][] chipsViewCoords;

	/**
	 * Per seat [x, y] offsets of the dealer image, used the same way as the chip offsets.
	 */
	private int[][] dealerViewCoords;

	/**
	 * After init this holds the chip view of the last seat built (screen index 8); each HUD keeps
	 * its own pair through setChipView and setDealerView.
	 */
	private ImageView chipView;

	private ImageView dealerView;

	/**
	 * Subtracted from a HUD's x reference to give its left padding.
	 */
	private static final int X_OFF_SET = 35;

	/**
	 * Static, yet reloaded in every constructor, so all instances share the value read by the most
	 * recently constructed one.
	 */
	private static int Y_OFF_SET;

	/**
	 * Indexed by screen position, not by server seat; seats must go through getLocalPlayerIndex
	 * before get.
	 */
	private List<HudView> hudViewList = new ArrayList<HudView>();

	private MainHudView mainHudView;

	/**
	 * Picks the sit-button or empty HUD state while building; set by onInGameStatusChanged and
	 * initAsSpectator.
	 */
	private boolean isSpectator = false;

	private int winnersCount = 0;			// ...to know when to start the timer

	public HudsLayout(Context context) {
		super(context);
		Y_OFF_SET = getResources().getDimensionPixelOffset(R.dimen.hudsLayout_y_off_set);
	}

	/**
	 * Coordinates have to be loaded first because init reads all three tables for every seat.
	 */
	public void initElements() {
		initValues();
		init();
	}

	/**
	 * Handlers are passed as method-name strings, so each string must match a public method below
	 * when either is renamed.
	 */
	public void subscribeToEvents() {
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_SLOT_CHANGED, this, "onPlayerSlotChanged");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_JOINED, this, "onPlayerJoined");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_LEFT, this, "onPlayerLeft");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DID_TURN, this, "onPlayerDidTurn");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_CARDS_CHANGED, this, "onPlayerCardsChanged");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_POT_CHANGED, this, "onPlayerPotChanged");
		EventComponent.getInstance().subscribe(LogicEvents.CURRENT_PLAYER_CHANGED, this, "onCurrentPlayerChanged");
		EventComponent.getInstance().subscribe(LogicEvents.SHOW_WINNER, this, "onShowWinner");
		EventComponent.getInstance().subscribe(LogicEvents.WINNER, this, "onWinner");

		EventComponent.getInstance().subscribe(LogicEvents.WINNERS_COUNT, this, "onWinnersCount");
		EventComponent.getInstance().subscribe(UIEvents.WINNER_FINISHED, this, "onWinnerFinished");

		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_STATUS_CHANGED, this, "onPlayerStatusChanged");
		EventComponent.getInstance().subscribe(LogicEvents.BETTING_ROUND_CHANGED, this, "onStartNewBettingRound");

		EventComponent.getInstance().subscribe(GeneralEvents.TIMER_START, this, "onTimerStart");
		EventComponent.getInstance().subscribe(GeneralEvents.TIMER_STOP, this, "onTimerStop");
		EventComponent.getInstance().subscribe(LogicEvents.SHOW_FAKE_WINNER, this, "onShowFakeWinner");

		EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED, this, "onInGameStatusChanged");

		EventComponent.getInstance().subscribe(LogicEvents.RESET_STATE, this, "onResetState");
	}

	public void unsubscribeToEvents() {
		EventComponent.getInstance().unsubscribe(this);
	}

	/**
	 * Each table gets an entry for all nine screen indices; a change to NUMBER_OF_HUDS needs
	 * matching dimension resources and assignments here.
	 */
	private void initValues(){
		Resources res = getContext().getResources();
		hudsViewCoords = new int[NUMBER_OF_HUDS][2];
		hudsViewCoords[0][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x0);
		hudsViewCoords[0][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y0);
		hudsViewCoords[1][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x1);
		hudsViewCoords[1][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y1);
		hudsViewCoords[2][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x2);
		hudsViewCoords[2][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y2);
		hudsViewCoords[3][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x3);
		hudsViewCoords[3][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y3);
		hudsViewCoords[4][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x4);
		hudsViewCoords[4][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y4);
		hudsViewCoords[5][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x5);
		hudsViewCoords[5][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y5);
		hudsViewCoords[6][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x6);
		hudsViewCoords[6][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y6);
		hudsViewCoords[7][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x7);
		hudsViewCoords[7][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y7);
		hudsViewCoords[8][0] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_x8);
		hudsViewCoords[8][1] = res.getDimensionPixelOffset(R.dimen.hudsViewCoords_y8);

		chipsViewCoords = new int[NUMBER_OF_HUDS][2];
		chipsViewCoords[0][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x0);
		chipsViewCoords[0][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y0);
		chipsViewCoords[1][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x1);
		chipsViewCoords[1][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y1);
		chipsViewCoords[2][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x2);
		chipsViewCoords[2][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y2);
		chipsViewCoords[3][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x3);
		chipsViewCoords[3][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y3);
		chipsViewCoords[4][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x4);
		chipsViewCoords[4][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y4);
		chipsViewCoords[5][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x5);
		chipsViewCoords[5][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y5);
		chipsViewCoords[6][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x6);
		chipsViewCoords[6][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y6);
		chipsViewCoords[7][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x7);
		chipsViewCoords[7][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y7);
		chipsViewCoords[8][0] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_x8);
		chipsViewCoords[8][1] = res.getDimensionPixelOffset(R.dimen.chipsViewCoords_y8);

		dealerViewCoords = new int[NUMBER_OF_HUDS][2];
		dealerViewCoords[0][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x0);
		dealerViewCoords[0][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y0);
		dealerViewCoords[1][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x1);
		dealerViewCoords[1][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y1);
		dealerViewCoords[2][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x2);
		dealerViewCoords[2][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y2);
		dealerViewCoords[3][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x3);
		dealerViewCoords[3][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y3);
		dealerViewCoords[4][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x4);
		dealerViewCoords[4][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y4);
		dealerViewCoords[5][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x5);
		dealerViewCoords[5][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y5);
		dealerViewCoords[6][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x6);
		dealerViewCoords[6][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y6);
		dealerViewCoords[7][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x7);
		dealerViewCoords[7][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y7);
		dealerViewCoords[8][0] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_x8);
		dealerViewCoords[8][1] = res.getDimensionPixelOffset(R.dimen.dealerViewCoords_y8);
	}

	/**
	 * Builds screen index 0 as the main HUD, then indices 1 to 8 in order, so a HUD's list
	 * position equals its screen index.
	 */
	private void init() {
		//set huds
		HudView hudView;

		// Inflated with a null parent, so the layout params come from the addView calls below.
		final LayoutInflater inflater = (LayoutInflater) GameTableActivity.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mainHudView = (MainHudView) inflater.inflate(R.layout.table_main_hud_view, null);
		mainHudView.init(isSpectator, CURRENT_PLAYER_INDEX);

		// set objects chips & dealer
		chipView = new ImageView(getContext());
		dealerView = new ImageView(getContext());
		int xChip = 0;
		int yChip  = 0;
		int xDealer = 0;
		int yDealer = 0;
		// Lifts the chip and dealer y position for every seat alike.
		int OFF_SET_DIFF = getResources().getDimensionPixelOffset(R.dimen.hudsLayout_y_off_set_diff);

		// Top-left corner of the HUD drawable plus the chip offset; for example x reference 400,
		// drawable width 100 and chip offset 30 give 400 - 50 + 30 = 380, then the padding below
		// adds 20 for a left padding of 400.
		xChip = hudsViewCoords[CURRENT_PLAYER_INDEX][0] -
				getResources().getDrawable(R.drawable.hud_normal).getIntrinsicWidth() / 2 +
				chipsViewCoords[CURRENT_PLAYER_INDEX][0];
		yChip = hudsViewCoords[CURRENT_PLAYER_INDEX][1] -
				getResources().getDrawable(R.drawable.hud_normal).getIntrinsicHeight() / 2 +
				chipsViewCoords[CURRENT_PLAYER_INDEX][1] - OFF_SET_DIFF;

		xDealer = hudsViewCoords[CURRENT_PLAYER_INDEX][0] -
				getResources().getDrawable(R.drawable.hud_normal).getIntrinsicWidth() / 2 +
				dealerViewCoords[CURRENT_PLAYER_INDEX][0];
		yDealer = hudsViewCoords[CURRENT_PLAYER_INDEX][1] -
				getResources().getDrawable(R.drawable.hud_normal).getIntrinsicHeight() / 2 +
				dealerViewCoords[CURRENT_PLAYER_INDEX][1] - OFF_SET_DIFF;

		// When init runs again, timers on the previous HUDs are stopped before those HUDs are
		// dropped from the list.
		for (HudView hud : hudViewList)
		{
			hud.stopTimer();
		}

		while (!hudViewList.isEmpty())
		{
			hudViewList.remove(0);
		}
		hudViewList.clear();

		// Padding inside a WRAP_CONTENT view is what places the image; the small constants shift
		// chip and dealer from the computed corner.
		chipView.setPadding(xChip + 20, yChip - 21, 0, 0);
		dealerView.setPadding(xDealer + 20, yDealer - 10, 0, 0);
		mainHudView.updateHudState(isSpectator ? HudView.HudStateEnum.HudStateSitButton : HudView.HudStateEnum.HudStateEmpty, 0);
		mainHudView.setPadding(hudsViewCoords[CURRENT_PLAYER_INDEX][0] - X_OFF_SET,
				hudsViewCoords[CURRENT_PLAYER_INDEX][1] - Y_OFF_SET, 0, 0);
		// The HUD gets the final coordinates and its own chip and dealer views.
		mainHudView.setChipsCoords(chipView.getPaddingLeft(), chipView.getPaddingTop());
		mainHudView.setChipView(chipView);
		mainHudView.setDealerCoords(dealerView.getPaddingLeft(),
				dealerView.getPaddingTop());
		mainHudView.setDealerView(dealerView);

		// Added first, so the main HUD is list index 0 as CURRENT_PLAYER_INDEX expects.
		hudViewList.add(mainHudView);
		this.addView(mainHudView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		// Added after their HUD, so the FrameLayout draws the chip and dealer above it.
		this.addView(chipView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		this.addView(dealerView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		for (int i = 1; i < NUMBER_OF_HUDS; ++i) {
			hudView = (HudView) inflater.inflate(R.layout.table_hud_view, null);
			hudView.init(isSpectator, i);

			// New views for each seat; the fields are overwritten on every pass.
			chipView = new ImageView(getContext());
			dealerView = new ImageView(getContext());
			xChip = hudsViewCoords[i][0] -
					getResources().getDrawable(R.drawable.hud_normal).getIntrinsicWidth() / 2 +
					chipsViewCoords[i][0];
			yChip = hudsViewCoords[i][1] -
					getResources().getDrawable(R.drawable.hud_normal).getIntrinsicHeight() / 2 +
					chipsViewCoords[i][1] - OFF_SET_DIFF;
			xDealer = hudsViewCoords[i][0] -
					getResources().getDrawable(R.drawable.hud_normal).getIntrinsicWidth() / 2 +
					dealerViewCoords[i][0];
			yDealer = hudsViewCoords[i][1] -
					getResources().getDrawable(R.drawable.hud_normal).getIntrinsicHeight() / 2 +
					dealerViewCoords[i][1] - OFF_SET_DIFF;

			chipView.setPadding(xChip + 20, yChip - 21, 0, 0);
			dealerView.setPadding(xDealer + 20, yDealer - 10, 0, 0);

			hudView.updateHudState(isSpectator ? HudView.HudStateEnum.HudStateSitButton : HudView.HudStateEnum.HudStateEmpty, 0);
			hudView.setPadding(hudsViewCoords[i][0] - X_OFF_SET, hudsViewCoords[i][1] -
					Y_OFF_SET, 0, 0);
			hudView.setChipsCoords(chipView.getPaddingLeft(), chipView.getPaddingTop());
			hudView.setChipView(chipView);
			hudView.setDealerCoords(dealerView.getPaddingLeft(),
					dealerView.getPaddingTop());
			hudView.setDealerView(dealerView);

			hudViewList.add(hudView);
			this.addView(hudView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));

			this.addView(chipView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			this.addView(dealerView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));

		}
	}

	/**
	 * A previous slot of -1 means the person had no seat, so only the new seat is updated;
	 * otherwise the old seat's HUD is hidden first.
	 */
	public void onPlayerSlotChanged(LogicPlayerSlotChangedArgs largs) {
		if (largs.getPrevSlot() != -1) {
			updatePlayerHudWithId(largs.getPersonId(), largs.getPrevSlot(), false);
		}
		updatePlayerHudWithId(largs.getPersonId(), true);
	}

	public void onPlayerJoined(LogicPlayerJoinedArgs largs) {

		MediaController.getInstance().playEffect(MediaController.lobbyPlayerJoined);

		updatePlayerHudWithId(largs.getPersonId(), true);
	}

	public void onPlayerLeft(LogicPlayerLeftArgs largs) {

		// A negative slot means the person was not seated, so neither the sound nor the HUD update
		// happens.
		if(largs.getSlotId() >= 0) {
			MediaController.getInstance().playEffect(MediaController.lobbyPlayerLeft);
			// Person id 0 with show false clears the HUD at the seat that was left.
			updatePlayerHudWithId(0L, largs.getSlotId(), false);
		}

	}

	public void onPlayerDidTurn(final LogicPlayerDidTurnArgs largs) {
		if (largs.isFake()) {
			updatePlayerStateWithId(largs.getPersonId(), largs.getTurn(), largs.getStake(), true);
		} else {
			updatePlayerStateWithId(largs.getPersonId(), largs.getTurn(), largs.getStake(), false);
		}
	}

	public void onPlayerCardsChanged(LogicPlayerCardsChangedArgs largs) {
		// Skips updates that only change the hand combination, updates made before any betting
		// round is known, and the local player's cards at showdown.
		if (!largs.isOnlyCombination()
			&& getPokerLogicStateBettingRound() != null
			&& !(getPokerLogicStateBettingRound() == LogicEnums.BettingRound.Showdown
				&& PersonsComponent.getInstance().isLocal(largs.getPersonId()))) {
			updatePlayerCards(largs.getPersonId());
		}
	}

	public void onPlayerPotChanged(LogicPlayerPotChangedArgs largs) {
		updatePlayerPot(largs.getPersonId(), largs.getPot(), largs.getBet());
	}

	public void onCurrentPlayerChanged(final LogicCurrentPlayerChangedArgs largs) {

		setCurrentPlayer(largs.getPersonId(), largs.getPlayerSlot(), largs.isCurrent());
    }

	public void onShowWinner(LogicShowWinnerArgs largs) {

		if (largs.getWinningPots() != null) {
			// The main pot counts as won when its money is above zero, even if side pots are won
			// as well.
			boolean wonMainPot = largs.getWinningPots().getMainPotMoney() > 0.00D;
			setWinnerStatusForPlayer(largs.getPersonId(),
									 largs.getWinningPots().getAllMoney(),
									 largs.getCards(),
									 largs.getKickers(),
									 largs.isAllOtherPlayersFolded(),
									 wonMainPot);
		}
	}

	public void onWinner() {
	}

	public void onWinnersCount(LogicWinnersCountArgs largs) {
		// Announced winner count; onWinnerFinished counts it down, and only this handler sets it
		// again.
		winnersCount = largs.getWinnerscount();

	}

	public void onWinnerFinished(WaitEventArgs args) {
		// For example two winners give 2, then 1, then 0, and only on reaching 0 is the next wait
		// started; further calls take the count below 0.
		winnersCount--;

		if (winnersCount == 0) {
			// Starts a new wait on WINNER_FINISHED through EventComponent once every announced
			// winner has finished.
			EventComponent.getInstance().beginWaitingFor(UIEvents.WINNER_FINISHED, new WaitEventArgs(), 3000);
		}
	}

	public void onPlayerStatusChanged(LogicPlayerStatusChangedArgs largs) {

		// Status changes for persons PersonsComponent cannot find are ignored.
		PlayerBean player = getPlayerById(largs.getPersonId());

		if (player != null) {
			updatePlayerStatus(player);
		}
	}

	public void onStartNewBettingRound(LogicBettingRoundChangedArgs args) {

		// Each new betting round clears the per-turn state on every HUD.
		resetPlayerStates();
	}

	public void onTimerStart(OnTimerStartArgs targs)
	{
		// The params of the timer event are read as a person id.
		GeneralEnums.TimerTypeEnum timerType = targs.getTimerType();
		PlayerBean player = getPlayerById(targs.getParams());
		int slot = -1;

		// Hand-start timer: runs on the local player's seat and stops every other occupied HUD's
		// timer first.
		if (timerType == GeneralEnums.TimerTypeEnum.StartHandTimer) {

			slot = PersonsComponent.getInstance().findLocal().getSlot();
			if (slot >= 0 && slot < hudViewList.size()) {

				for (int i = 0; i < hudViewList.size(); ++i) {
					// A player id of -1 marks an empty HUD, which has no timer to stop.
					if (hudViewList.get(i).getPlayerId() != -1L) {
						hudViewList.get(i).stopTimer();
					}
				}
			}
		} else if (timerType == GeneralEnums.TimerTypeEnum.PlayerTimer && player != null) {

			slot = player.getSlot();
			if (slot >= 0 && slot < hudViewList.size()) {

				for (int i = 0; i < hudViewList.size(); ++i) {
					if (hudViewList.get(i).getPlayerId() != -1L
						&& hudViewList.get(i).getPlayerId() != player.getPersonId()) {

						hudViewList.get(i).stopTimer();
					}
				}
			}
		}

		// slot stays -1 when the timer type is neither case, the player is unknown or the seat
		// check fails... the check above only limits which timers are stopped, so a seat outside
		// the list still reaches this step.
		if (slot != -1) {

			// The server seat is turned into a screen index only after the seat is chosen.
			slot = getLocalPlayerIndex(slot, true);

			double time = targs.getTime();
			// The local player's countdown is shown 2 units short, so an event time of 15 starts
			// the HUD at 13.
			if (player instanceof LocalPlayer) {
				time -= 2;
			}

			hudViewList.get(slot).startTimer(time, targs.getTimerType());

			UITimerStartedArgs uiargs = new UITimerStartedArgs(timerType, targs.getParams());
			// Posts TIMER_STARTED once the HUD timer is running, with the same timer type and
			// params.
			EventComponent.getInstance().post(UIEvents.TIMER_STARTED, this, uiargs);
		}

	}

	public void onTimerStop(OnTimerStopArgs targs)
	{
		GeneralEnums.TimerTypeEnum timerType = targs.getTimerType();
		int slot = -1;

		if (timerType == GeneralEnums.TimerTypeEnum.StartHandTimer) {

			// Hand-start timers stop on the local player's seat; player timers stop on the seat of
			// the person in the params.
			slot = PersonsComponent.getInstance().findLocal().getSlot();
		} else if (timerType == GeneralEnums.TimerTypeEnum.PlayerTimer) {

			PlayerBean player = getPlayerById(targs.getParams());
			if (player != null) {
				slot = player.getSlot();
			}

		}

		// The seat is range-checked as a server seat before it is turned into a screen index.
		if (slot >= 0 && slot < hudViewList.size()) {

			slot = getLocalPlayerIndex(slot, true);
			hudViewList.get(slot).stopTimer();
		}
	}

	public void onShowFakeWinner(LogicShowFakeWinnerArgs largs)
	{
		PlayerBean player = getPlayerById(largs.getPersonId());

		// Only a shown fake win for a seated player with a pot reaches a HUD; it is marked as won
		// with all others folded and the main pot won.
		if (player != null && largs.isShow()) {
			if (player.getSlot() >= 0 && largs.getPot() != null) {
				hudViewList.get(getLocalPlayerIndex(player.getSlot(), true)).
						setWinnerStatus(true, largs.getPot().getMoney(), null, null, true , true, player.getPersonId());
			}
		}
	}

	public void onInGameStatusChanged(GameInGameStatusChangedArgs largs) {

		// None leaves the HUDs as they are.
		if (largs.getInGameStatus() == GeneralEnums.InGameStatusEnum.None) {
			return;
		}

		this.isSpectator = (largs.getInGameStatus() == GeneralEnums.InGameStatusEnum.SpectatorInGameStatus);
		
		// Vibration is turned off while spectating and on while playing.
		if(isSpectator){
			MediaController.needToVibrate = false;
		} else {
			MediaController.needToVibrate = true;
		}

		// Walks every server seat and resets its HUD before filling it from PersonsComponent.
		for (int i = 0; i < NUMBER_OF_HUDS; ++i) {
			// A spectator sees seats unrotated; a player sees them rotated so the local seat lands
			// on the main HUD.
			int index = isSpectator ? i : getLocalPlayerIndex(i, true);

			HudView hud = hudViewList.get(index);

			PlayerBean player = getPlayerBySlot(i);

			hud.updateSpectatorState(isSpectator);
			hud.updateHudState(isSpectator ? HudView.HudStateEnum.HudStateSitButton : HudView.HudStateEnum.HudStateEmpty, 0);
			hud.stopTimer();

			if (player == null) {
				// A spectator who cannot rebuy gets the empty seats' sit buttons disabled, posted
				// to the UI thread through the activity.
				if (isSpectator && !UIUtils.canRebuy()) {
					GameTableActivity.getInstance().runOnUiThread(
							new Runnable() {

								@Override
								public void run() {
									hud.getHudButtonSit().setEnabled(false);
								}
							});
				}
			} else {
				// An occupied seat gets its player shown and its cards drawn again.
				hud.updatePlayerHud(player.getPersonId(), true);
				hud.updateHudCards(player);
			}

		}
	}

	public void onResetState()
	{
		// Statuses are reset first, then every HUD's cards are cleared.
		resetPlayerStatuses();

		//reset player cards
		for(int i = 0; i < hudViewList.size(); ++i){
			hudViewList.get(i).resetPlayerCards();
		}

	}

	private void resetPlayerStatuses() {

		// The mapping is a permutation of 0 to 8, so each of the nine HUDs is reset once.
		for (int i = 0; i < NUMBER_OF_HUDS; ++i) {
			hudViewList.get((getLocalPlayerIndex(i, true))).resetPlayerStatus();
		}
	}

	private void resetPlayerStates() {

		// Goes by list size rather than the seat count; with nine HUDs the mapped indices again
		// cover each one once.
		for (int i = 0; i < hudViewList.size(); ++i) {
			hudViewList.get(getLocalPlayerIndex(i, true)).resetPlayerState();
		}
	}

	private void setWinnerStatusForPlayer(long playerId,
										 double money,
										 CardSetBean cards,
										 CardSetBean cardKickers,
										 boolean isAllOtherPlayersFolded,
										 boolean wonMainPot) {
		PlayerBean player = getPlayerById(playerId);

		if(player != null && player.getSlot() >= 0) {
			// Every HUD is told whether it is the winner, so losing HUDs receive the same pot and
			// cards with a false flag.
			for (int i = 0; i < hudViewList.size(); ++i) {
				int winnerSlot = getLocalPlayerIndex(player.getSlot(), true);
				int currentSlot = getLocalPlayerIndex(i, true);
				hudViewList.get(currentSlot).setWinnerStatus(winnerSlot == currentSlot, money,
						cards, cardKickers, isAllOtherPlayersFolded, wonMainPot, playerId);

			}
		}
	}

	private void updatePlayerStatus(PlayerBean player)
	{
		// A player without a seat (negative slot) has no HUD to update.
		if(player.getSlot() >= 0){
			hudViewList.get(getLocalPlayerIndex(player.getSlot(), true)).updatePlayerStatus(player.getPersonId());
		}
	}

	private void updatePlayerCards(long playerId) {

		PlayerBean player = getPlayerById(playerId);

		if(player != null && player.getSlot() >= 0){
			HudView view = hudViewList.get(getLocalPlayerIndex(player.getSlot(), true));
			view.updateHudCards(player);
		}
	}

	/**
	 * Public entry that enables or disables every HUD's controls at once.
	 */
	public void disableControls(boolean disable) {

		for (int i = 0; i < hudViewList.size(); ++i) {
			hudViewList.get(getLocalPlayerIndex(i, true)).disable(disable);
		}
	}

	private void updatePlayerPot(long playerId, double pot, double bet) {
		PlayerBean player = getPlayerById(playerId);
		if (player != null && player.getSlot() >= 0) {
			hudViewList.get(getLocalPlayerIndex(player.getSlot(), true)).updatePlayerPot(pot);
		}
	}

	private void updatePlayerStateWithId(long personId, LogicEnums.TurnType turn, double stake, boolean isFake)
	{
		PlayerBean player = getPlayerById(personId);
		
		if(player != null && player.getSlot() >= 0){
			hudViewList.get(getLocalPlayerIndex(player.getSlot(), true)).updateExPlayerState(player.getPersonId(), turn, stake, isFake);
		}
	}
	
	/**
	 * With no player the HUD at that seat is cleared with person id 0 and show false.
	 */
	private void updatePlayerHud(PlayerBean player, int slot, boolean show){
		if (player != null) {
			hudViewList.get(getLocalPlayerIndex(slot, true)).updatePlayerHud(player.getPersonId(), show);
		} else {
			hudViewList.get(getLocalPlayerIndex(slot, true)).updatePlayerHud(0L, false);
		}
	}

	/**
	 * Uses the player's current seat and does nothing for an unknown or unseated player.
	 */
	private void updatePlayerHudWithId(long playerId, boolean show) {
		PlayerBean player = getPlayerById(playerId);
		
		if (player != null && player.getSlot() >= 0) {
			updatePlayerHud(player, player.getSlot(), show);
		}
	}

	/**
	 * Targets the given seat instead, hiding that HUD when the person is unknown;
	 * onPlayerSlotChanged uses this to clear an old seat.
	 */
	private void updatePlayerHudWithId(long playerId, int slot, boolean show) {
		PlayerBean player = getPlayerById(playerId);
		
		if (player == null) {
			updatePlayerHud(null, slot, false);
		} else {
			updatePlayerHud(player, slot, show);
		}
	}


	private void setCurrentPlayer(long playerId, int playerSlot, boolean show) {

		// A slot of -1 means no seat, so no HUD changes.
		if (playerSlot != -1) {
			hudViewList.get(getLocalPlayerIndex(playerSlot, true)).setCurrentPlayer(playerId, show);
		}
	}

	/**
	 * Rotates seats so the local player's seat maps to screen index 0; with local seat 3, server
	 * seat 3 gives 3 + 6 = 9, wrapped to 0, and server seat 5 gives 11, wrapped to 2; the reverse
	 * direction takes screen index 2 to 2 - 6 = -4, wrapped to 5.
	 */
	public int getLocalPlayerIndex(int serverIndex, boolean serverToLocal) {
		int slotToReturn = serverIndex;

		LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();

		// Spectators and unseated local players get the seat back unchanged; the check reads
		// GameComponent's status, not the isSpectator field.
		if (GameComponent.getInstance().getInGameStatus() != GeneralEnums.InGameStatusEnum.SpectatorInGameStatus &&
			localPlayer.getSlot() >= 0) {
			if(serverToLocal){
				slotToReturn += (NUMBER_OF_HUDS - localPlayer.getSlot());
				if (slotToReturn >= NUMBER_OF_HUDS) {
					slotToReturn -= NUMBER_OF_HUDS;
				}
			} else {
				slotToReturn -= (NUMBER_OF_HUDS - localPlayer.getSlot());
				if (slotToReturn < 0) {
					slotToReturn += NUMBER_OF_HUDS;
				}
			}
	   }

		return slotToReturn;
	}

	private PokerLogicController getPokerLogic() {
		return GameComponent.getInstance().getLogic();
	}

	/**
	 * Returns null when no logic controller exists yet.
	 */
	private PokerStateBean getPokerLogicState() {
		PokerStateBean result = null;

		if (getPokerLogic() != null) {
			result = getPokerLogic().getState();
		}

		return result;
	}

	/**
	 * Null when either the controller or its state is missing; onPlayerCardsChanged relies on this
	 * to skip early card updates.
	 */
	private LogicEnums.BettingRound getPokerLogicStateBettingRound() {
		LogicEnums.BettingRound result = null;

		if (getPokerLogicState() != null) {
			result = getPokerLogicState().getBettingRound();
		}

		return result;
	}

	private PlayerBean getPlayerById(long playerId) {
		return PersonsComponent.getInstance().findById(playerId);
	}

	private PlayerBean getPlayerBySlot(int slotId) {
		return PersonsComponent.getInstance().findBySlot(slotId);
	}

	/**
	 * Returns the live list itself, indexed by screen position; it is null after removeAllViews.
	 */
	public List<HudView> getHuds() {
		return hudViewList;
	}

	/**
	 * Rebuilds all HUDs in the chosen mode; coordinates are read only on first use.
	 */
	public void initAsSpectator(boolean initSpectator) {

		isSpectator = initSpectator;

		// Calls the superclass directly, so the overridden removeAllViews below, which nulls the
		// list and views that init needs, is not run.
		super.removeAllViews();

		if (hudsViewCoords == null) {
			initValues();
		}
		init();

	}
	
	public void showChatMessage(boolean toShow, String message, int slot) {
		
	
		// The slot is a server seat and is turned into a screen index before use.
		int slotByTable = getLocalPlayerIndex(slot, true);
	
		hudViewList.get(slotByTable).showChatMessage(toShow, message);
	
		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unsubscribes on detach, so a detached layout gets no more events even if
		// unsubscribeToEvents was never called.
		EventComponent.getInstance().unsubscribe(this);
	}

	@Override
	public void removeAllViews() {

		// Drawable callbacks are cleared before the images are released.
		if (chipView.getDrawable() != null) {
			chipView.getDrawable().setCallback(null);
		}
		chipView.setImageDrawable(null);
		if (dealerView.getDrawable() != null) {
			dealerView.getDrawable().setCallback(null);
		}
		dealerView.setImageDrawable(null);

		// Each HUD's own children are removed before the HUDs leave the list.
		for (HudView hudView : hudViewList) {
			hudView.removeAllViews();
		}

		while (!hudViewList.isEmpty())
		{
				hudViewList.remove(0);
		}

		hudViewList.clear();

		super.removeAllViews();

		// After this, hudViewList, chipView and dealerView are null, so init and the event
		// handlers that use them cannot run on this instance again.
		chipView = null;
		dealerView = null;
		hudViewList = null;
	}

}
