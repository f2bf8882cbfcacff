/*
 * Keeps server-wide and per-game statistics for the logged-in player. The single instance
 * subscribes to login and logout when it is created. Each login sends an HTTP request built from
 * the current MNSession. The response arrives in onStatisticArrived, is parsed from XML into a
 * NetworkStatistic, and STATISTIC_CHANGED is posted with no args, so listeners read the new value
 * through getStatistic. Logout clears only userInfo.
 */
package com.quabelia.poker.network;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.core.MNSession;
import com.quabelia.multinet.core.MNUtils;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedInArgs;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedOutArgs;
import com.quabelia.poker.utils.PLog;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class NetworkInfoComponent
{

    private static final String TAG = "NetworkInfoComponent";

    private static final NetworkInfoComponent INSTANCE = new NetworkInfoComponent();

    /**
     * Cleared to null on every logout.
     */
    private NetworkCurrentUserInfo userInfo;

    /**
     * Result of the last statistics response. It is null before the first response and after a
     * parse failure, and a logout does not clear it.
     */
    private NetworkStatistic statistic;

    private NetworkInfoComponent()
    {
        subscribeToEvents();
    }

    public static NetworkInfoComponent getInstance()
    {
        return INSTANCE;
    }

    public NetworkStatistic getStatistic()
    {
        return statistic;
    }

    public NetworkCurrentUserInfo getUserInfo()
    {
        return userInfo;
    }

    private void subscribeToEvents()
    {
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_IN, this, "onLoggedIn");
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_OUT, this, "onLoggedOut");
    }

    public void unsubscribeFromEvents()
    {
        EventComponent.getInstance().unsubscribe(this);
    }

    public void onLoggedIn(NetworkOnLoggedInArgs nargs)
    {
        // Each login sends a new statistics request.
        requestStatistic();
        requestUserInfo();
    }

    public void onLoggedOut(NetworkOnLoggedOutArgs nargs)
    {
        userInfo = null;
    }

    /**
     * Receives the raw response body. STATISTIC_CHANGED is posted even when parsing failed, so
     * listeners must handle a null getStatistic.
     */
    public void onStatisticArrived(String data)
    {
        statistic = parseStatistic(data);
        EventComponent.getInstance().post(GeneralEvents.STATISTIC_CHANGED, this, null);
    }

    public void onUserInfoArrived(String data, UrlLoader loader)
    {
        userInfo = parseUserInfo(data);
        EventComponent.getInstance().post(GeneralEvents.USER_INFO_CHANGED, this, null);
    }

    private void requestStatistic()
    {
        MNSession session = MNDirect.getSession();
        // Fills in the game id, user id and session id from the session, with an empty device id,
        // device type 1 and info_list systemGameNetStats. buildRequestString instead uses a hashed
        // device id and the platform's device type.
        String url = String.format("%s/user_ajax_host.php?ctx_game_id=%s&ctx_user_id=%s&ctx_user_sid=%s&ctx_dev_id=%s&ctx_dev_type=%s&info_list=%s",
                                   session.getWebServerURL(),
                                   String.format("%d", session.getGameId()),
                                   String.format("%d", session.getMyUserId()),
                                   session.getMySId(),
                                   "",
                                   String.format("%d", 1),
                                   "systemGameNetStats"
            );
        // The loader is given this object and the name of the callback for the response, so the
        // string must match onStatisticArrived.
        UrlLoader loader = new UrlLoader(url, this, "onStatisticArrived");
        loader.load();
    }

    private void requestUserInfo()
    {
    }

    private NetworkStatistic parseStatistic(String data)
    {
        NetworkStatistic networkStatistic = null;
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // refuse DOCTYPE declarations so server data cannot pull in external entities
        try {
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support the feature
        }
        // Entity references are left as reference nodes rather than replaced by their text.
        builderFactory.setExpandEntityReferences(false);
        try {
            // Created inside the try, so any failure below sets the result to null instead of
            // returning a half-filled object.
            networkStatistic = new NetworkStatistic();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // getBytes uses the platform's default charset.
            Document doc = builder.parse(new ByteArrayInputStream(data.getBytes()));
            // Only the first matching element is read; "<serv_total_users>1500</serv_total_users>"
            // sets usersRegistered to 1500. getElementsByTagName returns an empty list, not null,
            // when the tag is missing. item(0) is then null, the chained call throws, and the
            // catch discards the whole result. Text that is not a number also throws
            // NumberFormatException with the same effect.
            NodeList nodes = doc.getElementsByTagName("serv_total_users");
            if (nodes != null) {
                networkStatistic.setUsersRegistered(Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()));
            }
            nodes = doc.getElementsByTagName("serv_total_games");
            if (nodes != null) {
                networkStatistic.setGamesHosted(Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()));
            }
            nodes = doc.getElementsByTagName("serv_online_users");
            if (nodes != null) {
                networkStatistic.setUsersOnline(Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()));
            }
            nodes = doc.getElementsByTagName("serv_online_rooms");
            if (nodes != null) {
                networkStatistic.setRoomsOnline(Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()));
            }
            nodes = doc.getElementsByTagName("serv_online_games");
            if (nodes != null) {
                networkStatistic.setGamesOnline(Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()));
            }
            nodes = doc.getElementsByTagName("game_online_users");
            if (nodes != null) {
                networkStatistic.setOnlineUsersInGame(Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()));
            }
            nodes = doc.getElementsByTagName("game_online_rooms");
            if (nodes != null) {
                networkStatistic.setOnlineRoomsInGame(Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue()));
            }
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage(), e);
            networkStatistic = null;
        }
        return networkStatistic;
    }

    private NetworkCurrentUserInfo parseUserInfo(String data)
    {
        return null;
    }

    /**
     * Builds a user_ajax_host.php URL for the given info_list. The device id is the MD5 string of
     * the platform's unique device identifier, and the other ids come from the session formatted
     * as decimal numbers.
     */
    public static String buildRequestString(String infoList)
    {
        MNSession session = MNDirect.getSession();
        return String.format("%s/user_ajax_host.php?ctx_game_id=%d&ctx_user_id=%d&ctx_user_sid=%s&ctx_dev_id=%s&ctx_dev_type=%d&info_list=%s",
        		session.getWebServerURL(),
        		session.getGameId(),
                session.getMyUserId(),
                session.getMySId(),
                MNUtils.stringGetMD5String(MNDirect.getSession().getPlatform().getUniqueDeviceIdentifier()),
                MNDirect.getSession().getPlatform().getDeviceType(),
                infoList
                );
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing NetworkInfoComponent.
     */
    class NetworkCurrentUserInfo
    {

        private long userId;

        private String nickName;

        private String email;

        private UserStatus status;

        public long getUserId()
        {
            return userId;
        }
        public void setUserId(long userId)
        {
            this.userId = userId;
        }
        public String getNickName()
        {
            return nickName;
        }
        public void setNickName(String nickName)
        {
            this.nickName = nickName;
        }
        public String getEmail()
        {
            return email;
        }
        public void setEmail(String email)
        {
            this.email = email;
        }
        public UserStatus getStatus()
        {
            return status;
        }
        public void setStatus(UserStatus status)
        {
            this.status = status;
        }

    }

    /**
     * Account levels with codes 0 for guest and 100 for normal; there is no lookup from a code
     * back to a constant.
     */
    public enum UserStatus
    {
        UserStatusGuest (0),
        UserStatusNormal (100);

        private int internalId = 0;

        private UserStatus (int val)
        {
            internalId = val;
        }

        public int getId()
        {
            return internalId;
        }

    }

    /**
     * Public non-static inner class holding the counters read by parseStatistic. A counter that is
     * never set stays 0.
     */
    public class NetworkStatistic
    {
        private int usersRegistered;
        private int gamesHosted;
        private int usersOnline;
        private int roomsOnline;
        private int gamesOnline;
        private int onlineUsersInGame;
        private int onlineRoomsInGame;

        public int getUsersRegistered()
        {
            return usersRegistered;
        }
        public void setUsersRegistered(int usersRegistered)
        {
            this.usersRegistered = usersRegistered;
        }
        public int getGamesHosted()
        {
            return gamesHosted;
        }
        public void setGamesHosted(int gamesHosted)
        {
            this.gamesHosted = gamesHosted;
        }
        public int getUsersOnline()
        {
            return usersOnline;
        }
        public void setUsersOnline(int usersOnline)
        {
            this.usersOnline = usersOnline;
        }
        public int getRoomsOnline()
        {
            return roomsOnline;
        }
        public void setRoomsOnline(int roomOnline)
        {
            this.roomsOnline = roomOnline;
        }
        public int getGamesOnline()
        {
            return gamesOnline;
        }
        public void setGamesOnline(int gamesOnline)
        {
            this.gamesOnline = gamesOnline;
        }
        public int getOnlineUsersInGame()
        {
            return onlineUsersInGame;
        }
        public void setOnlineUsersInGame(int onlineUsersInGame)
        {
            this.onlineUsersInGame = onlineUsersInGame;
        }
        public int getOnlineRoomsInGame()
        {
            return onlineRoomsInGame;
        }
        public void setOnlineRoomsInGame(int onlineRoomsInGame)
        {
            this.onlineRoomsInGame = onlineRoomsInGame;
        }
    }
}
