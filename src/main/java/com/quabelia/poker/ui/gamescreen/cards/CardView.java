package com.quabelia.poker.ui.gamescreen.cards;

import android.content.Context;
import android.widget.ImageView;

import com.quabelia.poker.logic.gameplay.cards.CardBean;
import com.quabelia.poker.ui.gamescreen.animations.CardFlipAnimation;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

/**
 * View of a single card
 */
public class CardView extends ImageView {
	
	    /**
	     * View of one dealt card; the image is shown through the flip animation's last frame
	     * rather than set directly.
	     */
	    private CardBean card;
	    private int delay;
	
		private CardState cardState;
		private CardFlipAnimation cardFlipAnimation;
		
		// Possible visual states of the card
		public static enum CardState {
	        CardStateNormal,
	        CardStateHighlight,
	        CardStateUnhiglight
	    }
		
		/**
		 * Constructor
		 * @param context
		 * @param card
		 * @param delay
		 */
		public CardView(Context context, CardBean card, int delay) {
			
			super(context);
			
			this.card = card;
			this.delay = delay;
			
			this.cardFlipAnimation = new CardFlipAnimation(this, delay);
			this.cardFlipAnimation.addLastFrame(UIUtils.getCardImage(card), 35);
		}
		
		/**
		 * Sets current view state
		 * @param cardState
		 */
		public void setCardState(CardState cardState) {
			
			// The state is only recorded; none of the states changes how the card looks, and
			// callers run their own animations.
			if (this.cardState != cardState) {
				
				this.cardState = cardState;
				
				switch (cardState) {
				case CardStateNormal:
						// We do not manage the state
						break;
				case CardStateHighlight:
						// We do not manage the state
						break;
				case CardStateUnhiglight:
						// We do not manage the state
						break;
				default:
						// This should never happen
						PLog.w(getClass().getName() + ".setCardState()", " Warning!!! Undefined CardState");
				}
			}
		}
		
		
		
		// Get/Set
		/**
		 * Returns original card for the view
		 */
		public CardBean getCard() {
			
			return card;
		}
		
		/**
		 * Returns current view state
		 */
		public CardState getCardState() {
			
			return cardState;
		}
		
		/**
		 * Starts card dealing animation
		 */
		public void startAnimation() {
			
			// Overloads View.startAnimation(Animation); after clearView the animation is null, but
			// the deal sound still plays.
			if (cardFlipAnimation != null) {
				
				this.startAnimation(this.cardFlipAnimation);
			}
			
			// Play sound
			MediaController.getInstance().playEffect(MediaController.croupierDealCardTable);
		}
		
		public int getDelay() {
			return delay;
		}
		
		public void setDelay(int delay) {
			this.delay = delay;
		}
		
		/**
		 * String representation of the card object
		 */
		@Override
		public String toString() {
			
			// Card is null after clearView, so this must not be called then.
			return card.toString();
		}
		
		/**
		 *  Clears view's internal data structures
		 */
		public void clearView() {
			
			if (card != null) card = null;
			if (cardFlipAnimation != null) {
				cardFlipAnimation.clearView();
				cardFlipAnimation = null;
			}
			cardState = null;
			

			// Detaching the drawable's callback stops it holding a reference to this view once
			// cleared.
			if (getDrawable() != null) getDrawable().setCallback(null);
			setImageDrawable(null);
		}
		
		
}
