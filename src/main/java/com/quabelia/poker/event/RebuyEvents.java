/*
 * Declares three rebuy event ids as shared constants, separate from the rebuy ids kept in
 * UIEvents.
 */
package com.quabelia.poker.event;

public interface RebuyEvents 
{
    public static final EventIdBean COMPLETED = new EventIdBean("rebuyCompleted");
    public static final EventIdBean NEEDED = new EventIdBean("rebuyNeeded");
    public static final EventIdBean CANCELLED = new EventIdBean("rebuyCancelled");
}
