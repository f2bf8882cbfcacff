/*
 * Queues events and dispatches them through EventCenter from a background thread that ticks about
 * every 30 ms. Posted events wait in newEvents or newTopEvents. Each tick fires due timed entries
 * from waitEvents, merges both lists into eventStack with top events at the front, then pops up to
 * four entries. Popping stops while any timed entry is pending, or while waitEvent holds the
 * queue. A popped entry that carries a wait event sets that hold, and postWait, lock or a reset
 * clears it. Names ending "_nodelay" bypass all of this.
 */
package com.quabelia.poker.event;

import com.quabelia.poker.event.eventargs.EventArgs;
import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：事件机制管理器
 */
public final class EventComponent {

    private static final String TAG = "EventComponent";

    private static final EventComponent INSTANCE = new EventComponent();

    private final List<EventQueueEntity> newEvents = new ArrayList<EventQueueEntity>();
    private final List<EventQueueEntity> newTopEvents = new ArrayList<EventQueueEntity>();
    private final List<EventQueueEntity> eventStack = new ArrayList<EventQueueEntity>();

    /**
     * Set when a popped entry carries a wait event, and while non-null the tick pops nothing. It
     * is volatile because the timer thread sets it while callers of postWait, lock and the resets
     * clear it.
     */
    private volatile EventIdBean waitEvent = null;

    private final List<EventQueueEntity> waitEvents = new ArrayList<EventQueueEntity>();
    private final Map<String, Integer> eventIdCache = new HashMap<String, Integer>();

    private Thread timerThread = null;

    private boolean locked = false;
    private volatile boolean running = false;

    /**
     * With the 30 ms sleep this allows at most about 133 queued events per second, fewer once tick
     * time is added.
     */
    private static final int MAX_COUNT_PROCESS = 4;

    private static final float INVALID_DELAY = -1;

    public static final String EVENT_ARGS_KEY = "eventArgs";

    private EventComponent() {
        startEventTimer();
    }

    public static EventComponent getInstance() {
        return INSTANCE;
    }

    private void startEventTimer() {
        timerThread = new Thread() {
            @Override
            public void run() {
                startEventTimerAsync();
            }
        };
        running = true;
        timerThread.start();
    }

