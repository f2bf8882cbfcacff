package com.quabelia.poker.event.eventargs;

/**
 * Tells whether a hand can be started now, and which slot is the host. The message carries no
 * sequence stamp, so this is not a NetworkEventArgs: it is never checked by the synchronization.
 */
public class NetworkOnCanStartHandStatusChangedArgs extends EventArgs {
	private boolean canStart;
	private int host;

	public NetworkOnCanStartHandStatusChangedArgs() {
		// -1 means no host slot was sent.
		this.canStart = false;
		this.host = -1;
	}

	public boolean isCanStart() {
		return canStart;
	}

	public int getHost() {
		return host;
	}

	public void setCanStart(boolean canStart) {
		this.canStart = canStart;
	}

	public void setHost(int host) {
		this.host = host;
	}
}
