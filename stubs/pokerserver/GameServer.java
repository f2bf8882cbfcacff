// Stand-in for the poker game server (not available): a plain in-process server that the
// MultiNet SDK stand-in hands each message to. It answers in the protocol that the client's
// NetworkEvents and EventArgsMapper define; its data (rules, tables, products, users) is
// /pokerserver/server-data.json.
package pokerserver;

import com.quabelia.multinet.core.ws.data.MNWSBuddyListItem;
import com.quabelia.multinet.core.ws.data.MNWSLeaderboardListItem;

import it.gotoandplay.smartfoxclient.data.SFSObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import static pokerserver.Table.obj;
import static pokerserver.Table.with;

/**
 * Every method is synchronized and never waits: what the clients are told is queued while the
 * server's state changes and handed to them, in order, before the method returns. The moves of
 * the server's own seats and the players' timeouts run on one daemon timer thread. Settings
 * (system properties): pokerserver.protocol (the protocol version the server expects, by
 * default the data's), pokerserver.seed (the decks' shuffle), pokerserver.aiDelayMs (300),
 * pokerserver.turnTimeoutMs, pokerserver.handDelayMs and pokerserver.rebuyTimeoutMs (by default
 * the rule's move, start-hand and rebuy timeouts).
 */
public final class GameServer {

	/** A signed-in session, as the SDK stand-in offers it to the server. */
	public interface Client {
		long getUserId();

		/** A game message with its JSON payload. */
		void deliver(String name, String json);

		/** Puts the session in a room, or updates the room's users. */
		void enterRoom(int roomId, Map<Long, String> users);

		void roomLeft();

		void chat(long senderId, String senderName, String text, boolean isPrivate);
	}

	static final class Rule {
		int id, limit, moveTimeout, rebuyTimeout, startTimeout, aiTimeout;
		long smallBlind, bigBlind, minBuyin, maxBuyin, defaultBuyin;
	}

	static final class User {
		long id, bankroll, bonus;
		String name, bonusType;
		boolean online;
		final List<Long> friends = new ArrayList<Long>();
	}

	static final class Session {
		final Client client;
		final User user;
		Table table;
		boolean spectator;
		/** The rules the user could play when last told (x), to tell a change (au). */
		int canPlay = -1;

		Session(Client client, User user) {
			this.client = client;
			this.user = user;
		}
	}

