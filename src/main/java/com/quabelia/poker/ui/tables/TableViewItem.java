/*
 * Shows the nine seats of one game table and, while active, moves a turn animation through the
 * occupied seats on a background timer. setGameTable stores the table and rebuilds the seats
 * through prepareUI, which hides the item, cancels the timer and gives each occupied seat one
 * zero-length turn. activate schedules the first tick after 2000 ms. Each tick posts
 * animatePlayerAppear to the UI thread, turns the next occupied seat and schedules the following
 * tick on a new Timer. deactivate and clearView clear isActive, which ends the chain at the next
 * tick; clearView also drops the slots and the timer.
 */
package com.quabelia.poker.ui.tables;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.GameTableBean;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.ui.TableJoinActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TableViewItem extends FrameLayout
{
    /**
     * Only init reads this field, and init sets it to null right after use, so it holds nothing
     * for the rest of the item's life.
     */
    private Context                 context;
    
    /**
     * A cancelled java.util.Timer rejects new tasks, so activate and onMoveTick each put a fresh
     * Timer here before scheduling, under the object lock.
     */
    private Timer activatePlayerTimer;
    
    // All the player slots
    private SmallTableSitView slot0;
    private SmallTableSitView slot1;
    private SmallTableSitView slot2;
    private SmallTableSitView slot3;
    private SmallTableSitView slot4;
    private SmallTableSitView slot5;
    private SmallTableSitView slot6;
    private SmallTableSitView slot7;
    private SmallTableSitView slot8;
    
    private GameTableBean gameTable;
    
    /**
     * Seat numbers 0 to 8 that hold a player, in ascending order, as filled by initializePlayers;
     * onMoveTick walks this list by position.
     */
    private List<Integer> activePlayersSlot = new ArrayList<Integer>();
    /**
     * Position in activePlayersSlot of the seat turned last. It is not reset when the list is
     * rebuilt, so onMoveTick wraps it to 0 once it reaches the list size.
     */
    private int lastActivePlayer;
    
    /**
     * Volatile because the UI-thread runnable posted by onMoveTick reads it without taking the
     * lock.
     */
    private volatile boolean isActive;
    
    public TableViewItem(Context context)
    {
        super(context);
        this.context = context;
        this.init();
    }

    public TableViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.init();
    }
    
    public TableViewItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        this.init();
    }
    
    private void init()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = null;
        // Inflated without a parent and then added, so the layout's root becomes a child of this
        // FrameLayout.
        View view = inflater.inflate(R.layout.table_view_item, null);
        this.addView(view);
        this.activatePlayerTimer = new Timer();
        
        // Each seat view is looked up by id in the inflated layout; the order of these lookups has
        // no effect.
        slot4= (SmallTableSitView) view.findViewById(R.id.slot4);
        slot2= (SmallTableSitView) view.findViewById(R.id.slot2);
        slot3= (SmallTableSitView) view.findViewById(R.id.slot3);
        slot6= (SmallTableSitView) view.findViewById(R.id.slot6);
        slot7= (SmallTableSitView) view.findViewById(R.id.slot7);
        slot0= (SmallTableSitView) view.findViewById(R.id.slot0);
        slot1= (SmallTableSitView) view.findViewById(R.id.slot1);
        slot8= (SmallTableSitView) view.findViewById(R.id.slot8);
        slot5= (SmallTableSitView) view.findViewById(R.id.slot5);
    }
    
    /**
     * The item stays invisible until animatePlayerAppear runs; gameTable must already be set,
     * since initializePlayers reads it.
     */
    public void prepareUI()
    {
        setVisibility(INVISIBLE);
        this.initializePlayers();
    }
    
    private void clearSlots()
    {
        clearImages();
    }
    
    /**
     * Maps seat number 0 to 8 to its view. A non-null person is shown in the seat first, and
     * doTurn runs with the given duration in either case: 0 from initializePlayers, milliseconds
     * from onMoveTick. Any other number clears all seats and cancels the timer instead.
     */
    private void updateSlot(int slot, PersonBean person, double durationAnimation)
    {
        switch (slot) 
        {
            case 0:
                if(person != null)
                    slot0.populateWithPerson(person);
                
                slot0.doTurn(durationAnimation);
                break;
                
            case 1:
                if(person != null)
                    slot1.populateWithPerson(person);
                
                slot1.doTurn(durationAnimation);
                break;
                
            case 2:
                if(person != null)
                    slot2.populateWithPerson(person);
                
                slot2.doTurn(durationAnimation);
                break;
                
            case 3:
                if(person != null)
                    slot3.populateWithPerson(person);
                
                slot3.doTurn(durationAnimation);
                break;
                
            case 4:
                if(person != null)
                    slot4.populateWithPerson(person);
                
                slot4.doTurn(durationAnimation);
                break;
                
            case 5:
                if(person != null)
                    slot5.populateWithPerson(person);
                
                slot5.doTurn(durationAnimation);
                break;
                
            case 6:
                if(person != null)
                    slot6.populateWithPerson(person);
                
                slot6.doTurn(durationAnimation);
                break;
                
            case 7:
                if(person != null)
                    slot7.populateWithPerson(person);
                
                slot7.doTurn(durationAnimation);
                break;
                
            case 8:
                if(person != null)
                    slot8.populateWithPerson(person);
                
                slot8.doTurn(durationAnimation);
                break;
    
            default:
                clearSlots();
                break;
        }
    }
    
    /**
     * Cancels the timer and image loads, empties the seat list, then asks the table for seats 0 to
     * 8 and fills only those that have a player. Example: players at seats 2, 5 and 7 give
     * activePlayersSlot [2, 5, 7] and three zero-duration turns.
     */
    private void initializePlayers()
    {
        clearSlots();
        
        while(!activePlayersSlot.isEmpty())
            activePlayersSlot.remove(0);
        
        activePlayersSlot.clear();
        
        // If there is no player at the table 
        if(gameTable.getPlayers() == null || gameTable.getPlayers().isEmpty())
            return;
        
        for (int i = 0; i < 9; i++) {
            PersonBean person = gameTable.getPlayerAtSlot(i);
            if(person != null)
            {
                activePlayersSlot.add(i);
                updateSlot(i, person, 0);
            }
        }
    }
    
    /**
     * Runs on the Timer's thread and holds the object lock, so it cannot interleave with activate,
     * deactivate or clearView.
     */
    private void onMoveTick()
    {
        synchronized (this) {
            if(!isActive)
                return;
            
            // Views may only be touched on the UI thread, so the visibility update is posted to
            // the activity returned by TableJoinActivity.getInstance().
            TableJoinActivity.getInstance().runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    // Skipped once deactivate or clearView has run in between.
                    if(isActive)
                        animatePlayerAppear();
                }
            });
            
            // If there is no player at the table 
            if(gameTable.getPlayers() == null || gameTable.getPlayers().isEmpty())
                return;
            
            // Returning above schedules no further tick, so the chain stops at a table without
            // players. Example with seats [2, 5, 7] and lastActivePlayer 0: ticks turn seat 5,
            // then 7, then 2 after the wrap.
            lastActivePlayer ++;
            
            if(lastActivePlayer >= activePlayersSlot.size())
                lastActivePlayer = 0;
            
            // (x * 100) % 5 lies in [0, 5), and any value at or below 3 is raised to 3, so the
            // delay is at least 3 s and below 5 s.
            Random rand = new Random(50l);
            double delaySeconds = (rand.nextDouble() * 100) % 5;
            
            if(delaySeconds <= 3)
                delaySeconds = 3;

            updateSlot(activePlayersSlot.get(lastActivePlayer), null, delaySeconds * 1000);
            
            // Cancelling the Timer from inside its own task is allowed: the running task
            // completes, and the new Timer carries the next tick.
            activatePlayerTimer.cancel();
            
            activatePlayerTimer = new Timer();
            // The next tick comes when the turn animation ends: 3.7 s gives 3700 ms.
            activatePlayerTimer.schedule(new TableTimerTask(), (long)(delaySeconds * 1000));
        }
    }
    
    /**
     * Starts the tick chain, with the first onMoveTick 2000 ms later. The old Timer may already be
     * cancelled (clearImages cancels it), hence the new one.
     */
    public void activate()
    {
        synchronized (this) {
            
            isActive = true;
            activatePlayerTimer.cancel();
            activatePlayerTimer = new Timer();
            activatePlayerTimer.schedule(new TableTimerTask(), 2000);
        }
    }
    
    /**
     * Stops the chain by clearing isActive, so the pending tick returns without rescheduling; the
     * timer itself is not cancelled here. Every seat's turn is ended, then animatePlayerAppear
     * hides all seats but keeps the item visible. It touches views on the caller's thread, so it
     * must be called on the UI thread.
     */
    public void deactivate()
    {
        synchronized (this) {
            isActive = false;
            
            slot0.finishTurn(true);
            slot1.finishTurn(true);
            slot2.finishTurn(true);
            slot3.finishTurn(true);
            slot4.finishTurn(true);
            slot5.finishTurn(true);
            slot6.finishTurn(true);
            slot7.finishTurn(true);
            slot8.finishTurn(true);
            
            animatePlayerAppear();
        }
    }
    
    /**
     * Always makes the item visible; the nine seats are shown only while isActive, so the same
     * call reveals seats during ticks and hides them after deactivate.
     */
    public void animatePlayerAppear()
    {
        this.setVisibility(View.VISIBLE);
        slot0.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot1.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot2.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot3.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot4.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot5.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot6.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot7.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
        slot8.setVisibility(!isActive ? View.INVISIBLE : View.VISIBLE);
    }

    public GameTableBean getGameTable() {
        return gameTable;
    }

    /**
     * Each call rebuilds the seats at once through prepareUI, even when the same table is passed
     * again.
     */
    public void setGameTable(GameTableBean gameTable) {
        this.gameTable = gameTable;
        this.prepareUI();
    }

    /**
     * Leaves the item unusable. The timer and slots are null afterwards, so any later call that
     * touches them throws; a tick that comes after returns at once.
     */
    public synchronized void clearView()
    {
        isActive = false;
        activatePlayerTimer.cancel();
        activatePlayerTimer = null;
        
        while(!activePlayersSlot.isEmpty())
            activePlayersSlot.remove(0);
        
        activePlayersSlot.clear();
        
        slot0.clearView();
        slot0 = null;
        
        slot1.clearView();
        slot1 = null;
        
        slot2.clearView();
        slot2 = null;
        
        slot3.clearView();
        slot3 = null;
        
        slot4.clearView();
        slot4 = null;
        
        slot5.clearView();
        slot5 = null;
        
        slot6.clearView();
        slot6 = null;
        
        slot7.clearView();
        slot7 = null;
        
        slot8.clearView();
        slot8 = null;
        
        gameTable = null;
        context = null;
    }
    
    /**
     * Also cancels the timer, so ticks resume only after a later activate.
     */
    public void clearImages() 
    {
        activatePlayerTimer.cancel();
        
        slot0.removeImageLoading();
        slot1.removeImageLoading();
        slot2.removeImageLoading();
        slot3.removeImageLoading();
        slot4.removeImageLoading();
        slot5.removeImageLoading();
        slot6.removeImageLoading();
        slot7.removeImageLoading();
        slot8.removeImageLoading();
    }

    /**
     * Each tick calls back into the enclosing item's onMoveTick on the Timer's thread.
     */
    private class TableTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            onMoveTick();
        }
    }
}
