package com.quabelia.poker.event;

import com.quabelia.poker.event.eventargs.EventArgs;
import com.quabelia.poker.utils.PLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：事件处理中心
 */
public class EventCenter {

    private static final String TAG = "EventCenter";

    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<String, List<Observer>> observersMap = new HashMap<String, List<Observer>>();

    /**
     * Observers are matched by instance and method name.
     */
    private class Observer {
        private final Object target;
        private final String methodName;

        protected Observer(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
        }

        /**
         * Only the same instance with the same selector is equal, so two instances of one class
         * are both kept.
         */
        @Override
        public boolean equals(Object object) {
            boolean resultValue;

            if (object instanceof Observer) {
                Observer observer = (Observer) object;
                if (target == observer.getTarget()
                        && methodName.equals(observer.getMethodName())) {
                    resultValue = true;
                } else {
                    resultValue = false;
                }
            } else {
                resultValue = false;
            }
            return resultValue;
        }

        /**
         * Compares the instance only, so removal drops every method of that instance.
         */
        public boolean equalsObject(Object object) {
            return target == object;
        }

        public Object getTarget() {
            return target;
        }

        public String getMethodName() {
            return methodName;
        }
    }

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the event's list on first use under the map lock; the duplicate check runs after
     * that lock is released, under the list's lock.
     */
    public void addObserver(Object observer, String selector, String eventName) {
        List<Observer> observersList;
        synchronized (observersMap) {
            observersList = observersMap.get(eventName);

            if (observersList == null) {
                observersList = new ArrayList<Observer>();
                observersMap.put(eventName, observersList);
            }
        }
        addIfAbsent(observersList, new Observer(observer, selector));
    }

    private void addIfAbsent(List<Observer> observersList, Observer observer) {
        synchronized (observersList) {
            for (Observer currObserver : observersList) {
                if (currObserver.equals(observer)) {
                    return;
                }
            }
            observersList.add(observer);
        }
    }

    public void removeObserver(Object observerObj, String eventName) {
        List<Observer> observersList;
        synchronized (observersMap) {
            observersList = observersMap.get(eventName);
        }
        removeObserverFromList(observersList, observerObj);
    }

    private void removeObserverFromList(List<Observer> observersList, Object observerObj) {
        if (observersList != null) {
            synchronized (observersList) {
                for (Iterator<Observer> iterator = observersList.iterator(); iterator.hasNext(); ) {
                    Observer observer = iterator.next();
                    if (observer.equalsObject(observerObj)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Removes the observer from every event. The map lock is held only to copy the lists,
     * so a handler that unsubscribes while another thread removes an observer cannot deadlock.
     */
    public void removeObserver(Object observer) {
        List<List<Observer>> lists;
        synchronized (observersMap) {
            lists = new ArrayList<List<Observer>>(observersMap.values());
        }
        for (List<Observer> observersList : lists) {
            removeObserverFromList(observersList, observer);
        }
    }

    /**
     * Runs the handlers on the caller's thread while holding the list lock, over a copy of the
     * list, so a handler may unsubscribe during the dispatch. getMethod finds only public methods.
     */
    public void postNotificationName(String eventName, Object sender, EventArgs eventArgs) {
        List<Observer> observersList;
        synchronized (observersMap) {
            observersList = observersMap.get(eventName);
        }

        if (observersList != null) {
            PLog.d(TAG, "Processing EventName ->> " + eventName);
            synchronized (observersList) {
                for (Observer observer : new ArrayList<Observer>(observersList)) {
                    try {
                        // With no args the handler must take no parameters. Otherwise its
                        // parameter type must be exactly the runtime class of eventArgs.
                        if (eventArgs == null) {
                            Method method = observer.target.getClass().getMethod(observer.methodName);
                            method.invoke(observer.target);
                        } else {
                            Method method = observer.target.getClass().getMethod(observer.methodName,
                                    eventArgs.getClass());
                            method.invoke(observer.target, eventArgs);
                        }
                    } catch (NoSuchMethodException e) {
                        PLog.e(TAG, "Observer \"" + observer.methodName + "\" with param \"" +
                                (eventArgs == null ? "null" : eventArgs.getClass().getSimpleName())
                                + "\" not found in \"" + observer.target.getClass().getSimpleName() + "\" class");
                        PLog.e(TAG, e.getMessage(), e);
                    } catch (Exception e) {
                        PLog.e(TAG, "Observer \"" + observer.methodName + "\" failed in \"" +
                                observer.target.getClass().getSimpleName() + "\" class");
                        PLog.e(TAG, "Observer \"" + observer.methodName + "\" with param \"" +
                                (eventArgs == null ? "null" : eventArgs.getClass().getSimpleName())
                                + "\" failed in \"" + observer.target.getClass().getSimpleName() + "\" class");
                        PLog.e(TAG, e.getMessage(), e);
                    }
                }
            }
        } else {
            // An event with no list has never been subscribed; posting it only logs a warning.
            PLog.w(TAG, "Skipping EventName ->> " + eventName);
        }
    }
}