	// Statistics of a player: hands won and lost, biggest pot and win, best combination, seconds
	// played, achievements.
	private static final int WON = 0, LOST = 1, BIGGEST_POT = 2, BIGGEST_WIN = 3, BEST_HAND = 4, TIME = 5,
			ACHIEVEMENTS = 6;
	private static final String[] STAT_KEYS = {"won", "lost", "biggestPot", "biggestWin", "bestHand",
			"timePlayed", "achievements"};
	private static final int[] AI_SLOTS = {0, 2, 4, 6, 8, 1, 3, 5, 7};

	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "pokerserver");
					thread.setDaemon(true);
					return thread;
				}
			});

	private static GameServer instance;

	private final String protocol;
	private final int tablesPerPage;
	private final int newTableAiSeats;
	private final Map<Integer, Rule> rules = new LinkedHashMap<Integer, Rule>();
	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<Long, long[]> stats = new LinkedHashMap<Long, long[]>();
	private final List<JSONObject> products = new ArrayList<JSONObject>();
	private final Map<Integer, Table> tables = new LinkedHashMap<Integer, Table>();
	private final Map<Client, Session> sessions = new LinkedHashMap<Client, Session>();
	private final List<Runnable> outbox = new ArrayList<Runnable>();
	private boolean flushing;
	private int nextTableId;
	private long nextAiId = -1;
	long handsPlayed;

	public static synchronized GameServer getInstance() {
		if (instance == null) {
			instance = new GameServer();
		}
		return instance;
	}

	/** For tests: forgets every session, table and change; the next getInstance reads the data again. */
	public static synchronized void reset() {
		if (instance != null) {
			synchronized (instance) {
				for (Table table : instance.tables.values()) {
					table.close();
				}
				instance.tables.clear();
				instance.sessions.clear();
				instance.outbox.clear();
			}
			instance = null;
		}
	}

	private GameServer() {
		try {
			JSONObject data = new JSONObject(read("/pokerserver/server-data.json"));
			protocol = System.getProperty("pokerserver.protocol", data.getString("protocol"));
			tablesPerPage = data.getInt("tablesPerPage");
			newTableAiSeats = data.getInt("newTableAiSeats");
			JSONArray list = data.getJSONArray("rules");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				Rule rule = new Rule();
				rule.id = item.getInt("id");
				rule.smallBlind = item.getLong("smallBlind");
				rule.bigBlind = item.getLong("bigBlind");
				rule.limit = item.getInt("limit");
				rule.minBuyin = item.getLong("minBuyin");
				rule.maxBuyin = item.getLong("maxBuyin");
				rule.defaultBuyin = item.getLong("defaultBuyin");
				rule.moveTimeout = item.getInt("moveTimeout");
				rule.rebuyTimeout = item.getInt("rebuyTimeout");
				rule.startTimeout = item.getInt("startTimeout");
				rule.aiTimeout = item.getInt("aiTimeout");
				rules.put(rule.id, rule);
			}
			list = data.getJSONArray("users");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				User user = new User();
				user.id = item.getLong("id");
				user.name = item.getString("name").replace('$', 'S');
				user.bankroll = item.getLong("bankroll");
				user.online = item.optBoolean("online");
				JSONArray friends = item.optJSONArray("friends");
				for (int f = 0; friends != null && f < friends.length(); f++) {
					user.friends.add(friends.getLong(f));
				}
				JSONObject bonus = item.optJSONObject("bonus");
				if (bonus != null) {
					user.bonusType = bonus.getString("type");
					user.bonus = bonus.getLong("amount");
				}
				JSONObject stat = item.optJSONObject("stats");
				for (int s = 0; s < STAT_KEYS.length; s++) {
					stats(user.id)[s] = stat == null ? 0 : stat.optLong(STAT_KEYS[s]);
				}
				users.put(user.id, user);
			}
			list = data.getJSONArray("products");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				products.add(obj("ch", item.getInt("id"), "ev", item.getString("text").replace('$', 'S'), "ew", item.getLong("chips"),
						"ck", item.getDouble("price"), "cm", item.getInt("mark")));
			}
			list = data.getJSONArray("tables");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				Table table = createTable(item.getInt("id"), rules.get(item.getInt("rule")), 0, item.getInt("aiSeats"));
				JSONArray seated = item.optJSONArray("users");
				for (int u = 0; seated != null && u < seated.length(); u++) {
					User user = users.get(seated.getLong(u));
					long chips = Math.min(table.rule.defaultBuyin, user.bankroll);
					user.bankroll -= chips;
					table.sit(user.id, user.name, table.freeSlot(-1), chips);
				}
				nextTableId = Math.max(nextTableId, table.id + 1);
			}
		} catch (JSONException e) {
			throw new IllegalStateException("bad /pokerserver/server-data.json", e);
		}
	}

	// ------------------------------------------------------------ the SDK stand-in's calls

	public synchronized long defaultUserId() {
		return users.keySet().iterator().next();
	}

	public synchronized String userName(long userId) {
		User user = users.get(userId);
		return user == null ? null : user.name;
	}

	public synchronized void signIn(Client client) {
		User user = users.get(client.getUserId());
		if (user == null || sessions.containsKey(client)) {
			return;
		}
		// One session a user: an earlier one (an app that was not signed out) is dropped.
		for (Session earlier : new ArrayList<Session>(sessions.values())) {
			if (earlier.user == user) {
				signOut(earlier.client);
			}
		}
		// A user of the data who plays at a table without a session gets up when signing in.
		for (Table table : new ArrayList<Table>(tables.values())) {
			Table.Seat seat = table.seatOf(user.id);
			if (seat != null && sessionOf(user.id) == null) {
				standUp(table, seat, 3);
			}
		}
		Session session = new Session(client, user);
		sessions.put(client, session);
		if (user.bonus > 0) {
			long before = user.bankroll;
			user.bankroll += user.bonus;
			if ("bankroll".equals(user.bonusType)) {
				send(session, "t", obj("ca", user.bonus));
			} else {
				send(session, "s", obj("cb", before, "cc", user.bankroll, "cy", "vip".equals(user.bonusType) ? 14 : 0));
			}
			user.bonus = 0;
		}
		send(session, "r", obj("ca", total(user)));
		flush();
	}

	public synchronized void signOut(Client client) {
		Session session = sessions.get(client);
		if (session != null && session.table != null) {
			leave(session, false, 3);
		}
		sessions.remove(client);
		flush();
	}

	public synchronized void leaveRoom(final Client client) {
		Session session = sessions.get(client);
		if (session != null && session.table != null) {
			leave(session, true, 3);
		} else {
			outbox.add(new Runnable() {
				@Override
				public void run() {
					client.roomLeft();
				}
			});
		}
		flush();
	}

	public synchronized void receive(Client client, String name, SFSObject message) {
		Session session = sessions.get(client);
		if (name.equals("pw")) {
			deliver(client, "av", obj("cy", protocol.equals(message.getString("s")) ? 0 : 11));
		} else if (name.equals("pv")) {
			JSONArray offers = new JSONArray();
			for (JSONObject product : products) {
				offers.put(obj("ds", product.opt("ch").toString(), "dr", true, "ea", product.opt("cm")));
			}
			deliver(client, "at", obj("dq", offers));
		} else if (session != null) {
			receive(session, name, message);
		}
		flush();
	}

	public synchronized void chat(Client client, final String text, int toUserSFId) {
		final Session from = sessions.get(client);
		final boolean isPrivate = toUserSFId >= 0;
		List<Session> to = new ArrayList<Session>();
		if (from != null && isPrivate) {
			Session target = sessionOf(toUserSFId);
			if (target != null && target != from) {
				to.add(target);
			}
			to.add(from);
		} else if (from != null) {
			to.addAll(from.table != null ? members(from.table) : Collections.singletonList(from));
		}
		for (final Session session : to) {
			outbox.add(new Runnable() {
				@Override
				public void run() {
					session.client.chat(from.user.id, from.user.name, text, isPrivate);
				}
			});
		}
		flush();
	}

	public synchronized List<MNWSBuddyListItem> buddyList(long userId, String webServerUrl) {
		List<MNWSBuddyListItem> buddies = new ArrayList<MNWSBuddyListItem>();
		User user = users.get(userId);
		for (long friendId : user == null ? new ArrayList<Long>() : user.friends) {
			User friend = users.get(friendId);
			if (friend != null) {
				buddies.add(new MNWSBuddyListItem(friend.id, friend.name, friend.name, avatar(webServerUrl, friend.id),
						online(friend), roomOf(friend)));
			}
		}
		return buddies;
	}

	public synchronized List<MNWSLeaderboardListItem> leaderboard(int gameId, String webServerUrl) {
		List<User> ranked = new ArrayList<User>(users.values());
		Collections.sort(ranked, new Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return Long.compare(total(b), total(a));
			}
		});
		List<MNWSLeaderboardListItem> leaders = new ArrayList<MNWSLeaderboardListItem>();
		for (User user : ranked) {
			leaders.add(new MNWSLeaderboardListItem(user.id, user.name, "en", avatar(webServerUrl, user.id), online(user),
					gameId, total(user)));
		}
		return leaders;
	}

	public synchronized Map<String, Integer> statistics() {
		int online = 0, games = 0, usedRooms = 0;
		for (User user : users.values()) {
			online += online(user) ? 1 : 0;
		}
		for (Table table : tables.values()) {
			games += table.running ? 1 : 0;
			usedRooms += members(table).isEmpty() ? 0 : 1;
		}
		Map<String, Integer> statistics = new LinkedHashMap<String, Integer>();
		statistics.put("serv_total_users", users.size());
		statistics.put("serv_total_games", (int) handsPlayed);
		statistics.put("serv_online_users", online);
		statistics.put("serv_online_rooms", tables.size());
		statistics.put("serv_online_games", games);
		statistics.put("game_online_users", online);
		statistics.put("game_online_rooms", usedRooms);
		return statistics;
	}

	// ------------------------------------------------------------ the client's messages

	private void receive(Session session, String name, SFSObject message) {
		User user = session.user;
		Table table = session.table;
		if (name.equals("pe")) {
			JSONArray list = new JSONArray();
			for (Rule rule : rules.values()) {
				list.put(obj("bd", rule.id, "au", rule.smallBlind, "at", rule.bigBlind, "av", rule.limit));
			}
			send(session, "y", obj("bf", list));
		} else if (name.equals("pd")) {
			JSONArray list = new JSONArray();
			for (Rule rule : rules.values()) {
				int players = 0;
				for (Table t : tables.values()) {
					players += t.rule == rule ? Table.SEATS - t.freeSeats() : 0;
				}
				long top = maxBuyin(user, rule);
				list.put(obj("bd", rule.id, "be", players, "bg", total(user) >= rule.minBuyin, "ar", rule.minBuyin,
						"as", top, "ec", Math.min(rule.defaultBuyin, top)));
			}
			session.canPlay = canPlay(user);
			send(session, "x", obj("bb", list));
		} else if (name.equals("pb")) {
			Rule pick = null;
			for (Rule rule : rules.values()) {
				pick = rule.defaultBuyin <= total(user) ? rule : pick;
			}
			for (Rule rule : rules.values()) {
				pick = pick == null && rule.minBuyin <= total(user) ? rule : pick;
			}
			send(session, "w", pick == null ? obj("bc", false)
					: obj("bc", true, "bd", pick.id, "ar", pick.minBuyin, "as", maxBuyin(user, pick)));
		} else if (name.equals("pa")) {
			Rule rule = rules.get((int) message.getNumber("j"));
			boolean spectator = message.getBool("e");
			Table found = null;
			for (Table t : tables.values()) {
				boolean room = spectator ? t.spectators.size() < Table.MAX_SPECTATORS : t.freeSeats() > 0;
				found = found == null && t.rule == rule && room ? t : found;
			}
			if (found == null && rule != null) {
				found = createTable(nextTableId++, rule, (int) message.getNumber("r"), newTableAiSeats);
			}
			join(session, found, (long) message.getNumber("d"), spectator);
		} else if (name.equals("pi")) {
			int id = (int) message.getNumber("i");
			Rule rule = rules.get((int) message.getNumber("j"));
			Table found = tables.get(id);
			if (id == 0 && rule != null) {
				found = createTable(nextTableId++, rule, (int) message.getNumber("r"), newTableAiSeats);
			}
			join(session, found, (long) message.getNumber("d"), message.getBool("e"));
		} else if (name.equals("pp")) {
			if (table != null) {
				table.startHand();
			}
		} else if (name.equals("pq")) {
			if (table != null && !session.spectator) {
				table.move(user.id, (int) message.getNumber("a"), (long) message.getNumber("b"));
			}
		} else if (name.equals("pr")) {
			if (table != null) {
				send(session, "h", with(table.state(session, true), "a", ++table.stamp));
			}
		} else if (name.equals("ps")) {
			rebuy(session, (long) message.getNumber("c"));
		} else if (name.equals("pt")) {
			sitDown(session, (long) message.getNumber("d"), (int) message.getNumber("k"));
		} else if (name.equals("pu")) {
			Table.Seat seat = table == null ? null : table.seatOf(user.id);
			if (seat != null && !session.spectator && table.spectators.size() < Table.MAX_SPECTATORS) {
				session.spectator = true;
				table.spectators.add(user.id);
				standUp(table, seat, 0);
				for (Session member : members(table)) {
					send(member, "p", obj("aq", user.id, "a", table.stamp));
				}
				send(session, "r", obj("ca", total(user)));
			}
		} else if (name.equals("pj")) {
			int page = (int) message.getNumber("m");
			List<Table> ofSet = new ArrayList<Table>();
			for (Table t : tables.values()) {
				if (t.rule.id == (int) message.getNumber("j")) {
					ofSet.add(t);
				}
			}
			JSONArray rooms = new JSONArray();
			for (int i = page * tablesPerPage; i >= 0 && i < Math.min(ofSet.size(), (page + 1) * tablesPerPage); i++) {
				Table t = ofSet.get(i);
				JSONArray players = new JSONArray();
				for (Table.Seat seat : t.seats) {
					if (seat != null) {
						players.put(seat.name == null ? obj("ai", seat.id) : obj("ai", seat.id, "ao", seat.name));
					}
				}
				JSONObject room = obj("cw", t.id, "bn", t.freeSeats() > 0,
						"bo", t.spectators.size() < Table.MAX_SPECTATORS, "dz", t.seed);
				Table.put(room, "c", players);
				rooms.put(room);
			}
			JSONObject pageReply = obj("br", page, "bs", (ofSet.size() + tablesPerPage - 1) / tablesPerPage,
					"bz", (int) (System.currentTimeMillis() / 1000));
			Table.put(pageReply, "bt", rooms);
			send(session, "af", pageReply);
		} else if (name.equals("ph")) {
			int id = (int) message.getNumber("i");
			send(session, "ae", tableInfo(id));
		} else if (name.equals("pk")) {
			JSONArray rooms = new JSONArray();
			for (int id : ids(message.getString("i"))) {
				rooms.put(tableInfo(id));
			}
			JSONObject reply = new JSONObject();
			Table.put(reply, "bt", rooms);
			send(session, "ag", reply);
		} else if (name.equals("pl")) {
			JSONArray profiles = new JSONArray();
			for (int id : ids(message.getString("g"))) {
				profiles.put(profile(id));
			}
			JSONObject reply = obj("cy", 0);
			Table.put(reply, "by", profiles);
			send(session, "ah", reply);
		} else if (name.equals("pm")) {
			invite(session, ids(message.getString("g")), tables.get((int) message.getNumber("i")));
		} else if (name.equals("qb")) {
			JSONArray list = new JSONArray();
			for (JSONObject product : products) {
				list.put(product);
			}
			send(session, "ba", obj("cl", list));
		} else if (name.equals("qc")) {
			int item = Billing.redeem(user.id, message.getString("q"), message.getString("p"));
			JSONObject product = null;
			for (JSONObject p : products) {
				product = p.optInt("ch") == item ? p : product;
			}
			if (product == null) {
				send(session, "bb", obj("cd", 2, "ce", 0));
			} else {
				user.bankroll += product.optLong("ew");
				send(session, "bb", obj("cd", 0, "ce", product.optLong("ew")));
				send(session, "r", obj("ca", total(user)));
				if (session.table == null && session.canPlay != -1 && session.canPlay != canPlay(user)) {
					send(session, "au", obj("eb", 1));
				}
			}
		}
	}

	// ------------------------------------------------------------ tables and rooms

	/** A table with the server's own seats; it stays (a player may come back to it). */
	private Table createTable(int id, Rule rule, int seed, int aiSeats) {
		Table table = new Table(this, id, rule, seed == 0 ? id * 7919 % 100000 : seed);
		for (int i = 0; i < Math.min(aiSeats, Table.SEATS); i++) {
			table.sit(nextAiId--, null, AI_SLOTS[i], rule.defaultBuyin);
		}
		tables.put(id, table);
		return table;
	}

	/** pa and pi: into the room (enterRoom, m, w), then seated (d) or watching (h, p), then l. */
	private void join(Session session, Table table, long buyin, boolean spectator) {
		User user = session.user;
		if (session.table != null) {
			leave(session, true, 3);
		}
		long chips = 0;
		if (table != null && !spectator) {
			chips = Math.min(Math.min(buyin > 0 ? buyin : table.rule.defaultBuyin, table.rule.maxBuyin), user.bankroll);
		}
		if (table == null || (spectator ? table.spectators.size() >= Table.MAX_SPECTATORS
				: table.freeSlot(-1) < 0 || chips < table.rule.minBuyin)) {
			send(session, "w", obj("bc", false));
			return;
		}
		Rule rule = table.rule;
		session.table = table;
		session.spectator = spectator;
		roomUsersChanged(table);
		send(session, "m", obj("cv", rule.rebuyTimeout, "ct", rule.moveTimeout, "cs", rule.startTimeout,
				"cu", rule.aiTimeout, "s", table.roundBet(), "b", table.host(), "a", ++table.stamp));
		send(session, "w", obj("bc", true));
		if (spectator) {
			table.spectators.add(user.id);
			send(session, "h", with(table.state(session, true), "a", ++table.stamp));
			for (Session member : members(table)) {
				send(member, "p", obj("aq", user.id, "a", table.stamp));
			}
		} else {
			seat(session, table, chips, -1);
		}
		table.offerStart();
	}

	private void seat(Session session, Table table, long chips, int slot) {
		User user = session.user;
		Table.Seat seat = table.sit(user.id, user.name, table.freeSlot(slot), chips);
		user.bankroll -= chips;
		int stamp = ++table.stamp;
		for (Session member : members(table)) {
			if (member == session) {
				send(member, "d", with(table.state(member, true), "a", stamp));
			} else {
				send(member, "c", with(table.player(seat, member, false), "b", table.host(), "a", stamp));
			}
		}
	}

	/** pt: a spectator takes a seat. */
	private void sitDown(Session session, long buyin, int slot) {
		Table table = session.table;
		if (table == null || !session.spectator) {
			return;
		}
		long chips = Math.min(Math.min(buyin > 0 ? buyin : table.rule.defaultBuyin, table.rule.maxBuyin),
				session.user.bankroll);
		if (table.freeSlot(slot) < 0 || chips < table.rule.minBuyin) {
			return;
		}
		table.spectators.remove(session.user.id);
		session.spectator = false;
		for (Session member : members(table)) {
			if (member != session) {
				send(member, "q", obj("aq", session.user.id, "a", table.stamp));
			}
		}
		seat(session, table, chips, slot);
		table.offerStart();
	}

	/** The session leaves its room: its seat's chips go back to its bankroll. */
	private void leave(final Session session, boolean roomLeft, int reason) {
		Table table = session.table;
		User user = session.user;
		session.table = null;
		if (session.spectator) {
			table.spectators.remove(user.id);
			for (Session member : members(table)) {
				send(member, "q", obj("aq", user.id, "a", table.stamp));
			}
		} else if (table.seatOf(user.id) != null) {
			standUp(table, table.seatOf(user.id), reason);
		}
		session.spectator = false;
		roomUsersChanged(table);
		send(session, "r", obj("ca", total(user)));
		if (roomLeft) {
			outbox.add(new Runnable() {
				@Override
				public void run() {
					session.client.roomLeft();
				}
			});
		}
	}

	/** Takes a seat away and tells the room (e); a hand it was in goes on without it. */
	private void standUp(Table table, Table.Seat seat, int reason) {
		long stack = table.remove(seat);
		User owner = users.get(seat.id);
		if (owner != null) {
			owner.bankroll += stack;
		}
		int stamp = ++table.stamp;
		for (Session member : members(table)) {
			send(member, "e", obj("ai", seat.id, "am", reason, "b", table.host(), "a", stamp));
		}
		table.afterRemoval(seat);
	}

	/** ps: the seat without chips is filled again from the bankroll (i, o, r). */
	private void rebuy(Session session, long amount) {
		Table table = session.table;
		if (table == null) {
			return;
		}
		Table.Seat seat = session.spectator ? null : table.seatOf(session.user.id);
		User user = session.user;
		long chips = Math.min(Math.min(amount, table.rule.maxBuyin), user.bankroll);
		boolean done = seat != null && seat.stack == 0 && chips >= table.rule.minBuyin;
		send(session, "i", obj("al", done, "b", table.host(), "a", ++table.stamp));
		if (done) {
			user.bankroll -= chips;
			table.rebuy(seat, chips);
			send(session, "r", obj("ca", total(user)));
			if (!table.running) {
				table.offerStart();
			}
		}
	}

	/** After a hand, for a seat left without chips. */
	void outOfChips(final Table table, Table.Seat seat) {
		final Session session = sessionOf(seat.id);
		User user = users.get(seat.id);
		if (user == null) {
			table.rebuy(seat, table.rule.defaultBuyin);
		} else if (session != null && session.table == table && !session.spectator) {
			long timeout = setting("pokerserver.rebuyTimeoutMs", table.rule.rebuyTimeout * 1000L);
			table.awaitRebuy(seat, timeout, new Runnable() {
				@Override
				public void run() {
					send(session, "j", obj("am", 1, "cw", table.id, "bd", table.rule.id, "a", ++table.stamp));
					leave(session, true, 1);
				}
			});
		} else if (user.bankroll >= table.rule.minBuyin) {
			long chips = Math.min(table.rule.defaultBuyin, user.bankroll);
			user.bankroll -= chips;
			table.rebuy(seat, chips);
		} else {
			standUp(table, seat, 1);
		}
	}

	/** After a hand: each seated session's bankroll (r). */
	void bankrollsChanged(Table table) {
		for (Session member : members(table)) {
			if (!member.spectator) {
				send(member, "r", obj("ca", total(member.user)));
			}
		}
	}

	void record(long id, long won, long pot, int combination, long seconds) {
		long[] stat = stats(id);
		stat[won > 0 ? WON : LOST]++;
		stat[BIGGEST_POT] = Math.max(stat[BIGGEST_POT], pot);
		stat[BIGGEST_WIN] = Math.max(stat[BIGGEST_WIN], won);
		stat[BEST_HAND] = Math.max(stat[BEST_HAND], combination);
		stat[TIME] += seconds;
	}

	private void roomUsersChanged(final Table table) {
		final Map<Long, String> inRoom = new LinkedHashMap<Long, String>();
		for (Session member : members(table)) {
			inRoom.put(member.user.id, member.user.name);
		}
		for (Table.Seat seat : table.seats) {
			if (seat != null && seat.name != null) {
				inRoom.put(seat.id, seat.name);
			}
		}
		for (final Session member : members(table)) {
			outbox.add(new Runnable() {
				@Override
				public void run() {
					member.client.enterRoom(table.id, new LinkedHashMap<Long, String>(inRoom));
				}
			});
		}
	}

	private void invite(Session session, List<Integer> ids, Table table) {
		JSONArray results = new JSONArray();
		for (int id : ids) {
			Session invited = sessionOf(id);
			int result = table == null || !users.containsKey((long) id) ? 1 : invited != null ? 6 : 7;
			if (result == 6) {
				send(invited, "ai", obj("bx", session.user.id, "ao", session.user.name, "cx", tableInfo(table.id)));
			}
			results.put(obj("bx", id, "cy", result));
		}
		JSONObject reply = obj("cy", table == null ? 1 : 0);
		Table.put(reply, "by", results);
		send(session, "aj", reply);
	}

	private JSONObject tableInfo(int id) {
		Table table = tables.get(id);
		if (table == null) {
			return obj("cw", id, "aw", -1, "bn", false, "bo", false, "bp", 0, "bq", 0, "ar", 0, "as", 0, "bc", 0);
		}
		return obj("cw", id, "aw", table.rule.id, "bn", table.freeSeats() > 0,
				"bo", table.spectators.size() < Table.MAX_SPECTATORS, "bp", table.freeSeats(),
				"bq", Table.MAX_SPECTATORS - table.spectators.size(), "ar", table.rule.minBuyin,
				"as", table.rule.maxBuyin, "bc", 1);
	}

	private JSONObject profile(long id) {
		User user = users.get(id);
		Table.Seat seat = null;
		for (Table table : tables.values()) {
			seat = seat == null ? table.seatOf(id) : seat;
		}
		if (user == null && seat == null) {
			return obj("bx", id, "cy", 1);
		}
		long[] stat = stats(id);
		return obj("bx", id, "cy", 0, "ca", user == null ? seat.stack : total(user), "bu", stat[WON],
				"dw", stat[BIGGEST_POT], "dv", stat[BIGGEST_WIN], "dx", stat[BEST_HAND] << 24, "dy", stat[TIME],
				"du", stat[ACHIEVEMENTS]);
	}

	// ------------------------------------------------------------ helpers

	List<Session> members(Table table) {
		List<Session> members = new ArrayList<Session>();
		for (Session session : sessions.values()) {
			if (session.table == table) {
				members.add(session);
			}
		}
		return members;
	}

	Session sessionOf(long userId) {
		for (Session session : sessions.values()) {
			if (session.user.id == userId) {
				return session;
			}
		}
		return null;
	}

	/** The bankroll the client shows: the chips off the tables and those on a seat. */
	private long total(User user) {
		long total = user.bankroll;
		for (Table table : tables.values()) {
			Table.Seat seat = table.seatOf(user.id);
			total += seat == null ? 0 : seat.stack;
		}
		return total;
	}

	private long maxBuyin(User user, Rule rule) {
		return Math.max(rule.minBuyin, Math.min(rule.maxBuyin, total(user)));
	}

	private int canPlay(User user) {
		int mask = 0;
		for (Rule rule : rules.values()) {
			mask = mask << 1 | (total(user) >= rule.minBuyin ? 1 : 0);
		}
		return mask;
	}

	private boolean online(User user) {
		return user.online || sessionOf(user.id) != null;
	}

	private Integer roomOf(User user) {
		Session session = sessionOf(user.id);
		if (session != null) {
			return session.table == null ? null : session.table.id;
		}
		for (Table table : tables.values()) {
			if (table.seatOf(user.id) != null) {
				return table.id;
			}
		}
		return null;
	}

	private long[] stats(long id) {
		if (!stats.containsKey(id)) {
			stats.put(id, new long[STAT_KEYS.length]);
		}
		return stats.get(id);
	}

	private static String avatar(String webServerUrl, long id) {
		return webServerUrl + "/user_avatar.php?user_id=" + id;
	}

	/** Ids as the client joins them: "3=14=15". */
	private static List<Integer> ids(String joined) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : joined == null ? new String[0] : joined.split("=")) {
			try {
				ids.add(Integer.parseInt(id.trim()));
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		return ids;
	}

	void send(Session session, String name, JSONObject json) {
		deliver(session.client, name, json);
	}

	private void deliver(final Client client, final String name, JSONObject json) {
		final String text = json.toString();
		outbox.add(new Runnable() {
			@Override
			public void run() {
				client.deliver(name, text);
			}
		});
	}

	/** Hands the queued messages to the clients; a client's synchronous answer only adds to the queue. */
	private void flush() {
		if (flushing) {
			return;
		}
		flushing = true;
		try {
			while (!outbox.isEmpty()) {
				outbox.remove(0).run();
			}
		} finally {
			flushing = false;
		}
	}

	/** Runs the task on the timer thread after the delay, while the table is still served. */
	ScheduledFuture<?> schedule(final Table table, long delayMs, final Runnable task) {
		return TIMER.schedule(new Runnable() {
			@Override
			public void run() {
				synchronized (GameServer.this) {
					try {
						if (tables.get(table.id) == table) {
							task.run();
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
					flush();
				}
			}
		}, delayMs, TimeUnit.MILLISECONDS);
	}

	static long setting(String name, long defaultValue) {
		return Long.getLong(name, defaultValue);
	}

	private static String read(String resource) {
		InputStream in = GameServer.class.getResourceAsStream(resource);
		if (in == null) {
			throw new IllegalStateException(resource + " is not on the classpath");
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
