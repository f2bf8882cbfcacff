/*
 * Converts in both directions between typed event-argument objects and the short-keyed payloads
 * exchanged through the SmartFox client. One eagerly built instance holds two tables that map an
 * event id to a method name. For outgoing events, parseMapArgs uses reflection to reach a static
 * mapper that builds an SFSObject. For incoming property maps, parseMapProperties uses reflection
 * to reach a static parser that builds an EventArgs subclass. The parsers share nested helpers for
 * player states, pots, cards, turn choices, tables and products, and read every value through the
 * convertPropertyTo converters, which substitute fixed defaults for missing keys.
 */
package com.quabelia.poker.event;

import com.quabelia.poker.event.eventargs.ChangedBettingRound;
import com.quabelia.poker.event.eventargs.EventArgs;
import com.quabelia.poker.event.eventargs.NetworkAndroidProductData;
import com.quabelia.poker.event.eventargs.NetworkAndroidVerifyPurchaseArgs;
import com.quabelia.poker.event.eventargs.NetworkGameRuleDescriptionData;
import com.quabelia.poker.event.eventargs.NetworkMessageDoRebuyArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageDoTurnArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageJoinCurrentTableArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageJoinTableArgs;
import com.quabelia.poker.event.eventargs.NetworkMessageJoinTableByIdArgs;
import com.quabelia.poker.event.eventargs.NetworkNotificationInviteResultData;
import com.quabelia.poker.event.eventargs.NetworkNotificationInviteToPlayArgs;
import com.quabelia.poker.event.eventargs.NetworkNotificationOnInviteResultArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkNotificationOnInvitedToPlayArgs;
import com.quabelia.poker.event.eventargs.NetworkOnAchievementAddedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnAndroidProductsArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnAndroidPurchaseVerifiedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnCanStartHandStatusChangedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnConfigurationChangedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnGameRuleDescriptionsArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnGameRulesArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnMatchmakingResultArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerDidRebuyArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkOnProductsArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnProfilesArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnProtocolVerifiedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPurchaseAcceptedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnPurchaseVerifiedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnRoomJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnSendedDeviceTokenArgs;
import com.quabelia.poker.event.eventargs.NetworkOnSpectatorJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnSpectatorLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkOnTableByIdArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnTableByIdData;
import com.quabelia.poker.event.eventargs.NetworkOnTablesByIdArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkProductData;
import com.quabelia.poker.event.eventargs.NetworkProfileData;
import com.quabelia.poker.event.eventargs.NetworkRequestProfilesArgs;
import com.quabelia.poker.event.eventargs.NetworkSendDeviceTokenArgs;
import com.quabelia.poker.event.eventargs.NetworkServerBankrollChangedArgs;
import com.quabelia.poker.event.eventargs.NetworkServerDisconnectedArgs;
import com.quabelia.poker.event.eventargs.NetworkServerEndHandArgs;
import com.quabelia.poker.event.eventargs.NetworkServerPlayerDidTurnArgs;
import com.quabelia.poker.event.eventargs.NetworkServerPlayerDoTurnArgs;
import com.quabelia.poker.event.eventargs.NetworkServerPlayerState;
import com.quabelia.poker.event.eventargs.NetworkServerRebuyArgs;
import com.quabelia.poker.event.eventargs.NetworkServerRebuyData;
import com.quabelia.poker.event.eventargs.NetworkServerStartHandArgs;
import com.quabelia.poker.event.eventargs.NetworkServerSyncDataArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkTableByIdRequestArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesByIdRequestArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesRequestArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesRoomData;
import com.quabelia.poker.event.eventargs.NetworkTablesRoomPlayerData;
import com.quabelia.poker.event.eventargs.NetworkVerifyProtocolArgs;
import com.quabelia.poker.event.eventargs.NetworkVerifyPurchaseArgs;
import com.quabelia.poker.event.eventargs.NotificationOnBonusArgs;
import com.quabelia.poker.event.eventargs.WinnerContext;
import com.quabelia.poker.event.eventargs.WinnerContextCards;
import com.quabelia.poker.infrastructure.purchasing.ProductMarkEnum;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.GeneralEnums.BonusTypeEnum;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.LogicEnums.HandCombination;
import com.quabelia.poker.logic.LogicEnums.PlayerStatus;
import com.quabelia.poker.logic.LogicEnums.TurnType;
import com.quabelia.poker.logic.gameplay.TurnPropertiesBean;
import com.quabelia.poker.logic.gameplay.cards.CardBean;
import com.quabelia.poker.logic.gameplay.cards.CardSetBean;
import com.quabelia.poker.logic.gameplay.pots.PotBean;
import com.quabelia.poker.logic.gameplay.pots.PotTypeEnum;
import com.quabelia.poker.logic.gameplay.pots.TablePot;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.LimitEnum;
import com.quabelia.poker.matchmaking.TournamentBean;
import com.quabelia.poker.matchmaking.TournamentStageBean;
import com.quabelia.poker.network.NetworkEnums;
import com.quabelia.poker.network.NetworkEnums.NetworkConfigurationType;
import com.quabelia.poker.network.NetworkEnums.NetworkOperationResult;
import com.quabelia.poker.network.NetworkEnums.PlayerDisconnectReason;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.utils.PLog;

import it.gotoandplay.smartfoxclient.data.SFSObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * singletone class for event parser
 */
public final class EventArgsMapper {
    /**
     * Log tag that PLog receives when a reflective dispatch in either parse entry point throws.
     */
    private static final String TAG = "EventArgsMapper";

    /**
     * Built during class initialisation, so both lookup tables are filled before getInstance can
     * hand the mapper to anyone and no locking is needed afterwards.
     */
    private static final EventArgsMapper INSTANCE = new EventArgsMapper();

    /**
     * Outgoing table from event id to the name of a public static method that takes one EventArgs
     * and returns an SFSObject. Only parseMapArgs reads it, and the constructor is the only code
     * that writes it.
     */
    private final Map<Integer, String> mapArgs;
    /**
     * Incoming table from event id to the name of a public static method that takes one Map and
     * returns EventArgs. Only parseMapProperties reads it, and nothing writes to it after the
     * constructor returns.
     */
    private final Map<Integer, String> mapProps;

    /**
     * Private, so INSTANCE is the only mapper that exists and both tables are filled exactly once.
     */
    private EventArgsMapper() {
        mapArgs = new HashMap<>();
        mapProps = new HashMap<>();

        // Must run after both maps are assigned, because it writes into them. Any event id it does
        // not register is later ignored by the parse entry points without logging.
        initEventsMappingCache();
    }

    /**
     * Returns the instance created at class initialisation; the instance holds the lookup tables,
     * while every mapper and parser is static.
     */
    public static EventArgsMapper getInstance() {
        return INSTANCE;
    }

    /**
     * init all events
     */
    private void initEventsMappingCache() {
        // Each string must exactly match the name of a public static parser below that takes a
        // single Map, because parseMapProperties finds it with getMethod. A misspelt name, or a
        // target that is not public, throws NoSuchMethodException; that exception is caught and
        // logged, and the event then yields null. If two event ids ever return the same getEid
        // value, the later put overwrites the earlier one.
        mapProps.put(NetworkEvents.PLAYER_JOINED.getEid(), "networkOnPlayerJoined");
        mapProps.put(NetworkEvents.PLAYER_LEFT.getEid(), "networkOnPlayerLeft");
        mapProps.put(NetworkEvents.SERVER_START_HAND.getEid(), "networkServerStartHand");
        mapProps.put(NetworkEvents.SERVER_PLAYER_DID_TURN.getEid(), "networkServerPlayerDidTurn");
        mapProps.put(NetworkEvents.SERVER_PLAYER_DO_TURN.getEid(), "networkServerPlayerDoTurn");
        mapProps.put(NetworkEvents.SERVER_END_HAND.getEid(), "networkServerEndHand");
        mapProps.put(NetworkEvents.SERVER_SYNC_DATA_ARRIVED.getEid(), "networkServerSyncDataArrived");
        // Two different event ids are routed to the same parser, so a self-join payload is decoded
        // exactly like a full table resync and produces NetworkServerSyncDataArrivedArgs.
        mapProps.put(NetworkEvents.PLAYER_JOINED_SELF.getEid(), "networkServerSyncDataArrived");
        mapProps.put(NetworkEvents.ROOM_JOINED.getEid(), "networkOnRoomJoined");

        mapProps.put(NetworkEvents.SENDED_DEVICE_TOKEN.getEid(), "networkOnSendedDeviceToken");
        mapProps.put(NetworkEvents.SENDED_DEVICE_TOKEN.getEid(), "networkOnSendedDeviceToken");
        // The daily and bankroll bonus parsers both return NotificationOnBonusArgs and differ only
        // in the bonus type they assign.
        mapProps.put(NetworkEvents.DAILY_BONUS_ARRIVED.getEid(), "networkOnDailyBonusArrived");
        mapProps.put(NetworkEvents.BANKROLL_BONUS_ARRIVED.getEid(), "networkOnBankrollBonusArrived");

        mapProps.put(NetworkEvents.PURCHASE_ACCEPTED.getEid(), "networkOnPurchaseAccepted");
        mapProps.put(NetworkEvents.PURCHASE_VERIFIED.getEid(), "networkOnPurchaseVerified");
        mapProps.put(NetworkEvents.ANDROID_PURCHASE_VERIFIED.getEid(), "networkOnAndroidPurchaseVerified");
        mapProps.put(NetworkEvents.PRODUCTS_ARRIVED.getEid(), "networkOnProductsArrived");
        mapProps.put(NetworkEvents.ANDROID_PRODUCTS_ARRIVED.getEid(), "networkOnAndroidProductsArrived");
        mapProps.put(NetworkEvents.ACHIEVEMENT_ADDED.getEid(), "networkOnAchievementAdded");
        mapProps.put(NetworkEvents.PROFILES_ARRIVED.getEid(), "networkOnProfilesArrived");

        mapProps.put(NetworkEvents.SERVER_REBUY.getEid(), "networkServerRebuy");
        mapProps.put(NetworkEvents.SERVER_DISCONNECTED.getEid(), "networkServerDisconnected");
        mapProps.put(NetworkEvents.SERVER_BANKROLL_CHANGED.getEid(), "networkServerBankrollChanged");

        mapProps.put(NetworkEvents.HAND_STATUS_CHANGED.getEid(), "networkOnCanStartHandStatusChanged");

        mapProps.put(NetworkEvents.GAME_RULES_ARRIVED.getEid(), "networkOnGameRulesArrived");
        mapProps.put(NetworkEvents.GAME_RULE_DESCRIPTIONS_ARRIVED.getEid(), "networkOnGameRuleDescriptionsArrived");
        mapProps.put(NetworkEvents.MATCHMAKING_RESULT_ARRIVED.getEid(), "networkOnMatchmakingResultArrived");

        mapProps.put(NetworkEvents.SPECTATOR_JOINED.getEid(), "networkOnSpectatorJoined");
        mapProps.put(NetworkEvents.SPECTATOR_LEFT.getEid(), "networkOnSpectatorLeft");
        mapProps.put(NetworkEvents.TABLES_ARRIVED.getEid(), "networkTablesArrived");

        mapProps.put(NetworkEvents.PLAYER_DID_REBUY.getEid(), "networkOnPlayerDidRebuy");
        mapProps.put(NetworkEvents.TABLE_BY_ID_ARRIVED.getEid(), "networkOnTableByIdArrived");
        mapProps.put(NetworkEvents.TABLES_BY_ID_ARRIVED.getEid(), "networkOnTablesByIdArrived");

        mapProps.put(NetworkEvents.INVATED_TO_PLAY.getEid(), "networkNotificationOnInvatedToPlay");
        mapProps.put(NetworkEvents.INVITE_RESULT_ARRIVED.getEid(), "networkNotificationOnInviteResultArrived");

        mapProps.put(NetworkEvents.CONFIGURATION_CHANGED.getEid(), "networkOnConfigurationChanged");
        mapProps.put(NetworkEvents.PROTOCOL_VERIFIED.getEid(), "networkOnProtocolVerified");

        // Outgoing registrations follow the same exact-name rule. Here the target must declare one
        // parameter of type EventArgs, because parseMapArgs looks the method up with that
        // parameter type.
        mapArgs.put(NetworkEvents.MESSAGE_DO_TURN.getEid(), "networkMessageDoTurn");
        mapArgs.put(NetworkEvents.REQUEST_PROFILES.getEid(), "networkRequestProfiles");
        mapArgs.put(NetworkEvents.VERIFY_PURCHASE.getEid(), "networkVerifyPurchase");
        mapArgs.put(NetworkEvents.SEND_DEVICE_TOKEN.getEid(), "networkSendDeviceToken");
        mapArgs.put(NetworkEvents.NOTIFICATION_INVITE_TO_PLAY.getEid(), "networkNotificationInviteToPlay");
        mapArgs.put(NetworkEvents.TABLE_BY_ID_REQUEST.getEid(), "networkTableByIdRequest");
        mapArgs.put(NetworkEvents.TABLES_BY_ID_REQUEST.getEid(), "networkTablesByIdRequest");
        mapArgs.put(NetworkEvents.TABLES_REQUEST.getEid(), "networkTablesRequest");

        mapArgs.put(NetworkEvents.MESSAGE_DO_REBUY.getEid(), "networkMessageDoRebuy");
        mapArgs.put(NetworkEvents.MESSAGE_JOIN_CURRENT_TABLE.getEid(), "networkMessageJoinCurrentTable");
        mapArgs.put(NetworkEvents.MESSAGE_JOIN_TABLE_BY_ID.getEid(), "networkMessageJoinTableById");
        mapArgs.put(NetworkEvents.MESSAGE_JOIN_TABLE.getEid(), "networkMessageJoinTable");
        mapArgs.put(NetworkEvents.VERIFY_PROTOCOL.getEid(), "networkVerifyProtocol");
        mapArgs.put(NetworkEvents.ANDROID_VERIFY_PURCHASE.getEid(), "networkAndroidVerifyPurchase");
    }

