/*
 * Callback that hands its implementer a list of MNWSBuddyListItem entries.
 */
package com.quabelia.poker.ui.listeners;

import com.quabelia.multinet.core.ws.data.MNWSBuddyListItem;

import java.util.List;

public interface IBuddyListUpdatedHandler {
	public void buddyListUpdated(List<MNWSBuddyListItem> buddyList);
}
