/*
 * Fades and moves a winner's money view using alpha and translate animations loaded from
 * resources, run together with a linear interpolator and a shared duration. The view is shown when
 * the set starts and hidden when it ends. Fill after holds the last frame until then.
 */
package com.quabelia.poker.ui.gamescreen.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.quabelia.poker.R;
import com.quabelia.poker.ui.gamescreen.chips.WinnerMoneyView;
import com.quabelia.poker.ui.gamescreen.huds.HudView;
import com.quabelia.poker.ui.utils.UIConstants;

public class WinnerMoneyAnimation extends AnimationSet {
	
	private WinnerMoneyView    winner;
	private final TranslateAnimation translate;
	private final AlphaAnimation     alpha;	
	/**
	 * fromView only supplies the context for loading the resources; the path of the move comes
	 * entirely from the translate resource.
	 */
	public WinnerMoneyAnimation(boolean shareInterpolator, HudView fromView, final WinnerMoneyView toView) {
		super(shareInterpolator);
		// The end listener reaches the view through getWinner, while the start listener uses the
		// captured toView; both refer to the object stored here.
		setWinner(toView);
		setInterpolator(new LinearInterpolator());
		translate = (TranslateAnimation) AnimationUtils.loadAnimation(fromView.getContext(), R.anim.winner_money_animation_translate);
		alpha     = (AlphaAnimation)     AnimationUtils.loadAnimation(fromView.getContext(), R.anim.winner_money_animation_alpha);

		// The set's duration is applied to both children, replacing any durations in their
		// resources.
		setDuration (UIConstants.WINNER_HUD_MONEY_MOVE_DURATION);
		setFillAfter(true);

		addAnimation(alpha);
		addAnimation(translate);
		
		setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				toView.setVisibility(View.VISIBLE);
			}		
			public void onAnimationRepeat(Animation animation) {}		
			public void onAnimationEnd(Animation animation) {
				getWinner().setVisibility(View.GONE);
			}
		});
	}
	
	private void setWinner (WinnerMoneyView winner) {
		this.winner = winner;
	}
	
	private WinnerMoneyView getWinner () {
		return winner;
	}
}
