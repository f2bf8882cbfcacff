/*
 * Declares the matchmaking events for quick matches, rooms, disconnection and resuming; all are
 * queued, and resetLogicEvents keeps them.
 */
package com.quabelia.poker.event;

/**
 * 功能描述：用户配对监听事件
 */
public interface MatchMakingEvents {

    public static final EventIdBean QUICK_MATCH = new EventIdBean("matchmakingOnQuickMatch");
    public static final EventIdBean MATCH_FAILED = new EventIdBean("matchamkingOnMatchFailed");
    public static final EventIdBean ROOM_JOINED = new EventIdBean("matchmakingOnRoomJoined");
    public static final EventIdBean ROOM_LEFT = new EventIdBean("matchmakingOnRoomLeft");
    /**
     * A separate event from GameEvents.STATUS_CHANGED, since observers are keyed by name.
     */
    public static final EventIdBean STATUS_CHANGED = new EventIdBean("matchmakingOnCanStartHandStatusChanged");
    public static final EventIdBean DISCONNECTED = new EventIdBean("matchmakingDisconnected");
    public static final EventIdBean RESUME_GAME = new EventIdBean("matchmakingResumeGame");
}
