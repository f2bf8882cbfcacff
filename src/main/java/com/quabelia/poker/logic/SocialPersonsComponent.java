package com.quabelia.poker.logic;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.GameLoggedInArgs;
import com.quabelia.poker.event.eventargs.GameLoggedOutArgs;
import com.quabelia.poker.event.eventargs.OnSocialPersonsChangedArgs;
import com.quabelia.poker.logic.persons.BuddyListLoader;
import com.quabelia.poker.logic.persons.LeaderboardListLoader;
import com.quabelia.poker.logic.persons.SocialPersonBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Singleton holding the local user's social persons: the friends from the buddy list and the
 * persons of the friends' leaderboard (which includes the local user). Both lists are loaded
 * together by update(), first on login. SOCIAL_UPDATING is posted when an update starts and
 * SOCIAL_CHANGED when both lists have answered, both with OnSocialPersonsChangedArgs; isBusy()
 * tells the two apart.
 */
public final class SocialPersonsComponent {

	private static final SocialPersonsComponent INSTANCE = new SocialPersonsComponent();

	/**
	 * Friends from the buddy list, in the order received. Their table id is the room they sit in.
	 */
	private final List<SocialPersonBean> friends = new ArrayList<SocialPersonBean>();
	/**
	 * The leaderboard as received; its bankroll is the person's high score.
	 */
	private final List<SocialPersonBean> leaders = new ArrayList<SocialPersonBean>();
	/**
	 * Friends plus leaderboard persons who are not friends, each once, sorted by bankroll from
	 * highest to lowest. A friend on the leaderboard gets the leaderboard's bankroll.
	 */
	private final List<SocialPersonBean> persons = new ArrayList<SocialPersonBean>();

	private boolean friendsLoading = false;
	private boolean leadersLoading = false;

	private SocialPersonsComponent() {
		subscribeToEvents();
	}

	public static SocialPersonsComponent getInstance() {
		return INSTANCE;
	}

	/**
	 * The strings must match the handler method names exactly.
	 */
	public void subscribeToEvents() {
		EventComponent.getInstance().subscribe(GameEvents.LOGGED_IN, this, "onLoggedIn");
		EventComponent.getInstance().subscribe(GameEvents.LOGGED_OUT, this, "onLoggedOut");
	}

	public void unsubscribeFromEvents() {
		EventComponent.getInstance().unsubscribe(this);
	}

	// ------------------------------------------------------------
	// Public API
	// ------------------------------------------------------------

	/**
	 * True from update() until both lists have answered.
	 */
	public synchronized boolean isBusy() {
		return friendsLoading || leadersLoading;
	}

	/**
	 * Reloads both lists. Ignored while an update is running. SOCIAL_UPDATING is posted before the
	 * loads start, so it is always queued before the matching SOCIAL_CHANGED.
	 */
	public void update() {
		synchronized (this) {
			if (isBusy()) {
				return;
			}
			friendsLoading = true;
			leadersLoading = true;
		}

		EventComponent.getInstance().post(GeneralEvents.SOCIAL_UPDATING, this, new OnSocialPersonsChangedArgs());

		new BuddyListLoader(new LoadResultHandler(true), LoadResultHandler.SELECTOR).load();
		new LeaderboardListLoader(new LoadResultHandler(false), LoadResultHandler.SELECTOR).loadUserFriendsLeaderboard();
	}

	/**
	 * true: friends and leaderboard persons, the local user included, sorted by bankroll from
	 * highest to lowest (the leader board). false: only the friends from the buddy list. Both
	 * return a copy.
	 */
	public synchronized List<SocialPersonBean> findAll(boolean withLeaderboard) {
		return new ArrayList<SocialPersonBean>(withLeaderboard ? persons : friends);
	}

	/**
	 * The online persons of findAll(true), in the same order.
	 */
	public synchronized List<SocialPersonBean> findAllOnline() {
		List<SocialPersonBean> result = new ArrayList<SocialPersonBean>();
		for (SocialPersonBean person : persons) {
			if (person.isOnline()) {
				result.add(person);
			}
		}
		return result;
	}

	/**
	 * Friends are searched first, because their table id is the room they sit in. Returns null
	 * when the id is unknown.
	 */
	public synchronized SocialPersonBean findById(long personId) {
		SocialPersonBean result = findIn(friends, personId);
		if (result == null) {
			result = findIn(persons, personId);
		}
		return result;
	}

	// ------------------------------------------------------------
	// Events handlers
	// ------------------------------------------------------------

	public void onLoggedIn(GameLoggedInArgs gargs) {
		update();
	}

	/**
	 * Forgets every person.
	 */
	public synchronized void onLoggedOut(GameLoggedOutArgs gargs) {
		friendsLoading = false;
		leadersLoading = false;
		friends.clear();
		leaders.clear();
		persons.clear();
	}

	// ------------------------------------------------------------
	// Loading
	// ------------------------------------------------------------

	/**
	 * Receives the list of one loader; SOCIAL_CHANGED follows once both have answered.
	 */
	private void onLoadFinished(boolean friendsPart, List<SocialPersonBean> loaded) {
		boolean finished;
		synchronized (this) {
			if (friendsPart) {
				friends.clear();
				friends.addAll(loaded);
				friendsLoading = false;
			} else {
				leaders.clear();
				leaders.addAll(loaded);
				leadersLoading = false;
			}
			mergePersons();
			finished = !isBusy();
		}

		if (finished) {
			EventComponent.getInstance().post(GeneralEvents.SOCIAL_CHANGED, this, new OnSocialPersonsChangedArgs());
		}
	}

	/**
	 * Rebuilds persons from friends and leaders. The sort is stable, so persons with the same
	 * bankroll, such as friends who are not on the leaderboard, keep their order.
	 */
	private void mergePersons() {
		persons.clear();
		persons.addAll(friends);
		for (SocialPersonBean leader : leaders) {
			SocialPersonBean friend = findIn(friends, leader.getPersonId());
			if (friend != null) {
				friend.setBankroll(leader.getBankroll());
			} else {
				persons.add(leader);
			}
		}
		Collections.sort(persons, new Comparator<SocialPersonBean>() {
			@Override
			public int compare(SocialPersonBean first, SocialPersonBean second) {
				return Double.compare(second.getBankroll(), first.getBankroll());
			}
		});
	}

	private static SocialPersonBean findIn(List<SocialPersonBean> list, long personId) {
		for (SocialPersonBean person : list) {
			if (person.getPersonId() == personId) {
				return person;
			}
		}
		return null;
	}

	/**
	 * The observer given to one loader. The loaders call the public method named by SELECTOR
	 * through reflection, with the loaded list, so this class and that method must stay public.
	 */
	public static final class LoadResultHandler {
		static final String SELECTOR = "onPersonsLoaded";

		private final boolean friendsPart;

		LoadResultHandler(boolean friendsPart) {
			this.friendsPart = friendsPart;
		}

		public void onPersonsLoaded(List<SocialPersonBean> loaded) {
			INSTANCE.onLoadFinished(friendsPart, loaded);
		}
	}
}
