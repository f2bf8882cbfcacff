/*
 * Event argument listing tables loaded by id, built from either one table or a list of tables.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GameTableBean;

import java.util.ArrayList;
import java.util.List;

public class OnTablesByIdLoadedArgs  extends  EventArgs {
    private final List<GameTableBean> tables = new ArrayList<GameTableBean>();

    public OnTablesByIdLoadedArgs(GameTableBean table) {
        this.tables.add(table);
    }

    /**
     * The list is copied, so the caller can change theirs afterward without affecting this one.
     */
    public OnTablesByIdLoadedArgs(List<GameTableBean> tables) {
        this.tables.addAll(tables);
    }
    
    public List<GameTableBean> getTables() {
        return tables;
    }
}
