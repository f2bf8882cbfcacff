/*
 * Event argument for a sent message, holding only whether it was private.
 */
package com.quabelia.poker.event.eventargs;

public class OnMessageSendedArgs  extends  EventArgs {
    private final boolean privateMessage;

    public OnMessageSendedArgs  (boolean isPrivate) {
        this.privateMessage = isPrivate;
    }

    public boolean isPrivate() {
        return privateMessage;
    }
}
