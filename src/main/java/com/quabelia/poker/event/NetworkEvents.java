/*
 * Declares the network event ids as shared constants, each an EventIdBean built once from a fixed
 * string when the interface is first initialized. The ids fall into three groups: descriptive
 * cmid_network strings for connection and login state, a group marked service, and a group marked
 * client. Interface fields are implicitly public, static and final, so every class that reads a
 * constant gets the same instance, and a class implementing the interface can use the names
 * without the NetworkEvents prefix. No two strings in the interface are equal, so a new id needs a
 * string not already used in any group.
 */
package com.quabelia.poker.event;

/**
 * Holds only constants and declares no methods, so implementing it adds no behaviour.
 */
public interface NetworkEvents
{
    /*internal*/
    public static final EventIdBean CONNECTION_FAILED = new EventIdBean("cmid_networkOnConnectionFailed");
    /**
     * Ids in this group spell out their meaning in the string, unlike the short codes in the
     * service and client groups below.
     */
    public static final EventIdBean INTERNET_CONNECTION_CHANGED = new EventIdBean("cmid_networkInternetConnectionChanged");
    public static final EventIdBean CELLULAR_CONNECTION_CHANGED = new EventIdBean("cmid_networkCellularConnectionChanged");
    public static final EventIdBean CONNECTED = new EventIdBean("cmid_networkOnConnected");
    public static final EventIdBean LOGGED_IN = new EventIdBean("cmid_networkOnLoggedIn");
    public static final EventIdBean LOGIN_FAILED = new EventIdBean("cmid_networkOnLoginFailed");
    public static final EventIdBean LOGIN_CANCELED = new EventIdBean("cmid_networkOnLoginCanceled");
    public static final EventIdBean LOGGED_OUT = new EventIdBean("cmid_networkOnLoggedOut");
    //service
    public static final EventIdBean SERVER_START_HAND = new EventIdBean("a");
    /**
     * Service ids are one or two lowercase letters, except SERVER_STATISTIC_ARRIVED. When adding
     * one, check the client codes as well, because p and q prefixed codes there must not collide
     * with codes here.
     */
    public static final EventIdBean SERVER_PLAYER_DID_TURN = new EventIdBean("f");
    public static final EventIdBean SERVER_PLAYER_DO_TURN = new EventIdBean("g");
    public static final EventIdBean SERVER_END_HAND = new EventIdBean("b");
    public static final EventIdBean SERVER_SYNC_DATA_ARRIVED = new EventIdBean("h");
    public static final EventIdBean SERVER_REBUY = new EventIdBean("i");
    public static final EventIdBean PLAYER_DID_REBUY = new EventIdBean("o");
    public static final EventIdBean SERVER_DISCONNECTED = new EventIdBean("j");
    public static final EventIdBean SERVER_BANKROLL_CHANGED = new EventIdBean("r");
    /**
     * Unlike its neighbours, this id uses a descriptive string, like REQUEST_STATISTIC in the
     * client group.
     */
    public static final EventIdBean SERVER_STATISTIC_ARRIVED = new EventIdBean("cmid_statistic");
    public static final EventIdBean TABLES_ARRIVED = new EventIdBean("af");
    public static final EventIdBean TABLE_BY_ID_ARRIVED = new EventIdBean("ae");
    public static final EventIdBean TABLES_BY_ID_ARRIVED = new EventIdBean("ag");
    public static final EventIdBean ROOM_JOINED = new EventIdBean("m");
    public static final EventIdBean HAND_STATUS_CHANGED = new EventIdBean("l");
    public static final EventIdBean PLAYER_JOINED = new EventIdBean("c");
    public static final EventIdBean PLAYER_JOINED_SELF = new EventIdBean("d");
    public static final EventIdBean PLAYER_LEFT = new EventIdBean("e");
    public static final EventIdBean GAME_RULES_ARRIVED = new EventIdBean("y");
    public static final EventIdBean GAME_RULE_DESCRIPTIONS_ARRIVED = new EventIdBean("x");
    public static final EventIdBean MATCHMAKING_RESULT_ARRIVED = new EventIdBean("w");
    public static final EventIdBean SPECTATOR_JOINED = new EventIdBean("p");
    public static final EventIdBean SPECTATOR_LEFT = new EventIdBean("q");
    public static final EventIdBean INVATED_TO_PLAY = new EventIdBean("ai");
    public static final EventIdBean INVITE_RESULT_ARRIVED = new EventIdBean("aj");
    public static final EventIdBean SENDED_DEVICE_TOKEN = new EventIdBean("ak");
    public static final EventIdBean DAILY_BONUS_ARRIVED = new EventIdBean("s");
    public static final EventIdBean BANKROLL_BONUS_ARRIVED = new EventIdBean("t");
    public static final EventIdBean PURCHASE_ACCEPTED = new EventIdBean("u");
    public static final EventIdBean PURCHASE_VERIFIED = new EventIdBean("v");
    public static final EventIdBean PRODUCTS_ARRIVED = new EventIdBean("at");
    public static final EventIdBean ACHIEVEMENT_READY = new EventIdBean("ap");
    public static final EventIdBean ACHIEVEMENT_ADDED = new EventIdBean("aq");
    public static final EventIdBean PROFILES_ARRIVED = new EventIdBean("ah");
    public static final EventIdBean CONFIGURATION_CHANGED = new EventIdBean("au");
    public static final EventIdBean PROTOCOL_VERIFIED = new EventIdBean("av");
    /**
     * These two use codes of their own rather than the strings of PRODUCTS_ARRIVED and
     * PURCHASE_VERIFIED, so the two pairs stay distinct ids.
     */
    public static final EventIdBean ANDROID_PRODUCTS_ARRIVED = new EventIdBean("ba");
    public static final EventIdBean ANDROID_PURCHASE_VERIFIED = new EventIdBean("bb");
    //client
    public static final EventIdBean MESSAGE_START_HAND = new EventIdBean("pp");
    /**
     * Client ids are two-letter codes, most beginning with p and the last two with q;
     * REQUEST_STATISTIC is the one exception.
     */
    public static final EventIdBean MESSAGE_DO_TURN = new EventIdBean("pq");
    public static final EventIdBean SYNC_REQUEST = new EventIdBean("pr");
    public static final EventIdBean MESSAGE_DO_REBUY = new EventIdBean("ps");
    public static final EventIdBean REQUEST_STATISTIC = new EventIdBean("getStatistic");
    public static final EventIdBean TABLES_REQUEST = new EventIdBean("pj");
    public static final EventIdBean TABLE_BY_ID_REQUEST = new EventIdBean("ph");
    public static final EventIdBean TABLES_BY_ID_REQUEST = new EventIdBean("pk");
    public static final EventIdBean MESSAGE_REQUEST_GAME_RULES = new EventIdBean("pe");
    public static final EventIdBean MESSAGE_REQUEST_GAME_RULE_DESCRIPTIONS = new EventIdBean("pd");
    public static final EventIdBean MESSAGE_JOIN_TABLE = new EventIdBean("pa");
    public static final EventIdBean MESSAGE_JOIN_CURRENT_TABLE = new EventIdBean("pt");
    public static final EventIdBean MESSAGE_JOIN_TABLE_BY_ID = new EventIdBean("pi");
    public static final EventIdBean MESSAGE_QUICK_PLAY = new EventIdBean("pb");
    public static final EventIdBean MESSAGE_BECOME_SPECTATOR = new EventIdBean("pu");
    public static final EventIdBean NOTIFICATION_INVITE_TO_PLAY = new EventIdBean("pm");
    public static final EventIdBean SEND_DEVICE_TOKEN = new EventIdBean("pn");
    public static final EventIdBean VERIFY_PURCHASE = new EventIdBean("po");
    public static final EventIdBean REQUEST_PRODUCTS = new EventIdBean("pv");
    public static final EventIdBean REQUEST_PROFILES = new EventIdBean("pl");
    public static final EventIdBean VERIFY_PROTOCOL = new EventIdBean("pw");
    /**
     * The q prefix keeps these apart from REQUEST_PRODUCTS and VERIFY_PURCHASE above, which use p
     * codes.
     */
    public static final EventIdBean ANDROID_REQUEST_PRODUCTS = new EventIdBean("qb");
    public static final EventIdBean ANDROID_VERIFY_PURCHASE = new EventIdBean("qc");
}