    /*section for mapping EventArgs to Redbean object*/

    //region Outgoing mapping funcs

    /**
     * mapping NetworkMessageDoTurnArgs to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkMessageDoTurn(EventArgs args) {
        // A new payload is built on every call. When args is null it is returned empty rather than
        // failing.
        SFSObject properties = new SFSObject();

        // If the caller passes a different EventArgs subtype, this cast throws ClassCastException.
        // Through parseMapArgs that exception is caught and logged, and the empty payload is
        // returned instead.
        NetworkMessageDoTurnArgs messageArgs = (NetworkMessageDoTurnArgs) args;
        if (messageArgs != null) {
            properties.putNumber(RESPONSE_BET_VALUE, messageArgs.getStake());
            // The chosen turn travels as the numeric id of its TurnType, under a key separate from
            // the stake amount.
            properties.putNumber(RESPONSE_BET_NAME, messageArgs.getTurn().getId());
        }

        return properties;
    }

    /**
     * mapping NetworkMessageJoinTableArgs to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkMessageJoinTable(EventArgs args) {
        // The join payload always carries all five values when args is non-null, so the server
        // receives explicit spectator and force-join flags even when they are false.
        SFSObject properties = new SFSObject();

        NetworkMessageJoinTableArgs messageArgs = (NetworkMessageJoinTableArgs) args;
        if (messageArgs != null) {
            properties.putNumber(RESPONSE_GAME_SET_ID, messageArgs.getGameSetId());
            properties.putNumber(RESPONSE_BUYIN_VALUE, messageArgs.getBuyin());
            properties.putBool(RESPONSE_SPECTATOR_VALUE, messageArgs.isSpectator());
            properties.putBool(RESPONSE_FORCE_JOIN, messageArgs.isForceJoin());
            properties.putNumber(RESPONSE_TABLE_SEED, messageArgs.getSeed());
        }

        return properties;
    }

    /**
     * mapping NetworkMessageJoinTableByIdArgs to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkMessageJoinTableById(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkMessageJoinTableByIdArgs messageArgs = (NetworkMessageJoinTableByIdArgs) args;
        if (messageArgs != null) {
            // Uses the same keys as networkMessageJoinTable plus the table id key, so the two
            // payloads differ only by that one entry.
            properties.putNumber(RESPONSE_TABLE_ID, messageArgs.getTableId());
            properties.putNumber(RESPONSE_GAME_SET_ID, messageArgs.getGameSetId());
            properties.putNumber(RESPONSE_BUYIN_VALUE, messageArgs.getBuyin());
            properties.putBool(RESPONSE_SPECTATOR_VALUE, messageArgs.isSpectator());
            properties.putBool(RESPONSE_FORCE_JOIN, messageArgs.isForceJoin());
            properties.putNumber(RESPONSE_TABLE_SEED, messageArgs.getSeed());
        }

        return properties;
    }

    /**
     * mapping NetworkMessageJoinCurrentTableArgs to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkMessageJoinCurrentTable(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkMessageJoinCurrentTableArgs messageArgs = (NetworkMessageJoinCurrentTableArgs) args;
        if (messageArgs != null) {
            // Joining the current table sends the buy-in, the two flags and a slot number, but no
            // table id or game set id.
            properties.putNumber(RESPONSE_BUYIN_VALUE, messageArgs.getBuyin());
            properties.putBool(RESPONSE_SPECTATOR_VALUE, messageArgs.isSpectator());
            properties.putBool(RESPONSE_FORCE_JOIN, messageArgs.isForceJoin());
            properties.putNumber(RESPONSE_SLOT, messageArgs.getSlot());
        }

        return properties;
    }

    /**
     * mapping networkMessageDoRebuy to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkMessageDoRebuy(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkMessageDoRebuyArgs messageArgs = (NetworkMessageDoRebuyArgs) args;
        if (messageArgs != null) {
            // The rebuy amount is the only value this payload carries.
            properties.putNumber(RESPONSE_REBUY_VALUE, messageArgs.getRebuy());
        }

        return properties;
    }

    /**
     * mapping networkTablesRequest to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkTablesRequest(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkTablesRequestArgs messageArgs = (NetworkTablesRequestArgs) args;
        if (messageArgs != null) {
            // The game set id, the page and a time stamp are sent together. The time stamp key is
            // the same string that networkTablesArrived reads its time stamp from.
            properties.putNumber(RESPONSE_GAME_SET_ID, messageArgs.getGameSetId());
            properties.putNumber(RESPONSE_PAGE, messageArgs.getPage());
            properties.putNumber(RESPONSE_TIME_STAMP, messageArgs.getTimeStamp());
        }

        return properties;
    }

    /**
     * mapping networkTableByIdRequest to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkTableByIdRequest(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkTableByIdRequestArgs messageArgs = (NetworkTableByIdRequestArgs) args;
        if (messageArgs != null) {
            // Sends a single table id as a number. networkTablesByIdRequest writes the same key as
            // a string.
            properties.putNumber(RESPONSE_TABLE_ID, messageArgs.getTableId());
        }

        return properties;
    }

    /**
     * mapping networkTablesByIdRequest to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkTablesByIdRequest(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkTablesByIdRequestArgs messageArgs = (NetworkTablesByIdRequestArgs) args;
        if (messageArgs != null) {
            // Nothing is written for an empty list, so the server receives a payload with no table
            // key at all rather than an empty string.
            if (messageArgs.getTables().size() > 0) {
                // Each element is parsed from its toString form, so both Integer entries and
                // numeric String entries are accepted. A non-numeric entry throws
                // NumberFormatException.
                int roomId = Integer.parseInt(messageArgs.getTables().get(0).toString());
                StringBuilder rooms = new StringBuilder();
                rooms.append(String.format("%d", roomId));

                // Builds an equals-separated list: ids [12, 7, 30] become "12=7=30". Only the
                // first id is written without a leading separator, which is why it is handled
                // before the loop.
                for (int i = 1; i < messageArgs.getTables().size(); i++) {
                    roomId = Integer.parseInt(messageArgs.getTables().get(i).toString());
                    rooms.append(String.format("=%d", roomId));
                }
                // Written with put rather than putNumber, because the joined list is a string even
                // though the single-table request stores a number under this key.
                properties.put(RESPONSE_TABLE_ID, rooms.toString());
            }
        }

        return properties;
    }

    /**
     * mapping networkNotificationInviteToPlay to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkNotificationInviteToPlay(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkNotificationInviteToPlayArgs messageArgs = (NetworkNotificationInviteToPlayArgs) args;
        if (messageArgs != null) {
            // Uses the same equals-separated encoding as the table list, so user ids [5, 9] become
            // "5=9". An empty list leaves the user key out.
            if (messageArgs.getUserIds().size() > 0) {
                StringBuilder userIds = new StringBuilder();
                int userId = Integer.parseInt(messageArgs.getUserIds().get(0).toString());
                userIds.append(String.format("%d", userId));
                for (int i = 1; i < messageArgs.getUserIds().size(); i++) {
                    userId = Integer.parseInt(messageArgs.getUserIds().get(i).toString());
                    userIds.append(String.format("=%d", userId));
                }
                properties.put(RESPONSE_USER_ID, userIds.toString());
            }

            // The room id is written whether or not any user ids were listed.
            properties.putNumber(RESPONSE_TABLE_ID, messageArgs.getRoomId());
        }

        return properties;
    }

    /**
     * mapping networkSendDeviceToken to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkSendDeviceToken(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkSendDeviceTokenArgs messageArgs = (NetworkSendDeviceTokenArgs) args;
        if (messageArgs != null) {
            // The device token is copied under its key with put, unchanged.
            properties.put(DEVICE_TOKEN, messageArgs.getDeviceToken());
        }

        return properties;
    }

    /**
     * mapping networkVerifyPurchase to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkVerifyPurchase(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkVerifyPurchaseArgs messageArgs = (NetworkVerifyPurchaseArgs) args;
        if (messageArgs != null) {
            // All three values are written with put rather than putNumber, so whatever objects
            // args returns are passed through as they are.
            properties.put(RESPONSE_PURCHASE_RECEIPT, messageArgs.getTransactionReceipt());
            properties.put(RESPONSE_PURCHASE_TRANSACTION_ID, messageArgs.getTransactionId());
            properties.put(RESPONSE_PURCHASE_AMOUNT, messageArgs.getProductId());
        }

        return properties;
    }

    /**
     * Reuses the three purchase keys of networkVerifyPurchase: the transaction id goes under the
     * same key, the signature under the key that method uses for the product id, and the
     * transaction info under the receipt key.
     */
    public static SFSObject networkAndroidVerifyPurchase(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkAndroidVerifyPurchaseArgs messageArgs = (NetworkAndroidVerifyPurchaseArgs) args;
        if (messageArgs != null) {
            properties.put(RESPONSE_PURCHASE_TRANSACTION_ID, messageArgs.getTransactionId());
            properties.put(RESPONSE_PURCHASE_AMOUNT, messageArgs.getTransactionSignature());
            properties.put(RESPONSE_PURCHASE_RECEIPT, messageArgs.getTransactionInfo());
        }

        return properties;
    }

