package com.quabelia.poker.logic;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.NetworkOnLoggedOutArgs;
import com.quabelia.poker.event.eventargs.NetworkOnTableByIdArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnTableByIdData;
import com.quabelia.poker.event.eventargs.NetworkOnTablesByIdArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkTableByIdRequestArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesRequestArgs;
import com.quabelia.poker.event.eventargs.NetworkTablesRoomData;
import com.quabelia.poker.event.eventargs.NetworkTablesRoomPlayerData;
import com.quabelia.poker.event.eventargs.OnTablesByIdLoadedArgs;
import com.quabelia.poker.event.eventargs.OnTablesPageLoadedArgs;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.utils.PLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the table browser's data: the pages of tables of one game set, loaded page by
 * page from the server, and single tables (or several) requested by id. Loaded pages are announced
 * with TABLESPAGE_LOADED, tables requested by id with TABLESBYID_LOADED.
 */
public final class TablesComponent {

    private static final String TAG = "TablesComponent";

    /**
     * -1 marks no game set chosen, no page and no time stamp. Pages are numbered from 0.
     */
    private static final int NO_GAME_SET = -1;
    private static final int NO_PAGE = -1;
    private static final int NO_TIME_STAMP = -1;
    private static final int FIRST_PAGE = 0;

    /**
     * Created eagerly, so the reply handlers are subscribed as soon as the class loads.
     */
    private static final TablesComponent INSTANCE = new TablesComponent();

    /**
     * Loaded pages of the current game set, keyed by page number.
     */
    private final Map<Integer, List<GameTableBean>> pages = new HashMap<Integer, List<GameTableBean>>();

    private int gameSetId = NO_GAME_SET;
    /**
     * The page and game set of the page request still waiting for its reply. NO_PAGE when no
     * request is pending, so at most one page request is on its way at a time.
     */
    private int requestedPage = NO_PAGE;
    private int requestedGameSetId = NO_GAME_SET;
    /**
     * Highest page loaded so far, and the page count and time stamp from the last reply. The time
     * stamp is sent back with the next page requests of the same list.
     */
    private int lastLoadedPage = NO_PAGE;
    private int totalPages = -1;
    private int timeStamp = NO_TIME_STAMP;

    private TablesComponent() {
        subscribeToEvents();
    }

    public static TablesComponent getInstance() {
        return INSTANCE;
    }

    /**
     * The strings must match the handler method names exactly.
     */
    public void subscribeToEvents() {
        EventComponent.getInstance().subscribe(NetworkEvents.TABLES_ARRIVED, this, "onTablesArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.TABLE_BY_ID_ARRIVED, this, "onTableByIdArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.TABLES_BY_ID_ARRIVED, this, "onTablesByIdArrived");
        EventComponent.getInstance().subscribe(NetworkEvents.LOGGED_OUT, this, "onLoggedOut");
    }

    public void unsubscribeFromEvents() {
        EventComponent.getInstance().unsubscribe(this);
    }

    // ------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------

    public synchronized int getGameSetId() {
        return gameSetId;
    }

    /**
     * Switches the browser to another game set: the pages loaded so far are dropped and the first
     * page of the new set is requested.
     */
    public void setGameSetId(int gameSetId) {
        synchronized (this) {
            this.gameSetId = gameSetId;
        }
        reload();
    }

    /**
     * Drops every loaded page and requests the first page of the current game set again, with no
     * time stamp. Nothing is requested while no game set is chosen.
     */
    public void reload() {
        NetworkTablesRequestArgs args = null;
        synchronized (this) {
            clearPages();
            if (gameSetId != NO_GAME_SET) {
                args = preparePageRequest(FIRST_PAGE);
            }
        }
        sendPageRequest(args);
    }

    /**
     * Requests the page after the last loaded one. Returns true when a request was sent, and false
     * when no game set is chosen, a page request is still pending, or the last page is already
     * loaded. With nothing loaded yet the first page is requested.
     */
    public boolean requestNextPage() {
        NetworkTablesRequestArgs args = null;
        synchronized (this) {
            if (gameSetId != NO_GAME_SET && requestedPage == NO_PAGE) {
                int nextPage = lastLoadedPage + 1;
                // The page count is known only after a reply. For example, with 3 pages, page 2 is
                // the last one and no request follows it.
                if (lastLoadedPage == NO_PAGE || totalPages < 0 || nextPage < totalPages) {
                    args = preparePageRequest(nextPage);
                }
            }
        }
        sendPageRequest(args);
        return args != null;
    }

    /**
     * Returns a copy of the tables of a loaded page, or null when that page is not loaded.
     */
    public synchronized List<GameTableBean> findByPage(int page) {
        List<GameTableBean> tables = pages.get(page);
        return tables == null ? null : new ArrayList<GameTableBean>(tables);
    }

    /**
     * Asks the server for one table. The reply is posted as TABLESBYID_LOADED holding that table.
     */
    public void requestTable(int tableId) {
        MessagingComponent.getInstance().sendEvent(NetworkEvents.TABLE_BY_ID_REQUEST,
                new NetworkTableByIdRequestArgs(tableId));
    }

