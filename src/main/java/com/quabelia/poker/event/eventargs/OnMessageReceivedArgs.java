/*
 * Event argument for a received message, holding only whether it was private.
 */
package com.quabelia.poker.event.eventargs;

public class OnMessageReceivedArgs  extends  EventArgs {
    private final boolean privateMessage;

    public OnMessageReceivedArgs (boolean isPrivate) {
        privateMessage = isPrivate;
    }

    public boolean isPrivate() {
        return privateMessage;
    }
}
