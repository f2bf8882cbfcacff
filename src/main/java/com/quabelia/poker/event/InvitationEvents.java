/*
 * Declares the invitation, push-registration and bonus events; none carries the "logic" prefix or
 * "_nodelay" suffix, so all are queued.
 */
package com.quabelia.poker.event;

/**
 * 功能描述：邀请处理监听事件
 */
public interface InvitationEvents {

    public static final EventIdBean TO_PLAY = new EventIdBean("notificationOnInvitedToPlay");
    public static final EventIdBean RESULT_ARRIVED = new EventIdBean("notificationOnInviteResultArrived");
    public static final EventIdBean REGISTERED = new EventIdBean("notificationOnPushNotificaitonRegistered");
    public static final EventIdBean BONUS = new EventIdBean("notificationOnBonus");
}
