/*
 * Immutable event argument naming the int page of tables that was loaded.
 */
package com.quabelia.poker.event.eventargs;

public class OnTablesPageLoadedArgs extends EventArgs {
    private final int page;

    public OnTablesPageLoadedArgs(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
    
}
