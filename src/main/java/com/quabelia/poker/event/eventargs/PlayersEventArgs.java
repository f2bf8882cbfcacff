/*
 * Base event argument carrying one person id, fixed at construction; subclasses pass it through
 * super.
 */
package com.quabelia.poker.event.eventargs;

public class PlayersEventArgs  extends  EventArgs {
    private final long personId;

    public PlayersEventArgs(long personId) {
        this.personId = personId;
    }

    public long getPersonId() {
        return personId;
    }
}
