/*
 * Draws the table-side visuals of a poker game: each seat's bet chips and dealer marker, the
 * central pot, a centre message banner, the winner's chip flight and the card-dealing animations.
 * Callers construct it, call initElements to create the core views and hand over the HudsLayout,
 * then call init once this view has a FrameLayout parent, then subscribeToEvents. The event
 * handlers read the shared poker state from GameComponent and PersonsComponent. They map server
 * slots to local HUD indices through hudsLayout.getLocalPlayerIndex and post their view changes
 * through GameTableActivity.runOnUiThread. The int tablePotValue mirrors the pot on screen so that
 * winner payouts can be subtracted from it, and removeAllViews releases the drawables and sets the
 * view fields to null.
 */
package com.quabelia.poker.ui.gamescreen.chips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.LogicBettingRoundChangedArgs;
import com.quabelia.poker.event.eventargs.LogicDealerChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerCardsChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDidTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerDoTurnArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerPotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerSlotChangedArgs;
import com.quabelia.poker.event.eventargs.LogicShowFakeWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicShowWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicStartHandArgs;
import com.quabelia.poker.event.eventargs.LogicTableCardsChangedArgs;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.logic.GameConstants;
import com.quabelia.poker.logic.GeneralEnums.InGameStatusEnum;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.LogicEnums.BettingRound;
import com.quabelia.poker.logic.LogicEnums.TurnType;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.PokerLogicController;
import com.quabelia.poker.logic.gameplay.PokerStateBean;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.logic.gameplay.TurnPropertiesContainer;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.gameplay.player.PlayerDataBean;
import com.quabelia.poker.logic.gameplay.pots.PotBean;
import com.quabelia.poker.logic.gameplay.pots.TablePot;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.gamescreen.animations.CardRotationAnimation;
import com.quabelia.poker.ui.gamescreen.animations.ChipsToPlayerAnimation;
import com.quabelia.poker.ui.gamescreen.animations.PlayerChipsMoveToPotAnimation;
import com.quabelia.poker.ui.gamescreen.huds.HudsLayout;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Collect all table-related functionality, i.e. PotLayout and player chips management, dealing cards
 * and card throwing animations, winner displaying, dealer indication, betting and raising messages.
 */
public final class ChipsLayout extends FrameLayout {

	/**
	 * Supplies the per-seat HUDs, with their chip and dealer coordinates, and the
	 * server-slot-to-local-index mapping that almost every handler uses.
	 */
	private HudsLayout hudsLayout;

	// Chips and its animations
    private PotLayout potLayout;
    /**
     * A single chip view that ChipsToPlayerAnimation flies from the pot to a winner's seat; init
     * leaves it invisible.
     */
    private ChipView winnerChip;
    /**
     * Not added to this layout; updateWinnerChips loads the won amount into it only to read its
     * chip banks and pick the stake shown on winnerChip.
     */
    private PotLayout winnerPotLayout;
	/**
	 * Built on the first updateWinnerChips call, one entry per HUD, indexed by local seat.
	 */
	private ChipsToPlayerAnimation chipsToPlayerAnimations[];
	/**
	 * Built on the first movePlayerChips call, one entry per HUD, and rebuilt whenever entry 0
	 * reports a pot top of 0.
	 */
	private PlayerChipsMoveToPotAnimation chipsToPotAnimations[];
	/**
	 * Indexed by local seat 0..8 and filled in init; updatePlayerChips checks indices against its
	 * size.
	 */
	private List<ChipView> playersChipsList = new ArrayList<ChipView>();
	/**
	 * Dealer markers indexed by local seat, filled in init alongside playersChipsList.
	 */
	private List<ImageView> dealerChipsList = new ArrayList<ImageView>();
    /**
     * Holds only the chip view created in the last pass of init's loop (seat 8); every seat's chip
     * view is in playersChipsList.
     */
    private ChipView chipView;

    // Cards and animations
	private ImageView dealingCards[];
	/**
	 * Indexed as [card 0 or 1][local seat] and built once, on the first animateCardDealing call.
	 */
	private CardRotationAnimation dealingCardsAnimation[][];

    // UI elements
    private ImageView dealerView;
    /**
     * Background image for the centre message; updateMessage hides it when the text is empty.
     */
    private ImageView messageBkgView;
	private TextView messageTextView;

	// Other
	private int tablePotValue = 0;
    /**
     * Number of seats; it sizes every per-seat loop, and dealingCards holds two cards per seat, 18
     * in all.
     */
    private static final int NUM_OF_PLAYERS = 9;


    /**
     * Only calls super; initElements and then init must follow before the view is usable.
     */
    public ChipsLayout(Context context) {

		super(context);
	}

    /**
     * Creates the pot, winner and message views and keeps hudsLayout; init adds these views and
     * reads hudsLayout, so this must run first.
     */
    public void initElements(Context context, HudsLayout hudsLayout) {

        potLayout = new PotLayout(context);
        winnerChip = new ChipView(context);
        winnerPotLayout = new PotLayout(context);
        this.messageBkgView = new ImageView(context);
        this.messageTextView = new TextView(context);
        this.hudsLayout = hudsLayout;
    }

