/*
 * Built from a poker state, and receives server sync data to apply through applySyncData.
 */
package com.quabelia.poker.network.synchronization;

import com.quabelia.poker.event.eventargs.NetworkServerSyncDataArrivedArgs;
import com.quabelia.poker.logic.gameplay.PokerStateBean;

public class SynchronizationHelper
{
	public SynchronizationHelper(PokerStateBean pokerState)
	{
	}
	
	public void applySyncData(NetworkServerSyncDataArrivedArgs pState)
	{
	}
}
