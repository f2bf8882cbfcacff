/*
 * Callback that passes a single double amount to confirmationOutOfChips.
 */
package com.quabelia.poker.ui.listeners;

public interface IConfirmationOutOfChipsHandler {
	public void confirmationOutOfChips(double amount);
}