	/**
	 * Pack initialized elements into the layout
	 */
	public void init() {

        //---------------------------------
        // Table-related elements
        //---------------------------------

        //...Display messages on the center of table
        addView(messageBkgView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The text is added after its background, so at this point it draws above it; both are
        // centred in the layout.
        addView(messageTextView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(winnerChip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //...Display table pot on the center of table
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Added on the UI thread, so potLayout can be attached after init returns;
                // updateWinnerChips checks getParent before adding it again.
                addView(potLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        });


        // The winner chip starts hidden.
        winnerChip.setVisibility(View.INVISIBLE);

        int messagePaddingTop = (int) getResources().getDimension(R.dimen.chipsLayout_message_paddintTop);
		// The top padding places the banner; the bottom padding is half the hdpi_offset dimension.
		messageBkgView.setPadding(0, messagePaddingTop, 0, 0 + getResources().getDimensionPixelOffset(R.dimen.hdpi_offset)/2);
        // The text uses the same top padding minus text_PaddingTop, so it sits slightly higher
        // inside the background image.
        messageTextView.setPadding(0, messagePaddingTop - getResources().getDimensionPixelOffset(R.dimen.text_PaddingTop), 0, 0 + getResources().getDimensionPixelOffset(R.dimen.hdpi_offset)/2);
        messageTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        messageBkgView.setImageResource(R.drawable.text_field);
        messageTextView.setTextColor(Color.WHITE);
        messageTextView.setTypeface(android.graphics.Typeface.DEFAULT, Typeface.BOLD);
        // This raises the message only above the views added so far; the chips and dealer markers
        // added in the loop below end up above it, which is why updateMessage calls bringToFront
        // again whenever it shows text.
        messageBkgView.bringToFront();
        messageTextView.bringToFront();


        //---------------------------------
        // Player-related elements
        //---------------------------------

        //...Create a special layer for card dealing animation
        dealingCards = new ImageView[18];

        //Put dealer icon and chips layer on every player's place
        FrameLayout layout = (FrameLayout) getParent();

        // For each local seat this creates a dealer marker and a chip view, places them by padding
        // taken from that HUD's coordinates, registers them with the HUD, and adds two face-down
        // card images to the parent layout.
        for (int i=0; i < NUM_OF_PLAYERS; i++) {

            //...Initialize dealer and player chips elements
            dealerView = new ImageView(getContext());
            chipView = new ChipView(getContext());
            dealerView.setImageResource(R.drawable.chip_dealer);
            // Position comes from left and top padding on a WRAP_CONTENT view added at the
            // top-left corner, not from margins.
            dealerView.setPadding(hudsLayout.getHuds().get(i).getDealerCoordX(), hudsLayout.getHuds().get(i).getDealerCoordY(), 0, 0);
            // Adding at index i in ascending order keeps each list index equal to the local seat
            // index.
            dealerChipsList.add(i, dealerView);

            // Every seat starts with a zero stake.
            chipView.updateWithStake(0);
            chipView.setPadding(hudsLayout.getHuds().get(i).getChipCoordX(), hudsLayout.getHuds().get(i).getChipCoordY(), 0, 0);
            playersChipsList.add(i, chipView);

            //...Send chip view to HUD so that it could update it
            hudsLayout.getHuds().get(i).setChipView(chipView);
            // The HUD keeps both views so that it can update them itself.
            hudsLayout.getHuds().get(i).setDealerView(dealerView);

            dealerView.setVisibility(View.INVISIBLE);
            addView(chipView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(dealerView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            for (int j=0; j<2; j++){ // 2 - means number of cards on hand

                // Card images sit at 2*seat+card, so seat 3's second card is at index 7.
                dealingCards[(2 * i) + j] = new ImageView(getContext());
                dealingCards[(2 * i) + j].setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                dealingCards[(2 * i) + j].setAdjustViewBounds(true);
                dealingCards[(2 * i) + j].setScaleType(ScaleType.MATRIX);
                dealingCards[(2 * i) + j].setImageResource(R.drawable.back_small);
                dealingCards[(2 * i) + j].setVisibility(View.INVISIBLE);
                // The cards go into the parent layout, not into this one; getParent must be a
                // FrameLayout here, otherwise the cast throws, or a null parent makes addView
                // throw NullPointerException.
                layout.addView(dealingCards[(2 * i) + j], new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }

        // The pot starts at 0, but this does not reset tablePotValue.
        potLayout.updateWithStake(0);
        // The layout becomes visible only after all its children are in place.
        setVisibility(View.VISIBLE);
    }

	/**
	 * Subscribe to related events
	 */
	public void subscribeToEvents() {

        // Each string names a public handler method of this class below, so renaming a handler
        // means changing its string here too.
        EventComponent.getInstance().subscribe(LogicEvents.BETTING_ROUND_CHANGED, this, "onBettingRoundChanged");
        EventComponent.getInstance().subscribe(LogicEvents.DEALER_CHANGED, this, "onDealerChanged");
        EventComponent.getInstance().subscribe(LogicEvents.RESET_STATE, this, "onResetState");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DO_TURN, this, "onPlayerDoTurn");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_DID_TURN, this, "onPlayerDidTurn");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_LEFT, this, "onPlayerLeft");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_POT_CHANGED, this, "onPlayerPotChanged");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_SLOT_CHANGED, this, "onPlayerSlotChanged");
        EventComponent.getInstance().subscribe(LogicEvents.SHOW_WINNER, this, "onShowWinner");
        EventComponent.getInstance().subscribe(LogicEvents.START_HAND, this, "onStartHand");
        EventComponent.getInstance().subscribe(LogicEvents.TABLE_CARDS_CHANGED, this, "onTableCardsChanged");
        EventComponent.getInstance().subscribe(LogicEvents.SHOW_FAKE_WINNER, this, "onShowFakeWinner");
        EventComponent.getInstance().subscribe(LogicEvents.PLAYER_CARDS_CHANGED, this, "onPlayerCardsChanged");

        // The in-game status comes from GameEvents; every other subscription here is a LogicEvents
        // one.
        EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED, this, "onInGameStatusChanged");
    }

