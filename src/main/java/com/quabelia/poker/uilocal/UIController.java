/*
 * Bridges game logic and the screen. It subscribes to rebuy, table, status and chat events through
 * EventComponent and relays them, along with direct calls, to the one LogicEventsHandlerProtocol
 * delegate set by setDelegate. Player turns go the other way and are posted as
 * PLAYER_DO_TURN_FINISHED events. Each forwarding method does nothing while no delegate is set, so
 * events that arrive before a screen registers are dropped, not queued. The single instance is
 * built during class initialization, and its constructor subscribes at once.
 */
package com.quabelia.poker.uilocal;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.GameTableLeftArgs;
import com.quabelia.poker.event.eventargs.OnMessageReceivedArgs;
import com.quabelia.poker.event.eventargs.OnMessageSendedArgs;
import com.quabelia.poker.event.eventargs.UIPlayerDoTurnFinishedArgs;
import com.quabelia.poker.event.eventargs.UIRebuyCancelledArgs;
import com.quabelia.poker.logic.ChatComponent;
import com.quabelia.poker.logic.ChatMessageBean;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;

/**
 * Controller, which conducts all requests from logic to UI
 * 
 */
public final class UIController {
	/**
	 * The screen that currently receives calls; setDelegate replaces it and may leave it null.
	 */
	private LogicEventsHandlerProtocol delegate;

	/**
	 * @return UIController instance.
	 */
	public static UIController getInstance() {
		return INSTANCE;
	}

	/**
	 * Private constructor
	 */
	private UIController() {
		// Because subscribing happens here, loading the class wires up every handler below.
		// ComponentsManager.init does this through getInstance.
		subscribeToEvents();
	}

	/**
	 * Subscribe all undistinguished classes to receive events from components
	 */
	public void subscribeToEvents() {
		// Handlers are named by string, and each name here matches a public method of this class,
		// so rename both together.
		EventComponent.getInstance().subscribe(UIEvents.REBUY_CANCELLED, this, "onRebuyCancelled");
		EventComponent.getInstance().subscribe(GameEvents.TABLE_LEFT, this, "onTableLeft");
		EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED, this, "onInGameStatusChanged");

		EventComponent.getInstance().subscribe(GeneralEvents.MESSAGE_SENDED, this, "onMessageSended");
		EventComponent.getInstance().subscribe(GeneralEvents.MESSAGE_RECEIVED, this, "onMessageReceived");
	}

	/**
	 * Unsubscribe all undistinguished classes to receive events from components
	 */
	public void unsubscribeFromEvents() {
		EventComponent.getInstance().unsubscribe(this);
	}

	/**
	 * Handle event from UI merely and post it to logic
	 * 
	 * @param turn
	 *            - type of taken turn
	 * @param stake
	 *            - value of stake
	 */
	public void onPlayerDidTurn(LogicEnums.TurnType turn, double stake) {
		// The args constructor takes the stake first and the turn type second, the reverse of this
		// method's parameter order.
		UIPlayerDoTurnFinishedArgs args = new UIPlayerDoTurnFinishedArgs(stake, turn);
		EventComponent.getInstance().post(UIEvents.PLAYER_DO_TURN_FINISHED, this, args);
	}

	public void changeTurnButtonsVisibility() {
	}

	public void showBuyin(int initSlot) {
		if (delegate != null) {
			delegate.showBuyin(initSlot, true);
		}
	}

	/**
	 * Posts events in UI from logic, when table is left
	 * 
	 * @param args
	 *            - event arguments
	 */
	public void onTableLeft(GameTableLeftArgs args) {
		// While the game component reports a table rejoin in progress, leaving the table does not
		// open the summary.
		if (!GameComponent.getInstance().isRejoiningTable()) {
			if (delegate != null) {
				delegate.goToSummary();
			}
		}
	}

	public void onRebuyCancelled(UIRebuyCancelledArgs args) {
		if (delegate != null) {
			delegate.onRebuyCancelled(args.isFromRebuy());
		}
	}

	public void showPlayerInfo(int initSlot, boolean show) {
		if (delegate != null) {
			delegate.showPlayerInfo(initSlot, show);
		}
	}

	public void doExit() {
		if (delegate != null) {
			delegate.doExit();
		}
	}

	public void hideHelp() {
		if (delegate != null) {
			delegate.updateHelpButtons(false);
		}
	}

	public void enableButtons(boolean enable) {
		if (delegate != null) {
			delegate.enableButtons(enable);
		}
	}

	public void onInGameStatusChanged(GameInGameStatusChangedArgs args) {
		// Only a change to spectator status asks the screen to check whether a rebuy is possible;
		// other statuses are ignored.
		if (args.getInGameStatus() == GeneralEnums.InGameStatusEnum.SpectatorInGameStatus) {
			if (delegate != null) {
				delegate.checkCanRebuy();
			}
		}
	}

	public void onMessageSended(OnMessageSendedArgs args) {
		// The message shown is the chat component's latest, not anything in args. It appears over
		// a seat only when the sender is set, maps to a known player, and that player's slot is
		// not -1. For example, a player found at slot 3 gets the bubble at slot 3, while a player
		// at slot -1 shows nothing.
		ChatMessageBean message = ChatComponent.getInstance().getLatest();
		if (message.getSender() != null) {
			PlayerBean player = PersonsComponent.getInstance().findById(message.getSender().getPersonId());
			if (player != null) {
				if (player.getSlot() != -1) {
					if (delegate != null) {
						delegate.showChatMessage(true, message.getText(), player.getSlot());
					}
				}
			}
		}
	}

	public void onMessageReceived(OnMessageReceivedArgs args) {
		// Uses the same lookup and seat checks as onMessageSended, so sent and received messages
		// are shown the same way.
		ChatMessageBean message = ChatComponent.getInstance().getLatest();
		if (message.getSender() != null) {
			PlayerBean player = PersonsComponent.getInstance().findById(message.getSender().getPersonId());
			if (player != null) {
				if (player.getSlot() != -1) {
					if (delegate != null) {
						delegate.showChatMessage(true, message.getText(), player.getSlot());
					}
				}
			}
		}
	}

	public void viewSubdialog() {
		if (delegate != null) {
			delegate.viewSubdialog();
		}
	}

	public void setDelegate(LogicEventsHandlerProtocol delegate) {
		this.delegate = delegate;
	}

	public void simulateFold() {
		if (delegate != null) {
			delegate.simulateFold();
		}
	}

	public void tryToBuyinToSlot(int slot, double money) {
		if (delegate != null) {
			delegate.tryToBuyinToSlot(slot, money);
		}
	}
	
	/**
	 * Declared last but created when the class loads, so the constructor's subscriptions run only
	 * once.
	 */
	private static final UIController INSTANCE = new UIController();
}
