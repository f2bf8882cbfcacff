/*
 * Names an event and takes its id from EventComponent's name cache, so equal names share an id and
 * building one starts EventComponent's timer thread.
 */
package com.quabelia.poker.event;

/**
 * 功能描述：事件实体类
 */
public class EventIdBean {

    private String name = null;
    private int eid = 0;

    public EventIdBean(String name) {
        initWithName(name);
    }

    private void initWithName(String name) {
        this.name = name;
        calculateId();
    }

    private void calculateId() {
        eid = EventComponent.getInstance().getEventId(name);
    }

    public String getName() {
        return name;
    }

    public int getEid() {
        return eid;
    }
}
