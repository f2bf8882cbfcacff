/*
 * Immutable request message naming one table by its int id, set once in the constructor.
 */
package com.quabelia.poker.event.eventargs;

public class  NetworkTableByIdRequestArgs   extends NetworkMessageArgs {
    private final int tableId;
    
    public NetworkTableByIdRequestArgs(int tableId) {
    	this.tableId = tableId;
    }
    
    public int getTableId() {
    	return tableId;
    }
}
