/*
 * Process-wide singleton that watches the sequence numbers of incoming messages during a game and
 * raises a flag when a number goes backwards. beginGame arms tracking and creates a fresh
 * SynchronizationAlgorithm. messageReceived compares each number with the last one kept. Callers
 * read isNeedToSync and can start or abort a sync round through the algorithm. Numbers that arrive
 * outside a game or while a round is pending are ignored.
 */
package com.quabelia.poker.network.synchronization;

import com.quabelia.poker.utils.PLog;

public final class SynchronizationComponent
{
    private static final SynchronizationComponent INSTANCE = new SynchronizationComponent();
    private static long defaultMessageId = -1;

    private long sequenceStamp = defaultMessageId; // sequence stamp
    private boolean gameBegined; // game begined
    private boolean needToSync; // need to sync
    private SynchronizationAlgorithm syncAlgorithm; // synchronization algorithm
    
    private SynchronizationComponent()
    {
    }

    public static SynchronizationComponent getInstance()
    {
        return INSTANCE;
    }
    
    public void messageReceived( long messageNumber )
    {
    	// The stamp therefore keeps the last number seen before a round began, and needToSync is
    	// not updated until the round ends.
    	if (!gameBegined || isSynchronizationPending()) return;

    	//This is the first message since the game began
        if (sequenceStamp == defaultMessageId)
        {
			sequenceStamp = messageNumber;
            return;
        }
        
        //If the received number is lower than the current stamp then require synchronization
        needToSync = sequenceStamp > messageNumber;
		sequenceStamp = messageNumber; 	        
    }

    public boolean isNeedToSync()
    {
    	return needToSync;
    }
    
	public void beginSynchronization()
	{
		PLog.d("SynchronizationComponent", "begin synchronization");
		if (syncAlgorithm != null)
			syncAlgorithm.beginSynchronization();
	}

	public void breakSynchronization()
	{
		PLog.d("SynchronizationComponent", "break synchronization");
		if (syncAlgorithm != null)
			syncAlgorithm.breakSynchronization();
	}

	public void beginGame(SynchronizationHelper helper)
	{
		if (gameBegined)
			return;

		gameBegined = true;
		sequenceStamp = defaultMessageId;
		syncAlgorithm = new SynchronizationAlgorithm(helper);
	}

	public void endGame()
	{
		gameBegined = false;
		syncAlgorithm = null;
	}
	
    public void reset()
    {
    	sequenceStamp = defaultMessageId;
        gameBegined = false;
        needToSync = false; // do we need self resync
    }
    
    public boolean isSynchronizationPending()
    {
        return syncAlgorithm != null && syncAlgorithm.isSynchronizationPending();
    }
    
    public long getSequenceStamp()
    {
    	return sequenceStamp;
    }
}
