/*
 * Immutable request message for one page of tables within a game set id, with an int time stamp
 * alongside; all three values are fixed in the constructor.
 */
package com.quabelia.poker.event.eventargs;

public class  NetworkTablesRequestArgs   extends NetworkMessageArgs {
    private final int gameSetId;
    private final int page;
    private final int timeStamp;
    
    public NetworkTablesRequestArgs(int gameSetId, int page, int timeStamp) {
    	this.gameSetId = gameSetId;
    	this.page = page;
    	this.timeStamp = timeStamp;
    }
    
    public int getGameSetId() {
       	return gameSetId;
	}

	public int getPage() {
    	return page;
	}

	public int getTimeStamp() {
    	return timeStamp;
	}
}
