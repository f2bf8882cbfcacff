package com.quabelia.poker.matchmaking;

import com.quabelia.poker.event.eventargs.EventArgs;

/**
 * The purpose of TempEventBean.
 * Temp bean of an event that MatchMakingComponent holds back and posts later: the event name
 * (turned back into an EventIdBean when posted) and its args.
 */
public class TempEventBean {

	private String eventName;
	private EventArgs eventArgs;

	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public EventArgs getEventArgs() {
		return eventArgs;
	}
	public void setEventArgs(EventArgs eventArgs) {
		this.eventArgs = eventArgs;
	}

}
