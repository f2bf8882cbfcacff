/*
 * Horizontal table carousel that handles every touch itself and snaps to a table on release. A
 * drag scrolls the view directly, and once it passes 2 px the handler is told to deactivate the
 * current table. On release, currentTable (1-based) moves by one or two tables and a target scroll
 * position is computed. A background thread then posts one-pixel smoothScrollBy steps to the UI
 * thread and corrects the final position, while a second thread reports the new zero-based index
 * through OnTableSelected. A quick second tap without movement joins the current table instead;
 * setTableSize, setMaxElements and setDisplayWidth must be set before use.
 */
package com.quabelia.poker.ui.tables;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.quabelia.poker.R;
import com.quabelia.poker.ui.TableJoinActivity;
import com.quabelia.poker.ui.listeners.ISelectedTable;

public class ScrollTables extends HorizontalScrollView implements GestureDetector.OnGestureListener {
	/**
	 * Width of one table in pixels; a release must be more than half of it away from the
	 * touch-down point to change table.
	 */
	private int tableSize;
	
	private ISelectedTable eventHandler;
	
	private int currentX;
	private int currentY;
	
	/**
	 * 1-based index of the centered table, clamped to 1..maxElements; handlers always receive
	 * currentTable-1.
	 */
	private int currentTable = 1;
	
	private int downX;
	private int upX;
	
	private int firstX;
	
	private int deltaTo;
	private int deltaBy;
	
	/**
	 * Target scroll position without the scroll_table_offset dimension; the backward branch
	 * subtracts from the previous target, so the value carries over between swipes.
	 */
	private int scrollByTable = 0;
	
	private int maxElements = 1;
	
	private int displayWidth = 0;
	
	private int fullscrolling = 1;
	private final int scrollLimit = 120;
	
	private GestureDetector detector;
	
	/**
	 * Time of the previous ACTION_UP, used to detect a quick second tap.
	 */
	private long lastTime = 0L;
	
	/**
	 * The stepping thread of the latest swipe; an older one stops stepping once it is replaced.
	 */
	private volatile Thread scrollThread;

	public ScrollTables(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDetector();
	}

	public ScrollTables(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDetector();
	}

