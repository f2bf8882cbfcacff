/*
 * Asks the web service for the current user's all-time local leaderboard and maps each entry to a
 * SocialPersonBean, using its high score as the bankroll. The list then goes to the observer's
 * method named by the selector, called through reflection. loadUserFriendsLeaderboard starts the
 * request, and both onRequestCompleted and onRequestError clear the stored sender. Entries are not
 * filtered, so each one must carry a user id and a high score, since both are unboxed.
 */
package com.quabelia.poker.logic.persons;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.core.ws.IMNWSRequestEventHandler;
import com.quabelia.multinet.core.ws.MNWSRequestContent;
import com.quabelia.multinet.core.ws.MNWSRequestError;
import com.quabelia.multinet.core.ws.MNWSRequestSender;
import com.quabelia.multinet.core.ws.MNWSResponse;
import com.quabelia.multinet.core.ws.data.MNWSLeaderboardListItem;
import com.quabelia.poker.utils.PLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LeaderboardListLoader implements IMNWSRequestEventHandler {

	private static final String TAG = "LeaderboardListLoader";

	private MNWSRequestSender request;

	private final Object observer;
	private final String selector;

	public LeaderboardListLoader(Object observer, String selector) {
		this.observer = observer;
		this.selector = selector;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestCompleted(final MNWSResponse response) {

		final List<MNWSLeaderboardListItem> leaderBoardList = (List<MNWSLeaderboardListItem>) response.getDataForBlock("currentUserLeaderboardLocalAllTime");
		PLog.d(TAG, "CurrUserLeaderboard succeeded, count of friends: " + leaderBoardList.size());
		
		final List<SocialPersonBean> friends = new ArrayList<SocialPersonBean>();

		for (final MNWSLeaderboardListItem leader : leaderBoardList) {

			// The user's locale fills the social id argument of the bean.
			SocialPersonBean socialPerson = new SocialPersonBean(leader.getUserLocale(), leader.getUserId().longValue(), leader.getUserNickName());
			socialPerson.setAvatar(leader.getUserAvatarUrl());
			socialPerson.setOnline(leader.getUserOnlineNow());
			socialPerson.setTableId(leader.getGameId());
			// The long high score widens to the double bankroll.
			socialPerson.setBankroll(leader.getOutHiScore().longValue());

			friends.add(socialPerson);
			
		}
		
		// Cleared before notifying, so an observer that starts a new load inside the callback
		// keeps its fresh sender.
		this.request = null;

		try {
			final Method method = this.observer.getClass().getMethod(this.selector, List.class);
			method.invoke(this.observer, friends);
		} catch (final Exception e) {
			PLog.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void onRequestError(final MNWSRequestError error) {
		this.request = null;
		PLog.d(TAG, "CurrUserLeaderboard failed with error [" + error.getMessage() + "]");
	}

	public void loadUserFriendsLeaderboard() {
		
		final MNWSRequestContent requestContent = new MNWSRequestContent();
		this.request = new MNWSRequestSender(MNDirect.getSession());
		requestContent.addCurrUserLeaderboard(1, 0);
		this.request.sendWSRequestAuthorized(requestContent, this);
		return;
	}
	
}