	/**
	 * Unsubscribe from related events
	 */
	public void unsubscribeToEvents() {

        // Drops every subscription of this object in one call; onDetachedFromWindow calls it.
        EventComponent.getInstance().unsubscribe(this);
    }

	//---------------------------------------------------------
	//
	//    Update UI based on the server data
	//
	//---------------------------------------------------------

    public void onBettingRoundChanged(LogicBettingRoundChangedArgs args) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onBettingRoundChanged()");

        // Returns early when there is no state or the round id is PreFlop or lower, or Lobby or
        // higher; only rounds strictly between them sweep bets into the pot.
        BettingRound tempBettingRound = getPokerLogicStateBettingRound();
        if (tempBettingRound == null || tempBettingRound.getId() <= LogicEnums.BettingRound.PreFlop.getId()
                || tempBettingRound.getId() >= LogicEnums.BettingRound.Lobby.getId())
            return;

        // The loop counter is a server slot, mapped to a local index; every seat's chips are
        // animated, whether or not anyone is sitting there.
        for (int i = 0; i < NUM_OF_PLAYERS; i++)
			movePlayerChips(hudsLayout.getLocalPlayerIndex(i, true));

        TablePot tablePot = getPokerLogicStateTablePot();
        if (tablePot != null) {
            // tablePotValue is resynced to the pot total, truncated to int, so later winner
            // payouts subtract from the current figure.
            tablePotValue = (int) tablePot.getAllMoney();
            potLayout.updateWithStake(tablePot.getAllMoney());
        }
    }

    public void onPlayerSlotChanged(LogicPlayerSlotChangedArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onPlayerSlotChanged()");

        // A previous slot of -1 means there was no old seat to clear; otherwise the chips at the
        // old seat are zeroed.
        if (largs != null && largs.getPrevSlot() != -1)
            updatePlayerChips(hudsLayout.getLocalPlayerIndex(largs.getPrevSlot(), true), 0);
    }

    public void onPlayerPotChanged(LogicPlayerPotChangedArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onPlayerPotChanged()");

        PlayerBean player = getPlayerById(largs.getPersonId());
        // Players with a negative slot are not seated, so they are skipped.
        if (player != null && player.getSlot() >= 0)
            updatePlayerChips(hudsLayout.getLocalPlayerIndex(player.getSlot(), true), (int) largs.getBet());
    }

    public void onShowWinner(LogicShowWinnerArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onShowWinner()");

		PlayerBean player = getPlayerById(largs.getPersonId());

		if (player != null && player.getSlot() >= 0 && largs.getWinningPots() != null) {

            // Passes true as the real-winner flag, so updateWinnerChips plays the win sound when
            // the amount is positive; the hand combination is shown only when the pot was won at
            // showdown, not when all other players folded.
            updateWinnerChips(hudsLayout.getLocalPlayerIndex(player.getSlot(), true), (int) largs.getWinningPots().getAllMoney(), true);
            // update text message with winning's combination
            if (!largs.isAllOtherPlayersFolded())
                updateMessage(UIUtils.getStringFromCardCombination(largs.getHandCombination()));
        }
    }

    public void onTableCardsChanged(LogicTableCardsChangedArgs args) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onTableCardsChanged()");

		CardSetBean cardSet = getPokerLogicStateCardSet();

		// An empty card set, as at the start of a hand, zeroes the pot display; a null set leaves
		// it unchanged.
		if (cardSet != null && cardSet.count() == 0)
            updateTablePotWithStake(0);
    }

    public void onInGameStatusChanged(GameInGameStatusChangedArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onInGameStatusChanged()");

        // A status of None changes nothing.
        if (largs.getInGameStatus() != InGameStatusEnum.None) {
            // A spectator sees server slots unchanged, so the slot doubles as the HUD index; a
            // seated player's view goes through getLocalPlayerIndex.
            boolean isSpectator = largs.getInGameStatus() == InGameStatusEnum.SpectatorInGameStatus;

			int hudIndex = 0;
			PlayerBean player;

            for (int i = 0; i < NUM_OF_PLAYERS; i++) {

                hudIndex = isSpectator ? i : hudsLayout.getLocalPlayerIndex(i, true);

                player = getPlayerBySlot(i);
                // Each occupied slot shows the money in that player's current bet, and an empty
                // slot shows 0.
                updatePlayerChips(hudIndex, player != null ? (int) getPlayerPotData(player).getMoney() : 0);
            }

            // After the chips, the dealer marker and the pot are rebuilt from the logic state.
            updateDealer();
            updateTablePot();
        }
    }

    public void onPlayerDidTurn(LogicPlayerDidTurnArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onPlayerDidTurn()");

        // A fold clears that player's chips; any other turn leaves the chips as they are.
        if (largs != null && largs.getTurn() == TurnType.Fold) {
            PlayerBean player = getPlayerById(largs.getPersonId());

            if (player != null && player.getSlot() >= 0)
                updatePlayerChips(hudsLayout.getLocalPlayerIndex(player.getSlot(), true), 0);
        }

        // Every completed turn clears the centre message.
        updateMessage("");
    }

    public void onStartHand(LogicStartHandArgs args) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onStartHand()");

        // The loop counter is a server slot, which setDealer maps itself; all markers are hidden
        // before dealing starts.
        for (int i = 0; i < NUM_OF_PLAYERS; i++)
			setDealer(i, false);

        animateCardDealing();
    }

    public void onDealerChanged(LogicDealerChangedArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onDealerChanged()");

        // The slot from the event is a server slot, so setDealer does the mapping.
        setDealer(largs.getPlayerSlot(), largs.isDealer());
    }

    public void onPlayerLeft(LogicPlayerLeftArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onPlayerLeft()");

        // updatePlayerChips takes a local index, so the slot is mapped here, while setDealer takes
        // the server slot and maps it itself.
        updatePlayerChips(hudsLayout.getLocalPlayerIndex(largs.getSlotId(), true), 0);
        setDealer(largs.getSlotId(),false);
    }

    /**
     * Also called by onShowFakeWinner after its chip animation starts.
     */
    public void onResetState() {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onResetState()");

        updateMessage("");
		resetDealer();
    }

    public void onPlayerDoTurn(LogicPlayerDoTurnArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onPlayerDoTurn()");

        TurnPropertiesContainer turns = new TurnPropertiesContainer(largs.getTurns());
        TurnPropertiesBean turn;

        // Call takes precedence: when it is offered the message reads "<min stake> to CALL",
        // otherwise Open or Raise gives "CHECK OR BET", and any other set of turns leaves the
        // message unchanged.
        if (turns.hasTypes(TurnType.Call)) {
            turn = turns.getByType(TurnType.Call);

            if (turn != null) {
                // The minimum stake is formatted by UIUtils.getShortenedNumber before it is put
                // into the message.
                String tempString = UIUtils.getShortenedNumber(turn.getMinStake(), true, false);
                tempString = String.format("%s to CALL", tempString);
                updateMessage(tempString);
            }
        } else if (turns.hasTypes(TurnType.Open) || turns.hasTypes(TurnType.Raise))
            updateMessage("CHECK OR BET");
    }

    public void onPlayerCardsChanged(LogicPlayerCardsChangedArgs largs) {

        PLog.w("Event Handler Method Start", getClass().getName() + ".onPlayerCardsChanged() !!!  Warning!!! NOT Implemented");
    }

    public void onShowFakeWinner(LogicShowFakeWinnerArgs largs) {

        PLog.d("Event Handler Method Start", getClass().getName() + ".onShowFakeWinner()");

        PlayerBean player = getPlayerById(largs.getPersonId());

		// The event must ask for the display, the player must be seated and a pot must be given;
		// the pot's money is passed as a non-real win, so no sound plays.
		if (player != null && largs.isShow() && player.getSlot() >= 0 && largs.getPot() != null) {

            updateWinnerChips(hudsLayout.getLocalPlayerIndex(player.getSlot(), true), (int) largs.getPot().getMoney(), false);
            // Resetting afterwards clears the message and hides all dealer markers.
            onResetState();
        }
	}

	//---------------------------------------------------------
	//
	//    Update Chips on the table: Public methods
	//
	//---------------------------------------------------------

    /**
	 * Update current pot on the table
	 */
	public void updateTablePot() {

        // Does nothing when there is no logic state, so the display keeps its last value.
        if (getPokerLogicStateTablePot() != null) {

            // The cast truncates, so a pot of 12.75 shows as 12.
            int potValue = (int) getPokerLogicStateTablePot().getAllMoney();
            PLog.d("UI Actions", getClass().getName() + ".updateTablePot() WorkParameters>>> potValue:" + potValue);
            PLog.d("=======POT========", "potValue = " + potValue);

            updateTablePotWithStake(potValue);
        }
	}

    /**
     * The only place apart from onBettingRoundChanged and updateWinnerChips where tablePotValue
     * changes; it keeps the field and the display in step.
     */
    public void updateTablePotWithStake(int stake) {

        PLog.d("UI Actions", getClass().getName() + ".updateTablePotWithStake() InputParameters>>> stake:" + stake);
        tablePotValue = stake;
        potLayout.updateWithStake(stake);
    }

	/**
	 * Update chips on the table for player in slot with amount of money
	 */
	public void updatePlayerChips(int slot, int money) {

        PLog.d("UI Actions", getClass().getName() + ".updatePlayerChips() InputParameters>>> slot:" + slot + ", money:" + money);

        // Indices outside the list, such as -1 from an unmapped slot, are ignored without error.
        if (slot >= 0 && slot < playersChipsList.size())
            playersChipsList.get(slot).updateWithStake(money);
    }


	public void updateDealer() {

        PLog.d("UI Actions", getClass().getName() + ".updateDealer() NoParameters<<<");

        // All markers are hidden first, so at most the current dealer's marker stays visible.
        for (int i = 0; i < NUM_OF_PLAYERS; i++)
			setDealer(i, false);

        if (getPokerLogicState() != null) {
            // The dealer is found by id and its server slot is handed to setDealer, which maps it
            // to a local seat.
            PlayerBean dealer = getPlayerById(getPokerLogicState().getDealerId());
            if (dealer != null)
				setDealer(dealer.getSlot(), true);
        }
    }

    /**
	 * Remove all dealers
	 */
	public void resetDealer() {

		PLog.d("UI Actions", getClass().getName() + ".resetDealer() NoParameters<<<");

		for (int i = 0; i < NUM_OF_PLAYERS; i++)
			setDealer(i, false);
    }

    /**
	 * Remove all chips from player places
	 */
	public void resetPlayerChips() {

        PLog.d("UI Actions", getClass().getName() + ".resetPlayerChips() NoParameters<<<");


        // The loop counter is used directly as a local index, because updatePlayerChips expects
        // one.
        for (int i=0; i<NUM_OF_PLAYERS; i++)
			updatePlayerChips(i, 0);
    }

	/**
	 * Update betting info at the center of the table
	 */
	public void updateMessage(final String message) {

        PLog.d("UI Actions", getClass().getName() + ".updateMessage() InputParameters>>> message:" + message);

        // The text views are changed on the UI thread, so this can be called from event threads.
        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {

                messageTextView.setText(message);
                // An empty message hides the background, and setText has already emptied the text
                // itself.
                if (message.equals("")) {
                    messageBkgView.setVisibility(View.INVISIBLE);
                } else {
                    messageBkgView.setVisibility(View.VISIBLE);
                    messageBkgView.bringToFront();
                    messageTextView.bringToFront();
                }
            }
        });
	}

    /**
     * The slot is a local seat index. The method builds the animations if needed, makes sure the
     * pot is attached, moves winnerChip to the pot, takes the amount off the displayed pot, plays
     * the win sound for real wins, loads the amount into winnerPotLayout and, if the pot has chip
     * banks and the slot is in range, flies winnerChip to that seat.
     */
    public void updateWinnerChips(final int slot, double money , boolean isRealWinner) {

        PLog.d("UI Actions", getClass().getName() + ".updateWinnerChips() InputParameters>>> slot = " + slot +
                ", money = " + money + ", isRealWinner: " + isRealWinner);

		// The animations are built only on the first call; each is tied to one HUD, winnerChip and
		// potLayout.
		if (chipsToPlayerAnimations == null) {
			
			// A left edge of 0 is taken to mean the pot has not been laid out yet, so it is shown
			// and either added or re-centred.
			if (potLayout.getLeft() == 0) {
                GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                    public void run() {

                        potLayout.setVisibility(View.VISIBLE);
                        if (potLayout.getParent() == null) {
                            addView(potLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                        } else {
                            potLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                        }
                    }
                });
            }
			
			// One animation per HUD, indexed by local seat, to match the slot argument.
			chipsToPlayerAnimations = new ChipsToPlayerAnimation [hudsLayout.getHuds().size()];
			for (int i=0; i<hudsLayout.getHuds().size(); i++) {
				chipsToPlayerAnimations[i] = new ChipsToPlayerAnimation(hudsLayout.getHuds().get(i),
						winnerChip,
						potLayout);
			}
		}

        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                PLog.d("===+++===ChipAnimation===+++===", "padding X=" + potLayout.getLayoutLeft() + " padding Y=" + potLayout.getLayoutTop());
                // The winner chip starts from the pot's laid-out position, through padding on a
                // top-left WRAP_CONTENT view.
                winnerChip.setPadding(potLayout.getLayoutLeft(), potLayout.getLayoutTop(), 0, 0);
                winnerChip.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                winnerChip.invalidate();
            }
        });
        
		// The compound assignment narrows the result back to int: 500 minus 200.5 gives 299, and
		// 500 minus 700 gives -200, which is then clamped to 0.
		tablePotValue -= money;
        if (tablePotValue < 0)
			tablePotValue = 0;
        updateTablePotWithStake(tablePotValue);

        if (money > 0 && isRealWinner) {
			// The sound plays only for real wins of a positive amount; fake winners pass false.
			MediaController.getInstance().playEffect(MediaController.winner);
        }
		// Any running animation on winnerPotLayout is cleared before the new amount is loaded into
		// it.
		cleanupWinnerPot();

        if (winnerPotLayout != null)
            winnerPotLayout.updateWithStake(money);

        // The check uses the table pot's chip banks, not the winner pot's, and the slot must be
        // below the HUD count.
        if (potLayout != null && potLayout.getChipsBanks().size() > 0 && hudsLayout.getHuds().size() > slot) {

            final ChipsToPlayerAnimation chipsToPlayerAnimation = chipsToPlayerAnimations[slot];

            PLog.d("===+++===ChipAnimation===+++===", "slot=" + slot + " money=" + money);

            // Each flight lasts 1000 ms and draws above other content.
            chipsToPlayerAnimation.setDuration(1000);
            chipsToPlayerAnimation.setZAdjustment(Animation.ZORDER_TOP);

            GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                public void run() {
                    int stake;
                    // show the first non-empty chip of the winner pot
                    for (int i=0; i<winnerPotLayout.getChipsBanks().size(); i++) {
                        stake = (int) winnerPotLayout.getChipsBanks().get(i).getStake();
                        if (stake > 0) {
                            winnerChip.updateWithStake(stake);
                            break;
                        }
                    }
                    PLog.d("===+++===ChipAnimation===+++===", "stake=" + winnerPotLayout.getChipsBanks().get(0).getStake());
                    // The start position is set again right before the animation starts, because
                    // the earlier post may have run before layout.
                    winnerChip.setPadding(potLayout.getLayoutLeft(), potLayout.getLayoutTop(), 0, 0);
                    winnerChip.startAnimation(chipsToPlayerAnimation);
                }
            });
        }

	}

	/**
	 * Clears animation from winner pot
	 */
	private void cleanupWinnerPot() {

        if (winnerPotLayout != null) {

            // Logs the winner pot's view id.
            PLog.d("UI Actions", getClass().getName() + ".updateTablePot() WorkParameters>>> winnerPot:" + winnerPotLayout.getId());

            GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                public void run() {

                    // clearAnimation must run on the UI thread, like every other view change here.
                    winnerPotLayout.clearAnimation();
                }
            });
        }
	}

	/**
	 * Move player's chips to the table pot
	 */
    public void movePlayerChips(final int slot) {

        // The slot is a local index; the chip view with that index is animated towards the pot.
        PLog.d("UI Actions", getClass().getName() + ".movePlayerChips() InputParameters>>> slot:" + slot);

        if (chipsToPotAnimations == null) {
            chipsToPotAnimations = new PlayerChipsMoveToPotAnimation [hudsLayout.getHuds().size()];

            // The array is created and filled in one step, so entry 0 exists for the check below.
            calculateChipsMoveToPotAnimation();
        }

		// The animations are rebuilt whenever the first one reports getPotTop() of 0.
		if (chipsToPotAnimations[0].getPotTop() == 0) {
            // A rebuild creates new animation objects from potLayout's current state, for every
            // HUD.
            calculateChipsMoveToPotAnimation();
        }

		// The animations and playersChipsList share local-seat indexing.
		final PlayerChipsMoveToPotAnimation tempMoveAnimation = chipsToPotAnimations[slot];

        GameTableActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                playersChipsList.get(slot).startAnimation(tempMoveAnimation);
            }
        });
	}

	/**
	 * Create the chips-to-pot animation for every HUD
	 */
    private void calculateChipsMoveToPotAnimation() {

        // HUD i is paired with playersChipsList entry i, so init must have filled the list first;
        // otherwise get throws IndexOutOfBoundsException.
        for (int i=0; i<hudsLayout.getHuds().size(); i++) {
			chipsToPotAnimations[i] = new PlayerChipsMoveToPotAnimation(potLayout, hudsLayout.getHuds().get(i), playersChipsList.get(i));
		}
	}

    /**
     * Takes a server slot. DEFAULT_REBUY_SLOT and slots that map to a negative local index are
     * ignored, and only the marker's visibility changes.
     */
    public void setDealer(final int slot, final boolean show) {

        PLog.d("UI Actions", getClass().getName() + ".setDealer() InputParameters>>> slot:" + slot + ", show:" + show);

        if (slot != GameConstants.DEFAULT_REBUY_SLOT) {
			
			int localSlot = hudsLayout.getLocalPlayerIndex(slot, true);
			
			if (localSlot >= 0) {
				
				// Uses the same mapping as localSlot to pick the marker for this seat.
				final ImageView dealer = dealerChipsList.get(hudsLayout.getLocalPlayerIndex(slot, true));
				
				GameTableActivity.getInstance().runOnUiThread(new Runnable() {
					public void run() {
						if (show) {
							dealer.setVisibility(View.VISIBLE);
						} else {
							dealer.setVisibility(View.INVISIBLE);
						}
					}
				});
				
			}
		}

    }

    //---------------------------------------------------------------
    //
    //    Update Cards on the table: Public methods
    //
    //---------------------------------------------------------------

	public void animateCardDealing() {

        PLog.d("Animation Actions", getClass().getName() + ".animateCardDealing() NoParameters<<<");

        // On the first call this builds 2×9 animations, each pairing HUD j with card image 2j+i, a
        // delay of 0 and card index i.
        if (dealingCardsAnimation == null) {

            dealingCardsAnimation = new CardRotationAnimation [2] [NUM_OF_PLAYERS];

            //for each card of every player
            for (int i=0; i< 2; i++)
            {
                for (int j=0 ; j<NUM_OF_PLAYERS; j++) {

                    dealingCardsAnimation[i][j] = new CardRotationAnimation(true,
                            hudsLayout.getHuds().get(j),
                            dealingCards[(2 * j) + i],
                            0,
                            i);
                }
            }
        }

		// persDelay keeps growing across both rounds, so second cards follow all the first cards.
		long persDelay = 0;
		PlayerBean pers;
		final long delayTime = UIConstants.PLAYER_CARD_DEALING_DELAY;
		
		// Deals one card to every in-game player, then a second round, in the order of a real
		// deal.
		for (int i=0; i<2; i++) {
			int indexOfNextPlayer = 0;

			PLog.d("=====HUD state=====", "card dealind");

			for (int j=0; j<NUM_OF_PLAYERS; j++) {
				pers = getPlayerBySlot(j);
				
				// Empty slots and players not in the game get no cards and add no delay.
				if (pers == null || !pers.isInGame())
					continue;

				indexOfNextPlayer++;
				
				final int slotNumber = j;
				final int count = i;
				final int delay = (int) persDelay;
				
				// The animation is chosen by the player's local index, while the card image
				// started below is chosen by server slot j.
				final CardRotationAnimation dealCardAnim = dealingCardsAnimation[i][hudsLayout.getLocalPlayerIndex(pers.getSlot(), true)];
				
				// every next card starts after the previous one
				new Thread(new Runnable() {
					// Each card gets its own thread that sleeps for its delay and then posts the
					// animation. With delay D and three players in game, the cards start at 0, D
					// and 2D, then at 3D, 4D and 5D, leaving persDelay at 6D.
					public void run() {
						try {
							Thread.sleep(delay);
						} catch (InterruptedException e) {
							// An interrupt only prints the stack trace; the animation is still
							// posted.
							e.printStackTrace();
						}
						GameTableActivity.getInstance().runOnUiThread(new Runnable() {
							public void run() {
								// removeAllViews sets dealingCards to null, and a thread may still
								// be sleeping when that happens, so it is checked first.
								if (dealingCards != null && dealCardAnim != null) {
									dealingCards[(2 * slotNumber) + count].startAnimation(dealCardAnim);
								}
							}
						});
					}
				}).start();
				
				persDelay += delayTime;
			}
		}
		
		// Passes the total dealing time, 6D in the example above, along with the wait for
		// START_HAND_FINISHED.
		EventComponent.getInstance().beginWaitingFor(UIEvents.START_HAND_FINISHED, new WaitEventArgs(), persDelay);
	}

    /**
     * Animates the dealing of a single card to a player in a particular slot
     *
     * @param slotNumber - the slot # of the player
     * @param cardCount - the number of the player's card
     * @param delay - the delay before the animation starts, in milliseconds
     */
    public void animateCardDealingForSlot(int slotNumber, int cardCount, long delay) {

        // Unlike animateCardDealing, this builds a new animation on every call, hands the delay
        // both to the animation and to the sleep, and makes the card visible before starting it;
        // the HUD is chosen by local index, the card image by server slot.
        PLog.d("Animation Actions", getClass().getName() + ".animateCardDealingForSlot() InputParameters>>> slotNumber = " + slotNumber +
                ", cardCount = " + cardCount + ", delay = " + delay);

        // Without hudsLayout, which initElements sets, nothing happens.
        if (hudsLayout != null) {

            int dealerPlace = hudsLayout.getLocalPlayerIndex(slotNumber, true);
            AnimationSet dealCardAnim = new CardRotationAnimation(true, hudsLayout.getHuds().get(dealerPlace), dealingCards[(2 * slotNumber) + cardCount], delay, cardCount);

            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                        public void run() {
                            dealingCards[(2 * slotNumber) + cardCount].setVisibility(View.VISIBLE);
                            dealingCards[(2 * slotNumber) + cardCount].startAnimation(dealCardAnim);
                        }
                    });
                }
            }).start();
        }
    }

	//---------------------------------------------------------
	//
	//    Additional Logic Accessors + Methods
	//
	//---------------------------------------------------------

    private PokerLogicController getPokerLogic() {

        return GameComponent.getInstance().getLogic();
    }

    private PokerStateBean getPokerLogicState() {

        // Each step returns null when the step before it is missing, so callers only need to check
        // the final result.
        return getPokerLogic() != null ? getPokerLogic().getState() : null;
    }

    private TablePot getPokerLogicStateTablePot() {

        TablePot tablePot = null;

        if (getPokerLogicState() != null) {
            PLog.d("=====UITableScreenTablePot=======" , "LogicState = " + getPokerLogicState() + " money="+getPokerLogicState().getTablePot().getAllMoney());
            // Null when there is no logic state.
            tablePot = getPokerLogicState().getTablePot();
        }

        return tablePot;
    }

    private BettingRound getPokerLogicStateBettingRound() {

        // Null when there is no state; onBettingRoundChanged returns early on null.
        return getPokerLogicState() != null ? getPokerLogicState().getBettingRound() : null;
    }

    private CardSetBean getPokerLogicStateCardSet() {

        // Null when there is no state, and onTableCardsChanged then leaves the pot unchanged.
        return getPokerLogicState() != null ? getPokerLogicState().getTableCards() : null;
    }


    // PlayerBean accessors
    private PlayerDataBean getPlayerData(PlayerBean player) {

        // Null for a null player.
        return player != null ? player.getPlayerData() : null;
    }

    private PotBean getPlayerPotData(PlayerBean player) {

        // Returns the player's current bet, or null when the player or the player data is missing.
        return getPlayerData(player) != null ? getPlayerData(player).getBet() : null;
    }

    private PlayerBean getPlayerById(long id) {

        // Lookup by person id, which is what the event arguments carry.
        return PersonsComponent.getInstance().findById(id);
    }

    private PlayerBean getPlayerBySlot(int slot) {

        // Lookup by server slot, which is what the dealing and status loops iterate over.
        return PersonsComponent.getInstance().findBySlot(slot);
    }

    public PotLayout getTablePotController() {

        // Returns null after removeAllViews.
        return potLayout;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops event delivery to this view through the unsubscribe call.
        unsubscribeToEvents();
    }

    /*
        Clears callbacks from layout elements and kills callbacks with themselves (local loop refs)
     */

    @Override
    public void removeAllViews() {
        // Expects init to have run, since dealerView, chipView, winnerChip and dealingCards are
        // used here without null checks.
        dealerView.setImageDrawable(null);
        messageBkgView.setImageDrawable(null);

        for (ChipView chips : playersChipsList) {
            // The drawable's callback is removed before the image is cleared.
            if (chips.getDrawable() != null) chips.getDrawable().setCallback(null);
            chips.setImageDrawable(null);
        }

        for (ImageView image : dealerChipsList) {
            if (image.getDrawable() != null) image.getDrawable().setCallback(null);
            image.setImageDrawable(null);
        }

        // The pot layouts release their own child views.
        winnerPotLayout.removeAllViews();
        potLayout.removeAllViews();

        if (chipView.getDrawable() != null) chipView.getDrawable().setCallback(null);
        chipView.setImageDrawable(null);

        if (winnerChip.getDrawable() != null) winnerChip.getDrawable().setCallback(null);
        winnerChip.setImageDrawable(null);

        // The dealing cards live in the parent layout, so super.removeAllViews below does not
        // detach them; here only their drawables are released.
        for (ImageView image : dealingCards) {
            if (image.getDrawable() != null) image.getDrawable().setCallback(null);
            image.setImageDrawable(null);

        }

        // Only built once a hand has been dealt, hence the null check.
        if (dealingCardsAnimation != null) {
            for (CardRotationAnimation[] anims : dealingCardsAnimation) {
                for (CardRotationAnimation anim : anims) {
                    anim.clearView();
                }
            }
        }

        // Removes this layout's own children before the fields are set to null.
        super.removeAllViews();

        dealerView = null;
        messageBkgView = null;
        chipView = null;
        winnerChip = null;
        dealingCards = null;
        winnerPotLayout = null;
        potLayout = null;
        // The lists are emptied before being set to null.
        playersChipsList.clear();
        dealerChipsList.clear();
        playersChipsList = null;
        dealerChipsList = null;
    }
}