    /**
     * mapping networkRequestProfiles to Redbean object
     *
     * @param args {@link com.quabelia.poker.event.eventargs.EventArgs}
     * @return {@link it.gotoandplay.smartfoxclient.data.SFSObject}
     */
    public static SFSObject networkRequestProfiles(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkRequestProfilesArgs messageArgs = (NetworkRequestProfilesArgs) args;
        if (messageArgs != null) {
            // The same equals-separated encoding as the other list requests is applied to person
            // ids; for example, [3, 14] becomes "3=14". Nothing is written when the list is empty.
            if (messageArgs.getPersonsId().size() > 0) {
                StringBuilder personIds = new StringBuilder();
                int personId = Integer.parseInt(messageArgs.getPersonsId().get(0).toString());
                personIds.append(String.format("%d", personId));
                for (int i = 1; i < messageArgs.getPersonsId().size(); i++) {
                    personId = Integer.parseInt(messageArgs.getPersonsId().get(i).toString());
                    personIds.append(String.format("=%d", personId));
                }
                properties.put(RESPONSE_USER_ID, personIds.toString());
            }
        }

        return properties;
    }

    /**
     * Wraps the protocol value in a one-key payload; a null args gives an empty payload.
     */
    public static SFSObject networkVerifyProtocol(EventArgs args) {
        SFSObject properties = new SFSObject();

        NetworkVerifyProtocolArgs messageArgs = (NetworkVerifyProtocolArgs) args;
        if (messageArgs != null) {
            properties.put(RESPONSE_PROTOCOL, messageArgs.getProtocol());
        }

        return properties;
    }
    //endregion

