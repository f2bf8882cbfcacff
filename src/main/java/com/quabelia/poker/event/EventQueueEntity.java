/*
 * Holds one queued or timed dispatch: the event, its sender and arguments, and an optional wait
 * event that holds the queue after this entry. It also holds a due time fixed at construction. The
 * four-argument form uses an interval of zero, so that entry is due at once.
 */
package com.quabelia.poker.event;

import com.quabelia.poker.event.eventargs.EventArgs;

import java.util.Date;

/**
 * 功能描述：事件队列实体类
 */
public class EventQueueEntity {

    /**
     * The event is null for waitFor markers; the queue then holds later events until postWait.
     */
    private EventIdBean event = null;
    private Object sender = null;
    private EventIdBean waitEvent = null;
    private EventArgs eventArgs = null;
    private Date dueDate = null;
    private final long dueTime;

    public EventQueueEntity(EventIdBean event, Object sender, EventIdBean waitEvent, EventArgs eventArgs,
                            long interval) {
        this.event = event;
        this.sender = sender;
        this.waitEvent = waitEvent;
        this.eventArgs = eventArgs;
        // Built at 1,000,000 ms with an interval of 250, the entry is due at 1,000,250 and fires
        // on the first tick at or after that.
        this.dueTime = System.currentTimeMillis() + interval;
        // dueDate is the same instant as dueTime, as a Date for comparison.
        this.dueDate = new Date(this.dueTime);
    }

    public EventQueueEntity(EventIdBean event, Object sender, EventIdBean waitEvent, EventArgs eventArgs) {
        this(event, sender, waitEvent, eventArgs, 0);
    }

    /**
     * True makes EventComponent hold its queue after popping this entry until postWait names the
     * wait event.
     */
    public boolean needWait() {
        return waitEvent != null;
    }

    public EventIdBean getEvent() {
        return event;
    }

    public Object getSender() {
        return sender;
    }

    public EventIdBean getWaitEvent() {
        return waitEvent;
    }

    public EventArgs getEventArgs() {
        return eventArgs;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public long getDueTime() {
        return dueTime;
    }
}
