// Stand-in for the poker game server (not available): one Texas Hold'em table, its seats, its
// spectators and its hands, told to the sessions in its room in the client's protocol (the keys
// of EventArgsMapper). The server's own seats (negative ids) and the data's users seated without
// a session act by a plain rule.
package pokerserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;

final class Table {

	static final int SEATS = 9;
	static final int MAX_SPECTATORS = 10;

	// Player statuses (key x and y) and stages (key r), as the client numbers them.
	static final int NONE = 0, FOLD = 1, IN_GAME = 2, WAIT_JOIN = 3, CALL = 4, RAISE = 5, OPEN = 6,
			ALL_IN = 7, CHECK = 8, WINNER = 9, WAIT_REBUY = 11;
	static final int PRE_FLOP = 1, RIVER = 4, SHOWDOWN = 5, LOBBY = 6;
	// Turn ids (key a of pq and the mask j of the turn data).
	static final int T_CALL = 1, T_FOLD = 2, T_RAISE = 4, T_OPEN = 8, T_CHECK = 16, T_ALL_IN = 128;

	static final class Seat {
		final long id;
		/** Null for the server's own seats: the client names them. */
		final String name;
		final int slot;
		long stack, bet, total, lastBet;
		int status = WAIT_JOIN, lastStatus = NONE;
		boolean inHand, folded, acted;
		final List<Integer> cards = new ArrayList<Integer>();
		ScheduledFuture<?> rebuyTask;

		Seat(long id, String name, int slot, long stack) {
			this.id = id;
			this.name = name;
			this.slot = slot;
			this.stack = stack;
		}
	}

	final GameServer server;
	final int id;
	final GameServer.Rule rule;
	final int seed;
	final Seat[] seats = new Seat[SEATS];
	final List<Long> spectators = new ArrayList<Long>();
	private final Random random;

	/** The table's sequence counter, key a of its messages: it never goes down. */
	int stamp;
	private int turns;
	boolean running;
	private int stage = LOBBY, dealer = -1, small = -1, big = -1, active = -1;
	private long currentBet, minRaise, handStart;
	private final List<Integer> board = new ArrayList<Integer>();
	private final List<Integer> deck = new ArrayList<Integer>();
	private final List<Seat> hand = new ArrayList<Seat>();
	private ScheduledFuture<?> turnTask, startTask;

	Table(GameServer server, int id, GameServer.Rule rule, int seed) {
		this.server = server;
		this.id = id;
		this.rule = rule;
		this.seed = seed;
		Long fixed = Long.getLong("pokerserver.seed");
		this.random = fixed != null ? new Random(fixed + id) : new Random();
	}

	// ------------------------------------------------------------ seats

	Seat seatOf(long userId) {
		for (Seat seat : seats) {
			if (seat != null && seat.id == userId) {
				return seat;
			}
		}
		return null;
	}

