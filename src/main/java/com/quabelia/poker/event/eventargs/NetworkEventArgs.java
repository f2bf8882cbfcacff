/*
 * Base network event data with a sequence stamp that reads -1 until setSequenceStamp is called.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkEventArgs extends EventArgs {

	private long sequenceStamp = -1;

	public long getSequenceStamp() {
		return sequenceStamp;
	}

	public void setSequenceStamp(long sequenceStamp) {
		this.sequenceStamp = sequenceStamp;
	}
	
	
}
