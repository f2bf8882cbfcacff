/*
 * Runs one seat's display on the poker table: it shows the player's name, chip stack, avatar, hole
 * cards, action status, chat bubble and turn timer, and turns taps into a buy-in or player-info
 * request. Callers push game events through the public update methods. Those methods work out a
 * HudStateEnum and hand it to updateHudState, which dispatches to one set...State method that
 * toggles the child views. Every view change is posted through GameTableActivity's runOnUiThread,
 * while fields such as hudState, playerId and the logical cards are written at once on the calling
 * thread. init must run before any other method because it looks up the children and builds the
 * animations; removeAllViews tears all of that down and nulls the fields, so no update may follow
 * it.
 */
package com.quabelia.poker.ui.gamescreen.huds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.UITimerStopedArgs;
import com.quabelia.poker.event.eventargs.WaitEventArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.cards.CardBean;
import com.quabelia.poker.logic.gameplay.cards.CardRankEnum;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.player.PlayerBean;
import com.quabelia.poker.logic.gameplay.player.PlayerDataBean;
import com.quabelia.poker.logic.gameplay.pots.PotBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.gamescreen.animations.CropAnimation;
import com.quabelia.poker.ui.gamescreen.animations.WinnerMoneyAnimation;
import com.quabelia.poker.ui.gamescreen.chips.WinnerMoneyView;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.uilocal.UIController;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

import java.util.Timer;
import java.util.TimerTask;

