/*
 * Lays out a row of table views in a scrolling container and moves one shared TableViewItem to
 * whichever table is selected. populateGallery copies the tables, wraps each one at a fixed size
 * between two spacers and selects index 0; the container reports selections through the
 * ISelectedTable callbacks. On a change of selection, the table that was active loses the item
 * (deactivated, images cleared, seats hidden, scale reset). The new table gets the item with its
 * own game table and a center animation. activeTable holds the selected index, with -1 meaning
 * none.
 */
package com.quabelia.poker.ui.tables;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quabelia.poker.R;
import com.quabelia.poker.ui.listeners.ISelectedTable;

import java.util.ArrayList;
import java.util.List;

public class TablesGallery extends FrameLayout implements ISelectedTable
{
    private Context 	context;
    private ScrollTables gallery;
    private List<EmptyTable> tables = new ArrayList<EmptyTable>();
    
    /**
     * One seat view reused by every table; it is created in the constructor and never set to null
     * here.
     */
    private TableViewItem slotItem;
    
    /**
     * -1 after construction and after clear(). It can also hold an index past the end of tables,
     * which the range checks below skip.
     */
    private int activeTable = -1;
	/**
	 * Passed to the container only inside populateGallery, so setDisplayWidth must be called
	 * first; otherwise 0 is used.
	 */
	private int displayWidth = 0;

    public TablesGallery(Context context) 
    {
        super(context);
        this.context = context;
        
        gallery = new ScrollTables(context);
        gallery.setEventHandler(this);
        addView(gallery);
        prepareSlotView();
    }

    public TablesGallery(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        this.context = context;
        
        gallery = new ScrollTables(context);
        gallery.setEventHandler(this);
        addView(gallery);
        prepareSlotView();
    }
    
    public TablesGallery(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        this.context = context;
        
        gallery = new ScrollTables(context);
        gallery.setEventHandler(this);
        addView(gallery);
        prepareSlotView();
    }
    
    private void prepareSlotView()
    {
    	slotItem = new TableViewItem(context);
    }
    
    /**
     * Keeps its own list holding the given tables. The new row is added to the container without
     * removing an earlier one; clear() is what removes it. Each table goes into a new wrapper, and
     * Android's addView rejects a view that already has a parent.
     */
    public void populateGallery(List<EmptyTable> tablesItems)
    {
        while(!tables.isEmpty())
            tables.remove(0);
        
        tables.clear();
        this.tables.addAll(tablesItems);

        LinearLayout linearLayout = new LinearLayout(context);
        
        int tableWidth = getResources().getDimensionPixelOffset(R.dimen.table_view_width);
        
        View leadingSpacer = new View(getContext());
        linearLayout.addView(leadingSpacer, new FrameLayout.LayoutParams( getResources().getDimensionPixelOffset(R.dimen.scroll_table_offset), ViewGroup.LayoutParams.MATCH_PARENT));
        
        for (EmptyTable table : tables)
        {
        	
            FrameLayout layout = new FrameLayout(context);
            
            layout.addView(table, new FrameLayout.LayoutParams( tableWidth, getResources().getDimensionPixelOffset(R.dimen.table_view_height), Gravity.CENTER));
            
            linearLayout.addView(layout);
        }
        
        View trailingSpacer = new View(getContext());
        // A fixed 90 raw pixels rather than a dimension resource, so it does not scale with screen
        // density.
        linearLayout.addView(trailingSpacer, new FrameLayout.LayoutParams( 90, ViewGroup.LayoutParams.MATCH_PARENT));
        
        gallery.setTableSize(tableWidth);
        gallery.setMaxElements(tables.size());
        gallery.setDisplayWidth(displayWidth);
        gallery.addView(linearLayout);
        
        gallery.setSmoothScrollingEnabled(true);
        
        // With activeTable at -1 this takes the new-selection path; if 0 was already active it
        // takes the reselect path instead. An empty list leaves activeTable at 0 with nothing
        // shown.
        OnTableSelected(0);
    }
    
    /**
     * Unlike deactivateCurrentTable, it does not reset the scale animation; it also drops all
     * tables and container views and sets activeTable back to -1.
     */
    public void clear()
    {
        if(activeTable != -1 && activeTable < tables.size() )
        {
            slotItem.deactivate();
            slotItem.clearImages();
            tables.get(activeTable).hideSlots();
        }
        
        while(!tables.isEmpty())
            tables.remove(0);
        
        tables.clear();
        this.gallery.removeAllViews();
        
        activeTable = -1;
    }

    @Override
    public void OnTableSelected(int id) 
    {
        if(id < 0)
            return;

        // When the active table is reselected, this block runs an edge animation and re-shows the
        // table; the blocks below are left out.
        if(activeTable == id && tables.size() > id)
        {
        	if(slotItem != null)
        		slotItem.setGameTable(tables.get(id).getGameTable());
        	
        	// Index 0 is checked before the last index, so a single table gets the left animation.
        	// With 5 tables, index 4 gets the right one and index 2 the center one.
        	if(activeTable == 0)
        		tables.get(id).startLeftAnimation();
        	else 
	        	if(activeTable == tables.size() - 1)
	        		tables.get(id).startRightAnimation();
	        	else
	        		tables.get(id).startCenterAnimation();
        	
        	tables.get(id).showSlot(slotItem);
        	return;
        }
        
        // Example: with 5 tables, moving from 2 to 4 strips table 2 here, then gives table 4 the
        // item with a center animation.
        if(activeTable >= 0 && activeTable < tables.size() && !tables.isEmpty())
        {
            slotItem.deactivate();
            slotItem.clearImages();
            tables.get(activeTable).hideSlots();
            tables.get(activeTable).resetScaleAnimation();
        }
        
        // Stored even when id is past the end, so a later clear or deactivateCurrentTable finds it
        // out of range and does nothing.
        activeTable = id;
        
        if(tables.size() > id)
        {
        	if(slotItem != null)
        		slotItem.setGameTable(tables.get(id).getGameTable());
        	
        	tables.get(id).startCenterAnimation();
            tables.get(id).showSlot(slotItem);
        }
    }
    
    @Override
    public void onTableJoin(int id) 
    {
        // id must be a valid index, because List.get throws otherwise.
        tables.get(id).join();
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

	/**
	 * Leaves activeTable unchanged, so selecting the same index again takes the reselect path and
	 * gives the item back.
	 */
	@Override
	public void deactivateCurrentTable() {
		
		if(activeTable != -1 && activeTable < tables.size() )
        {
			slotItem.deactivate();
            slotItem.clearImages();
            tables.get(activeTable).hideSlots();
            tables.get(activeTable).resetScaleAnimation();
        }
	}
}
