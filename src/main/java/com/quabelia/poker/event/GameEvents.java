/*
 * Declares the game-state events as shared constants. No name starts with "logic" or ends with
 * "_nodelay", so all are queued and resetLogicEvents keeps them.
 */
package com.quabelia.poker.event;

/**
 * 功能描述：游戏状态维护监听事件
 */
public interface GameEvents {

    public static final EventIdBean LOGGED_IN = new EventIdBean("gameLoggedIn");     //登录成功
    public static final EventIdBean LOGGED_OUT = new EventIdBean("gameLoggedOut");    //注销登录
    public static final EventIdBean TABLE_JOINED = new EventIdBean("gameTableJoined");  //加入房间
    public static final EventIdBean TABLE_LEFT = new EventIdBean("gameTableLeft");    //离开房间
    public static final EventIdBean HOST_CHANGED = new EventIdBean("gameHostChanged");  //房主改变
    public static final EventIdBean STATISTIC_CHANGED = new EventIdBean("gameStatisticChanged");
    public static final EventIdBean SUMMARY_ARRIVED = new EventIdBean("gameOnSummaryArrived");
    public static final EventIdBean START_HAND_STATUS = new EventIdBean("gameStartHandStatus");
    /**
     * Observers are keyed by name, so this is a separate event from
     * MatchMakingEvents.STATUS_CHANGED despite the shared field name.
     */
    public static final EventIdBean STATUS_CHANGED = new EventIdBean("inGameStatusChanged");
}