public class HudView extends FrameLayout implements View.OnClickListener,
		IImageLoaderHandler {

	/**
	 * None is the value init sets. updateHudState has no branch for None or
	 * HudStateWinnerAllFolded, so passing either one hides the whole hud.
	 */
	public enum HudStateEnum {
		None, HudStateEmpty, HudStateSitButton, HudStateNormal, HudStateActive, HudStateFold, HudStateWinner, HudStateWithStatus, HudStateDeadBlind, HudStateLoser, HudStateWinnerAllFolded, HudStateAllIn
	};
	
	/**
	 * Tag passed to every PLog call in this class except the two string-mapping helpers, which log
	 * under their own tag.
	 */
	protected String			TAG							= "HudView";

	/**
	 * The buy-in label shows the player's stack, shortened by UIUtils. The status label shows
	 * texts such as "RAISE 150", built by updateExPlayerState and updatePlayerStatus.
	 */
	protected TextView			hudLabelNameView, hudLabelBuyinView,
			hudLabelStatusView, hudLabelChat;

	/**
	 * hudWinningCardOneView and hudWinningCardTwoView are null-checked in most places, because a
	 * layout may leave those ids out.
	 */
	protected ImageView			hudBkgView, hudAvatarBorderView,
			hudImageAvatarView, hudWinningCardOneView, hudWinningCardTwoView,
			hudStatusBkgView, hudTimerStatusBkgView, hudCardOneView,
			hudCardTwoView, hudChatBkg;

	protected Button			hudButtonSitView;

	protected WinnerMoneyView	winnerPotView;

	/**
	 * Both alpha animations start and end at the same value and have fillAfter set. Each one
	 * therefore acts as a lasting opacity for the whole hud: alphaVisible gives full opacity, and
	 * alphaTransparent gives half opacity for a folded seat.
	 */
	protected AlphaAnimation	alphaVisible;
	protected AlphaAnimation	alphaTransparent;

	/**
	 * Crop animation that shrinks the timer bar. init builds one with a 30 s default, and each
	 * startTimer replaces it with one sized to that turn.
	 */
	protected CropAnimation		cropAnim;
	/**
	 * Width of the timer bar as read in init. If init runs before layout, getWidth returns 0 here.
	 */
	protected int				timerStatusOriginal;

	/**
	 * Offset of hole card one from the hud origin, recomputed in setPadding and read by callers
	 * through the getters.
	 */
	protected float				card0OffsetX;
	protected float				card0OffsetY;

	/**
	 * Background timer that hides the chat bubble. showChatMessage replaces it on each show.
	 */
	private Timer chatTimer;

	protected float				card1OffsetX;
	protected float				card1OffsetY;

	/**
	 * The chip and dealer views are only stored here. removeAllViews dereferences both, so
	 * setChipView and setDealerView must have been called before it.
	 */
	protected ImageView			chipView;

	protected int				chipCoordX, chipCoordY;

	protected ImageView			dealerView;

	protected int				dealerX, dealerY;

	/**
	 * playerId is -1 after init, 0 once reloadIfNeeded finds no player, and otherwise the person
	 * id shown. isSpectator decides whether a vacated seat shows the sit button or the empty
	 * background.
	 */
	protected HudStateEnum		hudState;
	protected long				playerId;
	protected int				slot;
	protected boolean			isSpectator;
	/**
	 * Timer kind passed to the last startTimer. stopTimer reads it to build the TIMER_STOPED
	 * event.
	 */
	protected GeneralEnums.TimerTypeEnum timerType;

	/**
	 * Logical hole cards filled by updateHudCards. setWinnerStatus compares them against the
	 * winning cards and kickers, and they are nulled by releaseLogicCards.
	 */
	protected CardBean			cardOne, cardTwo;

	/**
	 * Player whose avatar was last requested. removeAllViews detaches this view from that player's
	 * handlers.
	 */
	private PlayerBean currentPlayer;

	/**
	 * Static, so the flag is shared by every hud. While it is true, the next stopTimer on any hud
	 * skips the TIMER_STOPED event and then sets it back to false.
	 */
	private static boolean ignoreTimer;

	/**
	 * Inflation constructor. It does not look up any children, so init has to be called before the
	 * hud is used.
	 */
	public HudView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds the child views first, because everything after this point, and every state method,
	 * dereferences them.
	 */
	protected void init(boolean initSpectator, int initSlot) {
		playerId = -1;
		slot = initSlot;
		isSpectator = initSpectator;
		hudState = HudStateEnum.None;
		timerType = GeneralEnums.TimerTypeEnum.None;
		hudBkgView = (ImageView) findViewById(R.id.game_table_hud_bkg);
		hudLabelNameView = (TextView) findViewById(R.id.game_table_hud_label_name);
		hudLabelBuyinView = (TextView) findViewById(R.id.game_table_hud_label_buyin);

		hudWinningCardOneView = (ImageView) findViewById(R.id.game_table_hud_win_card_one);
		hudWinningCardTwoView = (ImageView) findViewById(R.id.game_table_hud_win_card_two);

		hudStatusBkgView = (ImageView) findViewById(R.id.game_table_hud_status_bkg);
		hudLabelStatusView = (TextView) findViewById(R.id.game_table_hud_label_status);
		hudTimerStatusBkgView = (ImageView) findViewById(R.id.game_table_hud_timer_status_bkg);
		hudAvatarBorderView = (ImageView) findViewById(R.id.game_table_hud_avatar_border);
		hudImageAvatarView = (ImageView) findViewById(R.id.game_table_hud_image_avatar);
		hudCardOneView = (ImageView) findViewById(R.id.game_table_hud_card_one);
		hudCardTwoView = (ImageView) findViewById(R.id.game_table_hud_card_two);
		hudButtonSitView = (Button) findViewById(R.id.game_table_hud_button_sit);

		// The winner amount view is created in code, centred at the top with 15 px top padding. It
		// stays invisible until setTablePotWinner animates it.
		winnerPotView = new WinnerMoneyView(getContext(), "0");
		addView(winnerPotView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		winnerPotView.setPadding(0, 15, 0, 0);
		winnerPotView.setVisibility(View.INVISIBLE);

		hudButtonSitView.setOnClickListener(this);
		hudBkgView.setOnClickListener(this);

		// The avatar border is drawn through a uniform scale matrix, and an empty BitmapDrawable
		// is set until a state needs the border.
		Matrix matrix = new Matrix();
		matrix.setScale(0.7916667f, 0.7916667f);
		hudAvatarBorderView.setImageMatrix(matrix);
		hudAvatarBorderView.setImageDrawable(new BitmapDrawable());

		hudLabelNameView.setGravity(Gravity.CENTER);
		hudLabelBuyinView.setGravity(Gravity.CENTER);
		hudLabelStatusView.setGravity(Gravity.CENTER);

		hudImageAvatarView.setOnClickListener(this);

		// This value is the divisor base in startTimer's step calculation.
		timerStatusOriginal = hudTimerStatusBkgView.getWidth();

		alphaTransparent = new AlphaAnimation(0.5f, 0.5f);
		alphaTransparent.setFillAfter(true);

		alphaVisible = new AlphaAnimation(1.0f, 1.0f);
		alphaVisible.setFillAfter(true);

		// Default countdown: the bar crops over 30 s, starting 200 ms after startAnimation, at
		// linear speed. It stays in its final frame because fillAfter is set.
		cropAnim = new CropAnimation(hudTimerStatusBkgView,
				R.drawable.timer_status, 5);
		cropAnim.setDuration(30 * 1000);
		cropAnim.setFillAfter(true);
		cropAnim.setStartOffset(200);
		cropAnim.setInterpolator(new LinearInterpolator());
		hudChatBkg = (ImageView) findViewById(R.id.game_table_hud_chat_bkg);
		hudLabelChat = (TextView) findViewById(R.id.game_table_hud_label_chat);

	}

	/**
	 * Refreshes the player data before switching visuals, so that name, stack and avatar are
	 * posted ahead of the state's view changes. hudState changes at once on this thread, even
	 * though the views change later on the UI thread.
	 */
	public void updateHudState(HudStateEnum hudStateInput, long playerId) {
		reloadIfNeeded(playerId);
		PLog.d(TAG, "HudView.updateHudState() ->> " + hudLabelNameView.getText()
				+ " state ->> " + hudStateInput);
		hudState = hudStateInput;
		if (hudState == HudStateEnum.HudStateFold) {
			setFoldedState();
		} else if (hudState == HudStateEnum.HudStateEmpty) {
			setEmptyState();
		} else if (hudState == HudStateEnum.HudStateNormal) {
			setNormalState();
		} else if (hudState == HudStateEnum.HudStateWinner) {
			setWinnerState();
		} else if (hudState == HudStateEnum.HudStateSitButton) {
			setSitButtonState();
		} else if (hudState == HudStateEnum.HudStateActive) {
			setActiveState();
		} else if (hudState == HudStateEnum.HudStateWithStatus) {
			setWithStatusState();
		} else if (hudState == HudStateEnum.HudStateDeadBlind) {
			setDeadBlindState();
		} else if (hudState == HudStateEnum.HudStateLoser) {
			setLoserState();
		} else if (hudState == HudStateEnum.HudStateAllIn) {
			setAllInState();
		}
		// any other state hides the hud
		else {
			GameTableActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setVisibility(View.INVISIBLE);
				}
			});

		}
	}

	/**
	 * Synchronized because the chat timer's thread also calls this method, to hide the bubble.
	 * Without it, a show and a timed hide could race over the chatTimer field. Example: show at 0
	 * s and again at 3 s; the bubble hides at 7 s.
	 */
	public synchronized void showChatMessage(final boolean show, final String text) {
		
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(show) {
					hudChatBkg.setVisibility(View.VISIBLE);
					hudLabelChat.setText(text);
					hudLabelChat.setVisibility(View.VISIBLE);
				} else {
					hudChatBkg.setVisibility(View.INVISIBLE);
					hudLabelChat.setText(null);
					hudLabelChat.setVisibility(View.INVISIBLE);
				}
			}
		});

		
		// A new message cancels the pending hide, so the bubble stays 4 s after the latest call
		// rather than the first. Hiding schedules nothing.
		if(chatTimer!=null) {
			chatTimer.cancel();
		}
		
		if(show) {
			// A fresh Timer is needed each time because a cancelled java.util.Timer cannot
			// schedule again.
			chatTimer = new Timer();
			chatTimer.schedule(new ChatTimerTask(), 4000);
		}
		
	}
	
	
	/**
	 * Runs on the Timer's own thread. The hide therefore goes through showChatMessage, which posts
	 * the view change to the UI thread and cancels this task's own timer.
	 */
	private class ChatTimerTask extends TimerTask {

		@Override
		public void run() {
			showChatMessage(false, null);
		}
	}
	
	/**
	 * Marks the seat whose turn it is: selected background, the timer bar shown and cropAnim
	 * started, and the status text cleared. It plays whichever cropAnim is current, either init's
	 * 30 s default or the one built by the last startTimer.
	 */
	protected void setActiveState() {
		PLog.d(TAG, "HudView.setActiveState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
				hudBkgView.setImageResource(R.drawable.hud_selected);
				hudBkgView.setVisibility(View.VISIBLE);
				hudAvatarBorderView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.VISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudLabelNameView.setVisibility(View.VISIBLE);
				hudLabelStatusView.setVisibility(View.INVISIBLE);
				hudLabelStatusView.setText("");
				hudStatusBkgView.setImageResource(R.drawable.bkg_timer);
				hudStatusBkgView.setVisibility(View.VISIBLE);
				hudTimerStatusBkgView.setVisibility(View.VISIBLE);
				hudTimerStatusBkgView.startAnimation(cropAnim);
			}
		});

	}

	/**
	 * Open seat offered to a spectator: only the sit button is shown and enabled. Avatar and card
	 * drawables are detached from their views and cleared. Because the avatar drawable is now
	 * null, reloadIfNeeded reloads the avatar even if the same player sits down again.
	 */
	protected void setSitButtonState() {
		PLog.d(TAG, "HudView.setSitButtonState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudBkgView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setVisibility(View.VISIBLE);
				hudButtonSitView.setEnabled(true);
				hudAvatarBorderView.setVisibility(View.INVISIBLE);
				hudImageAvatarView.setVisibility(View.INVISIBLE);

				if (hudImageAvatarView.getDrawable() != null) {
					hudImageAvatarView.getDrawable().setCallback(null);
				}
				hudImageAvatarView.setImageDrawable(null);

				hudCardOneView.setVisibility(View.INVISIBLE);
				hudCardTwoView.setVisibility(View.INVISIBLE);
				if (hudCardOneView.getDrawable() != null) {
					hudCardOneView.getDrawable().setCallback(null);
				}
				hudCardOneView.setImageDrawable(null);

				if (hudCardTwoView.getDrawable() != null) {
					hudCardTwoView.getDrawable().setCallback(null);
				}
				hudCardTwoView.setImageDrawable(null);

				hudLabelBuyinView.setVisibility(View.INVISIBLE);
				hudLabelBuyinView.setText("");
				hudLabelNameView.setVisibility(View.INVISIBLE);
				hudLabelNameView.setText("");
				hudLabelStatusView.setVisibility(View.INVISIBLE);
				hudLabelStatusView.setText("");

				hudStatusBkgView.setVisibility(View.INVISIBLE);
				if (hudWinningCardOneView != null) {
					hudWinningCardOneView.setVisibility(View.INVISIBLE);
				}
				if (hudWinningCardTwoView != null) {
					hudWinningCardTwoView.setVisibility(View.INVISIBLE);
				}
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
			}
		});

	}

	/**
	 * WINNER_FINISHED is posted on the calling thread right after the UI work is queued. Listeners
	 * can therefore run before the winner background and label are actually shown.
	 */
	protected void setWinnerState() {
		PLog.d(TAG, "HudView.setWinnerState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudBkgView.setImageResource(R.drawable.hud_winner);
				hudBkgView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.INVISIBLE);
				hudAvatarBorderView.setVisibility(View.INVISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudStatusBkgView.setImageResource(R.drawable.bkg_status_winner);
				hudStatusBkgView.setVisibility(View.VISIBLE);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudLabelNameView.setVisibility(View.INVISIBLE);
				hudLabelStatusView
						.setText(LogicEnums.PlayerStatus.StatusWinner
								.toString());
				hudLabelStatusView.setVisibility(View.VISIBLE);
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
			}
		});

		EventComponent.getInstance().post(UIEvents.WINNER_FINISHED, this,
				new WaitEventArgs());
	}

	/**
	 * Plain seated look: name, stack, avatar and both card views are visible, and the status is
	 * hidden and cleared. The card images are left as they are.
	 */
	protected void setNormalState() {
		PLog.d(TAG, "HudView.setNormalState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudBkgView.setImageResource(R.drawable.hud_normal);
				hudBkgView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.VISIBLE);
				hudAvatarBorderView.setVisibility(View.VISIBLE);
				hudCardOneView.setVisibility(View.VISIBLE);
				hudCardTwoView.setVisibility(View.VISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudLabelNameView.setVisibility(View.VISIBLE);
				hudLabelStatusView.setVisibility(View.INVISIBLE);
				hudLabelStatusView.setText("");
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
			}
		});
	}

	/**
	 * Vacant seat for a seated user: the empty background stays visible, everything else is
	 * hidden, texts and drawables are cleared, and the sit button is disabled.
	 */
	protected void setEmptyState() {
		PLog.d(TAG, "HudView.setEmptyState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudBkgView.setImageResource(R.drawable.hud_empty);
				hudBkgView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.INVISIBLE);
				if (hudImageAvatarView.getDrawable() != null) {
					hudImageAvatarView.getDrawable().setCallback(null);
				}
				hudImageAvatarView.setImageDrawable(null);

				hudAvatarBorderView.setVisibility(View.INVISIBLE);
				hudCardOneView.setVisibility(View.INVISIBLE);
				hudCardTwoView.setVisibility(View.INVISIBLE);
				if (hudCardOneView.getDrawable() != null) {
					hudCardOneView.getDrawable().setCallback(null);
				}
				hudCardOneView.setImageDrawable(null);

				if (hudCardTwoView.getDrawable() != null) {
					hudCardTwoView.getDrawable().setCallback(null);
				}
				hudCardTwoView.setImageDrawable(null);

				hudLabelBuyinView.setVisibility(View.INVISIBLE);
				hudLabelBuyinView.setText("");
				if (hudWinningCardOneView != null) {
					hudWinningCardOneView.setVisibility(View.INVISIBLE);
				}
				if (hudWinningCardTwoView != null) {
					hudWinningCardTwoView.setVisibility(View.INVISIBLE);
				}
				hudStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudLabelStatusView.setVisibility(View.INVISIBLE);
				hudLabelStatusView.setText("");
				hudLabelNameView.setVisibility(View.INVISIBLE);
				hudLabelNameView.setText("");
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
			}
		});
	}

	/**
	 * Half-opacity look for a folded player. If a card view has no image yet, a card back is set,
	 * so the seat still shows two cards.
	 */
	protected void setFoldedState() {
		PLog.d(TAG, "HudView.setFoldedState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaTransparent);
				hudBkgView.setImageResource(R.drawable.hud_normal);
				hudBkgView.setVisibility(View.VISIBLE);

				hudAvatarBorderView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.VISIBLE);

				// updateHudCard puts transparent ColorDrawables into these views when a real card
				// is revealed. Those are non-null, so no card back replaces them here.
				if (hudCardOneView.getDrawable() == null) {
					hudCardOneView.setImageResource(R.drawable.back_small);
				}
				if (hudCardTwoView.getDrawable() == null) {
					hudCardTwoView.setImageResource(R.drawable.back_small);
				}

				hudCardOneView.setVisibility(View.VISIBLE);
				hudCardTwoView.setVisibility(View.VISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudStatusBkgView.setImageResource(R.drawable.bkg_status_fold);
				hudStatusBkgView.setVisibility(View.VISIBLE);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudLabelNameView.setVisibility(View.INVISIBLE);
				hudLabelStatusView
						.setText(LogicEnums.PlayerStatus.StatusFold.toString());
				hudLabelStatusView.setVisibility(View.VISIBLE);
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
			}
		});
	}

	/**
	 * Status look: the name is hidden and the status label and background take its place. The
	 * label keeps the text set just before by updateExPlayerState or updatePlayerStatus.
	 */
	protected void setWithStatusState() {
		PLog.d(TAG, "HudView.setWithStatusState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudBkgView.setImageResource(R.drawable.hud_normal);
				hudBkgView.setVisibility(View.VISIBLE);
				hudAvatarBorderView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.VISIBLE);
				hudCardOneView.setVisibility(View.VISIBLE);
				hudCardTwoView.setVisibility(View.VISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudStatusBkgView.setImageResource(R.drawable.bkg_status);
				hudStatusBkgView.setVisibility(View.VISIBLE);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudLabelNameView.setVisibility(View.INVISIBLE);
				hudLabelStatusView.setVisibility(View.VISIBLE);
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
			}
		});
	}

	/**
	 * The blind state and setAllInState make the same view changes. The two differ only in the
	 * hudState value recorded by updateHudState.
	 */
	protected void setDeadBlindState() {
		PLog.d(TAG, "HudView.setDeadBlindState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudBkgView.setImageResource(R.drawable.hud_normal);
				hudBkgView.setVisibility(View.VISIBLE);
				hudAvatarBorderView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.VISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudLabelNameView.setVisibility(View.INVISIBLE);
				hudStatusBkgView.setImageResource(R.drawable.bkg_status);
				hudStatusBkgView.setVisibility(View.VISIBLE);
				hudLabelStatusView.setVisibility(View.VISIBLE);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudCardOneView.setVisibility(View.VISIBLE);
				hudCardTwoView.setVisibility(View.VISIBLE);
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
			}
		});
	}

	protected void setAllInState() {
		PLog.d(TAG, "HudView.setAllInState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudBkgView.setImageResource(R.drawable.hud_normal);
				hudBkgView.setVisibility(View.VISIBLE);
				hudAvatarBorderView.setVisibility(View.VISIBLE);
				hudImageAvatarView.setVisibility(View.VISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudLabelNameView.setVisibility(View.INVISIBLE);
				hudStatusBkgView.setImageResource(R.drawable.bkg_status);
				hudStatusBkgView.setVisibility(View.VISIBLE);
				hudLabelStatusView.setVisibility(View.VISIBLE);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudCardOneView.setVisibility(View.VISIBLE);
				hudCardTwoView.setVisibility(View.VISIBLE);
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);
			}
		});
	}

	/**
	 * Hides the avatar and cards and drops the card drawables, while name and stack stay visible.
	 * The background image is swapped, but its visibility is not changed.
	 */
	private void setLoserState() {
		PLog.d(TAG, "HudView.setLoserState()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAnimation(alphaVisible);
				hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				hudTimerStatusBkgView.clearAnimation();
				hudBkgView.setImageResource(R.drawable.hud_normal);
				hudAvatarBorderView.setVisibility(View.INVISIBLE);
				hudImageAvatarView.setVisibility(View.INVISIBLE);
				hudLabelBuyinView.setVisibility(View.VISIBLE);
				hudLabelNameView.setVisibility(View.VISIBLE);
				hudLabelStatusView.setVisibility(View.INVISIBLE);
				hudLabelStatusView.setText("");
				hudStatusBkgView.setVisibility(View.INVISIBLE);
				hudCardOneView.setVisibility(View.INVISIBLE);
				hudCardTwoView.setVisibility(View.INVISIBLE);
				if (hudCardOneView.getDrawable() != null) {
					hudCardOneView.getDrawable().setCallback(null);
				}
				hudCardOneView.setImageDrawable(null);
				if (hudCardTwoView.getDrawable() != null) {
					hudCardTwoView.getDrawable().setCallback(null);
				}
				hudCardTwoView.setImageDrawable(null);
				hudButtonSitView.setVisibility(View.INVISIBLE);
				hudButtonSitView.setEnabled(false);

			}
		});
	}

	/**
	 * Id 0 means "no player" and skips the lookup entirely, so the hud keeps its current name,
	 * stack and avatar. Any other id, -1 included, is looked up. A failed lookup reaches the null
	 * branch of the other overload.
	 */
	protected void reloadIfNeeded(long personId) {

		if (personId != 0) {
			reloadIfNeeded(PersonsComponent.getInstance().findById(personId));
		}
	}

	/**
	 * Reloads when a different person arrives, or when the same person's avatar drawable was
	 * cleared by the empty, sit-button or teardown paths. playerId is updated on this thread
	 * before the label runnable runs.
	 */
	protected void reloadIfNeeded(final PlayerBean player) {
		if (player != null) {
			if (playerId != player.getPersonId()
					|| (playerId == player.getPersonId() && hudImageAvatarView
							.getDrawable() == null)) {
				playerId = player.getPersonId();
				GameTableActivity.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hudLabelNameView.setText(UIUtils
								.getShortenedName(player.getName()));
						if (getPlayerPotData(player) != null) {
							hudLabelBuyinView.setText(UIUtils
									.getShortenedNumber(getPlayerPotData(player)
											.getMoney(), true, false));
						}
					}
				});
				updateAvatar(player);
			}
		} else {
			// With no player the id becomes 0 and only the avatar and its border are hidden. Name
			// and stack labels keep their last text.
			playerId = 0;
			GameTableActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hudImageAvatarView.setVisibility(View.INVISIBLE);
					hudAvatarBorderView.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * A cached bitmap goes straight to imageLoaded on this thread. Otherwise the player loads it
	 * with this view as the IImageLoaderHandler.
	 */
	protected void updateAvatar(PlayerBean player) {
		PLog.d(TAG, "HudView.updateAvatar()");

		currentPlayer = player;

		if (currentPlayer.getBitmapAvatar() == null) {
			currentPlayer.loadAvatar(this, getContext());
		} else {
			imageLoaded(currentPlayer.getBitmapAvatar());
		}

	}

	/**
	 * Maps a player status to its upper-case label. Statuses without a case, such as None, give
	 * "". updatePlayerStatus passes None for the current player, so that seat's label becomes
	 * empty.
	 */
	protected String getStringFromState(LogicEnums.PlayerStatus playerStatus) {
		String result = "";

		PLog.d("UI PLogic Actions",
				getClass().getName()
						+ ".getStringFromState() InputParameters>>> PlayerStatus"
						+ playerStatus.name());
		switch (playerStatus) {
			case StatusFold:
				result = "FOLD";
				break;
			case StatusWaitingToJoin:
				result = "JOINING";
				break;
			case StatusCall:
				result = "CALL";
				break;
			case StatusRaise:
				result = "RAISE";
				break;
			case StatusOpen:
				result = "OPEN";
				break;
			case StatusAllIn:
				result = "ALL-IN";
				break;
			case StatusCheck:
				result = "CHECK";
				break;
			case StatusWinner:
				result = "WINNER!";
				break;
			case StatusDeadBlind:
				result = "BLIND";
				break;

		}
		return result;
	}

	/**
	 * All three blind kinds share "BLIND". None and any turn type without a case give "".
	 */
	private String getStringFromTurn(LogicEnums.TurnType turnType) {
		String result = "";

		PLog.d("UI PLogic Actions",
				getClass().getName()
						+ ".getStringFromTurn() InputParameters>>> TurnType"
						+ turnType.name());
		switch (turnType) {

			case Call:
				result = "CALL";
				break;
			case Fold:
				result = "FOLD";
				break;
			case Raise:
				result = "RAISE";
				break;
			case Open:
				result = "OPEN";
				break;
			case Check:
				result = "CHECK";
				break;
			case AllIn:
				result = "ALL-IN";
				break;
			case Smallblind:
			case Bigblind:
			case Deadblind:
				result = "BLIND";
				break;

		}
		return result;
	}

	/**
	 * Only records the flag. The visible state changes at the next updatePlayerHud(id, false),
	 * which picks the sit button or the empty seat from it.
	 */
	public void updateSpectatorState(boolean isNowSpectator) {
		isSpectator = isNowSpectator;
	}

	/**
	 * Hiding stops the timer first, so the countdown does not keep running on a vacated seat. It
	 * then passes id 0, which makes reloadIfNeeded skip the lookup and leaves the stored playerId
	 * as it was.
	 */
	public void updatePlayerHud(long personId, boolean show) {
		HudStateEnum newState;
		long newPlayerid = personId;
		if (show) {
			newState = updatePlayerStatus(newPlayerid);
		} else {
			stopTimer();
			if (isSpectator) {
				newState = HudStateEnum.HudStateSitButton;
			} else {
				newState = HudStateEnum.HudStateEmpty;
			}
			newPlayerid = 0;
		}

		updateHudState(newState, newPlayerid);
	}

	/**
	 * Integer.MIN_VALUE marks "no sound", so the default branch, None included, plays nothing and
	 * falls back to the normal look. isFake only mutes the sound; the label and state still
	 * update.
	 */
	public void updateExPlayerState(long pId, LogicEnums.TurnType turnType,
			final double stake, boolean isFake) {
		HudStateEnum newState;
		int sound = Integer.MIN_VALUE;
		switch (turnType) {
			case Call: {
				sound = MediaController.betting;
				newState = HudStateEnum.HudStateWithStatus;
				break;
			}
			case Raise: {
				sound = MediaController.betting;
				newState = HudStateEnum.HudStateWithStatus;
				break;
			}
			case Open: {
				sound = MediaController.betting;
				newState = HudStateEnum.HudStateWithStatus;
				break;
			}

			case Fold: {
				sound = MediaController.fold;
				newState = HudStateEnum.HudStateFold;
				break;
			}
			case Smallblind:
			case Bigblind:
			case Deadblind: {
				sound = MediaController.betting;
				newState = HudStateEnum.HudStateDeadBlind;
				break;
			}
			case Check: {
				sound = MediaController.check;
				newState = HudStateEnum.HudStateWithStatus;
				break;
			}
			case AllIn: {
				sound = MediaController.allin;
				newState = HudStateEnum.HudStateAllIn;
				break;
			}
			default:
				newState = HudStateEnum.HudStateNormal;
		}

		if (!isFake && sound != Integer.MIN_VALUE) {
			MediaController.getInstance().playEffect(sound);
		}
		// The stake is added for betting turns with a positive stake. Example: Raise with stake
		// 150 gives "RAISE " plus the shortened 150. Check with stake 20 stays "CHECK", and Fold
		// never shows a stake.
		final StringBuilder state = new StringBuilder(getStringFromTurn(turnType));
		if (turnType != LogicEnums.TurnType.None
				&& turnType != LogicEnums.TurnType.Fold
				&& turnType != LogicEnums.TurnType.Check && stake > 0) {
			state.append(" ").append(
					UIUtils.getShortenedNumber(stake, true, true));
		}
		final String status = state.toString();
		// The label text is queued before updateHudState queues the state change, so the text is
		// already in place when the status state makes the label visible.
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hudLabelStatusView.setText(status);
			}
		});
		PLog.d(TAG, "HudView.updateExPlayerState() " + newState + " " + status);
		updateHudState(newState, pId);

	}

	/**
	 * Sets and shows the stack label whatever the current state. A later state method may hide it
	 * again.
	 */
	public void updatePlayerPot(final double money) {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hudLabelBuyinView.setText(UIUtils.getShortenedNumber(money,
						true, false));
				hudLabelBuyinView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Acts only on a non-empty card set. The previous logical cards are released first, then
	 * positions 0 and 1 are read and each is drawn through updateHudCard.
	 */
	public void updateHudCards(PlayerBean player) {
		PLog.d(TAG, "HudView.updateHudCards()");
		reloadIfNeeded(player);
		if (getPlayerDataCardSet(player) != null
				&& getPlayerDataCardSet(player).count() > 0) {
			releaseLogicCards();
			cardOne = getPlayerDataCardSet(player).getCardAtPosition(0);
			updateHudCard(hudCardOneView, hudWinningCardOneView, cardOne);
			PLog.d(TAG, "HudView.updateHudCards() player: " + player.getName()
					+ " card1: " + cardOne);
			cardTwo = getPlayerDataCardSet(player).getCardAtPosition(1);
			updateHudCard(hudCardTwoView, hudWinningCardTwoView, cardTwo);
			PLog.d(TAG, "HudView.updateHudCards() player: " + player.getName()
					+ " card2: " + cardTwo);
		}
	}

	/**
	 * A card of rank None is drawn in the small hole-card slot. A ranked card goes to the
	 * winning-card slot instead: the small slot and the avatar are hidden, and both small views
	 * get transparent drawables so nothing shows behind. A null card hides both slots.
	 */
	public void updateHudCard(final ImageView hudCard,
			final ImageView hudWinCard, final CardBean card) {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (card == null) {
					hudCard.setVisibility(View.INVISIBLE);
					hudWinCard.setVisibility(View.INVISIBLE);
				}

				else if (card.getRank().equals(CardRankEnum.None)) {
					hudWinCard.setVisibility(View.INVISIBLE);
					hudCard.setImageBitmap(UIUtils.getCardImage(card));
					hudCard.setVisibility(View.VISIBLE);
				} else {
					hudCard.setVisibility(View.INVISIBLE);
					hudWinCard.setImageBitmap(UIUtils.getCardImage(card));
					hudWinCard.setVisibility(View.VISIBLE);
					hudImageAvatarView.setVisibility(View.INVISIBLE);
					hudCardOneView.setImageDrawable(new ColorDrawable(
							Color.TRANSPARENT));
					hudCardTwoView.setImageDrawable(new ColorDrawable(
							Color.TRANSPARENT));
					if (getPlayerById(playerId) == null) {
						PLog.d(TAG, "HudView.updateHudCard() " + "Player: "
								+ null + " card: " + card);
					} else {
						PLog.d(TAG, "HudView.updateHudCard() " + "PlayerName: "
								+ getPlayerById(playerId).getName()
								+ " card: " + card);
					}
				}
			}
		});
	}

	/**
	 * Works out the state without applying it; the caller hands it to updateHudState. The current
	 * player becomes Active with no lookup, so status stays None and the label is cleared.
	 * Statuses without a case, such as WaitingToJoin, become Normal.
	 */
	public HudStateEnum updatePlayerStatus(long pId) {
		LogicEnums.PlayerStatus status = LogicEnums.PlayerStatus.None;
		HudStateEnum newState;
		double playerStake = 0.0;
		if (GameComponent.getInstance().getLogic().getState()
				.getCurrentPlayerId() == pId) {
			newState = HudStateEnum.HudStateActive;
		} else {
			PlayerBean player = PersonsComponent.getInstance().findById(pId);
			status = player.getPlayerData().getStatus();
			playerStake = player.getPlayerData().getBet().getMoney();
			switch (status) {
				case StatusFold: {
					newState = HudStateEnum.HudStateFold;
					break;
				}

				case StatusCall:
				case StatusRaise:
				case StatusOpen:
				case StatusCheck: {
					newState = HudStateEnum.HudStateWithStatus;
					break;
				}
				case StatusAllIn: {
					newState = HudStateEnum.HudStateAllIn;
					break;
				}
				case StatusWinner: {
					newState = HudStateEnum.HudStateWinner;
					break;
				}
				case StatusDeadBlind: {
					newState = HudStateEnum.HudStateDeadBlind;
					break;
				}
				default:
					if (GameComponent.getInstance().getLogic().getState()
							.getCurrentPlayerId() == pId) {
						newState = HudStateEnum.HudStateActive;
					} else {
						newState = HudStateEnum.HudStateNormal;
					}

			}

		}

		// Example: Call with a 40 bet gives "CALL " plus the shortened 40. Fold or Check with the
		// same bet show only the word, and a bet of 0 adds nothing.
		final StringBuilder state = new StringBuilder();
		state.append(getStringFromState(status));
		if (playerStake > 0 && newState != HudStateEnum.HudStateFold
				&& status != LogicEnums.PlayerStatus.StatusCheck) {
			state.append(" ");
			state.append(UIUtils
					.getShortenedNumber(playerStake, true, true));
		}

		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hudLabelStatusView.setText(state.toString());
			}
		});
		return newState;

	}

	/**
	 * Returns a seated hud to the normal look. Empty and sit-button seats are left alone, because
	 * normal would show views that those states hide.
	 */
	public void resetPlayerStatus() {
		if (hudState != HudStateEnum.HudStateEmpty
				&& hudState != HudStateEnum.HudStateSitButton) {
			updateHudState(HudStateEnum.HudStateNormal, this.playerId);
		}
	}

	/**
	 * Clears both hole-card images and restores the alpha_1f value that setWinnerStatus may have
	 * lowered. The logical cards are dropped on this thread right away, before the queued view
	 * changes run.
	 */
	protected void resetPlayerCards() {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (hudCardOneView.getDrawable() != null) {
					hudCardOneView.getDrawable().setCallback(null);
				}
				hudCardOneView.setImageDrawable(null);
				hudCardOneView.setVisibility(View.INVISIBLE);
				hudCardOneView.setAlpha(getResources().getInteger(
						R.integer.alpha_1f));

				if (hudCardTwoView.getDrawable() != null) {
					hudCardTwoView.getDrawable().setCallback(null);
				}
				hudCardTwoView.setImageDrawable(null);
				hudCardTwoView.setVisibility(View.INVISIBLE);
				hudCardTwoView.setAlpha(getResources().getInteger(
						R.integer.alpha_1f));
				if (hudWinningCardOneView != null) {
					hudWinningCardOneView.setVisibility(View.INVISIBLE);
					hudWinningCardOneView.setAlpha(getResources().getInteger(
							R.integer.alpha_1f));
				}
				if (hudWinningCardTwoView != null) {
					hudWinningCardTwoView.setVisibility(View.INVISIBLE);
					hudWinningCardTwoView.setAlpha(getResources().getInteger(
							R.integer.alpha_1f));
				}
			}
		});
		releaseLogicCards();
	}

	/**
	 * With either card null, setWinnerStatus skips all highlighting until updateHudCards fills
	 * them again.
	 */
	public void releaseLogicCards() {
		setCardOne(null);
		setCardTwo(null);
	}

	/**
	 * A narrower reset than resetPlayerStatus: folded, blind, all-in, empty and sit-button huds
	 * keep their look. Only the listed transient states return to normal.
	 */
	public void resetPlayerState() {
		if (hudState.equals(HudStateEnum.None)
				|| hudState.equals(HudStateEnum.HudStateActive)
				|| hudState.equals(HudStateEnum.HudStateWinner)
				|| hudState.equals(HudStateEnum.HudStateWithStatus)
				|| hudState.equals(HudStateEnum.HudStateLoser)
				|| hudState.equals(HudStateEnum.HudStateWinnerAllFolded)) {
			updateHudState(HudStateEnum.HudStateNormal, this.playerId);

		}
	}

	public Button getHudButtonSit() {
		return this.hudButtonSitView;
	}

	/**
	 * The slot is what onClick passes to the buy-in and player-info screens.
	 */
	public void setSlot(int initSlot) {
		slot = initSlot;
	}

	public int getSlot() {
		return this.slot;
	}

	/**
	 * Touches views directly without posting. setWinnerStatus calls it from inside its UI-thread
	 * runnable.
	 */
	public void setTablePotWinner(final String winnerPotMoney) {
		winnerPotView.setStrValue(winnerPotMoney);
		WinnerMoneyAnimation winAnim = new WinnerMoneyAnimation(true, this,
				winnerPotView);
		winAnim.setDuration(UIConstants.WINNER_HUD_MONEY_MOVE_DURATION);
		winnerPotView.startAnimation(winAnim);
	}

	/**
	 * A false flag does nothing, so the caller has to move the previous current player out of the
	 * active look some other way.
	 */
	public void setCurrentPlayer(long pId, boolean isCurrent) {
		if (isCurrent) {
			updateHudState(HudStateEnum.HudStateActive, pId);
		}
	}

	public void setWinnerStatus(final boolean isWinner, final double money,
			final CardSetBean cards, final CardSetBean kickers, final boolean allFolded,
			final boolean wonMainPot, long pId) {

		// folded, winner, empty and sit-button huds keep their state
		if (hudState != HudStateEnum.HudStateFold
				&& hudState != HudStateEnum.HudStateWinner
				&& hudState != HudStateEnum.HudStateEmpty
				&& hudState != HudStateEnum.HudStateSitButton) {
			updateHudState(isWinner ? HudStateEnum.HudStateWinner
					: HudStateEnum.HudStateNormal, this.playerId);
		}

		// The amount shown is the shortened winnings. The card highlighting runs only when both
		// card sets and both logical cards are present.
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isWinner) {
					String value = UIUtils.getShortenedNumber(money, true, true);
					setTablePotWinner(value);
				}

				if (cards != null && kickers != null && cardOne != null && cardTwo != null) {
					int card0highlight = getResources().getInteger(
							R.integer.alpha_1f);
					int card1highlight = getResources().getInteger(
							R.integer.alpha_1f);
					// Example: a winner who did not win by folds has card one in the best cards
					// and card two in neither set, so card one keeps alpha_1f and card two gets
					// alpha_0_5f. A winner who won by folds keeps both at alpha_1f.
					if (isWinner && !allFolded) {
						if (!cards.contains(cardOne) && !kickers.contains(cardOne)) {
							card0highlight = getResources().getInteger(R.integer.alpha_0_5f);
						} else {
							card0highlight = getResources().getInteger(R.integer.alpha_1f);
						}
						if (!cards.contains(cardTwo) && !kickers.contains(cardTwo)) {
							card1highlight = getResources().getInteger(R.integer.alpha_0_5f);
						} else {
							card1highlight = getResources().getInteger(R.integer.alpha_1f);
						}
					}
					// This step runs last, so a loser, or a winner of only a side pot, always gets
					// both cards dimmed, whatever the check above decided.
					if (!isWinner || !wonMainPot) {
						card0highlight = getResources().getInteger(
								R.integer.alpha_0_5f);
						card1highlight = getResources().getInteger(
								R.integer.alpha_0_5f);
					}
					// The alpha goes to the winning-card view when the layout has one, otherwise
					// to the small card view.
					if (hudWinningCardOneView == null) {
						hudCardOneView.setAlpha(card0highlight);
					} else {
						hudWinningCardOneView.setAlpha(card0highlight);
					}
					if (hudWinningCardTwoView == null) {
						hudCardTwoView.setAlpha(card1highlight);
					} else {
						hudWinningCardTwoView.setAlpha(card1highlight);
					}
				}

				// A visible winning card means the cards are face up, so the avatar and small
				// cards are hidden. Otherwise they are shown, except that an empty seat keeps its
				// border hidden.
				if (hudWinningCardOneView != null) {
					if (hudWinningCardOneView.getVisibility() != View.VISIBLE) {
						hudAvatarBorderView.setVisibility(View.VISIBLE);
						hudImageAvatarView.setVisibility(View.VISIBLE);
						hudCardOneView.setVisibility(View.VISIBLE);
						hudCardTwoView.setVisibility(View.VISIBLE);
					} else {
						hudAvatarBorderView
								.setVisibility(View.INVISIBLE);
						hudImageAvatarView.setVisibility(View.INVISIBLE);
						hudCardOneView.setVisibility(View.INVISIBLE);
						hudCardTwoView.setVisibility(View.INVISIBLE);
					}
					if (hudState == HudStateEnum.HudStateEmpty) {
						hudAvatarBorderView
								.setVisibility(View.INVISIBLE);
					}
				}

			}
		});
	}

	/**
	 * Only the sit button's enabled flag changes; the taps on the background and avatar stay
	 * active.
	 */
	public void disable(boolean disable) {
		hudButtonSitView.setEnabled(!disable);
	}

	/**
	 * Builds a fresh crop animation sized to this turn's time in seconds and starts it through
	 * runTimer. The timer type is stored after the start is queued, ready for stopTimer.
	 */
	public void startTimer(final double time, final GeneralEnums.TimerTypeEnum timerType) {
		PLog.d(TAG, "HudView.startTimer()");
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (hudTimerStatusBkgView != null) {
					hudTimerStatusBkgView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		double stepTime = 0.05;

		// Example: a 100 px bar and a 10 s timer give 200 steps of 0.05 s, so step is 0.5 px.
		double step = timerStatusOriginal / (time / stepTime);

		cropAnim = new CropAnimation(hudTimerStatusBkgView,
				R.drawable.timer_status, 5);
		cropAnim.setFillAfter(true);
		cropAnim.setInterpolator(new LinearInterpolator());
		// The fraction is kept, so a 12.7 s timer runs 12700 ms. Each call builds a new animation
		// without the 200 ms start offset that init set.
		cropAnim.setDuration((long) (time * 1000));
		runTimer(stepTime, step);
		this.timerType = timerType;
	}

	/**
	 * Hides the bar and clears its animation, then posts TIMER_STOPED only when the crop animation
	 * reports it has ended and the shared ignore flag is off. A player timer carries playerId and
	 * other timers carry 0. The flag is reset on every call, so setting it suppresses exactly one
	 * stop.
	 */
	public void stopTimer() {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (hudTimerStatusBkgView != null) {
					hudTimerStatusBkgView.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		releaseTimer();

		if(!ignoreTimer && cropAnim.hasEnded()) {
			long params = 0;
			if (timerType == GeneralEnums.TimerTypeEnum.PlayerTimer) {
				params = playerId;
			}
			UITimerStopedArgs uiargs = new UITimerStopedArgs(timerType, params);
			EventComponent.getInstance().post(UIEvents.TIMER_STOPED, this, uiargs);
		}

		ignoreTimer = false;
	}

	/**
	 * Does nothing when there is no crop animation. Otherwise the old animation is cleared, then
	 * cropAnim is reset so it plays from its first frame, and the timer background and bar are
	 * shown before it starts.
	 */
	public void runTimer(double interval, double step) {
		if (cropAnim != null) {
			releaseTimer();

			GameTableActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cropAnim.reset();
					if (hudStatusBkgView != null) {
						hudStatusBkgView.setImageResource(R.drawable.bkg_timer);
						hudStatusBkgView.setVisibility(View.VISIBLE);
					}

					if (hudTimerStatusBkgView != null) {

						hudTimerStatusBkgView.setVisibility(View.VISIBLE);
						hudTimerStatusBkgView.startAnimation(cropAnim);

					}
				}
			});
		}

	}

	/**
	 * Clearing is posted, so it runs after any UI work already queued by the caller.
	 */
	protected void releaseTimer() {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hudTimerStatusBkgView.clearAnimation();
			}
		});
	}

	/**
	 * Null-safe chain: a null player gives null here and in the card-set and pot helpers below.
	 */
	private PlayerDataBean getPlayerData(PlayerBean player) {
		PlayerDataBean result = null;
		if (player != null) {
			result = player.getPlayerData();
		}

		return result;
	}

	private CardSetBean getPlayerDataCardSet(PlayerBean player) {
		CardSetBean result = null;
		if (getPlayerData(player) != null) {
			result = getPlayerData(player).getCards();
		}

		return result;
	}

	private PotBean getPlayerPotData(PlayerBean player) {
		PotBean result = null;
		if (getPlayerData(player) != null) {
			result = getPlayerData(player).getPot();
		}

		return result;
	}

	private PlayerBean getPlayerById(long playerId) {
		return PersonsComponent.getInstance().findById(playerId);
	}

	/**
	 * Each card offset is the card's own padding plus the hud's padding. Example: hud left padding
	 * 10 and card one's left padding 4 give card0OffsetX 14. Before init has bound the cards, the
	 * offsets stay unchanged.
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		if (hudCardOneView != null) {
			card0OffsetX = hudCardOneView.getPaddingLeft() + left;
			card0OffsetY = hudCardOneView.getPaddingTop() + top;
		}
		if (hudCardTwoView != null) {
			card1OffsetX = hudCardTwoView.getPaddingLeft() + left;
			card1OffsetY = hudCardTwoView.getPaddingTop() + top;
		}
	}

	/**
	 * Sets and shows hole card one on the UI thread. A null drawable clears the image but still
	 * makes the view visible.
	 */
	public void setCard0Image(final Drawable drawable) {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (hudCardOneView != null) {
					hudCardOneView.setImageDrawable(drawable);
					hudCardOneView.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	public void setCard1Image(final Drawable drawable) {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (hudCardTwoView != null) {
					hudCardTwoView.setImageDrawable(drawable);
					hudCardTwoView.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	public float getCard0OffsetX() {
		return card0OffsetX;
	}

	public float getCard0OffsetY() {
		return card0OffsetY;
	}

	public float getCard1OffsetX() {
		return card1OffsetX;
	}

	public float getCard1OffsetY() {
		return card1OffsetY;
	}

	public void setChipView(ImageView chip) {
		this.chipView = chip;
	}

	/**
	 * Stored only for callers that place the chip view next to this seat.
	 */
	public void setChipsCoords(int inputX, int inputY) {
		chipCoordX = inputX;
		chipCoordY = inputY;
	}

	public int getChipCoordX() {
		return this.chipCoordX;
	}

	public int getChipCoordY() {
		return this.chipCoordY;
	}

	public void setDealerView(ImageView dealer) {
		this.dealerView = dealer;
	}

	public void setDealerCoords(int inputX, int inputY) {
		dealerX = inputX;
		dealerY = inputY;
	}

	public int getDealerCoordX() {
		return this.dealerX;
	}

	public int getDealerCoordY() {
		return this.dealerY;
	}

	public long getPlayerId() {
		return this.playerId;
	}

	public void setCardOne(CardBean cardOne) {
		this.cardOne = cardOne;
	}

	public void setCardTwo(CardBean cardTwo) {
		this.cardTwo = cardTwo;
	}

	/**
	 * Static setter for the flag shared by all huds; stopTimer consumes it.
	 */
	public static void setIgnoreTimer(boolean ignoreTimer) {
		HudView.ignoreTimer = ignoreTimer;
	}

	public static boolean isIgnoreTimer() {
		return ignoreTimer;
	}

	/**
	 * The sit button acts only in the sit-button state, where it opens the buy-in for this slot.
	 * Taps on the background or avatar open player info unless the seat is empty.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.game_table_hud_button_sit) {
			if (hudState.equals(HudStateEnum.HudStateSitButton)) {
				UIController.getInstance().showBuyin(slot);
				MediaController.getInstance().playEffect(MediaController.buttonFocus);
			}
		} else {
			if (hudState != HudStateEnum.HudStateEmpty) {
				UIController.getInstance().showPlayerInfo(slot, true);
				MediaController.getInstance().playEffect(MediaController.buttonFocus);
			}
		}
	}

	/**
	 * Skips the bitmap for empty or sit-button seats, so a late avatar from a previous occupant
	 * does not show. It also skips after teardown, when hudState is null. The scaling runs on the
	 * calling thread and only the view update is posted.
	 */
	@Override
	public void imageLoaded(Bitmap bitmap) {
		if (hudState != null
				&& !hudState.equals(HudStateEnum.HudStateEmpty)
				&& !hudState.equals(HudStateEnum.HudStateSitButton)) {
			final Bitmap bitmapAvatar = Bitmap
					.createScaledBitmap(
							bitmap,
							getResources().getDimensionPixelOffset(
									R.dimen.gameTable_hudAvatar_width),
							getResources().getDimensionPixelOffset(
									R.dimen.gameTable_hudAvatar_height), true);

			GameTableActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (hudImageAvatarView != null) {
						hudImageAvatarView.setImageBitmap(bitmapAvatar);
						hudImageAvatarView.setVisibility(View.VISIBLE);
					}
					if (hudAvatarBorderView != null) {
						hudAvatarBorderView.setVisibility(View.VISIBLE);
					}
				}
			});

		}
	}

	/**
	 * Teardown order: reset the animations, detach and clear every drawable, unhook the player's
	 * handlers, then remove the children and null the fields. The drawables have to be cleared
	 * while the fields still reference them, because the fields are nulled only at the end.
	 */
	@Override
	public void removeAllViews() {
		this.alphaVisible.reset();
		this.alphaTransparent.reset();
		this.cropAnim.reset();
		this.cropAnim.clearView();

		if (hudImageAvatarView.getDrawable() != null) {
			hudImageAvatarView.getDrawable().setCallback(null);
		}
		hudImageAvatarView.setImageDrawable(null);
		if (hudAvatarBorderView.getDrawable() != null) {
			hudAvatarBorderView.getDrawable().setCallback(null);
		}
		hudAvatarBorderView.setImageDrawable(null);
		if (hudBkgView.getDrawable() != null) {
			hudBkgView.getDrawable().setCallback(null);
		}
		hudBkgView.setImageDrawable(null);
		if (hudStatusBkgView.getDrawable() != null) {
			hudStatusBkgView.getDrawable().setCallback(null);
		}
		hudStatusBkgView.setImageDrawable(null);
		if (hudWinningCardOneView != null) {
			if (hudWinningCardOneView.getDrawable() != null) {
				hudWinningCardOneView.getDrawable().setCallback(null);
			}

			hudWinningCardOneView.setImageDrawable(null);
		}
		if (hudWinningCardTwoView != null) {
			if (hudWinningCardTwoView.getDrawable() != null) {
				hudWinningCardTwoView.getDrawable().setCallback(null);
			}
			hudWinningCardTwoView.setImageDrawable(null);
		}

		if (chipView.getDrawable() != null) {
			chipView.getDrawable().setCallback(null);
		}

		chipView.setImageDrawable(null);

		if (dealerView.getDrawable() != null) {
			dealerView.getDrawable().setCallback(null);
		}

		dealerView.setImageDrawable(null);
		if (hudTimerStatusBkgView.getDrawable() != null) {
			hudTimerStatusBkgView.getDrawable().setCallback(null);
		}
		hudTimerStatusBkgView.setImageDrawable(null);
		if (hudCardOneView.getDrawable() != null) {
			hudCardOneView.getDrawable().setCallback(null);
		}
		hudCardOneView.setImageDrawable(null);
		if (hudCardTwoView.getDrawable() != null) {
			hudCardTwoView.getDrawable().setCallback(null);
		}
		hudCardTwoView.setImageDrawable(null);
		winnerPotView.removeAllViews();
		if (hudButtonSitView != null
				&& hudButtonSitView.getBackground() != null) {
			hudButtonSitView.getBackground().setCallback(null);
			hudButtonSitView.setBackgroundDrawable(null);
		}

		// Detaches this hud from the player, so a pending avatar load no longer refers back to a
		// hud that has been torn down.
		if (currentPlayer != null) {
			currentPlayer.clearEventHandlers();
			currentPlayer.removeCallbacks();
		}

		super.removeAllViews();
		alphaVisible = null;
		alphaTransparent = null;
		cropAnim = null;
		hudImageAvatarView = null;
		hudAvatarBorderView = null;
		hudBkgView = null;
		hudStatusBkgView = null;
		hudWinningCardOneView = null;
		hudWinningCardTwoView = null;
		chipView = null;
		dealerView = null;
		hudTimerStatusBkgView = null;
		hudCardOneView = null;
		hudCardTwoView = null;
		winnerPotView = null;
		hudButtonSitView = null;
		hudState = null;
		currentPlayer = null;
	}
}
