package com.quabelia.poker.event.eventargs;

public class MatchmakingOnCanStartHandStatusChangedArgs extends MatchmakingEventArgs {

	private final boolean canStart;
	private final int host;
	
	/**
	 * The canStart argument is what isCanStart returns; host is stored as given.
	 */
	public MatchmakingOnCanStartHandStatusChangedArgs(boolean canStart,int host) {
		this.canStart = canStart;
		this.host = host;
	}

	public boolean isCanStart() {
		return canStart;
	}

	public int getHost() {
		return host;
	}

}
