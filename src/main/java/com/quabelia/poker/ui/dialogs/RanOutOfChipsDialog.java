/*
 * Lets the local player pick a chip amount between a minimum and a maximum, with a roll control or
 * Min and Max buttons, and confirm it. On confirm the amount goes to a registered handler, to a
 * seat request for a slot, or to a rebuy, in that order of preference. displayRebuy uses the views
 * bound in onCreate, so the dialog must have been created before it is called. With the rebuy
 * timer on, it subscribes to TIMER_START, posts one itself and runs a crop animation as a
 * countdown bar. Every close path reaches dismiss, which stops the bar and ends the subscriptions.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.UIEvents;
import com.quabelia.poker.event.eventargs.OnTimerStartArgs;
import com.quabelia.poker.event.eventargs.OnTimerStopArgs;
import com.quabelia.poker.event.eventargs.UIRebuyCancelledArgs;
import com.quabelia.poker.event.eventargs.UISitToSlotArgs;
import com.quabelia.poker.event.eventargs.UITimerStartedArgs;
import com.quabelia.poker.event.eventargs.UITimerStopedArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.RebuyComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.controls.CustRoll;
import com.quabelia.poker.ui.gamescreen.animations.CropAnimation;
import com.quabelia.poker.ui.listeners.IConfirmationOutOfChipsHandler;
import com.quabelia.poker.ui.listeners.IRollEventHandler;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;
import com.quabelia.poker.utils.PLog;

public class RanOutOfChipsDialog 	extends Dialog
									implements 	View.OnClickListener,
												IRollEventHandler,
												Animation.AnimationListener{

	private static final String TAG = "RanOutOfChipsDialog";
	/**
	 * Whole-chip bounds after the rounding in displayRebuy; the Min and Max buttons copy them into
	 * currentValue.
	 */
	private int maxValue,minValue;
	/**
	 * The amount a confirm sends; set by the roll, by Min and Max, and by displayRebuy.
	 */
	private double currentValue;
	private TextView titleView,allMoneyView,moneyView;
	private ImageView timerView;
	private Button minBtn,maxBtn,cancelBtn,okBtn;
	private CustRoll roll;
	/**
	 * -1 selects rebuy mode with its own labels; 0 or more names the seat to take on confirm.
	 */
	private int slot;
	/**
	 * When set, this handler takes the confirmed amount instead of the seat and rebuy paths.
	 */
	private IConfirmationOutOfChipsHandler confirmationEventHandler;


	/**
	 * Lets only one RebuyTimer start through onTimerStart until the animation ends or the buy
	 * button is pressed.
	 */
	private boolean hasStarted = false;
	private CropAnimation cropAnim;

	public RanOutOfChipsDialog(Context context) {
		super(context, R.style.RanOutOfChipsDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ran_out_of_chips);
		init();
	}

	private void init() {
		minBtn = (Button) findViewById(R.id.ran_out_of_chips_min_btn);
		minBtn.setOnClickListener(this);
		maxBtn = (Button) findViewById(R.id.ran_out_of_chips_max_btn);
		maxBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.ran_out_of_chips_goto_btn);
		cancelBtn.setOnClickListener(this);
		okBtn = (Button) findViewById(R.id.ran_out_of_chips_buy_btn);
		okBtn.setOnClickListener(this);

		timerView = (ImageView)findViewById(R.id.ran_out_of_chips_timer);

		titleView = (TextView) findViewById(R.id.ran_out_of_chips_title);
		allMoneyView = (TextView) findViewById(R.id.ran_out_of_chips_all_money);
		moneyView = (TextView) findViewById(R.id.ran_out_of_chips_money);
		roll = (CustRoll) findViewById(R.id.ran_out_of_chips_roll);
		slot = -1;
	}

	/**
	 * Called only when displayRebuy runs with the timer on; the handler is named by string, so it
	 * must match onTimerStart.
	 */
	private void subscribe() {
		EventComponent.getInstance().subscribe(GeneralEvents.TIMER_START, this, "onTimerStart");
	}

	public void unsubscribe() {
		EventComponent.getInstance().unsubscribe(this);
	}

	/**
	 * Uses the maximum as the default and runs no timer.
	 */
	public void displayRebuy(double minValue, double maxValue, int slot) {
		displayRebuy(minValue, maxValue, slot, maxValue, false);
	}

	public void displayRebuy (double minValue, double maxValue, int slot, double defaultValue, boolean rebuyTimer) {
		this.slot = slot;

		// The minimum is rounded up and the maximum truncated to int, so 1500.75 becomes 1501 and
		// 1500 and both stay in range. The roll still receives the unrounded values.
		this.minValue = (int)Math.ceil(minValue);
		this.maxValue = (int)maxValue;
		// The default is truncated for currentValue, while the roll gets it unrounded.
		currentValue = (int)defaultValue;

		roll.setTurn(new TurnPropertiesBean(null, minValue, maxValue));
		roll.setCurrentValue(defaultValue);
		roll.setRollListener(this);
		maxBtn.setText("Max\n"+UIUtils.getShortenedNumber((int)maxValue,true,true,true));
		minBtn.setText("Min\n"+UIUtils.getShortenedNumber((int)minValue,true,true,true));
		// The labels set here decide later behaviour: onClick checks whether the left button reads
		// Cancel before it posts a rebuy cancel.
		if (slot == -1) {
			titleView.setText(R.string.ran_out_of_chips_dialog_title);
			cancelBtn.setText(R.string.ran_out_of_chips_dialog_goto_btn);
			okBtn.setText(R.string.ran_out_of_chips_dialog_buy_btn);
		} else {
			titleView.setText(R.string.ran_out_of_chips_dialog_title_buy);
			cancelBtn.setText(R.string.standard_dialog_cancel);
			okBtn.setText(R.string.standard_dialog_ok);
		}

		LocalPlayer player = PersonsComponent.getInstance().findLocal();
		// The bankroll is cast to int before it is shortened for display.
		allMoneyView.setText(UIUtils.getShortenedNumber((int)player.getBankroll(),true,false));

		updateView();
		// The timer view is hidden after show and made visible again only when the rebuy timer is
		// requested.
		this.show();
		timerView.setVisibility(View.INVISIBLE);

		if (rebuyTimer){
			subscribe();
			timerView.setVisibility(View.VISIBLE);
			long timeout = GameComponent.getInstance().getTable().getRebuyTimeout();
			OnTimerStartArgs targs = new OnTimerStartArgs(GeneralEnums.TimerTypeEnum.RebuyTimer, timeout, player.getPersonId());
			EventComponent.getInstance().post(GeneralEvents.TIMER_START, this, targs);
			// The local bar uses the same timeout, so with 30 seconds it runs 27000ms.
			startTimer(timeout);
		}
	}

	/**
	 * The amount is posted to the owner activity's UI thread because roll callbacks may arrive
	 * from other code paths; it is shown truncated to int.
	 */
	private void updateView() {
		getOwnerActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				moneyView.setText(UIUtils.getShortenedNumber((int)currentValue,true,false));
			}
		});
	}

	/**
	 * Ignores other timer types and repeat starts; the first accepted start runs the bar and posts
	 * TIMER_STARTED with the event's params.
	 */
	public void onTimerStart(OnTimerStartArgs targs) {
		GeneralEnums.TimerTypeEnum timerType = targs.getTimerType();
		if (timerType == GeneralEnums.TimerTypeEnum.RebuyTimer && !hasStarted) {
			hasStarted = true;
			startTimer(targs.getTime());
			UITimerStartedArgs uiargs = new UITimerStartedArgs(timerType, targs.getParams());
			EventComponent.getInstance().post(UIEvents.TIMER_STARTED, this, uiargs);
		}
	}

	public void onTimerStop(OnTimerStopArgs targs) {
		GeneralEnums.TimerTypeEnum timerType = targs.getTimerType();
		if (timerType == GeneralEnums.TimerTypeEnum.RebuyTimer) {
			stopTimer();
		}
	}

	/**
	 * The time is in seconds and the bar ends 3 seconds early; a time of 3 gives a zero-length
	 * run. One CropAnimation is kept and reset for reuse.
	 */
	private synchronized void  startTimer(long time) {
		PLog.d(TAG, "startTimer "+time+" has started: "+hasStarted);
		if (cropAnim == null){
			cropAnim = new CropAnimation(timerView, R.drawable.time_progress, 0);
		} else {
			cropAnim.reset();
		}
		cropAnim.reset();
		cropAnim.setDuration((time-3L)*1000L);
		// Keeps the last cropped frame once the countdown finishes, instead of snapping back.
		cropAnim.setFillAfter(true);
		cropAnim.setFillBefore(false);
		cropAnim.setInterpolator(new LinearInterpolator());
		cropAnim.setAnimationListener(this);

		// Starts the animation on the GameTableActivity instance's UI thread, not on the owner
		// activity's.
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PLog.d(TAG, "started Animation");
				timerView.startAnimation(cropAnim);
			}
		});
	}

	/**
	 * Once an animation exists, every call resets it and posts TIMER_STOPED, including each
	 * dismiss.
	 */
	private void stopTimer() {
		if (cropAnim != null){
			PLog.d(TAG, "stop Animation");
			cropAnim.reset();
			UITimerStopedArgs uiargs = new UITimerStopedArgs(GeneralEnums.TimerTypeEnum.RebuyTimer, 0L);
			EventComponent.getInstance().post(UIEvents.TIMER_STOPED, this, uiargs);
		}
	}


	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.ran_out_of_chips_min_btn :
				MediaController.getInstance().playEffect(MediaController.buttonFocus);
				onSetMin();
				break;
			case R.id.ran_out_of_chips_max_btn :
				MediaController.getInstance().playEffect(MediaController.buttonFocus);
				onSetMax();
				break;
			// In rebuy mode the label is not Cancel, so closing also posts REBUY_CANCELLED; in
			// seat mode the button only closes.
			case R.id.ran_out_of_chips_goto_btn :
				String cancel = this.getContext().getResources().getString(R.string.standard_dialog_cancel);
				if(!cancelBtn.getText().equals(cancel)) {
					onRebuyCancel();
					MediaController.getInstance().playEffect(MediaController.buttonFocus);
				}
				dismiss();
				unsubscribe();
				break;
			case R.id.ran_out_of_chips_buy_btn :
				MediaController.getInstance().playEffect(MediaController.buttonFocus);
				onRebuyConfirmed();
				// Cleared so a later RebuyTimer start is accepted again.
				hasStarted = false;
				dismiss();
				unsubscribe();
				break;
		}
	}


	private void onRebuyCancel(){
		UIRebuyCancelledArgs args = new UIRebuyCancelledArgs(true);
		EventComponent.getInstance().post(UIEvents.REBUY_CANCELLED, this, args);
	}

	/**
	 * Example: slot 4 posts SIT_TO_SLOT for seat 4, while slot 9 or above is posted as -1. The
	 * slot is then reset, so a second confirm without a new displayRebuy rebuys instead.
	 */
	private void onRebuyConfirmed() {
		if (confirmationEventHandler != null) {
			confirmationEventHandler.confirmationOutOfChips(currentValue);
		}  else {
			if (slot >= 0) {
				if (slot>=9) {
					slot = -1;
				}
				UISitToSlotArgs args = new UISitToSlotArgs(currentValue,slot,true);
				EventComponent.getInstance().post(UIEvents.SIT_TO_SLOT, this, args);
				slot = -1;

			} else {
				RebuyComponent.getInstance().rebuy(currentValue);
			}
		}
	}

	private void onSetMin(){
		currentValue = minValue;
		updateView();
	}

	private void onSetMax(){
		currentValue = maxValue;
		updateView();
	}

	/**
	 * Roll callback; the value is stored unrounded, so it can fall between the truncated minValue
	 * and maxValue.
	 */
	@Override
	public void updateValue(double value) {
		currentValue = value;
		updateView();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		stopTimer();
		unsubscribe();
	}

	/**
	 * Back closes without posting REBUY_CANCELLED, unlike the left button in rebuy mode. Other
	 * keys return false without reaching the Dialog default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch (keyCode){
				case KeyEvent.KEYCODE_BACK :
					dismiss();
					return true;
			}
		}
		return false;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		hasStarted = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Set before confirming so the amount goes to this handler instead of the seat or rebuy path.
	 */
	public void setConfirmationEvent(IConfirmationOutOfChipsHandler confirmationEventHandler) {
		this.confirmationEventHandler  = confirmationEventHandler;

	}

}
