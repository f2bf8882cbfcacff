package com.quabelia.poker.event.eventargs;

/**
 * Arrives when server check if current user has something for resuming.
 *
 *
 */
public class MatchmakingResumeGameArgs extends MatchmakingEventArgs {

	/**
	 * Set once in the constructor; the event carries no other data.
	 */
	private final boolean canResume;
	
	public MatchmakingResumeGameArgs(boolean canResume) {
		this.canResume = canResume;
	}

	public boolean isCanResume() {
		return canResume;
	}
	
	
}
