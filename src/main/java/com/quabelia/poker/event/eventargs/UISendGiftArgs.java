/*
 * Immutable event payload holding a single person id as a long, set once at construction.
 */
package com.quabelia.poker.event.eventargs;

public class UISendGiftArgs extends UIArgs {

    private final long personId;

    public UISendGiftArgs(long personId) {
        this.personId = personId;
    }

    public long getPersonId() {
        return personId;
    }
}
