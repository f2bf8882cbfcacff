package com.quabelia.poker.event.eventargs;

/**
 * Base class for notification arguments. Use it to add properties to all notification args.
 */
public class NotificationEventArgs extends EventArgs {

}
