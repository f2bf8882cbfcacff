/*
 * Lifts a card upward by a fifth of its own height after a start delay, keeps it there when done,
 * and forces full opacity on every frame.
 */
package com.quabelia.poker.ui.gamescreen.animations;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.quabelia.poker.ui.utils.UIConstants;

public class CardHighlightAnimation extends TranslateAnimation{

	private CardHighlightAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType,
			float toYValue) {
		super(TranslateAnimation.RELATIVE_TO_SELF, 0, 
			  TranslateAnimation.RELATIVE_TO_SELF, 0,
			  TranslateAnimation.RELATIVE_TO_SELF, 0, 
			  TranslateAnimation.RELATIVE_TO_SELF,  -0.2f);
		setDuration (UIConstants.CARD_HIGHLIGHTING_DURATION);
		setStartOffset(UIConstants.CARD_HIGHLIGHTING_DELAY);
        setFillAfter(true);
	}
	
	/**
	 * Y moves from 0 to -0.2 of the view's own height, and negative means upward, so a 100 px tall
	 * card rises 20 px.
	 */
	public CardHighlightAnimation() {
		super(TranslateAnimation.RELATIVE_TO_SELF, 0, 
			  TranslateAnimation.RELATIVE_TO_SELF, 0,
			  TranslateAnimation.RELATIVE_TO_SELF, 0, 
			  TranslateAnimation.RELATIVE_TO_SELF,  -0.2f);
		
		setDuration (UIConstants.CARD_HIGHLIGHTING_DURATION);
        setFillAfter(true);
        setStartOffset(UIConstants.CARD_HIGHLIGHTING_DELAY);
	}
	
	/**
	 * Alpha is reset to fully opaque before the parent writes the translation, so this
	 * transformation never fades the card.
	 */
	protected void applyTransformation(float t, Transformation tr) {
        tr.setAlpha(1.0f);
        super.applyTransformation(t, tr);
    }
}