	int freeSlot(int wanted) {
		if (wanted >= 0 && wanted < SEATS && seats[wanted] == null) {
			return wanted;
		}
		for (int slot = 0; slot < SEATS; slot++) {
			if (seats[slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	int freeSeats() {
		int free = 0;
		for (Seat seat : seats) {
			free += seat == null ? 1 : 0;
		}
		return free;
	}

	Seat sit(long id, String name, int slot, long stack) {
		Seat seat = new Seat(id, name, slot, stack);
		seats[slot] = seat;
		return seat;
	}

	/** Takes the seat away (a hand it is in goes on without it) and gives back its stack. */
	long remove(Seat seat) {
		seats[seat.slot] = null;
		cancel(seat.rebuyTask);
		if (running && seat.inHand && !seat.folded) {
			seat.folded = true;
			seat.status = FOLD;
		}
		long stack = seat.stack;
		seat.stack = 0;
		return stack;
	}

	/** After a seat was taken away: goes on with the hand when it waited for that seat. */
	void afterRemoval(Seat seat) {
		if (!running) {
			return;
		}
		if (live().size() <= 1) {
			endHand();
		} else if (active == seat.slot) {
			advance(seat);
		}
	}

	/** The slot the client treats as the host: the first seated member, else the first seat. */
	int host() {
		for (GameServer.Session member : server.members(this)) {
			Seat seat = seatOf(member.user.id);
			if (seat != null) {
				return seat.slot;
			}
		}
		for (Seat seat : seats) {
			if (seat != null) {
				return seat.slot;
			}
		}
		return -1;
	}

	private boolean actsByRule(Seat seat) {
		GameServer.Session session = server.sessionOf(seat.id);
		return session == null || session.table != this || session.spectator;
	}

	private List<Seat> live() {
		List<Seat> live = new ArrayList<Seat>();
		for (Seat seat : hand) {
			if (!seat.folded) {
				live.add(seat);
			}
		}
		return live;
	}

	// ------------------------------------------------------------ starting hands

	boolean canStart() {
		int playable = 0;
		for (Seat seat : seats) {
			playable += seat != null && seat.stack > 0 && seat.status != WAIT_REBUY ? 1 : 0;
		}
		return !running && playable >= 2 && !server.members(this).isEmpty();
	}

	/** Tells the room a hand can start (the clients answer pp) and starts one later if none does. */
	void offerStart() {
		cancel(startTask);
		if (!canStart()) {
			return;
		}
		for (GameServer.Session member : server.members(this)) {
			server.send(member, "l", obj("cg", true, "b", host(), "a", stamp));
		}
		// A seated player's client answers l once it has shown the last hand, so the server waits
		// longer for it; it does not answer while someone at the table waits for a rebuy.
		boolean playerStarts = false, rebuyWait = false;
		for (Seat seat : seats) {
			rebuyWait |= seat != null && seat.status == WAIT_REBUY;
			playerStarts |= seat != null && seat.stack > 0 && !actsByRule(seat);
		}
		long delay = GameServer.setting("pokerserver.handDelayMs", rule.startTimeout * 1000L);
		startTask = server.schedule(this, playerStarts && !rebuyWait ? 12 * delay : delay, new Runnable() {
			@Override
			public void run() {
				startHand();
			}
		});
	}

	void startHand() {
		if (!canStart()) {
			return;
		}
		cancel(startTask);
		running = true;
		handStart = System.currentTimeMillis();
		server.handsPlayed++;
		hand.clear();
		board.clear();
		deck.clear();
		for (int suit = 0; suit < 4; suit++) {
			for (int rank = 0; rank < 13; rank++) {
				deck.add(suit << 8 | rank);
			}
		}
		Collections.shuffle(deck, random);
		for (Seat seat : seats) {
			if (seat != null) {
				seat.bet = seat.total = seat.lastBet = 0;
				seat.folded = seat.acted = false;
				seat.cards.clear();
				seat.inHand = seat.stack > 0 && seat.status != WAIT_REBUY;
				if (seat.inHand) {
					seat.status = IN_GAME;
					seat.lastStatus = NONE;
					hand.add(seat);
				}
			}
		}
		dealer = next(dealer);
		small = hand.size() == 2 ? dealer : next(dealer);
		big = next(small);
		stage = PRE_FLOP;
		currentBet = 0;
		minRaise = rule.bigBlind;
		blind(seats[small], rule.smallBlind);
		blind(seats[big], rule.bigBlind);
		for (int round = 0; round < 2; round++) {
			for (int slot = next(dealer), n = 0; n < hand.size(); slot = next(slot), n++) {
				seats[slot].cards.add(deck.remove(0));
			}
		}
		Seat first = nextToAct(big);
		active = first == null ? -1 : first.slot;
		int st = ++stamp;
		for (GameServer.Session member : server.members(this)) {
			server.send(member, "a", with(state(member, false), "a", st));
		}
		if (first == null) {
			endHand();
		} else {
			turn(first, false, true);
		}
	}

	private void blind(Seat seat, long amount) {
		long put = Math.min(amount, seat.stack);
		seat.stack -= put;
		seat.bet += put;
		seat.total += put;
		seat.lastBet = put;
		if (seat.stack == 0) {
			seat.status = ALL_IN;
		}
		currentBet = Math.max(currentBet, seat.bet);
	}

	/** The next slot after this one whose seat is in the hand. */
	private int next(int slot) {
		for (int i = 1; i <= SEATS; i++) {
			Seat seat = seats[(slot + i + SEATS) % SEATS];
			if (seat != null && seat.inHand) {
				return seat.slot;
			}
		}
		return -1;
	}

	/** The next seat after this slot that still has to act in this betting round. */
	private Seat nextToAct(int slot) {
		for (int i = 1; i <= SEATS; i++) {
			Seat seat = seats[(slot + i + SEATS) % SEATS];
			if (seat != null && seat.inHand && !seat.folded && seat.stack > 0
					&& (!seat.acted || seat.bet < currentBet)) {
				return seat;
			}
		}
		return null;
	}

	// ------------------------------------------------------------ turns

	/** Tells whose turn it is: g with the turn data to that player, f with the last move to the rest. */
	private void turn(final Seat actor, boolean roundChanged, boolean handStarts) {
		active = actor.slot;
		final int turnNumber = ++turns;
		int st = ++stamp;
		for (GameServer.Session member : server.members(this)) {
			boolean isActor = !member.spectator && member.user.id == actor.id;
			if (handStarts && !isActor) {
				continue;
			}
			JSONObject result = turnResult(member, roundChanged, !handStarts);
			if (isActor) {
				server.send(member, "g", obj("o", result, "n", turnData(actor), "b", host(), "a", st));
			} else {
				server.send(member, "f", with(result, "b", host(), "a", st));
			}
		}
		cancel(turnTask);
		final int turnSlot = actor.slot;
		boolean byRule = actsByRule(actor);
		long delay = byRule ? GameServer.setting("pokerserver.aiDelayMs", 300)
				: GameServer.setting("pokerserver.turnTimeoutMs", rule.moveTimeout * 1000L);
		turnTask = server.schedule(this, delay, new Runnable() {
			@Override
			public void run() {
				Seat seat = seats[turnSlot];
				if (running && active == turnSlot && turns == turnNumber && seat == actor) {
					long toCall = currentBet - seat.bet;
					if (actsByRule(seat)) {
						long[] move = choose(seat);
						act(seat, (int) move[0], move[1]);
					} else {
						act(seat, toCall > 0 ? T_FOLD : T_CHECK, 0);
					}
				}
			}
		});
	}

	private JSONObject turnResult(GameServer.Session viewer, boolean roundChanged, boolean withPlayers) {
		JSONObject result = obj("g", active, "s", roundBet());
		if (withPlayers) {
			put(result, "c", players(viewer, false, null));
		}
		if (roundChanged) {
			with(result, "h", cards(board), "i", potAmounts(), "r", stage, "d", dealer, "e", big, "f", small);
			Seat own = seatOf(viewer.user.id);
			if (own != null && own.inHand && !viewer.spectator) {
				with(result, "aj", handCode(own));
			}
		}
		return result;
	}

	private JSONObject turnData(Seat seat) {
		long toCall = Math.max(0, currentBet - seat.bet);
		int mask = T_FOLD;
		long call;
		if (toCall == 0) {
			mask |= T_CHECK;
			call = 0;
		} else if (toCall >= seat.stack) {
			mask |= T_ALL_IN;
			call = seat.stack;
		} else {
			mask |= T_CALL;
			call = toCall;
		}
		long[] range = raiseRange(seat, toCall);
		if (range != null) {
			mask |= currentBet == 0 ? T_OPEN : T_RAISE;
		} else if (seat.stack > toCall) {
			mask |= T_ALL_IN;
		}
		return obj("j", mask, "k", call, "l", range == null ? 0 : range[0], "m", range == null ? 0 : range[1]);
	}

	/** What a raise may add to the seat's bet, or null when only all-in is left. */
	private long[] raiseRange(Seat seat, long toCall) {
		long bigBet = stage >= 3 ? 2 * rule.bigBlind : rule.bigBlind;
		long min = toCall + Math.max(minRaise, rule.limit <= 1 ? bigBet : 0);
		long max;
		if (rule.limit <= 1) {
			max = min;
		} else if (rule.limit == 2) {
			long pot = toCall;
			for (Seat s : hand) {
				pot += s.total;
			}
			max = toCall + pot;
		} else {
			max = seat.stack;
		}
		if (min >= seat.stack) {
			return null;
		}
		return new long[] {min, Math.min(max, seat.stack)};
	}

	/** A move of the player whose turn it is (pq), by its turn id and the chips it adds. */
	void move(long userId, int turn, long stake) {
		Seat seat = seatOf(userId);
		if (running && seat != null && seat.slot == active) {
			act(seat, turn, stake);
		}
	}

	private void act(Seat seat, int turn, long stake) {
		cancel(turnTask);
		long toCall = Math.max(0, currentBet - seat.bet);
		long put;
		int status;
		long[] range = raiseRange(seat, toCall);
		if (turn == T_FOLD) {
			put = 0;
			status = FOLD;
			seat.folded = true;
		} else if (turn == T_ALL_IN) {
			put = seat.stack;
			status = ALL_IN;
		} else if ((turn == T_RAISE || turn == T_OPEN) && range != null) {
			put = Math.max(range[0], Math.min(stake, range[1]));
			status = currentBet == 0 ? OPEN : RAISE;
		} else {
			put = Math.min(toCall, seat.stack);
			status = put == 0 ? CHECK : CALL;
		}
		if (!seat.folded && put >= seat.stack) {
			put = seat.stack;
			status = ALL_IN;
		}
		seat.stack -= put;
		seat.bet += put;
		seat.total += put;
		seat.lastBet = put;
		seat.status = seat.lastStatus = status;
		seat.acted = true;
		if (seat.bet > currentBet) {
			minRaise = Math.max(minRaise, seat.bet - currentBet);
			currentBet = seat.bet;
			for (Seat other : hand) {
				if (other != seat) {
					other.acted = false;
				}
			}
		}
		advance(seat);
	}

	/** After a move: the next player's turn, the next betting round, or the end of the hand. */
	private void advance(Seat last) {
		cancel(turnTask);
		if (live().size() <= 1) {
			endHand();
			return;
		}
		Seat next = nextToAct(last.slot);
		if (next != null) {
			turn(next, false, false);
			return;
		}
		int canAct = 0;
		for (Seat seat : live()) {
			canAct += seat.stack > 0 ? 1 : 0;
		}
		if (stage >= RIVER || canAct <= 1) {
			endHand();
			return;
		}
		collectBets();
		stage++;
		board.add(deck.remove(0));
		while (board.size() < 3) {
			board.add(deck.remove(0));
		}
		for (Seat seat : hand) {
			if (!seat.folded && seat.stack > 0) {
				seat.status = IN_GAME;
			}
			seat.acted = false;
			if (seat != last) {
				seat.lastBet = 0;
			}
		}
		turn(nextToAct(dealer), true, false);
	}

	private void collectBets() {
		for (Seat seat : hand) {
			seat.bet = 0;
		}
		currentBet = 0;
		minRaise = rule.bigBlind;
	}

	/** The server's rule for its own seats: bet strong hands, call fair ones, fold the rest. */
	private long[] choose(Seat seat) {
		long toCall = Math.max(0, currentBet - seat.bet);
		int strength;
		List<Integer> all = new ArrayList<Integer>(seat.cards);
		all.addAll(board);
		if (board.isEmpty()) {
			int a = HandRank.rank(seat.cards.get(0)), b = HandRank.rank(seat.cards.get(1));
			strength = a == b ? 2 : a + b >= 17 ? 1 : 0;
		} else {
			int mine = HandRank.best(all).combination, table = HandRank.best(board).combination;
			strength = mine >= HandRank.TWO_PAIR && mine > table ? 2 : mine > table ? 1 : 0;
		}
		long[] range = raiseRange(seat, toCall);
		double luck = random.nextDouble();
		if (strength == 2 && range != null && (toCall == 0 || luck < 0.5)) {
			return new long[] {currentBet == 0 ? T_OPEN : T_RAISE, range[0]};
		}
		if (toCall == 0) {
			return new long[] {T_CHECK, 0};
		}
		if (strength == 2 || strength == 1 && toCall <= seat.stack / 3
				|| toCall <= rule.bigBlind && luck < 0.6) {
			return new long[] {T_CALL, toCall};
		}
		return new long[] {T_FOLD, 0};
	}

	// ------------------------------------------------------------ ending hands

	private static final class Pot {
		long amount;
		final List<Seat> eligible = new ArrayList<Seat>();
	}

	/** Main pot first, then the side pots, from what each seat put in before this round's bets. */
	private List<Pot> pots() {
		List<Long> levels = new ArrayList<Long>();
		for (Seat seat : live()) {
			long in = seat.total - seat.bet;
			if (in > 0 && !levels.contains(in)) {
				levels.add(in);
			}
		}
		Collections.sort(levels);
		List<Pot> pots = new ArrayList<Pot>();
		long previous = 0, shared = 0, all = 0;
		for (long level : levels) {
			Pot pot = new Pot();
			for (Seat seat : hand) {
				long in = seat.total - seat.bet;
				pot.amount += Math.min(in, level) - Math.min(in, previous);
				if (!seat.folded && in >= level) {
					pot.eligible.add(seat);
				}
			}
			shared += pot.amount;
			pots.add(pot);
			previous = level;
		}
		for (Seat seat : hand) {
			all += seat.total - seat.bet;
		}
		if (pots.isEmpty()) {
			Pot pot = new Pot();
			pot.eligible.addAll(live());
			pots.add(pot);
		}
		pots.get(pots.size() - 1).amount += all - shared;
		return pots;
	}

	private JSONArray potAmounts() {
		JSONArray amounts = new JSONArray();
		for (Pot pot : pots()) {
			amounts.put(pot.amount);
		}
		return amounts;
	}

	void endHand() {
		cancel(turnTask);
		active = -1;
		boolean showdown = live().size() > 1;
		while (showdown && board.size() < 5) {
			board.add(deck.remove(0));
		}
		collectBets();
		List<Pot> pots = pots();
		JSONArray potList = potAmounts();
		Map<Seat, JSONArray> won = new HashMap<Seat, JSONArray>();
		Map<Seat, Long> wonTotal = new HashMap<Seat, Long>();
		for (int i = 0; i < pots.size(); i++) {
			Pot pot = pots.get(i);
			List<Seat> winners = new ArrayList<Seat>();
			int best = -1;
			for (Seat seat : pot.eligible) {
				int score = showdown ? rank(seat).score : 0;
				if (score > best) {
					winners.clear();
					best = score;
				}
				if (score == best) {
					winners.add(seat);
				}
			}
			for (int w = 0; w < winners.size(); w++) {
				Seat winner = winners.get(w);
				long share = pot.amount / winners.size() + (w < pot.amount % winners.size() ? 1 : 0);
				winner.stack += share;
				if (!won.containsKey(winner)) {
					won.put(winner, new JSONArray());
					wonTotal.put(winner, 0L);
				}
				won.get(winner).put(obj("v", i, "ac", share));
				wonTotal.put(winner, wonTotal.get(winner) + share);
			}
		}
		Map<Seat, JSONObject> contexts = new HashMap<Seat, JSONObject>();
		for (Seat winner : won.keySet()) {
			HandRank rank = rank(winner);
			JSONObject cards = showdown ? obj("ad", cards(rank.cards), "ag", cards(rank.kickers), "ae", rank.combination)
					: obj("ad", new JSONArray(), "ag", new JSONArray(), "ae", -1);
			contexts.put(winner, obj("aa", cards, "ab", won.get(winner), "af", winner.status));
			winner.lastStatus = winner.status;
			winner.status = WINNER;
		}
		long pot = 0;
		for (Seat seat : hand) {
			pot += seat.total;
		}
		for (Seat seat : hand) {
			server.record(seat.id, wonTotal.containsKey(seat) ? wonTotal.get(seat) : 0, pot,
					showdown && !seat.folded ? rank(seat).combination : -1, (System.currentTimeMillis() - handStart) / 1000);
		}
		stage = SHOWDOWN;
		int st = ++stamp;
		for (GameServer.Session member : server.members(this)) {
			JSONObject end = state(member, contexts, showdown);
			with(end, "i", potList, "h", cards(board), "a", st);
			Seat own = seatOf(member.user.id);
			if (own != null && !member.spectator && own.inHand && own.stack == 0) {
				with(end, "p", rebuyOffer(member.user));
			}
			server.send(member, "b", end);
		}
		running = false;
		stage = LOBBY;
		board.clear();
		hand.clear();
		for (Seat seat : seats) {
			if (seat != null && seat.inHand && seat.stack == 0) {
				server.outOfChips(this, seat);
			}
		}
		server.bankrollsChanged(this);
		offerStart();
	}

	JSONObject rebuyOffer(GameServer.User user) {
		return obj("ar", rule.minBuyin, "as", Math.max(rule.minBuyin, Math.min(rule.maxBuyin, user.bankroll)),
				"ec", Math.min(rule.defaultBuyin, Math.max(rule.minBuyin, user.bankroll)));
	}

	/** Holds a seat with no chips for its rebuy until the rule's rebuy timeout. */
	void awaitRebuy(final Seat seat, long timeoutMs, final Runnable onTimeout) {
		seat.status = WAIT_REBUY;
		cancel(seat.rebuyTask);
		seat.rebuyTask = server.schedule(this, timeoutMs, new Runnable() {
			@Override
			public void run() {
				if (seats[seat.slot] == seat && seat.status == WAIT_REBUY) {
					onTimeout.run();
				}
			}
		});
	}

	/** Fills the seat again (ps, or the rule's rebuy of the server's own seats) and tells the room (o). */
	void rebuy(Seat seat, long chips) {
		cancel(seat.rebuyTask);
		seat.stack += chips;
		seat.status = WAIT_JOIN;
		for (GameServer.Session member : server.members(this)) {
			server.send(member, "o", obj("ai", seat.id, "al", seat.stack, "a", stamp));
		}
	}

	private HandRank rank(Seat seat) {
		List<Integer> all = new ArrayList<Integer>(seat.cards);
		all.addAll(board);
		return HandRank.best(all);
	}

	private int handCode(Seat seat) {
		return seat.cards.isEmpty() ? -1 : rank(seat).code();
	}

	// ------------------------------------------------------------ snapshots

	long roundBet() {
		long sum = 0;
		for (Seat seat : hand) {
			sum += seat.bet;
		}
		return sum;
	}

	/** The table as the sync parser reads it (d, h, and the start and end of hands). */
	JSONObject state(GameServer.Session viewer, boolean full) {
		JSONObject state = state(viewer, null, false);
		if (full) {
			if (running) {
				with(state, "h", cards(board), "i", potAmounts());
			}
			JSONArray others = new JSONArray();
			for (long spectator : spectators) {
				if (spectator != viewer.user.id) {
					others.put(spectator);
				}
			}
			with(state, "q", others);
			Seat own = seatOf(viewer.user.id);
			if (own != null && !viewer.spectator) {
				if (running && own.slot == active) {
					with(state, "n", turnData(own));
				}
				if (own.status == WAIT_REBUY) {
					with(state, "p", rebuyOffer(viewer.user));
				}
			}
		}
		return state;
	}

	private JSONObject state(GameServer.Session viewer, Map<Seat, JSONObject> contexts, boolean reveal) {
		JSONObject state = obj("d", dealer, "f", small, "e", big, "g", active, "r", stage, "s", roundBet(),
				"b", host(), "a", stamp);
		put(state, "c", players(viewer, reveal, contexts));
		return state;
	}

	private JSONArray players(GameServer.Session viewer, boolean reveal, Map<Seat, JSONObject> contexts) {
		JSONArray players = new JSONArray();
		for (Seat seat : seats) {
			if (seat != null) {
				JSONObject player = player(seat, viewer, reveal && seat.inHand && !seat.folded);
				if (contexts != null && contexts.containsKey(seat)) {
					with(player, "z", contexts.get(seat));
				}
				players.put(player);
			}
		}
		return players;
	}

	/** One player's state (the keys of a c entry); cards only to their owner or at a showdown. */
	JSONObject player(Seat seat, GameServer.Session viewer, boolean reveal) {
		JSONObject player = obj("ai", seat.id, "ah", seat.slot, "x", seat.status, "y", seat.lastStatus,
				"v", seat.stack, "u", seat.bet, "ak", seat.lastBet);
		if (seat.name != null) {
			with(player, "ao", seat.name);
		}
		boolean own = viewer != null && !viewer.spectator && viewer.user.id == seat.id;
		if (!seat.cards.isEmpty() && (own || reveal)) {
			with(player, "w", cards(seat.cards), "aj", handCode(seat));
		}
		return player;
	}

	// ------------------------------------------------------------ helpers

	void close() {
		cancel(turnTask);
		cancel(startTask);
		for (Seat seat : seats) {
			if (seat != null) {
				cancel(seat.rebuyTask);
			}
		}
	}

	private static void cancel(ScheduledFuture<?> task) {
		if (task != null) {
			task.cancel(false);
		}
	}

	static JSONArray cards(List<Integer> cards) {
		JSONArray array = new JSONArray();
		for (int card : cards) {
			array.put(card);
		}
		return array;
	}

	/** Puts a list of objects only when it has some: the client reads [] as a list of text. */
	static void put(JSONObject object, String key, JSONArray list) {
		if (list.length() > 0) {
			with(object, key, list);
		}
	}

	static JSONObject obj(Object... keysAndValues) {
		return with(new JSONObject(), keysAndValues);
	}

	/** Adds the keys and values to the object. */
	static JSONObject with(JSONObject object, Object... keysAndValues) {
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				object.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return object;
	}

}
