package com.quabelia.poker.ui.gamescreen.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.quabelia.poker.R;
import com.quabelia.poker.ui.gamescreen.chips.PotLayout;
import com.quabelia.poker.ui.gamescreen.huds.HudView;
import com.quabelia.poker.ui.utils.UIConstants;

/**
 * Moves a player's chips from the HUD chip spot to the pot over 1000 ms, then hides them.
 */
public class PlayerChipsMoveToPotAnimation extends TranslateAnimation {
	private ImageView chips;
	private int       potTop;
	private PlayerChipsMoveToPotAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType,
			float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
	}
	
	public PlayerChipsMoveToPotAnimation(PotLayout potView, HudView playerView, ImageView chips) {
		// A pot left or top of 0 is taken as not laid out, and the dimen fallbacks are used
		// instead. Once laid out, the Y target comes from getLayoutTop, not getTop. Example: pot
		// left 400 and chip x 120 give a 280 px move.
		this(TranslateAnimation.RELATIVE_TO_SELF, 0, 
			 TranslateAnimation.ABSOLUTE,  (potView.getLeft() == 0 ? 
					                        potView.getContext().getResources().getDimensionPixelOffset(R.dimen.pot_layout_left) : potView.getLeft()) - playerView.getChipCoordX(),
			 TranslateAnimation.RELATIVE_TO_SELF, 0, 
			 TranslateAnimation.ABSOLUTE,  (potView.getTop() == 0 ? 
					                        potView.getContext().getResources().getDimensionPixelOffset(R.dimen.pot_layout_top) : potView.getLayoutTop()) - playerView.getChipCoordY());
		this.chips = chips;
		// Kept as read at construction, so it is 0 if the pot was not laid out yet.
		potTop = potView.getTop();
		setDuration (UIConstants.PLAYER_CHIPS_MOVE_TO_POT_DURATION);
		setFillAfter(false);
		
		setAnimationListener(new AnimationListener() {			
			public void onAnimationStart(Animation animation) {	}
			
			public void onAnimationRepeat(Animation animation) {}
			
			public void onAnimationEnd(Animation animation) {
				PlayerChipsMoveToPotAnimation.this.chips.setVisibility(View.GONE);	
			}
		});
	}
	
	public int getPotTop() {
		return potTop;
	}
}
