/*
 * Callback that passes a single double value to updateValue.
 */
package com.quabelia.poker.ui.listeners;

public interface IRollEventHandler {
	public void updateValue(double value);
}
