/*
 * Runs one synchronization round against the server. beginSynchronization marks the round pending,
 * subscribes to the server sync-data event and sends a sync request. The round ends when that data
 * arrives or when breakSynchronization is called; both set the status back to Idle and unsubscribe
 * this object. isSynchronizationPending is true only between these points.
 */
package com.quabelia.poker.network.synchronization;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.NetworkMessageSyncRequestArgs;
import com.quabelia.poker.event.eventargs.NetworkServerSyncDataArrivedArgs;
import com.quabelia.poker.network.MessagingComponent;

public class SynchronizationAlgorithm
{
    private SyncStatusEnum status = SyncStatusEnum.Idle;

    public SynchronizationAlgorithm( SynchronizationHelper helper )
    {
    	
    }
    
    public void subscribeToEvents()
    {
    	EventComponent.getInstance().subscribe(NetworkEvents.SERVER_SYNC_DATA_ARRIVED, this, "onSyncDataArrived");
    }	
    
    public void unsubscribeFromEvents()
    {
    	EventComponent.getInstance().unsubscribe(this);
    }
   
    public void beginSynchronization()
    {
    	status = SyncStatusEnum.Synching;
    	// The subscription is made before the request is sent, so even a very fast reply reaches
    	// onSyncDataArrived.
    	subscribeToEvents();
    	
    	NetworkMessageSyncRequestArgs args = new NetworkMessageSyncRequestArgs();
    	MessagingComponent.getInstance().sendEvent(NetworkEvents.SYNC_REQUEST, args);
    }
    
    public void breakSynchronization()
    {
    	status = SyncStatusEnum.Idle;
    	unsubscribeFromEvents();
    }
    
    public void onSyncDataArrived(NetworkServerSyncDataArrivedArgs params)
    {
    	status = SyncStatusEnum.Idle;
		unsubscribeFromEvents();
    }

    public boolean isSynchronizationPending()
    {
    	return status != SyncStatusEnum.Idle;
    }
}
