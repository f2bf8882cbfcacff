/*
 * Data-free event payload that extends EventArgs directly rather than UIArgs, so only its type
 * carries meaning.
 */
package com.quabelia.poker.event.eventargs;

public class WaitEventArgs extends EventArgs {
    public WaitEventArgs() {
        super();
    }
}
