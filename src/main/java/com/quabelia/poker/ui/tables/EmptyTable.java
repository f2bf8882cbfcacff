/*
 * Shows one table, using the inflated empty_table_view for a table image, a status text and a
 * slots container. setGameTable must be called before join, because join reads the stored table
 * without a check. join looks up the GameRuleBean for the table's game set id. Only when that
 * rule's description allows play does it play the button sound and hand the table to the stored
 * handler, if one is set. showSlot keeps at most one TableViewItem in the slots container, and the
 * start animations enlarge image and text until resetScaleAnimation clears them.
 */
package com.quabelia.poker.ui.tables;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.GameTableBean;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.ui.listeners.IJoinIntoTableHendler;
import com.quabelia.poker.utils.MediaController;

public class EmptyTable extends FrameLayout {
	
	private ImageView tableImg;
	private TextView statusText;
	private FrameLayout slots;

	private ScaleAnimation scaleAnimationCenter;
	private Animation textScaleAnimation;
	
	private GameTableBean gameTable;
	
	private IJoinIntoTableHendler eventHandler;

	public EmptyTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public EmptyTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmptyTable(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	    View v = inflater.inflate(R.layout.empty_table_view, null);
	    // The layout is inflated without a parent, so its root layout attributes are dropped;
	    // these parameters make it fill this view with centered content instead.
	    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
	    		Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		addView(v, lp);
		
		tableImg = (ImageView)v.findViewById(R.id.table_view_item_table);
		statusText = (TextView)v.findViewById(R.id.table_view_item_status_text);
		statusText.getPaint().setSubpixelText(true);
		
		slots = (FrameLayout)v.findViewById(R.id.slots);
		
		// Scales from 1.0 to 1.25 around the view's own center over 600 ms; fillAfter keeps the
		// 1.25 size after the animation ends.
		scaleAnimationCenter = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimationCenter.setDuration(600);
		scaleAnimationCenter.setFillAfter(true);
				
		// A separate Animation object for the text, with the same scale, pivot and duration as the
		// image animation.
		textScaleAnimation = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		textScaleAnimation.setFillAfter(true);
		textScaleAnimation.setDuration(600);
	}
	
	public void setVisibilityForStatus(boolean canPlay){
		// INVISIBLE rather than GONE, so the hidden text keeps its space and the layout does not
		// shift.
		statusText.setVisibility(canPlay ? View.VISIBLE:View.INVISIBLE);
	}
	
	public void setGameTable(GameTableBean gameTable, IJoinIntoTableHendler eventHandler){
		this.eventHandler = eventHandler;
		this.gameTable = gameTable;
	}
	
	public void join(){
		GameRuleBean rule = GameRulesComponent.getInstance().findByGameSetId(this.gameTable.getGameSetId());
		if(rule.getDescription().isCanPlay()){
			MediaController.getInstance().playEffect(MediaController.buttonFocus);
			if(eventHandler != null){
				eventHandler.joinIntoTable(this.gameTable);
			}
		}
	}
	
	public GameTableBean getGameTable(){
		return this.gameTable;
	}
	
	public void showSlot(TableViewItem slotItem){
		// Clears the container first, so only the newly given slot is shown.
		hideSlots();
		slots.addView(slotItem);
		slotItem.activate();
	}
	
	public void hideSlots(){
		slots.removeAllViews();
	}
	
	public void startCenterAnimation(){
		tableImg.startAnimation(scaleAnimationCenter);
		statusText.startAnimation(textScaleAnimation);
	}
	
	/**
	 * The left and right variants run the same center-pivot animations as startCenterAnimation.
	 */
	public void startLeftAnimation(){
		tableImg.startAnimation(scaleAnimationCenter);
		statusText.startAnimation(textScaleAnimation);
	}
	
	public void startRightAnimation(){
		tableImg.startAnimation(scaleAnimationCenter);
		statusText.startAnimation(textScaleAnimation);
	}
	
	public void resetScaleAnimation(){
		tableImg.clearAnimation();
		statusText.clearAnimation();
	}
}