	public ScrollTables(Context context) {
		super(context);
		initDetector();
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		detector.onTouchEvent(ev);
		
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN: {
				currentX = (int)ev.getRawX();
				currentY = (int)ev.getRawY();
				firstX = currentX;
				downX = currentX;
				break;
			}
			case MotionEvent.ACTION_UP:{
				long currentTime = System.currentTimeMillis();
				
				// a second release within 500 ms joins the current table, unless it ends a swipe
				// (a move of more than 2 px, as below)
				if((currentTime - lastTime) < 500 && Math.abs(firstX - (int)ev.getRawX()) <= 2){
					if(eventHandler != null){
						eventHandler.onTableJoin(currentTable-1);
					}
				} else{
					currentX = (int)ev.getRawX();
					upX = currentX;
					
					int diffAbs = Math.abs(firstX-currentX);
					int direction = 1;
					
					fullscrolling = 1;
					
					// Example: with displayWidth 800, a single drag longer than 680 px moves two
					// tables.
					if(Math.abs(upX-downX) > (displayWidth-scrollLimit)){
						fullscrolling = 2;
					}
					
					
					// A finger moving right (firstX < currentX) goes back a table, and moving left
					// goes forward. A shorter drag keeps direction 1, so the target is recomputed
					// for the unchanged table and the view snaps back.
					if(diffAbs > (tableSize / 2)){
						if((firstX - currentX) < 0){
							currentTable -= fullscrolling;
							direction = -1;
						} else{
							currentTable += fullscrolling;
							direction = 1;
						}
					}
					
					if(currentTable <= 0){
						currentTable = 1;
					} else if(currentTable > maxElements){
						currentTable = maxElements;
					}
					
					
					// Puts the table's left edge where the table sits centered: tableSize 300,
					// displayWidth 800 and currentTable 3 give 600 - 250 = 350.
					if(direction > 0){
						scrollByTable = tableSize * (currentTable-1) - (displayWidth - tableSize) / 2;
					} else{
						scrollByTable -= tableSize * fullscrolling;
					}
					
					if(scrollByTable < 0){
						scrollByTable = 0;
					}
					
					scrollThread = new Thread(new Runnable(){
						public void run(){
							// Distance from the target plus offset; its sign picks +1 or -1 px
							// steps and its absolute value sets how many steps are taken.
							deltaTo = getScrollX() - scrollByTable-getResources().getDimensionPixelOffset(R.dimen.scroll_table_offset);
							
							int previousStep = Integer.MIN_VALUE;
							int i = Math.abs(ScrollTables.this.deltaTo);
							
							while(i >= 0 && scrollThread == Thread.currentThread()){
								if(i == previousStep){
									continue;
								}
								
								previousStep = i;
								
								try {
									Thread.sleep(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								
								TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
									public void run(){
										smoothScrollBy((ScrollTables.this.deltaTo < 0 ? 1:-1), currentY);
									}
								});
								
								i--;
							}
							
							// A superseded thread skips the final correction and leaves the scroll
							// to the newer swipe.
							if(scrollThread != Thread.currentThread()){
								return;
							}
							
							// On the first table, or when the view is short of the offset, it
							// steps back to 0 in 5 ms one-pixel steps and then snaps to 0 if any
							// gap remains.
							if((currentTable == 1 || (getScrollX() < (getResources().getDimensionPixelOffset(R.dimen.scroll_table_offset))))){
								deltaBy = getScrollX();
								
								i = Math.abs(deltaBy);
								
								while(i >= 0){
									try {
										Thread.sleep(5);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									
									TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
										public void run(){
											smoothScrollBy(-1, currentY);
										}
									});
									
									i--;
								}
								
								if(getScrollX() != 0){
									TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
										public void run(){
											smoothScrollTo(0, currentY);
										}
									});
								}
							} else{
								// Otherwise a single smoothScrollTo corrects any leftover
								// difference from the target plus offset.
								if(getScrollX() != (scrollByTable + (getResources().getDimensionPixelOffset(R.dimen.scroll_table_offset)))){
									TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
										public void run(){
											smoothScrollTo(scrollByTable + (getResources().getDimensionPixelOffset(R.dimen.scroll_table_offset)), getScrollY());
										}
									});
								}
							}
						}
					});
					scrollThread.start();
					
					if(eventHandler != null){
						new Thread(new Runnable(){
							public void run(){
								// A two-table move waits 500 ms before reporting; a one-table move
								// reports at once.
								if(ScrollTables.this.fullscrolling == 2){
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								
								// The handler runs on the UI thread through TableJoinActivity's
								// instance, which must exist at this point.
								TableJoinActivity.getInstance().runOnUiThread(new Runnable(){
									public void run(){
										eventHandler.OnTableSelected(currentTable-1);
									}
								});
							}
						}).start();
					}
				}
				
				// Set after a join as well, so a third quick tap joins again.
				lastTime = currentTime;
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				int x = (int)ev.getRawX();
				int y = (int)ev.getRawY();
				
				// Measured from the touch-down point, so the handler is called on every move event
				// once the drag passes 2 px.
				if(Math.abs(firstX - x) > 2){
					if(eventHandler != null){
						eventHandler.deactivateCurrentTable();
					}
				}
				
				smoothScrollBy(currentX - x, currentY - y);
				
				currentX = x;
				currentY = y;
				
				break;
			}
		}
		// Consumes every event without calling the superclass, so HorizontalScrollView's own
		// dragging and flinging never run.
		return true;
	}
	
	/**
	 * Given in pixels, the same units as raw touch coordinates; with the default of 0, any nonzero
	 * drag changes table.
	 */
	public void setTableSize(int size){
		this.tableSize = size;
	}

	public void setMaxElements(int maxElements) {
		this.maxElements = maxElements;
	}
	
	public void setDisplayWidth(int displayWidth){
		this.displayWidth = displayWidth;
	}
	
	public void setEventHandler(ISelectedTable eventHandler){
		this.eventHandler = eventHandler;
	}
	
	private void initDetector(){
		detector = new GestureDetector(getContext(), this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
