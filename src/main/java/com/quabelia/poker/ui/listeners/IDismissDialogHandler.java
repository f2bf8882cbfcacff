/*
 * Callback with no arguments, invoked through onDismissModalDialog.
 */
package com.quabelia.poker.ui.listeners;

public interface IDismissDialogHandler {
	public void onDismissModalDialog();
}
