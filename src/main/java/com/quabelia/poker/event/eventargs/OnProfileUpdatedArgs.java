/*
 * Immutable event argument reporting a profile update for one person id, with a flag telling
 * whether it succeeded.
 */
package com.quabelia.poker.event.eventargs;

public class OnProfileUpdatedArgs extends EventArgs {
    private final long personId;
    private final boolean success;

    public OnProfileUpdatedArgs(long personId, boolean success) {
        this.personId = personId;
        this.success = success;
    }

    public long getPersonId() {
        return personId;
    }

    public boolean isSuccess() {
        return success;
    }
}
