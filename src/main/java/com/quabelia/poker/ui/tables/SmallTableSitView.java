/*
 * Draws one seat. With a PersonBean it shows a HUD background, a shortened name and an avatar;
 * without one it shows a shrunken empty-seat image. populateWithPerson and removeImageLoading set
 * the person and redraw, and doTurn and finishTurn swap the background to a highlighted HUD for a
 * timed turn that a Timer thread ends. Work from other threads is posted through
 * TableJoinActivity's runOnUiThread. clearView releases the drawables, bitmaps, timer and
 * animation and nulls bkg and avatar, after which redraws and posted updates return without
 * effect.
 */
package com.quabelia.poker.ui.tables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.ui.TableJoinActivity;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SmallTableSitView extends FrameLayout implements IImageLoaderHandler {
	
	private Bitmap tableHud;
	private Bitmap tableHudSelected;
	
	private ImageView bkg;
	private TextView topText;
	private TextView bottomText;
	private ImageView avatar;
	private Timer timer;
	/**
	 * Set by the first redraw; doTurn does nothing until populateWithPerson or removeImageLoading
	 * has run.
	 */
	private boolean isLoaded;
	private Bitmap emptyHudBitmap;
	
	private ScaleAnimation emptySitAnimation;
	
	private PersonBean person;
	private Context context;
	

	public SmallTableSitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SmallTableSitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	public SmallTableSitView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public void populateWithPerson(PersonBean person){
		this.person = person;
		updatedView();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	    View v = inflater.inflate(R.layout.small_table_sit_view, null);
	    addView(v);
	    
	    bkg = (ImageView)v.findViewById(R.id.small_table_sit_view_bkg);
	    topText = (TextView)v.findViewById(R.id.small_table_sit_view_top_text);
	    bottomText = (TextView)v.findViewById(R.id.small_table_sit_view_bottom_text);
	    avatar = (ImageView)v.findViewById(R.id.small_table_sit_view_avatar);
	    
	    emptyHudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tables_empty_sit_table);
	    // The pivot is in absolute pixels at the empty-seat bitmap's center, for example (100, 50)
	    // for a 200x100 image. A duration of 0 with fillAfter applies the 80% size at once and
	    // keeps it.
	    emptySitAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, emptyHudBitmap.getWidth()/2, emptyHudBitmap.getHeight()/2);
	    emptySitAnimation.setDuration(0l);
	    emptySitAnimation.setFillAfter(true);
	}
	
	private void updatedView(){
		// bkg is null only after clearView, so a cleared view is never redrawn.
		if(bkg == null) return;
		
		// Removes the 80% scale left over from the empty-seat state before an occupied seat is
		// drawn.
		bkg.clearAnimation();
		if(person != null){
			// Decoded once and cached; clearView recycles it and nulls the field, so it is decoded
			// again when needed.
			if(tableHud == null){
				tableHud = BitmapFactory.decodeResource(getResources(), R.drawable.tables_hud);
			}
			
			bkg.setImageBitmap(tableHud);
			
		    topText.setText(UIUtils.getShortenedName(person.getName()));
		    bottomText.setText("");
		    
		    if(person.getBitmapAvatar() != null){
		    	avatar.setImageBitmap(person.getBitmapAvatar());
		    } else{
		    	// With no cached avatar, this view is passed as the IImageLoaderHandler that
		    	// receives the loaded bitmap.
		    	person.loadAvatar(this, context);
		    }
	    } else{
	    	bkg.setImageBitmap(emptyHudBitmap);
			bkg.startAnimation(emptySitAnimation);
			
			if(avatar.getDrawable() != null){
				avatar.getDrawable().setCallback(null);
			}
			
			avatar.setImageDrawable(null);
			topText.setText("");
		    bottomText.setText("");
	    }
	    
	    isLoaded = true;
	}
	
	public void doTurn(double turnTime){
		if(!isLoaded){
			return;
		}
		
		// turnTime is in milliseconds; a value of 0 leaves the seat unchanged and starts no timer.
		if(turnTime != 0){
			if(bkg != null){
				TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
					public void run(){
						if(bkg == null) return;
						if(tableHudSelected == null){
							tableHudSelected = BitmapFactory.decodeResource(getResources(), R.drawable.tables_hud_selected);
						}
						bkg.setImageBitmap(tableHudSelected);
					}
				});
			}
		
		// The timer thread calls onDoTurnFinished after turnTime, which restores the normal HUD
		// through finishTurn(false).
		timer = new Timer();
		timer.schedule(new SmallTableSitTimerTask(), (long)turnTime);
		}
	}
	
	private void onDoTurnFinished(){
		finishTurn(false);
	}
	
	/**
	 * With forceStop true, only the timer is cancelled and the highlighted HUD stays; with false,
	 * tables_hud is restored when a timer exists.
	 */
	public void finishTurn(final boolean forceStop){
		if(!forceStop && timer != null){
			if(bkg != null){
				TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
					public void run(){
						if(bkg == null) return;
						if(tableHud == null){
							tableHud = BitmapFactory.decodeResource(getResources(), R.drawable.tables_hud);
						}
						bkg.setImageBitmap(tableHud);
					}
				});
			}
		}
		
		if(timer != null){
			timer.cancel();
		}
	}

	@Override
	public void imageLoaded(final Bitmap bitmap) {
		if(avatar != null){
			TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
				public void run(){
					// Checked again because clearView may null the view between posting and
					// running.
					if(avatar != null){
						avatar.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
	
	private class SmallTableSitTimerTask extends TimerTask{
		@Override
		public void run(){
			onDoTurnFinished();
		}
	}
	
	public void clearView(){
		if(bkg != null){
			if(bkg.getDrawable() != null){
				bkg.getDrawable().setCallback(null);
			}
			bkg.setImageDrawable(null);
			bkg = null;
		}
		
		if(avatar != null){
			if(avatar.getDrawable() != null){
				avatar.getDrawable().setCallback(null);
			}
			avatar.setImageDrawable(null);
			avatar = null;
		}
		
		// Nulling the timer also makes a later finishTurn(false) skip restoring the HUD.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		
		// Recycled bitmaps cannot be drawn again; bkg is already null here, so updatedView never
		// reaches them.
		if(emptyHudBitmap != null){
			emptyHudBitmap.recycle();
			emptyHudBitmap = null;
		}
		
		if(emptySitAnimation != null){
			emptySitAnimation.reset();
			emptySitAnimation = null;
		}
		
		if(tableHud != null){
			tableHud.recycle();
			tableHud = null;
		}
		
		if(tableHudSelected != null){
			tableHudSelected.recycle();
			tableHudSelected = null;
		}
	}

	public void removeImageLoading() {
		if(person != null){
			// Clears the person's registered event handlers before this view drops it; the redraw
			// then shows the empty seat.
			person.clearEventHandlers();
		}
		person = null;
		updatedView();
	}
}
