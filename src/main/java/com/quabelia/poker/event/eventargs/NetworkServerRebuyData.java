package com.quabelia.poker.event.eventargs;

/**
 * Plain data holder rather than an event: the rebuy offer carried by the end-hand and sync
 * messages. All three amounts read 0 until set, and the setters do not check that
 * min <= defaultRebuy <= max.
 */
public class NetworkServerRebuyData {
	private double min;
	private double max;
	private double defaultRebuy;

	public NetworkServerRebuyData() {
		this.min = 0;
		this.max = 0;
		this.defaultRebuy = 0;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public double getDefaultRebuy() {
		return defaultRebuy;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public void setDefaultRebuy(double defaultRebuy) {
		this.defaultRebuy = defaultRebuy;
	}
}
