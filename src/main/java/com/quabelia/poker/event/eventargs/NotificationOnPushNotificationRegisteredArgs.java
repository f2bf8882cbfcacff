/*
 * Notification argument holding one boolean result of a push notification registration, fixed at
 * construction.
 */
package com.quabelia.poker.event.eventargs;

public class NotificationOnPushNotificationRegisteredArgs extends NotificationEventArgs {
	private final boolean result;
	
	public NotificationOnPushNotificationRegisteredArgs(boolean result) {
		this.result = result;
	}

	public boolean isResult() {
		return result;
	}
	
}
