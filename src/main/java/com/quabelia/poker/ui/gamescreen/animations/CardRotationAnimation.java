/*
 * Deals a card by running a rotation loaded from resources together with a translation that
 * carries the card image from its own position to one of the two card slots of a player's HUD. The
 * callbacks come from the translation's listener, not the set's. At start the main player's card
 * shows the large back. At end the HUD slot gets a card-back drawable, the moving image is hidden
 * and a deal sound plays. clearView then drops the view references.
 */
package com.quabelia.poker.ui.gamescreen.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.quabelia.poker.R;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.gamescreen.huds.HudView;
import com.quabelia.poker.ui.gamescreen.huds.MainHudView;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.utils.MediaController;

public final class CardRotationAnimation extends AnimationSet implements Animation.AnimationListener {
	private       HudView   hudView;
    private       ImageView cardImageView;
    private final int       cardCount; //If cardCount == 0 we will get offsets from hudView for card0 else for card1
	
	public CardRotationAnimation(boolean shareInterpolator, HudView hudView, ImageView cardImageView, 
								 long duration, int cardCount) {
            
		super(shareInterpolator);
		this.cardImageView = cardImageView;
		this.hudView  = hudView;
		this.cardCount = cardCount; 
		init();
    }
	
	private void init() {
		Animation   rotationAnim = AnimationUtils.loadAnimation(cardImageView.getContext(), R.anim.card_rotate_animation);
		float       offsetX;
		float       offsetY;
		if (cardCount == 0) {
			// The offset is the slot position minus the image's current left and top, an absolute
			// pixel distance; a slot at x 300 and an image left of 120 give a 180 px move right.
			// Positions are read once, here, so both views must be laid out before construction.
			offsetX = hudView.getCard0OffsetX() - cardImageView.getLeft();
			offsetY = hudView.getCard0OffsetY() - cardImageView.getTop();
		} else {
			offsetX = hudView.getCard1OffsetX() - cardImageView.getLeft();
			offsetY = hudView.getCard1OffsetY() - cardImageView.getTop();
		}
		TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, offsetX, 
																  TranslateAnimation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, offsetY);

		this.addAnimation(rotationAnim);
		this.addAnimation(translateAnim);
		
		// Without fill after the image snaps back at the end, which is why onAnimationEnd hides
		// it.
		this.setFillAfter(false);
		// The set's duration is applied to its children, replacing the duration in the rotation
		// resource.
		this.setDuration(UIConstants.PLAYER_CARD_DEALING_DURATION);
		translateAnim.setAnimationListener(this);
	}
	
	public void onAnimationEnd(Animation animation) {
		// The null checks let this callback run after clearView without failing. A MainHudView
		// gets the full-size back and other HUDs the small one.
		if (hudView != null) {
			if (hudView instanceof MainHudView) {
				if (cardCount == 0) {
					hudView.setCard0Image (GameTableActivity.getInstance().getResources().getDrawable(R.drawable.back));
				} else  {
					hudView.setCard1Image (GameTableActivity.getInstance().getResources().getDrawable(R.drawable.back));
				}
			} else {
				if (cardCount == 0) {
					hudView.setCard0Image (GameTableActivity.getInstance().getResources().getDrawable(R.drawable.back_small));
				} else  {
					hudView.setCard1Image (GameTableActivity.getInstance().getResources().getDrawable(R.drawable.back_small));
				}				
			}
		}
		if (cardImageView != null) {
			cardImageView.setVisibility(View.INVISIBLE);
		}
		
		MediaController.getInstance().playEffect(MediaController.croupierDealCard);
	}

	public void onAnimationRepeat(Animation animation) {		
	}

	public void onAnimationStart(Animation animation) {
		// Only the main player's moving card is switched to the back image; other players' cards
		// keep their current image.
		if (hudView instanceof MainHudView) {
			if (cardImageView != null) {
				cardImageView.setImageResource(R.drawable.back);
			}
		}
	}
	
	/**
	 * Detaches the drawable callback and drops both references; any callback that follows sees
	 * nulls and skips its view work.
	 */
	public void clearView() {
		if (cardImageView != null) {
			if (cardImageView.getDrawable() != null) {
				cardImageView.getDrawable().setCallback(null);
			}
			cardImageView.setImageDrawable(null);
			cardImageView = null;
		}
		hudView       = null;
	}
}
