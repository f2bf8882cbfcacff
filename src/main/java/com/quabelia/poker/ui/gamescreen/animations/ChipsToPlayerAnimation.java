/*
 * Slides a chip view from the pot to a player's chip position over one second and shows the view
 * only while it moves.
 */
package com.quabelia.poker.ui.gamescreen.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.quabelia.poker.ui.gamescreen.chips.ChipView;
import com.quabelia.poker.ui.gamescreen.chips.PotLayout;
import com.quabelia.poker.ui.gamescreen.huds.HudView;

public class ChipsToPlayerAnimation extends TranslateAnimation {
	
	private ChipsToPlayerAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType,
			float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		setDuration (1000);
		setFillAfter(false);
	}
	
	/**
	 * The target is the player's chip coordinate minus the pot layout's left and top, a pixel
	 * distance from the pot origin. A chip x of 80 and a pot left of 400 give -320, a move to the
	 * left. The pot must be laid out first.
	 */
	public ChipsToPlayerAnimation(HudView playerHudView, final ChipView chipsView, PotLayout potLayout) {
		this(TranslateAnimation.RELATIVE_TO_SELF, 0, 
			 TranslateAnimation.ABSOLUTE, playerHudView.getChipCoordX() - potLayout.getLeft(),
			 TranslateAnimation.RELATIVE_TO_SELF, 0, 
			 TranslateAnimation.ABSOLUTE,  playerHudView.getChipCoordY() - potLayout.getTop());
		// The view is shown at start and gone at end, because without fill after it would
		// otherwise jump back to the pot.
		setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				chipsView.setVisibility(View.VISIBLE);
			}
			
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			public void onAnimationEnd(Animation animation) {
				chipsView.setVisibility(View.GONE);
			}
		});
	}
	
}
