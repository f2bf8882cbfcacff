/*
 * Declares app-wide events for waits, rules, timers, social lists, table pages, network info,
 * store purchases, achievements, profile, messages and protocol checks. Each constant takes its id
 * from EventComponent when the interface is first initialised.
 */
package com.quabelia.poker.event;

/**
 * 功能描述：基础类监听事件
 */
public interface GeneralEvents {

    /**
     * These are ordinary events; EventComponent's wait methods take any EventIdBean and match by
     * eid in postWait and releaseWait.
     */
    public static final EventIdBean WAIT_EVENT = new EventIdBean("waitEvent");
    public static final EventIdBean WAIT_FINISHED = new EventIdBean("waitEventFinished");
    public static final EventIdBean RULES_CHANGED = new EventIdBean("onGameRulesChanged");
    public static final EventIdBean RULE_DESCRIPTIONS = new EventIdBean("onGameRuleDescriptionsChanged");
    /**
     * Because these names end in "_nodelay", posting them skips the queue and any pending wait,
     * and dispatches at once on the posting thread.
     */
    public static final EventIdBean TIMER_START = new EventIdBean("onTimerStart_nodelay");
    public static final EventIdBean TIMER_STOP = new EventIdBean("onTimerStop_nodelay");
    public static final EventIdBean SOCIAL_UPDATING = new EventIdBean("onSocialPersonsUpdating");
    public static final EventIdBean SOCIAL_CHANGED = new EventIdBean("onSocialPersonsChanged");
    public static final EventIdBean TABLESPAGE_LOADED = new EventIdBean("onTablesPageLoaded");
    public static final EventIdBean TABLESBYID_LOADED = new EventIdBean("onTablesByIdLoaded");
    /**
     * A separate event from GameEvents.STATISTIC_CHANGED, since observers are keyed by name and
     * the names differ.
     */
    public static final EventIdBean STATISTIC_CHANGED = new EventIdBean("networkInfoOnStatisticChanged");
    public static final EventIdBean USER_INFO_CHANGED = new EventIdBean("networkInfoOnUserInfoChanged");

    /**
     * These are queued like the rest here, so during a wait they reach observers only after the
     * wait ends.
     */
    public static final EventIdBean PRODUCTS_CHANGING = new EventIdBean("onProductsChanging");
    public static final EventIdBean PRODUCTS_CHANGED = new EventIdBean("onProductsChanged");
    public static final EventIdBean ANDROID_PURCHASE_STARTED = new EventIdBean("onAndroidPurhcaseStarted");
    public static final EventIdBean ANDROID_PURCHASE_CANCELED = new EventIdBean("onAndroidPurhcaseCanceled");
    public static final EventIdBean ANDROID_PURCHASE_FINISHED = new EventIdBean("onAndroidPurhcaseFinished");
    public static final EventIdBean ANDROID_VERIFY_PURCHASE = new EventIdBean("onAndroidVerifyPurchase");
    public static final EventIdBean PURCHASE_ACCEPTED = new EventIdBean("onPurhcaseAccepted");
    public static final EventIdBean PURCHASE_VERIFIED = new EventIdBean("onPurchaseVerified");
    public static final EventIdBean PURCHASEPROCESSED = new EventIdBean("onPurchaseProcessed");

    public static final EventIdBean ACHIEVEMENT_ADDED = new EventIdBean("onAchievementAdded");
    public static final EventIdBean PROFILE_UPDATED = new EventIdBean("onProfileUpdated");
    public static final EventIdBean MESSAGE_RECEIVED = new EventIdBean("onMessageReceived");
    public static final EventIdBean MESSAGE_SENDED = new EventIdBean("onMessageSended");
    public static final EventIdBean MESSAGE_SUMMARY = new EventIdBean("onMessageSummary");

    public static final EventIdBean PROTOCOL_VERIFIED = new EventIdBean("onProtocolVerified");
}
