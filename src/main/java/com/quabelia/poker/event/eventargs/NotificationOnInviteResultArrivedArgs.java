/*
 * Notification argument for the outcome of an invite: one overall network operation result plus
 * one result entry per invited person.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.network.NetworkEnums;

import java.util.ArrayList;
import java.util.List;

public class NotificationOnInviteResultArrivedArgs extends NotificationEventArgs {
	private final List<NotificationPersonInviteResultData> invited = new ArrayList<NotificationPersonInviteResultData>();
	private final NetworkEnums.NetworkOperationResult result;
	
	public NotificationOnInviteResultArrivedArgs(List<NotificationPersonInviteResultData> invited, NetworkEnums.NetworkOperationResult result) {
		// The entries are copied into this object's own list, so later changes to the caller's
		// list do not show here; a null list throws NullPointerException.
		this.invited.addAll(invited);
		this.result = result;
	}
	
	public List<NotificationPersonInviteResultData> getInvited() {
		return invited;
	}

	public NetworkEnums.NetworkOperationResult getResult() {
		return result;
	}
}