    //region Incoming mapping funcs
    public EventArgs parseMapProperties(Map<String, Object> properties, EventIdBean event) {
        // Stays null for unregistered ids and for any failure, so every caller must handle a null
        // result.
        EventArgs result = null;

        try {
            // Ids without a registered parser are skipped without logging, unlike failures inside
            // a parser.
            String methodName = mapProps.get(event.getEid());
            if (methodName != null) {
                // getMethod finds only public methods whose single declared parameter type is
                // exactly Map. A parser declared with HashMap, or made private, would not be
                // found. The parsers are static, so the instance passed to invoke is ignored.
                Method method = getClass().getMethod(methodName, Map.class);
                // invoke wraps any exception thrown inside a parser in InvocationTargetException.
                // The catch below handles that, the lookup failure and any failure of the result
                // cast.
                result = (EventArgs) method.invoke(EventArgsMapper.this, properties);
            }
        } catch (Exception e) {
            // Every failure is only logged, including a malformed number deep inside a nested map.
            // Whatever the parser had built so far is discarded and null is returned.
            PLog.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    public SFSObject parseMapArgs(EventArgs args, EventIdBean event) {
        // Starts as an empty payload, which is what comes back for unregistered ids and for
        // failures, so callers always receive a non-null SFSObject.
        SFSObject sfsObject = new SFSObject();

        try {
            String methodName = mapArgs.get(event.getEid());
            if (methodName != null) {
                // The mapper is looked up with one EventArgs parameter. A mapper declared with a
                // narrower argument type would raise NoSuchMethodException, which is caught below.
                Method method = EventArgsMapper.class.getMethod(methodName, EventArgs.class);
                // The EventArgs reference is passed as the single argument, so a null args reaches
                // the mapper and produces an empty payload.
                sfsObject = (SFSObject) method.invoke(EventArgsMapper.this, args);
            }
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage(), e);
        }

        return sfsObject;
    }

    /**
     * get networkOnPlayerJoined object
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnPlayerJoined(Map<String, Object> properties) {
        // One event covers two cases, which are told apart by the shape of the payload rather than
        // by a separate flag.
        NetworkOnPlayerJoinedArgs args = new NetworkOnPlayerJoinedArgs();

        // PLAYERS and STATE_PLAYERS share one wire key, so this test and the later list read
        // inspect the same entry. With no list, another player joined and the whole map describes
        // that one player. With a list, the local player joined and receives the table's slots,
        // stage and every player.
        if (properties.get(PLAYERS) == null) {
            args.setYouJoined(false);
            // The top-level map itself is parsed as a player state, so that player's fields sit
            // beside the host and sequence keys in the same map.
            args.setJoinedPlayer(parsePlayerState(properties));
        } else {
            args.setYouJoined(true);
            args.setDealer(convertPropertyToInt(properties, STATE_DEALER_SLOT));
            args.setSmallblind(convertPropertyToInt(properties, STATE_SMALL_BLIND_SLOT));
            args.setBigblind(convertPropertyToInt(properties, STATE_BIG_BLIND_SLOT));
            args.setActive(convertPropertyToInt(properties, STATE_ACTIVE_SLOT));
            args.setGamestage(convertPropertyToInt(properties, STATE_GAMESTAGE));

            // This is an unchecked cast, and the elements are not filtered by HashMap as in the
            // other parsers. An element that is not a Map therefore throws during iteration, and
            // parseMapProperties returns null for the event.
            List<Map<String, Object>> players = (List<Map<String, Object>>) properties.get(STATE_PLAYERS);
            if (players != null) {
                for (Map<String, Object> player : players) {
                    args.getPlayers().add(parsePlayerState(player));
                }
            }
        }

        // The round bet, host and sequence stamp are read in both branches. Missing values become
        // 0, -1 and -1.
        args.setRoundBet(convertPropertyToDouble(properties, STATE_ROUND_BET));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkOnPlayerLeft
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnPlayerLeft(Map<String, Object> properties) {
        NetworkOnPlayerLeftArgs args = new NetworkOnPlayerLeftArgs();

        // The player id is read as a long, the place as an int and the prize as a double. The
        // disconnect reason code is mapped through PlayerDisconnectReason, which receives -1 when
        // the key is absent.
        args.setPlayerId(convertPropertyToLong(properties, PLAYER_ID));
        args.setPlace(convertPropertyToInt(properties, PLAYER_PLACE));
        args.setPrize(convertPropertyToDouble(properties, PLAYER_PRIZE));
        args.setReason(PlayerDisconnectReason.getPlayerDisconnectReason(convertPropertyToInt(properties, PLAYER_DISCONNECT_REASON)));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkServerStartHand object
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerStartHand(Map<String, Object> properties) {
        NetworkServerStartHandArgs args = new NetworkServerStartHandArgs();

        // Each slot number becomes -1 when absent, and that -1 is how a missing dealer, blind or
        // active seat reaches the args object.
        args.setDealer(convertPropertyToInt(properties, STATE_DEALER_SLOT));
        args.setSmallblind(convertPropertyToInt(properties, STATE_SMALL_BLIND_SLOT));
        args.setBigblind(convertPropertyToInt(properties, STATE_BIG_BLIND_SLOT));
        args.setActive(convertPropertyToInt(properties, STATE_ACTIVE_SLOT));
        args.setGamestage(convertPropertyToInt(properties, STATE_GAMESTAGE));
        args.setRoundBet(convertPropertyToDouble(properties, STATE_ROUND_BET));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        List<Map<String, Object>> players = (List<Map<String, Object>>) properties.get(STATE_PLAYERS);
        if (players != null) {
            for (Map<String, Object> player : players) {
                // Elements that are not HashMap instances are skipped instead of failing the whole
                // event. Most list parsers below apply the same filter.
                if (player instanceof HashMap) {
                    args.getPlayers().add(parsePlayerState(player));
                }
            }
        }

        // Turn options are parsed only when the server sent turn data; otherwise setTurns is never
        // called and the args keep their constructor value.
        if (properties.get(STATE_TURN_DATA) != null) {
            args.setTurns(parseTurnData((Map<String, Object>) properties.get(STATE_TURN_DATA)));
        }

        return args;
    }

    /**
     * get networkServerPlayerDidTurn
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerPlayerDidTurn(Map<String, Object> properties) {
        NetworkServerPlayerDidTurnArgs args = new NetworkServerPlayerDidTurnArgs();

        // Only the active slot and round bet are read at this level. Dealer, blinds and stage
        // arrive through the changed betting round when one is present.
        args.setActive(convertPropertyToInt(properties, STATE_ACTIVE_SLOT));
        args.setRoundBet(convertPropertyToDouble(properties, STATE_ROUND_BET));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        List<Map<String, Object>> players = (List<Map<String, Object>>) properties.get(STATE_PLAYERS);
        if (players != null) {
            for (Map<String, Object> player : players) {
                if (player instanceof HashMap) {
                    args.getPlayers().add(parsePlayerState(player));
                }
            }
        }

        // Table cards in the payload mark a change of betting round. The same top-level map is
        // then parsed a second time by parseChangedBettingRound for dealer, blinds, stage, hand
        // code, pots and cards.
        if (properties.get(STATE_TABLE_CARDS) != null) {
            args.setChangedBettingRound(parseChangedBettingRound(properties));
        }

        return args;
    }

    /**
     * get networkServerPlayerDoTurn
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerPlayerDoTurn(Map<String, Object> properties) {
        NetworkServerPlayerDoTurnArgs args = new NetworkServerPlayerDoTurnArgs();

        // Most of the state sits in a nested turn-result map, while the host and sequence stamp
        // stay in the outer map. When the nested map is absent, only those two outer values are
        // set.
        Map<String, Object> turnResult = (Map<String, Object>) properties.get(STATE_TURN_RESULT);
        if (turnResult != null) {
            args.setActive(convertPropertyToInt(turnResult, STATE_ACTIVE_SLOT));
            args.setRoundBet(convertPropertyToDouble(turnResult, STATE_ROUND_BET));

            // Turn data is read from the outer map, not from the turn result, and only when it is
            // a HashMap.
            if (properties.get(STATE_TURN_DATA) instanceof HashMap) {
                args.setTurns(parseTurnData((Map<String, Object>) properties.get(STATE_TURN_DATA)));
            }

            // Player states are read from inside the turn result, using the same key that other
            // events read at top level.
            List<Map<String, Object>> players = (List<Map<String, Object>>) turnResult.get(STATE_PLAYERS);
            if (players != null) {
                for (Map<String, Object> player : players) {
                    if (player instanceof HashMap) {
                        args.getPlayers().add(parsePlayerState(player));
                    }
                }
            }

            // Applies the same table-cards test as networkServerPlayerDidTurn, but to the nested
            // map, so the betting round is decoded from the turn result.
            if (turnResult.get(STATE_TABLE_CARDS) != null) {
                args.setChangedBettingRound(parseChangedBettingRound(turnResult));
            }
        }

        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkServerEndHand
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerEndHand(Map<String, Object> properties) {
        NetworkServerEndHandArgs args = new NetworkServerEndHandArgs();

        args.setDealer(convertPropertyToInt(properties, STATE_DEALER_SLOT));
        args.setSmallblind(convertPropertyToInt(properties, STATE_SMALL_BLIND_SLOT));
        args.setBigblind(convertPropertyToInt(properties, STATE_BIG_BLIND_SLOT));
        args.setActive(convertPropertyToInt(properties, STATE_ACTIVE_SLOT));
        // The stage goes through setGameStage here, while the other parsers call setGamestage on
        // their own args types.
        args.setGameStage(convertPropertyToInt(properties, STATE_GAMESTAGE));


        List<Map<String, Object>> players = (List<Map<String, Object>>) properties.get(STATE_PLAYERS);
        if (players != null) {
            for (Map<String, Object> player : players) {
                if (player instanceof HashMap) {
                    args.getPlayers().add(parsePlayerState(player));
                }
            }
        }

        // Pot strings fill consecutive pot types, starting at the main pot id. An empty string is
        // skipped without using up a type, so ["100", "", "40"] puts 100 under the main pot id and
        // 40 under the next id.
        String[] pots = (String[]) properties.get(STATE_TABLE_POTS);
        if (pots != null) {
            int potCounter = PotTypeEnum.MainPot.getId();
            for (String pot : pots) {
                if (!"".equals(pot)) {
                    // A non-numeric pot string throws NumberFormatException here, which fails the
                    // event in parseMapProperties.
                    args.getTablePots().setMoney(Double.parseDouble(pot), PotTypeEnum.getPotType(potCounter));
                    potCounter++;
                }
            }
        }

        // The cast requires the server to send a String array. Each non-empty entry is an integer
        // card code passed to CardBean, and the cards are added in array order.
        String[] cards = (String[]) properties.get(STATE_TABLE_CARDS);
        if (cards != null) {
            for (String card : cards) {
                if (!"".equals(card)) {
                    args.getTableCards().addCard(new CardBean(Integer.parseInt(card)));
                }
            }
        }

        // Rebuy limits are set only when the nested map exists; otherwise setRebuy is never
        // called.
        Map<String, Object> rebuy = (Map<String, Object>) properties.get(STATE_REBUY_INFO);
        if (rebuy != null) {
            args.setRebuy(new NetworkServerRebuyData());
            // The minimum is set only when its key is present, so a missing minimum keeps whatever
            // NetworkServerRebuyData starts with.
            if (rebuy.get(RULES_MIN_BUYIN) != null) {
                args.getRebuy().setMin(convertPropertyToDouble(rebuy, RULES_MIN_BUYIN));
            }
            // The maximum is always set, as 0 when its key is absent, and is also copied into the
            // default rebuy as a starting value.
            args.getRebuy().setMax(convertPropertyToDouble(rebuy, RULES_MAX_BUYIN));
            args.getRebuy().setDefaultRebuy(convertPropertyToDouble(rebuy, RULES_MAX_BUYIN));

            // The explicit default replaces that starting value only when it is positive. With a
            // maximum of 200, no default gives 200, a default of 150 gives 150, and a default of 0
            // keeps 200.
            double defaultRebuy = convertPropertyToDouble(rebuy, RULES_DEFAULT_BUYIN);
            if (defaultRebuy > 0) {
                args.getRebuy().setDefaultRebuy(defaultRebuy);
            }
        }

        args.setRoundBet(convertPropertyToDouble(properties, STATE_ROUND_BET));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkServerSyncDataArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerSyncDataArrived(Map<String, Object> properties) {
        // Builds the full table snapshot: slots, players, pots, cards, turn options, showdown
        // flag, rebuy limits, spectators and round data.
        NetworkServerSyncDataArrivedArgs args = new NetworkServerSyncDataArrivedArgs();

        args.setDealer(convertPropertyToInt(properties, STATE_DEALER_SLOT));
        args.setSmallblind(convertPropertyToInt(properties, STATE_SMALL_BLIND_SLOT));
        args.setBigblind(convertPropertyToInt(properties, STATE_BIG_BLIND_SLOT));
        args.setActive(convertPropertyToInt(properties, STATE_ACTIVE_SLOT));

        List<Map<String, Object>> players = (List<Map<String, Object>>) properties.get(STATE_PLAYERS);
        if (players != null) {
            for (Map<String, Object> player : players) {
                if (player instanceof HashMap) {
                    args.getPlayers().add(parsePlayerState(player));
                }
            }
        }

        String[] pots = (String[]) properties.get(STATE_TABLE_POTS);
        if (pots != null) {
            int potCounter = PotTypeEnum.MainPot.getId();
            // A new TablePot is created only when pot data arrived; otherwise the pot stays as the
            // args constructor left it. Pot types are numbered as in networkServerEndHand.
            args.setTablePot(new TablePot());
            for (String pot : pots) {
                if (!"".equals(pot)) {
                    args.getTablePot().setMoney(Double.parseDouble(pot), PotTypeEnum.getPotType(potCounter));
                    potCounter++;
                }
            }
        }

        String[] cards = (String[]) properties.get(STATE_TABLE_CARDS);
        if (cards != null) {
            // A fresh card set is created only when table cards are present, so an empty array
            // gives an empty set, while a missing key leaves the field untouched.
            args.setTableCards(new CardSetBean());
            for (String card : cards) {
                if (!"".equals(card)) {
                    args.getTableCards().addCard(new CardBean(Integer.parseInt(card)));
                }
            }
        }

        // Turn options are decoded only when the turn data entry is a HashMap.
        if (properties.get(STATE_TURN_DATA) instanceof HashMap) {
            args.setTurns(parseTurnData((Map<String, Object>) properties.get(STATE_TURN_DATA)));
        }

        // This check must run after the player list has been filled. The showdown flag is set as
        // soon as any player carries a winner context, and otherwise stays at its constructor
        // value.
        for (NetworkServerPlayerState playerState : args.getPlayers()) {
            if (playerState.getWinnerContext() != null) {
                args.setShowdown(true);
                break;
            }
        }

        Map<String, Object> rebuy = (Map<String, Object>) properties.get(STATE_REBUY_INFO);
        if (rebuy != null) {
            // Unlike networkServerEndHand, no default rebuy is derived here, and the maximum is
            // set only when its key is present.
            args.setRebuy(new NetworkServerRebuyData());
            if (rebuy.get(RULES_MIN_BUYIN) != null) {
                args.getRebuy().setMin(convertPropertyToDouble(rebuy, RULES_MIN_BUYIN));
            }
            if (rebuy.get(RULES_MAX_BUYIN) != null) {
                args.getRebuy().setMax(convertPropertyToDouble(rebuy, RULES_MAX_BUYIN));
            }
        }

        // Spectator ids arrive as strings and are stored as longs. Empty entries are skipped, and
        // a non-numeric entry throws NumberFormatException.
        String[] spectators = (String[]) properties.get(STATE_SPECTATORS);
        if (spectators != null) {
            for (String spectator : spectators) {
                if (!"".equals(spectator)) {
                    args.getSpectators().add(Long.parseLong(spectator));
                }
            }
        }

        // The stage, round bet, host and stamp come from independent keys, so reading them last
        // does not depend on the earlier steps.
        args.setGamestage(convertPropertyToInt(properties, STATE_GAMESTAGE));
        args.setRoundBet(convertPropertyToDouble(properties, STATE_ROUND_BET));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkOnRoomJoined
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnRoomJoined(Map<String, Object> properties) {
        NetworkOnRoomJoinedArgs args = new NetworkOnRoomJoinedArgs();

        // The four timeouts are read as ints and become -1 when missing.
        args.setRebuyTimeout(convertPropertyToInt(properties, REBUY_TIMEOUT));
        args.setMoveTimeout(convertPropertyToInt(properties, MOVE_TIMEOUT));
        args.setStartHandTimeout(convertPropertyToInt(properties, START_HAND_TIMEOUT));
        args.setMoveTimeoutAi(convertPropertyToInt(properties, MOVE_TIMEOUT_AI));
        // The round bet, host and stamp are read here with the same defaults as in the table-state
        // parsers.
        args.setRoundBet(convertPropertyToDouble(properties, STATE_ROUND_BET));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkOnSendedDeviceToken
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnSendedDeviceToken(Map<String, Object> properties) {
        NetworkOnSendedDeviceTokenArgs args = new NetworkOnSendedDeviceTokenArgs();

        // The result is true only when the value's text is "true", ignoring case, as
        // Boolean.parseBoolean defines it. An absent value gives false.
        args.setResult(convertPropertyToBoolean(properties, OP_RESULT));

        return args;
    }

    /**
     * get networkOnDailyBonusArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnDailyBonusArrived(Map<String, Object> properties) {
        // The bonus is the difference between the bankroll after and before: 1000 before and 1500
        // after gives 500. With both keys missing the bonus is 0, and with only the after value
        // present it equals that value.
        double bonus = convertPropertyToDouble(properties, BONUS_AFTER) - convertPropertyToDouble(properties, BONUS_BEFORE);
        int operationResult = convertPropertyToInt(properties, OP_RESULT);

        NotificationOnBonusArgs bonusArgs;
        // The operation result is compared with the VIP constant from UIConstants to choose the
        // bonus type. Any other value, including -1 for a missing code, is treated as a daily
        // bonus. The raw code is passed on in either case.
        if (operationResult == UIConstants.VIP_BONUS) {
            bonusArgs = new NotificationOnBonusArgs(bonus, BonusTypeEnum.BonusTypeVipBonus, operationResult);
        } else {
            bonusArgs = new NotificationOnBonusArgs(bonus, BonusTypeEnum.BonusTypeDailyBonus, operationResult);
        }

        return bonusArgs;
    }

    /**
     * get networkOnBankrollBonusArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnBankrollBonusArrived(Map<String, Object> properties) {
        // The bankroll value itself is reported as the bonus amount. -1 is passed as the operation
        // result because this payload carries no result code.
        return new NotificationOnBonusArgs(convertPropertyToDouble(properties, BANKROLL_VALUE), BonusTypeEnum.BonusTypeBankrollBonus, -1);
    }

    /**
     * get networkOnPurchaseAccepted
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnPurchaseAccepted(Map<String, Object> properties) {
        NetworkOnPurchaseAcceptedArgs args = new NetworkOnPurchaseAcceptedArgs();

        // The numeric result and purchase status codes are mapped through their enums, and missing
        // codes reach the enum lookups as -1.
        args.setResult(NetworkEnums.NetworkOperationResult.getNetworkOperationResult(convertPropertyToInt(properties, RECEIPT_RESULT)));
        args.setTransactionId(convertPropertyToString(properties, RECEIPT_ID));
        args.setPurchaseStatus(GeneralEnums.PurchaseStatusEnum.getPurchaseStatusEnum(convertPropertyToInt(properties, PURCHASE_STATUS)));

        return args;
    }

    /**
     * get networkOnPurchaseVerified
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnPurchaseVerified(Map<String, Object> properties) {
        NetworkOnPurchaseVerifiedArgs args = new NetworkOnPurchaseVerifiedArgs();

        // Here the receipt result key is read as a boolean rather than as a result code, so only
        // the text "true" counts as success.
        args.setResult(convertPropertyToBoolean(properties, RECEIPT_RESULT));
        args.setTransactionId(convertPropertyToString(properties, RECEIPT_ID));
        args.setAmount(convertPropertyToDouble(properties, RECEIPT_AMOUNT));
        args.setPurchaseStatus(GeneralEnums.PurchaseStatusEnum.getPurchaseStatusEnum(convertPropertyToInt(properties, PURCHASE_STATUS)));

        return args;
    }

    public static EventArgs networkOnAndroidPurchaseVerified(Map<String, Object> properties) {
        NetworkOnAndroidPurchaseVerifiedArgs args = new NetworkOnAndroidPurchaseVerifiedArgs();

        // The number of chips added is read as an int from the amount key. The result code is
        // mapped to PurchaseResultEnum, not to the PurchaseStatusEnum used by the other purchase
        // parsers.
        args.setChipsAdded(convertPropertyToInt(properties, RECEIPT_AMOUNT));
        args.setPurchaseStatus(GeneralEnums.PurchaseResultEnum.getPurchaseStatusEnum(convertPropertyToInt(properties, RECEIPT_RESULT)));

        return args;
    }

    /**
     * get networkOnProductsArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnProductsArrived(Map<String, Object> properties) {
        NetworkOnProductsArrivedArgs args = new NetworkOnProductsArrivedArgs();

        // Products arrive as a list under the offer-description key. Each HashMap entry becomes
        // one NetworkProductData through parsePurhcaseProduct, in list order.
        List<Map<String, Object>> products = (List<Map<String, Object>>) properties.get(OFFER_DESCRIPTION);
        if (products != null) {
            for (Map<String, Object> product : products) {
                if (product instanceof HashMap) {
                    args.getProducts().add(parsePurhcaseProduct(product));
                }
            }
        }

        return args;
    }

    public static EventArgs networkOnAndroidProductsArrived(Map<String, Object> properties) {
        NetworkOnAndroidProductsArrivedArgs args = new NetworkOnAndroidProductsArrivedArgs();

        // Android products use a different list key and a different product parser than
        // networkOnProductsArrived, so the two product lists never share entries.
        List<Map<String, Object>> products = (List<Map<String, Object>>) properties.get(PRODUCT_MARK);
        if (products != null) {
            for (Map<String, Object> product : products) {
                if (product instanceof HashMap) {
                    args.getProducts().add(parseAndroidPurhcaseProduct(product));
                }
            }
        }

        return args;
    }

    /**
     * get networkOnAchievementAdded
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnAchievementAdded(Map<String, Object> properties) {
        // Only the achievement id is read, and it is -1 when missing.
        return new NetworkOnAchievementAddedArgs(convertPropertyToInt(properties, ACHIEVEMENT_ID));
    }

    /**
     * get networkOnProfilesArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnProfilesArrived(Map<String, Object> properties) {
        NetworkOnProfilesArrivedArgs args = new NetworkOnProfilesArrivedArgs();
        // The overall result code is read first. Each user entry then becomes a profile that
        // carries its own result code.
        args.setResult(NetworkOperationResult.getNetworkOperationResult(convertPropertyToInt(properties, OP_RESULT)));

        List<Map<String, Object>> users = (List<Map<String, Object>>) properties.get(USER_LIST);
        if (users != null) {
            for (Map<String, Object> user : users) {
                if (user instanceof HashMap) {
                    args.getProfiles().add(parseProfile(user));
                }
            }
        }

        return args;
    }

    /**
     * get networkServerRebuy
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerRebuy(Map<String, Object> properties) {
        NetworkServerRebuyArgs args = new NetworkServerRebuyArgs();

        // The rebuy result key is read as a success boolean here, while networkOnPlayerDidRebuy
        // reads the same key as a rebuy amount.
        args.setSuccess(convertPropertyToBoolean(properties, PLAYER_REBUY_RESULT));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));
        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkServerDisconnected
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerDisconnected(Map<String, Object> properties) {
        NetworkServerDisconnectedArgs args = new NetworkServerDisconnectedArgs();

        // The reason code is mapped first, because the branch below depends on it.
        args.setDisconnectReason(PlayerDisconnectReason.getPlayerDisconnectReason(convertPropertyToInt(properties, PLAYER_DISCONNECT_REASON)));

        // Room and game set ids are read only when the reason is RoomLeft; for other reasons they
        // are never set. This event reads the sequence stamp but not the host.
        if (args.getDisconnectReason() == PlayerDisconnectReason.RoomLeft) {
            args.setRoomId(convertPropertyToInt(properties, ROOM_ID));
            args.setGameSetId(convertPropertyToInt(properties, GAME_SET_ID));
        }

        args.setSequenceStamp(convertPropertyToLong(properties, STATE_SEQUENCE_STAMP));

        return args;
    }

    /**
     * get networkServerBankrollChanged
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkServerBankrollChanged(Map<String, Object> properties) {
        // Wraps the bankroll value, which is 0 when missing.
        return new NetworkServerBankrollChangedArgs(convertPropertyToDouble(properties, BANKROLL_VALUE));
    }

    /**
     * get networkOnCanStartHandStatusChanged
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnCanStartHandStatusChanged(Map<String, Object> properties) {
        NetworkOnCanStartHandStatusChangedArgs args = new NetworkOnCanStartHandStatusChangedArgs();

        // Only the can-start flag and the host are read; this event carries no sequence stamp.
        args.setCanStart(convertPropertyToBoolean(properties, HOST_CAN_START_HAND));
        args.setHost(convertPropertyToInt(properties, STATE_HOST));

        return args;
    }

    /**
     * get networkOnGameRulesArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnGameRulesArrived(Map<String, Object> properties) {
        NetworkOnGameRulesArrivedArgs args = new NetworkOnGameRulesArrivedArgs();

        // Each entry becomes one GameRuleBean. Entries are cast to Map without a type filter, so a
        // malformed entry fails the whole event.
        List<Map<String, Object>> rules = (List<Map<String, Object>>) properties.get(GAMESET_DESCLIST);
        if (rules != null) {
            for (Map<String, Object> rule : rules) {

                TournamentBean tournamentData = null;
                // A payout array marks a tournament rule. Only then is a TournamentBean built;
                // otherwise null is passed to GameRuleBean.
                String[] rulesPayoutDouble = (String[]) rule.get(RULES_PAYOUT);
                if (rulesPayoutDouble != null) {
                    List<Double> payouts = new ArrayList<>();
                    for (String rulePayoutDouble : rulesPayoutDouble) {
                        // Empty payout strings are dropped, so the payout list can be shorter than
                        // the array it came from.
                        if (!"".equals(rulePayoutDouble)) {
                            payouts.add(Double.parseDouble(rulePayoutDouble));
                        }
                    }

                    // The stage list is empty when the key is absent. Each stage yields hands,
                    // small blind and big blind, and missing values become -1, 0 and 0.
                    List<Map<String, Object>> rulesStagesObj = (List<Map<String, Object>>) rule.get(RULES_STAGES);
                    List<TournamentStageBean> stages = new ArrayList<>();
                    if (rulesStagesObj != null) {
                        for (Map<String, Object> ruleStagesObj : rulesStagesObj) {
                            int hands = convertPropertyToInt(ruleStagesObj, RULES_HANDS);
                            double small = convertPropertyToDouble(ruleStagesObj, RULES_SMALLBLIND);
                            double big = convertPropertyToDouble(ruleStagesObj, RULES_BIGBLIND);
                            TournamentStageBean stage = new TournamentStageBean(hands, small, big);
                            stages.add(stage);
                        }
                    }

                    // The in-game chip amount defaults to 0 when the key is missing.
                    double inGameChips = convertPropertyToDouble(rule, RULES_IN_GAME_CHIPS);
                    tournamentData = new TournamentBean(payouts, inGameChips, stages);
                }

                // These fields are read for every rule, whether or not it is a tournament. The
                // limit type code reaches LimitEnum.getLimitType as -1 when absent.
                int gameSetId = convertPropertyToInt(rule, GAME_SET_ID);
                double smallBlind = convertPropertyToDouble(rule, RULES_SMALLBLIND);
                double bigBlind = convertPropertyToDouble(rule, RULES_BIGBLIND);
                LimitEnum limitEnum = LimitEnum.getLimitType(convertPropertyToInt(rule, RULES_LIMIT_TYPE));
                GameRuleBean gameRule = new GameRuleBean(gameSetId, smallBlind, bigBlind, limitEnum, tournamentData);
                args.getGameRules().add(gameRule);
            }
        }

        return args;
    }

    /**
     * get networkOnGameRuleDescriptionsArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnGameRuleDescriptionsArrived(Map<String, Object> properties) {
        NetworkOnGameRuleDescriptionsArrivedArgs args = new NetworkOnGameRuleDescriptionsArrivedArgs();

        // Reads the game-set-list key, which is separate from the key networkOnGameRulesArrived
        // reads its rules from.
        List<Map<String, Object>> descriptions = (List<Map<String, Object>>) properties.get(GAME_SET_LIST);
        if (descriptions != null) {
            for (Map<String, Object> desc : descriptions) {
                NetworkGameRuleDescriptionData networkGameRuleDescriptionData = new NetworkGameRuleDescriptionData();

                networkGameRuleDescriptionData.setGameSetId(convertPropertyToInt(desc, GAME_SET_ID));
                networkGameRuleDescriptionData.setPlayerCount(convertPropertyToInt(desc, PLAYER_COUNT));
                networkGameRuleDescriptionData.setCanPlay(convertPropertyToBoolean(desc, CAN_PLAY));
                networkGameRuleDescriptionData.setMinBuyin(convertPropertyToDouble(desc, RULES_MIN_BUYIN));
                networkGameRuleDescriptionData.setMaxBuyin(convertPropertyToDouble(desc, RULES_MAX_BUYIN));
                // Applies the same fallback as the end-hand rebuy: the maximum buy-in is the
                // starting default, replaced only by an explicit default that is positive.
                networkGameRuleDescriptionData.setDefaultBuyin(convertPropertyToDouble(desc, RULES_MAX_BUYIN));

                double defaultRebuy = convertPropertyToDouble(desc, RULES_DEFAULT_BUYIN);
                if (defaultRebuy > 0) {
                    networkGameRuleDescriptionData.setDefaultBuyin(defaultRebuy);
                }

                args.getGameRuleDescriptions().add(networkGameRuleDescriptionData);
            }
        }

        return args;
    }

    /**
     * get networkOnMatchmakingResultArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnMatchmakingResultArrived(Map<String, Object> properties) {
        NetworkOnMatchmakingResultArrivedArgs args = new NetworkOnMatchmakingResultArrivedArgs();
        // The match result is read as a boolean here, while parseTableByIdData reads the same key
        // as an int.
        args.setResult(convertPropertyToBoolean(properties, MATCH_RESULT));

        // A description is attached only when a game set id came back. It then holds just the id
        // and the buy-in limits; player count and default buy-in are not set.
        if (properties.get(GAME_SET_ID) != null) {
            NetworkGameRuleDescriptionData networkGameRuleDescriptionData = new NetworkGameRuleDescriptionData();
            networkGameRuleDescriptionData.setGameSetId(convertPropertyToInt(properties, GAME_SET_ID));
            networkGameRuleDescriptionData.setMinBuyin(convertPropertyToDouble(properties, RULES_MIN_BUYIN));
            networkGameRuleDescriptionData.setMaxBuyin(convertPropertyToDouble(properties, RULES_MAX_BUYIN));
            args.setDesc(networkGameRuleDescriptionData);
        }

        return args;
    }

    /**
     * get networkOnSpectatorJoined
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnSpectatorJoined(Map<String, Object> properties) {
        NetworkOnSpectatorJoinedArgs args = new NetworkOnSpectatorJoinedArgs();
        // The spectator id is a long and becomes -1 when missing.
        args.setSpectatorId(convertPropertyToLong(properties, SPECTATOR_ID));

        return args;
    }

    /**
     * get networkOnSpectatorLeft
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnSpectatorLeft(Map<String, Object> properties) {
        NetworkOnSpectatorLeftArgs args = new NetworkOnSpectatorLeftArgs();
        // Reads the same key as networkOnSpectatorJoined; the two events differ only in their args
        // type.
        args.setSpectatorId(convertPropertyToLong(properties, SPECTATOR_ID));

        return args;
    }

    /**
     * get networkTablesArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkTablesArrived(Map<String, Object> properties) {
        NetworkTablesArrivedArgs args = new NetworkTablesArrivedArgs();

        // The page counters and time stamp are read as ints and default to -1. The time stamp
        // shares its wire key with the one networkTablesRequest sends.
        args.setPage(convertPropertyToInt(properties, PAGE_NUM));
        args.setTotalPages(convertPropertyToInt(properties, PAGE_TOTAL));
        args.setTimeStamp(convertPropertyToInt(properties, TIME_STAMP));

        List<Map<String, Object>> rooms = (List<Map<String, Object>>) properties.get(ROOM_LIST);
        if (rooms != null) {
            for (Map<String, Object> room : rooms) {
                NetworkTablesRoomData networkTablesRoomData = new NetworkTablesRoomData();
                // Room entries are cast to Map without a HashMap filter, unlike the table list in
                // networkOnTablesByIdArrived.
                networkTablesRoomData.setRoomId(convertPropertyToInt(room, ROOM_ID));

                // A listed room's players are read from the same key that holds player lists
                // elsewhere. Only each player's id and name are kept.
                List<Map<String, Object>> playersList = (List<Map<String, Object>>) room.get(PLAYERS);
                if (playersList != null) {
                    for (Map<String, Object> player : playersList) {
                        NetworkTablesRoomPlayerData networkTablesRoomPlayerData = new NetworkTablesRoomPlayerData();
                        networkTablesRoomPlayerData.setPlayerId(convertPropertyToLong(player, PLAYER_ID));
                        networkTablesRoomPlayerData.setName(convertPropertyToString(player, PLAYER_NAME));
                        networkTablesRoomData.getPlayers().add(networkTablesRoomPlayerData);
                    }
                }

                // The join flags default to false and the seed to -1 when their keys are missing.
                networkTablesRoomData.setCanJoinPlayer(convertPropertyToBoolean(room, CAN_JOIN_PLAYER));
                networkTablesRoomData.setCanJoinSpectator(convertPropertyToBoolean(room, CAN_JOIN_SPECTATOR));
                networkTablesRoomData.setSeed(convertPropertyToInt(room, TABLE_SEED));

                args.getRooms().add(networkTablesRoomData);
            }
        }

        return args;
    }

    /**
     * get networkOnPlayerDidRebuy
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnPlayerDidRebuy(Map<String, Object> properties) {
        NetworkOnPlayerDidRebuyArgs args = new NetworkOnPlayerDidRebuyArgs();

        args.setPlayerId(convertPropertyToLong(properties, PLAYER_ID));
        // The rebuy amount is read as a double from the same key that networkServerRebuy reads as
        // a boolean.
        args.setRebuy(convertPropertyToDouble(properties, PLAYER_REBUY_RESULT));

        return args;
    }

    /**
     * get networkOnTableByIdArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnTableByIdArrived(Map<String, Object> properties) {
        NetworkOnTableByIdArrivedArgs args = new NetworkOnTableByIdArrivedArgs();

        // The whole payload is one table description. A Map that is not a HashMap leaves the table
        // unset rather than failing.
        if (properties instanceof HashMap) {
            NetworkOnTableByIdData data = parseTableByIdData(properties);
            args.setTable(data);
        }

        return args;
    }

    /**
     * get networkOnTablesByIdArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnTablesByIdArrived(Map<String, Object> properties) {
        NetworkOnTablesByIdArrivedArgs args = new NetworkOnTablesByIdArrivedArgs();

        // Tables are collected into a local list and appended in one call, so any tables the args
        // object already held stay ahead of the new ones.
        List<NetworkOnTableByIdData> newTables = new ArrayList<>();

        List<Map<String, Object>> roomsList = (List<Map<String, Object>>) properties.get(ROOM_LIST);
        if (roomsList != null) {
            for (Map<String, Object> room : roomsList) {
                // Non-HashMap entries are skipped, so the result can hold fewer tables than the
                // payload listed.
                if (room instanceof HashMap) {
                    NetworkOnTableByIdData data = parseTableByIdData(room);
                    newTables.add(data);
                }
            }
        }

        args.getTables().addAll(newTables);

        return args;
    }

    /**
     * get networkNotificationOnInvatedToPlay
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkNotificationOnInvatedToPlay(Map<String, Object> properties) {
        NetworkNotificationOnInvitedToPlayArgs args = new NetworkNotificationOnInvitedToPlayArgs();

        // The inviter's id is a long and the name a string, which is null when the key is missing.
        args.setUserId(convertPropertyToLong(properties, USER_ID));
        args.setPlayerName(convertPropertyToString(properties, PLAYER_NAME));

        // The invitation's table is parsed with the same helper as the table-by-id events, and
        // only when the room description is a HashMap.
        if (properties.get(ROOM_DESCRIPTION) instanceof HashMap) {
            args.setTable(parseTableByIdData((Map<String, Object>) properties.get(ROOM_DESCRIPTION)));
        }

        return args;
    }

    /**
     * get networkNotificationOnInviteResultArrived
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkNotificationOnInviteResultArrived(Map<String, Object> properties) {
        NetworkNotificationOnInviteResultArrivedArgs args = new NetworkNotificationOnInviteResultArrivedArgs();

        // The overall result is read separately from the per-user results below.
        args.setOpResult(NetworkOperationResult.getNetworkOperationResult(convertPropertyToInt(properties, OP_RESULT)));

        List<NetworkNotificationInviteResultData> usersList = new ArrayList<>();

        List<Map<String, Object>> users = (List<Map<String, Object>>) properties.get(USER_LIST);
        if (users != null) {
            for (Map<String, Object> user : users) {
                NetworkNotificationInviteResultData result = new NetworkNotificationInviteResultData();
                // Each invited user's id is read as an int, and that user's result is mapped
                // through NetworkOperationResult.
                result.setUserId(convertPropertyToInt(user, USER_ID));
                result.setResult(NetworkOperationResult.getNetworkOperationResult(convertPropertyToInt(user, OP_RESULT)));
                usersList.add(result);
            }
        }

        // A list is always set, so a missing user list gives an empty list rather than null.
        args.setResult(usersList);

        return args;
    }

    /**
     * get networkOnConfigurationChanged
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnConfigurationChanged(Map<String, Object> properties) {
        NetworkOnConfigurationChangedArgs args = new NetworkOnConfigurationChangedArgs();

        // The configuration change code is mapped through NetworkConfigurationType, which receives
        // -1 when the key is absent.
        args.setConfigurations(NetworkConfigurationType.getNetworkConfigurationType(convertPropertyToInt(properties, CONFIG_CHANGE)));

        return args;
    }

    /**
     * get networkOnProtocolVerified
     *
     * @param properties {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.EventArgs}
     */
    public static EventArgs networkOnProtocolVerified(Map<String, Object> properties) {
        NetworkOnProtocolVerifiedArgs args = new NetworkOnProtocolVerifiedArgs();

        // Only the result code of the protocol check is read.
        args.setResult(NetworkOperationResult.getNetworkOperationResult(convertPropertyToInt(properties, OP_RESULT)));

        return args;
    }
    //endregion

    //region helper methods
    /*helper methods*/
    public static List<TurnPropertiesBean> parseTurnData(Map<String, Object> turnData) {
        // The turn choices form a bit mask. Each TurnType whose id bits are all set in the mask
        // adds one option, always in the order Call, Fold, Raise, Open, Check, AllIn. A missing
        // mask becomes -1, which has every bit set, so all six options are produced.
        int turnChoises = convertPropertyToInt(turnData, STATE_TURN_CHOICES);
        double turnRaiseFrom = convertPropertyToDouble(turnData, STATE_TURN_RAISE_FROM);
        double turnRaiseTo = convertPropertyToDouble(turnData, STATE_TURN_RAISE_TO);
        double turnCallCheck = convertPropertyToDouble(turnData, STATE_TURN_CALL_CHECK);

        List<TurnPropertiesBean> turns = new ArrayList<>();

        // The test compares against the full id, not against non-zero, so a turn type whose id has
        // several bits is added only when all of those bits are set.
        if ((TurnType.Call.getId() & turnChoises) == TurnType.Call.getId()) {
            // Call and AllIn carry the call/check amount, Raise and Open carry the range from
            // raise-from to raise-to, and Fold and Check carry no amount.
            turns.add(new TurnPropertiesBean(TurnType.Call, turnCallCheck));
        }
        if ((TurnType.Fold.getId() & turnChoises) == TurnType.Fold.getId()) {
            turns.add(new TurnPropertiesBean(TurnType.Fold));
        }
        if ((TurnType.Raise.getId() & turnChoises) == TurnType.Raise.getId()) {
            turns.add(new TurnPropertiesBean(TurnType.Raise, turnRaiseFrom, turnRaiseTo));
        }
        if ((TurnType.Open.getId() & turnChoises) == TurnType.Open.getId()) {
            turns.add(new TurnPropertiesBean(TurnType.Open, turnRaiseFrom, turnRaiseTo));
        }
        if ((TurnType.Check.getId() & turnChoises) == TurnType.Check.getId()) {
            turns.add(new TurnPropertiesBean(TurnType.Check));
        }
        if ((TurnType.AllIn.getId() & turnChoises) == TurnType.AllIn.getId()) {
            turns.add(new TurnPropertiesBean(TurnType.AllIn, turnCallCheck));
        }

        return turns;
    }

    /**
     * parse inner class NetworkServerPlayerState object
     *
     * @param player {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.NetworkServerPlayerState}
     */
    private static NetworkServerPlayerState parsePlayerState(Map<String, Object> player) {
        // Builds one player's state from a player map. Every field is read independently, so a
        // missing key yields that field's default rather than failing.
        NetworkServerPlayerState state = new NetworkServerPlayerState();

        state.setBet(convertPropertyToDouble(player, PLAYER_BET));
        // The hand code is reduced to its top byte by handCodeToHandCombination before it is
        // mapped to a combination.
        state.setHandCombination(handCodeToHandCombination(convertPropertyToInt(player, PLAYER_HAND_CODE)));

        // A new card set is created only when the cards array is present. Empty strings are
        // skipped, so a player with hidden cards can end up with an empty set.
        String[] cards = (String[]) player.get(PLAYER_CARDS);
        if (cards != null) {
            state.setCards(new CardSetBean());
            for (String card : cards) {
                if (!"".equals(card)) {
                    CardBean cardBean = new CardBean(Integer.parseInt(card));
                    state.getCards().addCard(cardBean);
                }
            }
        }

        // The winner context is parsed only when present. networkServerSyncDataArrived relies on
        // this when it sets its showdown flag.
        if (player.get(PLAYER_WINNER_CONTEXT) != null) {
            state.setWinnerContext(parseWinnerContext((Map<String, Object>) player.get(PLAYER_WINNER_CONTEXT)));
        }

        // The current and last status both go through playerStateToPlayerStatus, and missing codes
        // become -1.
        state.setStatus(playerStateToPlayerStatus(convertPropertyToInt(player, PLAYER_STATE)));
        // The player id is parsed as an int here, and the slot as an int with -1 when missing.
        state.setPlayerId(convertPropertyToInt(player, PLAYER_ID));
        state.setPlayerName(convertPropertyToString(player, PLAYER_NAME));
        state.setSlot(convertPropertyToInt(player, PLAYER_SLOT));

        state.setPot(convertPropertyToDouble(player, PLAYER_POT));
        state.setPlayerLastBet(convertPropertyToDouble(player, PLAYER_LAST_BET));
        state.setLastStatus(playerStateToPlayerStatus(convertPropertyToInt(player, PLAYER_LAST_STATE)));

        return state;
    }

    /**
     * parse nested class {@link com.quabelia.poker.event.eventargs.WinnerContext} object
     *
     * @param winnerContext {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.WinnerContext}
     */
    private static WinnerContext parseWinnerContext(Map<String, Object> winnerContext) {
        // Builds a winning player's context from cards, won pots and the status before winning.
        WinnerContext context = new WinnerContext();
        // Winning cards are parsed only when their nested map exists; otherwise the context keeps
        // its constructor value.
        Map<String, Object> winnerContextCards = (Map<String, Object>) winnerContext.get(PLAYER_WINNER_CONTEXT_CARDS);

        if (winnerContextCards != null) {
            context.setContextCards(parseContextCards(winnerContextCards));
        }

        List<Map<String, Object>> winnerContextPots = (List<Map<String, Object>>) winnerContext.get(PLAYER_WINNER_CONTEXT_POTS);
        if (winnerContextPots != null) {
            for (Map<String, Object> winnerContextPot : winnerContextPots) {
                // Each won pot becomes a PotBean in list order. Elements are not type-filtered, so
                // a malformed element fails the event.
                context.getPots().add(parseContextPot(winnerContextPot));
            }
        }

        // The status before winning uses the same status mapping as the current state and is -1
        // when absent.
        context.setStatusBefore(playerStateToPlayerStatus(convertPropertyToInt(winnerContext, PLAYER_WINNING_STATE_BEFORE)));

        return context;
    }

    /**
     * parse nested class {@link com.quabelia.poker.event.eventargs.WinnerContextCards} object
     *
     * @param winnerContextCards {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.WinnerContextCards}
     */
    private static WinnerContextCards parseContextCards(Map<String, Object> winnerContextCards) {
        WinnerContextCards contextCards = new WinnerContextCards();

        // The kicker cards and the winning cards each get a new set only when their array is
        // present. Empty strings are skipped.
        String[] kickers = (String[]) winnerContextCards.get(PLAYER_WINNING_CARDS_KICKER);
        if (kickers != null) {
            contextCards.setKickers(new CardSetBean());
            for (String kicker : kickers) {
                if (!"".equals(kicker)) {
                    contextCards.getKickers().addCard(new CardBean(Integer.parseInt(kicker)));
                }
            }
        }

        String[] cards = (String[]) winnerContextCards.get(PLAYER_WINNING_CARDS);
        if (cards != null) {
            contextCards.setCards(new CardSetBean());
            for (String card : cards) {
                if (!"".equals(card)) {
                    contextCards.getCards().addCard(new CardBean(Integer.parseInt(card)));
                }
            }
        }

        // The winning hand code is passed straight to HandCombination, without the 24-bit shift
        // applied to player and profile hand codes.
        contextCards.setHandCombination(LogicEnums.HandCombination.getHandCombination(convertPropertyToInt(winnerContextCards, PLAYER_WINNING_CARDS_CODE)));

        return contextCards;
    }

    /**
     * parse a pot won by the player
     *
     * @param winnerContextPot {@link java.util.Map}
     * @return {@link com.quabelia.poker.logic.gameplay.pots.PotBean}
     */
    public static PotBean parseContextPot(Map<String, Object> winnerContextPot) {
        // The pot type comes from the player-pot key and the amount from the winning key. A
        // missing type code passes -1 to getPotType, and a missing amount gives 0.
        PotBean pot = new PotBean(PotTypeEnum.getPotType(convertPropertyToInt(winnerContextPot, PLAYER_POT)));
        pot.setMoney(convertPropertyToDouble(winnerContextPot, PLAYER_WINNING));
        return pot;
    }

    /**
     * convert incoming handcode to poker combination
     *
     * @param handCode int hand code
     * @return {@link com.quabelia.poker.logic.LogicEnums.HandCombination}
     */
    public static HandCombination handCodeToHandCombination(int handCode) {
        // The combination sits in the top byte of the hand code: 0x05000000 shifted right by 24
        // gives 5. The shift keeps the sign, so a missing code of -1 stays -1.
        int hand = handCode >> 24;
        return HandCombination.getHandCombination(hand);
    }

    /**
     * convert incoming state to player's state
     *
     * @param state int state code
     * @return {@link com.quabelia.poker.logic.LogicEnums.PlayerStatus}
     */
    public static PlayerStatus playerStateToPlayerStatus(int state) {
        // Delegates to PlayerStatus, so status codes are interpreted in one place for players,
        // last states and winner contexts.
        return PlayerStatus.getPlayerStatus(state);
    }

    /**
     * parse changed betting round
     *
     * @param bettingRound {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.ChangedBettingRound}
     */
    public static ChangedBettingRound parseChangedBettingRound(Map<String, Object> bettingRound) {
        // Reads the map its caller passes in: the top level for a completed turn, or the nested
        // turn result for a requested turn.
        ChangedBettingRound round = new ChangedBettingRound();

        round.setDealer(convertPropertyToInt(bettingRound, STATE_DEALER_SLOT));
        round.setSmallblind(convertPropertyToInt(bettingRound, STATE_SMALL_BLIND_SLOT));
        round.setBigblind(convertPropertyToInt(bettingRound, STATE_BIG_BLIND_SLOT));
        round.setGamestage(convertPropertyToInt(bettingRound, STATE_GAMESTAGE));
        // The hand code uses the same top-byte decoding as player states.
        round.setHandCombination(handCodeToHandCombination(convertPropertyToInt(bettingRound, PLAYER_HAND_CODE)));

        // Pot numbering matches networkServerEndHand: it starts at the main pot id and advances
        // only for non-empty strings.
        int potCounter = PotTypeEnum.MainPot.getId();
        String[] pots = (String[]) bettingRound.get(STATE_TABLE_POTS);
        if (pots != null) {
            for (String pot : pots) {
                if (!"".equals(pot)) {
                    round.getTablePots().setMoney(Double.parseDouble(pot), PotTypeEnum.getPotType(potCounter));
                    potCounter++;
                }
            }
        }

        // The table cards are added in array order to the round's card set.
        String[] cards = (String[]) bettingRound.get(STATE_TABLE_CARDS);
        if (cards != null) {
            for (String card : cards) {
                if (!"".equals(card)) {
                    round.getTableCards().addCard(new CardBean(Integer.parseInt(card)));
                }
            }
        }

        return round;
    }

    /**
     * parse table by id data common for networkOnTableByIdArrived and networkOnTablesByIdArrived
     *
     * @param data {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.NetworkOnTableByIdData}
     */
    public static NetworkOnTableByIdData parseTableByIdData(Map<String, Object> data) {
        NetworkOnTableByIdData networkOnTableByIdData = new NetworkOnTableByIdData();
        // The table id comes from the room id key, while the game set id comes from the rules
        // game-set key rather than the plain game set key used elsewhere.
        networkOnTableByIdData.setTableId(convertPropertyToInt(data, ROOM_ID));
        networkOnTableByIdData.setGameSetId(convertPropertyToInt(data, RULES_GAME_SET_ID));

        networkOnTableByIdData.setCanJoinPlayer(convertPropertyToBoolean(data, CAN_JOIN_PLAYER));
        networkOnTableByIdData.setCanJoinSpectator(convertPropertyToBoolean(data, CAN_JOIN_SPECTATOR));

        // Free slot counts default to -1 and the buy-in limits to 0 when missing.
        networkOnTableByIdData.setFreePlayerSlots(convertPropertyToInt(data, FREE_PLAYER_SLOTS));
        networkOnTableByIdData.setFreeSpectatorSlots(convertPropertyToInt(data, FREE_SPECTATOR_SLOTS));

        networkOnTableByIdData.setMinBuyin(convertPropertyToDouble(data, RULES_MIN_BUYIN));
        networkOnTableByIdData.setMaxBuyin(convertPropertyToDouble(data, RULES_MAX_BUYIN));

        // The match result is stored as an int code here, while networkOnMatchmakingResultArrived
        // reads the same key as a boolean.
        networkOnTableByIdData.setMatchResult(convertPropertyToInt(data, MATCH_RESULT));

        return networkOnTableByIdData;
    }

    /**
     * parse purchase product for NetworkOnProductsArrivedArgs
     *
     * @param data {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.NetworkProductData}
     */
    public static NetworkProductData parsePurhcaseProduct(Map<String, Object> data) {
        NetworkProductData networkProductData = new NetworkProductData();

        // The offer status is a boolean, the id a string (null if missing) and the mark an int (-1
        // if missing).
        networkProductData.setStatus(convertPropertyToBoolean(data, OFFER_STATUS));
        networkProductData.setProductId(convertPropertyToString(data, OFFER_ID));
        networkProductData.setMark(convertPropertyToInt(data, PURCHASE_MARK));

        return networkProductData;
    }

    public static NetworkAndroidProductData parseAndroidPurhcaseProduct(Map<String, Object> data) {
        NetworkAndroidProductData networkProductData = new NetworkAndroidProductData();

        // The description is a string, the chip count and product id are ints, and the price is a
        // double.
        networkProductData.setDescription(convertPropertyToString(data, PRODUCT_TEXT_DESCRIPTION));
        networkProductData.setChips(convertPropertyToInt(data, PRODUCT_CHIPS_NUMBER));
        networkProductData.setPrice(convertPropertyToDouble(data, PRODUCT_PRICE));
        networkProductData.setProductId(convertPropertyToInt(data, PRODUCT_ID));

        // The flag is converted by ProductMarkEnum.convertFromInt, which receives -1 when the key
        // is missing.
        int mark = convertPropertyToInt(data, PRODUCT_FLAG);
        networkProductData.setMark(ProductMarkEnum.convertFromInt(mark));

        return networkProductData;
    }

    /**
     * parse network profile object
     *
     * @param data {@link java.util.Map}
     * @return {@link com.quabelia.poker.event.eventargs.NetworkProfileData}
     */
    private static NetworkProfileData parseProfile(Map<String, Object> data) {
        NetworkProfileData networkProfileData = new NetworkProfileData();

        // The person id is read as an int, and each profile has its own result code mapped through
        // NetworkOperationResult.
        networkProfileData.setPersonId(convertPropertyToInt(data, USER_ID));
        networkProfileData.setResult(NetworkOperationResult.getNetworkOperationResult(convertPropertyToInt(data, OP_RESULT)));
        networkProfileData.setBankroll(convertPropertyToDouble(data, BANKROLL_VALUE));
        networkProfileData.setFoldCount(convertPropertyToInt(data, WIN_COUNT));
        networkProfileData.setWinCount(convertPropertyToInt(data, WIN_COUNT));
        networkProfileData.setLostCount(convertPropertyToInt(data, LOST_COUNT));
        networkProfileData.setBiggestPot(convertPropertyToDouble(data, BIGGEST_POT));
        networkProfileData.setBiggestWin(convertPropertyToDouble(data, BIGGEST_WIN));
        // The biggest hand is stored as a full hand code and decoded through the same top-byte
        // shift as player hand codes.
        networkProfileData.setHandCombination(handCodeToHandCombination(convertPropertyToInt(data, BIGGEST_HAND)));
        // The time played is read as a double, so fractional values are kept.
        networkProfileData.setTimePlayed(convertPropertyToDouble(data, TIME_PLAYED));
        networkProfileData.setAchievementCount(convertPropertyToInt(data, ACHIEVEMENT_COUNT));

        return networkProfileData;
    }

    /* helper methods to convert double, int and string values*/

    private static int convertPropertyToInt(Map<String, Object> properties, String key) {
        // The value is read through toString and then parsed, so Integer, Long and numeric String
        // values all work. A value such as "3.5", or one outside the int range, throws
        // NumberFormatException, which fails the whole event in parseMapProperties. A missing key
        // gives -1, which cannot be told apart from a real -1.
        return properties.get(key) == null ? -1 : Integer.parseInt(properties.get(key).toString());
    }

    private static long convertPropertyToLong(Map<String, Object> properties, String key) {
        // Follows the same rule as the int converter but parses a long, so ids beyond the int
        // range are accepted; -1 when missing.
        return properties.get(key) == null ? -1 : Long.parseLong(properties.get(key).toString());
    }

    private static double convertPropertyToDouble(Map<String, Object> properties, String key) {
        // A missing key gives 0, so callers such as the default-buy-in checks cannot tell an
        // absent value from an explicit zero.
        return properties.get(key) == null ? 0 : Double.parseDouble(properties.get(key).toString());
    }

    private static boolean convertPropertyToBoolean(Map<String, Object> properties, String key) {
        // True only when the text is "true", ignoring case, as Boolean.parseBoolean defines it. A
        // numeric 1 or the text "yes" gives false, and a missing key gives false.
        return properties.get(key) == null ? false : Boolean.parseBoolean(properties.get(key).toString());
    }

    private static String convertPropertyToString(Map<String, Object> properties, String key) {
        // A missing key gives null rather than an empty string. Any other value is converted with
        // toString.
        return properties.get(key) == null ? null : properties.get(key).toString();
    }
    //endregion

    //region params
    //region User params
    private static final String USER_ID = "bx"; // user_id
    /**
     * A wire key only has to be unique within the map it is read from. For example, "v" is both a
     * player's pot and a won pot's type, and the two are read from different nested maps.
     */
    private static final String PLAYER_ID = "ai"; // user_id
    private static final String SPECTATOR_ID = "aq"; // spectator_id
    private static final String PLAYER_SLOT = "ah"; // player slot
    private static final String PLAYER_NAME = "ao"; // player name
    private static final String PLAYER_POT = "v"; // player pot
    private static final String PLAYER_PRIZE = "an"; // player prize (won money)
    private static final String PLAYER_PLACE = "ap"; // player place
    private static final String PLAYER_HAND_CODE = "aj"; //player hand code
    private static final String PLAYER_BET = "u"; // player_bet
    private static final String PLAYER_WINNING = "ac"; // winning amount in game
    private static final String PLAYER_WINNING_CARDS_CODE = "ae"; // player win hand code
    private static final String PLAYER_WINNING_CARDS = "ad"; // player win cards
    private static final String PLAYER_WINNING_CARDS_KICKER = "ag"; // player win kicker cards
    private static final String PLAYER_CARDS = "w"; // player cards
    private static final String PLAYER_LAST_STATE = "y";
    private static final String PLAYER_STATE = "x";
    private static final String PLAYER_WINNING_STATE_BEFORE = "af";
    private static final String PLAYER_LAST_BET = "ak"; // player last bet amount
    private static final String PLAYER_DISCONNECT_REASON = "am"; // reason code in case of disconnection
    private static final String PLAYER_REBUY_RESULT = "al";
    private static final String PLAYER_WINNER_CONTEXT = "z"; // the map that contains player winning data (only if user won)
    private static final String PLAYER_WINNER_CONTEXT_CARDS = "aa"; // map with cards which win this hand
    private static final String PLAYER_WINNER_CONTEXT_POTS = "ab"; // the list with all pots won by the player
    private static final String USER_LIST = "by"; // array of user_id's
    //endregion

    //region room params
    private static final String ROOM_ID = "cw"; // room_id
    /**
     * This key has the same value as STATE_PLAYERS, which is what lets networkOnPlayerJoined use
     * its presence to tell a self-join from another player's join.
     */
    private static final String PLAYERS = "c"; // players list
    private static final String CAN_JOIN_PLAYER = "bn"; // can_join_player
    private static final String CAN_JOIN_SPECTATOR = "bo"; // can_join_spectator
    private static final String REBUY_TIMEOUT = "cv"; // timeout in seconds for rebuy
    private static final String MOVE_TIMEOUT = "ct"; // timeout in seconds for move
    private static final String MOVE_TIMEOUT_AI = "cu"; // timeout in seconds for move to think by AI
    private static final String START_HAND_TIMEOUT = "cs"; // timeout in seconds before start_hand
    private static final String ROOM_LIST = "bt"; // rooms list
    private static final String TABLE_SEED = "dz"; // seed of table
    private static final String FREE_PLAYER_SLOTS = "bp"; // free player's slots
    private static final String FREE_SPECTATOR_SLOTS = "bq"; // free spectator's slots
    private static final String ROOM_DESCRIPTION = "cx"; // room_description which is returned when the user is invited to play
    //endregion

    //region game set params
    private static final String GAME_SET_ID = "bd"; // game_set_id
    private static final String PLAYER_COUNT = "be"; // player_count
    private static final String CAN_PLAY = "bg"; // can_play
    private static final String MATCH_RESULT = "bc"; // match result
    //endregion

    //region state params
    private static final String STATE_SEQUENCE_STAMP = "a"; // sequence stamp
    private static final String STATE_HOST = "b"; //host user id
    private static final String STATE_PLAYERS = "c"; // array of players states
    private static final String STATE_DEALER_SLOT = "d";
    private static final String STATE_BIG_BLIND_SLOT = "e";
    private static final String STATE_SMALL_BLIND_SLOT = "f";
    private static final String STATE_ACTIVE_SLOT = "g";
    /**
     * Table cards do double duty: they fill the card set, and their presence signals a changed
     * betting round.
     */
    private static final String STATE_TABLE_CARDS = "h"; // array of all the table cards
    private static final String STATE_TABLE_POTS = "i"; // array of all pots
    private static final String STATE_TURN_CHOICES = "j"; // player valid turn predictions
    private static final String STATE_TURN_CALL_CHECK = "k"; // character cost if call or check turn predicted
    private static final String STATE_TURN_RAISE_FROM = "l"; // raise_from
    private static final String STATE_TURN_RAISE_TO = "m"; // raise_to
    /**
     * Turn data is a nested map holding the choices mask, the call/check amount and the raise
     * range read by parseTurnData.
     */
    private static final String STATE_TURN_DATA = "n"; // turn data
    private static final String STATE_TURN_RESULT = "o";
    /**
     * Rebuy info is a nested map holding the buy-in limit keys from the rule parameters.
     */
    private static final String STATE_REBUY_INFO = "p";
    private static final String STATE_GAMESTAGE = "r";
    private static final String STATE_ROUND_BET = "s";
    private static final String STATE_SPECTATORS = "q";
    //endregion

    //region purchase params
    private static final String PRODUCT_FLAG = "cm";
    private static final String PRODUCT_PRICE = "ck";
    private static final String OFFER_DESCRIPTION = "dq"; // offer description
    private static final String OFFER_STATUS = "dr"; // offer status
    private static final String OFFER_ID = "ds"; // offer id
    //endregion

    //region parameter's building params
    private static final String GAME_SET_LIST = "bb";
    private static final String GAMESET_DESCLIST = "bf";
    /**
     * The default buy-in overrides the maximum-based fallback only when it is positive.
     */
    private static final String RULES_DEFAULT_BUYIN = "ec";
    private static final String RULES_LIMIT_TYPE = "av";
    private static final String RULES_MIN_BUYIN = "ar";
    private static final String RULES_MAX_BUYIN = "as";
    /**
     * Read only by parseTableByIdData; the other game set lookups use GAME_SET_ID.
     */
    private static final String RULES_GAME_SET_ID = "aw";
    private static final String RULES_SMALLBLIND = "au";
    private static final String RULES_BIGBLIND = "at";
    private static final String HOST_CAN_START_HAND = "cg";
    //endregion

    //region response params
    private static final String CONFIG_CHANGE = "eb"; // configuration_change
    /**
     * Outgoing keys form a namespace separate from incoming keys. This key has the same value as
     * STATE_TURN_DATA, but this constant is only written into outgoing payloads and
     * STATE_TURN_DATA is only read from incoming ones.
     */
    private static final String DEVICE_TOKEN = "n"; // device_token
    private static final String RESPONSE_GAME_SET_ID = "j"; // game_set_id
    private static final String RESPONSE_BUYIN_VALUE = "d"; // buyin value
    private static final String RESPONSE_SPECTATOR_VALUE = "e"; // spectator value
    private static final String RESPONSE_BET_NAME = "a";
    private static final String RESPONSE_BET_VALUE = "b";
    private static final String RESPONSE_USER_ID = "g"; // user_id
    private static final String RESPONSE_SLOT = "k";
    /**
     * The same key carries a number in single-table and join requests and an equals-joined string
     * in multi-table requests.
     */
    private static final String RESPONSE_TABLE_ID = "i";
    private static final String RESPONSE_REBUY_VALUE = "c";
    private static final String RESPONSE_FORCE_JOIN = "f";
    private static final String RESPONSE_TABLE_SEED = "r"; // table_seed
    private static final String RESPONSE_PAGE = "m"; // page_num
    /**
     * Has the same value as TIME_STAMP, so the stamp sent with a table request and the stamp read
     * from the table list reply use one key.
     */
    private static final String RESPONSE_TIME_STAMP = "bz"; // time_stamp
    private static final String RESPONSE_PROTOCOL = "s"; // protocol
    private static final String RESPONSE_PURCHASE_RECEIPT = "o"; // transaction_receipt
    private static final String RESPONSE_PURCHASE_AMOUNT = "p"; // product_id
    private static final String RESPONSE_PURCHASE_TRANSACTION_ID = "q"; // transaction_id
    //endregion

    //region common params
    private static final String OP_RESULT = "cy"; // operation result code
    private static final String PAGE_NUM = "br"; // page_num
    private static final String PAGE_TOTAL = "bs"; // total_pages
    private static final String TIME_STAMP = "bz"; // time_stamp
    //endregion

    //region common params
    private static final String RULES_IN_GAME_CHIPS = "ba";
    private static final String RULES_STAGES = "ax";
    private static final String RULES_PAYOUT = "ay";
    private static final String RULES_HANDS = "az";
    //endregion

    //region achievements params
    private static final String ACHIEVEMENT_ID = "db"; // id
    //endregion

    //region Daily Bonus params
    private static final String BONUS_BEFORE = "cb"; // bankroll before bonus
    /**
     * networkOnDailyBonusArrived subtracts BONUS_BEFORE from this value to compute the bonus.
     */
    private static final String BONUS_AFTER = "cc"; // bankroll after bonus
    //endregion

    //region Bankroll Bonus params
    private static final String BANKROLL_VALUE = "ca"; // bankroll value
    //endregion

    //region Receipt params
    private static final String RECEIPT_ID = "cf"; // transaction_id
    /**
     * This key is read as a result-enum code, a boolean or a purchase-result code, depending on
     * which purchase event arrives.
     */
    private static final String RECEIPT_RESULT = "cd"; // result
    private static final String RECEIPT_AMOUNT = "ce"; // amount
    //endregion

    //region Products params
    private static final String PRODUCT_ID = "ch"; // product_id
    /**
     * The list key for Android products, distinct from the offer-description list key used by
     * networkOnProductsArrived.
     */
    private static final String PRODUCT_MARK = "cl"; // mark
    private static final String PURCHASE_STATUS = "dt"; // market_status
    private static final String PURCHASE_MARK = "ea"; // mark
    private static final String PRODUCT_TEXT_DESCRIPTION = "ev"; // text description
    private static final String PRODUCT_CHIPS_NUMBER = "ew";
    //endregion

    //region Profile params
    private static final String BIGGEST_POT = "dw"; // biggest_pot
    /**
     * Biggest pot and biggest win are read as doubles in parseProfile.
     */
    private static final String BIGGEST_WIN = "dv"; // biggest_win
    private static final String BIGGEST_HAND = "dx"; // biggest_hand
    private static final String TIME_PLAYED = "dy"; // time_played
    private static final String ACHIEVEMENT_COUNT = "du"; // profile achievements
    private static final String WIN_COUNT = "bu"; // count of won hands
    private static final String LOST_COUNT = "bu"; // count of lost hands
    //endregion
    //endregion
}
