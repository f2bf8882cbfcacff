package com.quabelia.poker.ui.gamescreen.cards;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.GameInGameStatusChangedArgs;
import com.quabelia.poker.event.eventargs.LogicShowWinnerArgs;
import com.quabelia.poker.event.eventargs.LogicTableCardsChangedArgs;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.PokerLogicController;
import com.quabelia.poker.logic.gameplay.PokerStateBean;
import com.quabelia.poker.logic.gameplay.cards.CardBean;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.gamescreen.animations.CardHighlightAnimation;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.List;

/**
 * LinearLayout for displaying the cards on the table
 */
public class CardsLayout extends LinearLayout {

	private static final String TAG = "CardsLayout";

	//	Instances
	private CardSetBean cardSet;		// Cards on table

	private List<CardView> cardViews = new ArrayList<CardView>();

	private final LinearLayout cardsLayout;
	
	private boolean isHighlighted;
	
	/**
	 * Constructor
	 * @param context
	 */
	public CardsLayout(Context context) {
		
		super(context);
				
		setOrientation(LinearLayout.VERTICAL);
		
		cardsLayout = new LinearLayout(context);
		addView(cardsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				  							  LayoutParams.WRAP_CONTENT));
		setPadding(0, 62, 0, 0);
	}
	
	
	// Public methods
	/**
	 * Called by owner to subscribe CardsLayout instance to events defined in the code. 
	 * Called by UI triggers.
 	 */
	public void subscribeToEvents() {		
		
		// Handlers are bound by method name string, so renaming a handler method requires renaming
		// the string too.
		EventComponent.getInstance().subscribe(LogicEvents.TABLE_CARDS_CHANGED, this, "onTableCardsChanged");
		EventComponent.getInstance().subscribe(LogicEvents.RESET_STATE, this, "onResetState");
		EventComponent.getInstance().subscribe(LogicEvents.SHOW_WINNER, this, "onShowWinner");
		EventComponent.getInstance().subscribe(GameEvents.STATUS_CHANGED, this, "onInGameStatusChanged");
		
		isHighlighted = false;		
	}
	
	/**
	 * Called by owner to unsubscribe CardsLayout instance to events defined in the code. 
	 * Called by UI triggers.
	 */
	public void unsubscribeToEvents() {
		
		EventComponent.getInstance().unsubscribe(this);
	}
	
	/**
	 * Subscription to card change. Displays all the cards on the table.
	 */
	public void onTableCardsChanged(LogicTableCardsChangedArgs eventArgs) {
		
		// The event args are ignored and the cards are read from the logic state, which is why
		// other handlers call this with null.
		PLog.d("Event Handler Method Start", getClass().getName() + ".onTableCardsChanged()");

		// Trivial check
		if (getPokerLogicStateTableCards() != null) {
			
			long cardDelay = 0;

			CardSetBean tableCards = getPokerLogicStateTableCards();				
			
			// If any shown card is missing from the table cards (a new hand), or nothing is shown
			// yet, the view starts over.
			if (!isCardsetValid(cardSet, tableCards)) {
				
				reset();
			}
			
			if (tableCards == null) {
				
				reset();
			}
			else {

				// Only cards not yet shown are dealt, each 200 ms after the previous: a flop of
				// three gets delays 200, 400 and 600.
				for (int i = 0 ; i < tableCards.count() ; i++) {

					CardBean card = tableCards.getCardAtPosition(i);
					
					// Should run a sound even if we return earlier adding new cards to the view
					MediaController.getInstance().playEffect(MediaController.croupierDealCardTable);

					if (cardSet == null) {
					
						cardSet = new CardSetBean();
					}
					else if (cardSet.count() > 4) {
						
						// A table holds at most five cards, so dealing stops once five are shown.
						break;
					}
										
					if (!cardSet.contains(card)) {
						
						cardSet.addCard(card);
						cardDelay += UIConstants.TABLE_CARD_DEALING_DELAY;
						displayNewCard(card, cardDelay);
					}
				}

				// Keep a copy of the current table cards
				try {
					
					// Replaces the incrementally built set with a copy of the logic's set; if
					// cloning fails the built set is kept.
					cardSet = tableCards.clone();
				} 
				catch (CloneNotSupportedException e) {
					
					PLog.e(getClass().getName() + ".onTableCardsChanged()", "CloneNotSupportedException", e);
				}
			}

			// Perform notification about this UI action completion for logic, which waits this event.
			// cardDelay is a queue of following animations. This is used to notify all following UI elements only after all cards dealt.
			EventComponent.getInstance().beginWaitingFor(UIEvents.TABLE_CARDS_CHANGED_FINISHED, new WaitEventArgs(), cardDelay);
		}
	}
	
	/**
	 * Subscription to player's ingame status change
	 */
	public void onInGameStatusChanged(GameInGameStatusChangedArgs eventArgs) {
		
		// On becoming a spectator the table is rebuilt from the current logic state.
		if (GameComponent.getInstance().getInGameStatus() == GeneralEnums.InGameStatusEnum.SpectatorInGameStatus) {

			isHighlighted = false;
			reset();
			onTableCardsChanged(null);
		}
	}
	
	/**
	 * Subscription to round reset. Clears all the cards from the table.
	 */
	public void onResetState() {
		
		PLog.d("Event Handler Method Start", getClass().getName() + ".onResetState()");
		
		// Clearing the flag allows the next winner to be highlighted; the cards themselves are
		// cleared by the validity check in onTableCardsChanged.
		isHighlighted = false;
		onTableCardsChanged(null);
	}
	
	/**
	 * Perform highlighting of significant cards, which form the combination
	 * @param eventArgs
	 */
	public void onShowWinner(LogicShowWinnerArgs eventArgs) {
		
		PLog.d("Event Handler Method Start", getClass().getName() + ".onShowWinner()");
		
		// With everyone else folded there is no shown combination to highlight.
		if (!(eventArgs.isAllOtherPlayersFolded())) {
			
			highlightWithCards(eventArgs.getCards(),
							   eventArgs.getKickers());
		}
	}
	
	// Private api
	/**
	 * Displays new card on the table
	 * @param card
	 */
	private void displayNewCard(CardBean card, double delay) {
		
		if (card != null) {
		
			// Show new card: add image + add to the set
			CardView cardImageView = new CardView(getContext(), card, (int) delay);
			cardImageView.setPadding(0, 17, 0, 0);
			cardImageView.setDelay((int) delay);

			// The view is created on the calling thread but attached on the UI thread.
		
			GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			
				public void run() {
			
					cardsLayout.addView(cardImageView, new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.cardsLayout_cardWidth),
					                                                                      (int) getResources().getDimension(R.dimen.cardsLayout_cardHeight)));

					// Activate dealing card animation
					cardImageView.startAnimation();
				}
			
			} );
		
			// Added to the list immediately, so highlighting can see a card before it is attached
			// to the layout.
			cardViews.add(cardImageView);
		
			PLog.d(TAG, "CardsLayout.displayNewCard() WorkParameters>>> card: " + card);
		}
	}
	
	/**
	 * Highlights table cards involved into combination
	 * @param cards 
	 * @param kickers
	 */
	private void highlightWithCards(CardSetBean cards, CardSetBean kickers) {
		
		PLog.d("UI Actions", getClass().getName() + ".highlightWithCards() InputParameters>>> cards  = " + cards);
				
		// Runs only once until onResetState or a spectator status change clears the flag.
		if (!isHighlighted) {
		   
			isHighlighted = true;
			
			for (CardView card : cardViews) {
				
				card.setCardState(CardView.CardState.CardStateNormal);
			}
		    
			// Iterate through the cards and apply the animation
		    for (CardView card : cardViews) {
	    		    	
		    	final Animation animation;
		    	
		    	// Both cards and kickers must be non-null; any table card in either is
		    	// highlighted, the rest are dimmed.
		    	if((cards.contains(card.getCard())) || (kickers.contains(card.getCard()))) {
		    		
		    		card.setCardState(CardView.CardState.CardStateHighlight);
		    		animation = new CardHighlightAnimation();
		    	}
		    	else {
		    		
		    		card.setCardState(CardView.CardState.CardStateUnhiglight);
		    		animation = AnimationUtils.loadAnimation(getContext(), R.anim.card_unhighlight_animation);
		    	}

	    		
		    	GameTableActivity.getInstance().runOnUiThread(new Runnable() {

					public void run() {
							
						card.startAnimation(animation);
					}
		    	});
		     }
		}
	}
	
	/**
	 * Checks that both cardsets exist and target contains every card of src
	 * @param src
	 * @param target
	 */
	private boolean isCardsetValid(CardSetBean src, CardSetBean target) {
		
		// False when either set is null; an empty src with a non-null target is valid.
		boolean result = false;
		
		if ((src != null) && (target != null)) {
			
			result = true;
			
			for (int i = 0 ; i < src.count() ; i++) {
				
				CardBean card = src.getCardAtPosition(i);
				
				// target lacks a card from src
				if (!target.contains(card)) {
					
					return false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Clears all the cards from the table, performs dynamic/static data clean-up
	 */
	private void reset() {
		
		PLog.d("UI Actions", getClass().getName() + ".reset() NoParameters<<<");
		
		// Data is cleared at once while the views are removed later on the UI thread.
		cardSet = null;
				
		// Clear ui
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {

			public void run() {
						
				// Calls the inner layout, not the override below, so CardView.clearView is not run
				// here.
				cardsLayout.removeAllViews();
			}
		});

		cardViews.clear();
	}
	
		
	// Pollers
	private PokerLogicController getPokerLogic() {
		
		return GameComponent.getInstance().getLogic();
	}
	
	
	private PokerStateBean getPokerLogicState() {
		
		return getPokerLogic() != null ?
									getPokerLogic().getState() :
									null;
	}
	
	
	private CardSetBean getPokerLogicStateTableCards() {
		
		return getPokerLogicState() != null ?
											getPokerLogicState().getTableCards() :
											null;
	}
	
	
	// Overriden methods
	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
	}	
	
	@Override
	protected void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		
		// Detaching stops event delivery, so handlers never run on a view that has left the
		// window.
		EventComponent.getInstance().unsubscribe(this);
	}
	
	@Override
	public void removeAllViews() {
		
		// Clears each card's resources before dropping the list, then removes the inner layout
		// itself.
		cardsLayout.removeAllViews();
		synchronized(cardViews) {
			for (CardView cardView : cardViews) {
				
				cardView.clearView();
			}
			
			cardViews.clear();
		}
		
		super.removeAllViews();
	}
}