    public void startEventTimerAsync() {
        while (running) {
            try {
                onUpdateTick();
                // An interrupt during the sleep is only logged and the loop rechecks running, so
                // stop is what ends the thread.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                PLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * The selector must name a public method of the observer that takes no argument, or takes
     * exactly the runtime EventArgs class later posted, since EventCenter finds it with getMethod.
     */
    public void subscribe(EventIdBean event, Object observer, String selector) {
        EventCenter.getInstance().addObserver(observer, selector, event.getName());
    }

    public void unsubscribe(Object observer, EventIdBean event) {
        EventCenter.getInstance().removeObserver(observer, event.getName());
    }

    public void unsubscribe(Object observer) {
        EventCenter.getInstance().removeObserver(observer);
    }

    public void post(EventIdBean event, Object sender, EventArgs eventArgs) {
        if (event != null) {
            postWithWait(event, sender, eventArgs, null, false);
        }
    }

    public void postWithWait(EventIdBean event, Object sender, EventArgs eventArgs, EventIdBean waitEvent,
                             boolean toTop) {
        // Null events are queued as markers; a popped entry with a wait event holds the queue until
        // postWait posts that event. Names ending in "_nodelay" skip the queue and dispatch at
        // once on the caller's thread.
        if (event == null || !event.getName().endsWith("_nodelay")) {
            EventQueueEntity entity = new EventQueueEntity(event, sender, waitEvent, eventArgs);
            pushEvent(entity, toTop);
        } else {
            postEvent(event, sender, eventArgs);
        }
    }

    /**
     * Clears the hold only when its eid matches, then queues the event at the front with this
     * component as sender and a plain EventArgs. If called before the marker is popped, nothing is
     * cleared and the later hold stays.
     */
    public void postWait(EventIdBean waitEvent) {
        if (getWaitEvent() != null) {
            if (getWaitEvent().getEid() == waitEvent.getEid()) {
                setWaitEvent(null);
            }
        }
        EventQueueEntity entity = new EventQueueEntity(waitEvent, this, null, new EventArgs());
        pushEvent(entity, true);
    }

    /**
     * Leaves any hold in place and adds a timed entry that pauses all popping until it is due,
     * then fires it.
     */
    public void postWait(EventIdBean waitEvent, double delay) {
        EventQueueEntity entity = new EventQueueEntity(waitEvent, this, null, new EventArgs(), (long) delay);
        synchronized (waitEvents) {
            waitEvents.add(entity);
        }
    }

    /**
     * Top pushes go to index 0, so the newest top push runs first: pushing A then B to top gives
     * newTopEvents [B, A].
     */
    public void pushEvent(EventQueueEntity event, boolean toTop) {
        if (toTop) {
            synchronized (newTopEvents) {
                newTopEvents.add(0, event);
            }
        } else {
            synchronized (newEvents) {
                newEvents.add(event);
            }
        }
    }

    private EventQueueEntity popEvent() {
        EventQueueEntity event = null;
        synchronized (eventStack) {
            if (!eventStack.isEmpty()) {
                event = eventStack.remove(0);
            }
            return event;
        }
    }

    /**
     * Queues a marker at the back; when popped it dispatches nothing and sets the hold, so later
     * entries wait for postWait.
     */
    public void waitFor(EventIdBean waitEvent) {
        postWithWait(null, null, null, waitEvent, false);
    }

    public void waitForToTop(EventIdBean waitEvent) {
        postWithWait(null, null, null, waitEvent, true);
    }

    public void beginWaitingFor(EventIdBean event, EventArgs args, long delay) {
        synchronized (waitEvents) {
            waitEvents.add(new EventQueueEntity(event, this, null, args, delay));
        }
    }

    /**
     * Removes only the first timed entry with a matching eid, without firing it.
     */
    public void releaseWait(EventIdBean event) {
        synchronized (waitEvents) {
            int count = waitEvents.size();

            for (int i = 0; i < count; i++) {
                EventQueueEntity entity = waitEvents.get(i);

                if (event.getEid() == entity.getEvent().getEid()) {
                    waitEvents.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Sums the time left until each pending entry is due; an entry already due adds nothing.
     */
    public long getWaitDelay() {
        synchronized (waitEvents) {
            int count = waitEvents.size();
            long totalDelay = 0;
            long now = System.currentTimeMillis();

            for (int i = 0; i < count; i++) {
                long remaining = waitEvents.get(i).getDueTime() - now;
                // A remaining time of 0 or more is above -1 and counts. With entries due in 200
                // and 500 ms and one 100 ms overdue, the total is 700.
                totalDelay += remaining > INVALID_DELAY ? remaining : 0;
            }
            return totalDelay;
        }
    }

    // Returns true when no wait events are pending
    private boolean noWaitEvents() {
        synchronized (waitEvents) {
            return waitEvents.isEmpty();
        }
    }

    /**
     * Besides setting the flag read by isLocked, this releases any current hold; the flag itself
     * does not affect dispatch here.
     */
    public void lock() {
        if (getWaitEvent() != null) {
            setWaitEvent(null);
        }
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    /**
     * Due entries are collected first and removed afterwards, so waitEvents is not changed during
     * the scan. Entries fire when the due time is at or before now. The scan and each removal hold
     * the list's lock; the handlers run outside it.
     */
    private void updatePendingWaitEvents() {
        List<EventQueueEntity> expiredWaitEvents = new ArrayList<EventQueueEntity>();
        EventQueueEntity entity;
        int i;
        synchronized (waitEvents) {
            Date curDate = new Date();
            for (i = 0; i < waitEvents.size(); i++) {
                entity = waitEvents.get(i);
                if (entity.getDueTime() > INVALID_DELAY) {
                    Date targetDate = entity.getDueDate();

                    int dateCompare = targetDate.compareTo(curDate);
                    if (dateCompare < 0 || dateCompare == 0) {
                        expiredWaitEvents.add(entity);
                    }
                }
            }
        }
        for (i = 0; i < expiredWaitEvents.size(); i++) {
            entity = expiredWaitEvents.get(i);
            // Each due entry is posted before it is removed, so while its handlers run on the
            // timer thread, waitEvents still holds it.
            postEventEntity(entity);
            synchronized (waitEvents) {
                waitEvents.remove(entity);
            }
        }
    }

    private void onUpdateTick() {
        updatePendingWaitEvents();

        // A pending list's lock is always taken before eventStack's, and popEvent takes
        // eventStack's alone, so no two locks are taken in the other order.
        synchronized (newEvents) {
            if (!newEvents.isEmpty()) {
                synchronized (eventStack) {
                    eventStack.addAll(newEvents);
                }
                newEvents.clear();
            }
        }

        synchronized (newTopEvents) {
            if (!newTopEvents.isEmpty()) {
                synchronized (eventStack) {
                    // Inserting from last to first at index 0 keeps newTopEvents order: [B, A]
                    // with eventStack [C] becomes [B, A, C].
                    for (int i = newTopEvents.size() - 1; i >= 0; i--) {
                        eventStack.add(0, newTopEvents.get(i));
                    }
                }
                newTopEvents.clear();
            }
        }

        // Dispatch runs only while no wait events are pending and no waitFor marker waits, and at
        // most MAX_COUNT_PROCESS events per tick.
        if (noWaitEvents()) {
            for (int count = 1; count <= MAX_COUNT_PROCESS; count++) {
                // Rechecked on each pass because a handler run in this loop may add a timed entry,
                // or a popped entry may set the hold.
                if (noWaitEvents() && getWaitEvent() == null) {
                    EventQueueEntity entity = popEvent();

                    if (entity == null) {
                        return;
                    } else if (entity.getEvent() != null) {
                        postEventEntity(entity);
                    }
                    // An entry with both an event and a wait event dispatches first, then holds
                    // the queue.
                    if (entity.needWait()) {
                        setWaitEvent(entity.getWaitEvent());
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void reset() {
        if (getWaitEvent() != null) {
            setWaitEvent(null);
        }
        synchronized (newEvents) {
            newEvents.clear();
        }
        synchronized (newTopEvents) {
            newTopEvents.clear();
        }
        synchronized (waitEvents) {
            waitEvents.clear();
        }
        synchronized (eventStack) {
            eventStack.clear();
        }
    }

    /**
     * Timed entries are cleared only when a hold was set, and markers with a null event always
     * survive the prefix removal.
     */
    public void resetLogicEvents() {
        if (getWaitEvent() != null) {
            setWaitEvent(null);
            synchronized (waitEvents) {
                waitEvents.clear();
            }
        }
        synchronized (newEvents) {
            removeEventsWithPrefix(newEvents, "logic");
        }
        synchronized (newTopEvents) {
            removeEventsWithPrefix(newTopEvents, "logic");
        }
        synchronized (eventStack) {
            removeEventsWithPrefix(eventStack, "logic");
        }
    }

    private static void removeEventsWithPrefix(List<EventQueueEntity> array, String prefix) {
        for (int index = 0; index < array.size(); index++) {
            EventQueueEntity entity = array.get(index);
            if (entity.getEvent() != null && entity.getEvent().getName().startsWith(prefix)) {
                // Stepping back rechecks the element that shifted into this slot: removing at 1
                // from [x, logicA, logicB] then checks logicB at 1.
                array.remove(index);
                index--;
            }
        }
    }

    /**
     * Dispatch runs on whichever thread reaches here: the timer thread for queued and timed
     * entries, the posting thread for _nodelay events.
     */
    private void postEventEntity(EventQueueEntity eventEntity) {
        postEventEntityOnCallerThread(eventEntity);
    }

    private void postEventEntityOnCallerThread(EventQueueEntity eventEntity) {
        postEvent(eventEntity.getEvent(), eventEntity.getSender(), eventEntity.getEventArgs());
    }

    private void postEvent(EventIdBean event, Object sender, EventArgs eventArgs) {
        EventCenter.getInstance().postNotificationName(event.getName(), sender, eventArgs);
    }

    /**
     * Ids follow first-request order from the cache size: the first new name gets 0, the next gets
     * 1, and repeats return the stored id.
     */
    public int getEventId(String name) {
        Integer value = eventIdCache.get(name);

        if (value == null) {
            value = eventIdCache.size();
            eventIdCache.put(name, value);
        }
        return value;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * running is cleared before the interrupt, so after the interrupted sleep the loop sees false
     * and the thread ends; the queues stay as they are.
     */
    public void stop() {
        running = false;
        timerThread.interrupt();
    }

    /**
     * @param waitEvent the waitEvent to set
     */
    private void setWaitEvent(EventIdBean waitEvent) {
        this.waitEvent = waitEvent;
    }

    /**
     * @return the waitEvent
     */
    private EventIdBean getWaitEvent() {
        return waitEvent;
    }
}