    /**
     * Converts a table description sent by the server into a table bean. The description names
     * no players, so the bean has no players map. Returns null for null data.
     */
    public GameTableBean onTableByIdDataToGameTable(NetworkOnTableByIdData data) {
        if (data == null) {
            return null;
        }
        return new GameTableBean(
                data.getTableId(),
                data.getGameSetId(),
                null,
                data.isCanJoinPlayer(),
                data.isCanJoinSpectator());
    }

    // ------------------------------------------------------------
    // Network events
    // ------------------------------------------------------------

    /**
     * A page of rooms arrived. The rooms carry no game set id, so each table gets the game set the
     * page was requested for. A reply with no request pending, or for another page than the one
     * requested, is stale and dropped.
     */
    public void onTablesArrived(NetworkTablesArrivedArgs nargs) {
        int page;
        synchronized (this) {
            if (requestedPage == NO_PAGE
                    || (nargs.getPage() != NO_PAGE && nargs.getPage() != requestedPage)) {
                PLog.w(TAG, "Skipping tables page " + nargs.getPage() + ", requested page " + requestedPage);
                return;
            }
            page = nargs.getPage() != NO_PAGE ? nargs.getPage() : requestedPage;

            List<GameTableBean> tables = new ArrayList<GameTableBean>();
            if (nargs.getRooms() != null) {
                for (NetworkTablesRoomData room : nargs.getRooms()) {
                    tables.add(roomDataToGameTable(room, requestedGameSetId));
                }
            }
            pages.put(page, tables);

            if (page > lastLoadedPage) {
                lastLoadedPage = page;
            }
            totalPages = nargs.getTotalPages();
            if (nargs.getTimeStamp() != NO_TIME_STAMP) {
                timeStamp = nargs.getTimeStamp();
            }
            requestedPage = NO_PAGE;
        }

        EventComponent.getInstance().post(GeneralEvents.TABLESPAGE_LOADED, this, new OnTablesPageLoadedArgs(page));
    }

    /**
     * A reply without table data posts nothing.
     */
    public void onTableByIdArrived(NetworkOnTableByIdArrivedArgs nargs) {
        GameTableBean table = onTableByIdDataToGameTable(nargs.getTable());
        if (table != null) {
            EventComponent.getInstance().post(GeneralEvents.TABLESBYID_LOADED, this, new OnTablesByIdLoadedArgs(table));
        }
    }

    /**
     * The tables keep the order of the reply. An empty reply is posted as an empty list.
     */
    public void onTablesByIdArrived(NetworkOnTablesByIdArrivedArgs nargs) {
        List<GameTableBean> tables = new ArrayList<GameTableBean>();
        for (NetworkOnTableByIdData data : nargs.getTables()) {
            GameTableBean table = onTableByIdDataToGameTable(data);
            if (table != null) {
                tables.add(table);
            }
        }
        EventComponent.getInstance().post(GeneralEvents.TABLESBYID_LOADED, this, new OnTablesByIdLoadedArgs(tables));
    }

    /**
     * Logging out forgets the game set and every loaded page.
     */
    public synchronized void onLoggedOut(NetworkOnLoggedOutArgs nargs) {
        clearPages();
        gameSetId = NO_GAME_SET;
    }

    // ------------------------------------------------------------
    // Other methods
    // ------------------------------------------------------------

    /**
     * Also forgets a pending request, so its late reply is dropped.
     */
    private void clearPages() {
        pages.clear();
        lastLoadedPage = NO_PAGE;
        totalPages = -1;
        timeStamp = NO_TIME_STAMP;
        requestedPage = NO_PAGE;
        requestedGameSetId = NO_GAME_SET;
    }

    /**
     * Marks the page as requested. The caller sends the returned args once it has released the
     * lock.
     */
    private NetworkTablesRequestArgs preparePageRequest(int page) {
        requestedPage = page;
        requestedGameSetId = gameSetId;
        return new NetworkTablesRequestArgs(gameSetId, page, timeStamp);
    }

    private void sendPageRequest(NetworkTablesRequestArgs args) {
        if (args != null) {
            PLog.d(TAG, "Requesting tables page " + args.getPage() + " of game set " + args.getGameSetId());
            MessagingComponent.getInstance().sendEvent(NetworkEvents.TABLES_REQUEST, args);
        }
    }

    /**
     * The room lists its players without seats, so they are keyed by their position in the list:
     * 0, 1, 2 and so on.
     */
    private GameTableBean roomDataToGameTable(NetworkTablesRoomData room, int roomGameSetId) {
        Map<Integer, SocialPersonBean> players = new HashMap<Integer, SocialPersonBean>();
        if (room.getPlayers() != null) {
            int slot = 0;
            for (NetworkTablesRoomPlayerData playerData : room.getPlayers()) {
                SocialPersonBean player = new SocialPersonBean(null, playerData.getPlayerId(), playerData.getName());
                player.setAvatar(PersonsComponent.getPersonAvatar(playerData.getPlayerId()));
                player.setTableId(room.getRoomId());
                players.put(slot, player);
                slot++;
            }
        }

        GameTableBean table = new GameTableBean(
                room.getRoomId(),
                roomGameSetId,
                players,
                room.isCanJoinPlayer(),
                room.isCanJoinSpectator());
        table.setSeed(room.getSeed());
        return table;
    }
}
