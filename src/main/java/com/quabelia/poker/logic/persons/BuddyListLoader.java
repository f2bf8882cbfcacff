/*
 * Requests the current user's buddy list through an authorized web-service call and turns each
 * returned item into a SocialPersonBean. It hands the finished list to an observer by reflection.
 * load() builds the request and passes this object as its handler, so the reply arrives in
 * onRequestCompleted or onRequestError. The observer must have a public method, named by the
 * selector, that takes one List. A failed lookup or call is only logged, and on a request error
 * the observer gets nothing.
 */
package com.quabelia.poker.logic.persons;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.core.ws.IMNWSRequestEventHandler;
import com.quabelia.multinet.core.ws.MNWSRequestContent;
import com.quabelia.multinet.core.ws.MNWSRequestError;
import com.quabelia.multinet.core.ws.MNWSRequestSender;
import com.quabelia.multinet.core.ws.MNWSResponse;
import com.quabelia.multinet.core.ws.data.MNWSBuddyListItem;
import com.quabelia.poker.logic.GameConstants;
import com.quabelia.poker.utils.PLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BuddyListLoader implements IMNWSRequestEventHandler {
	
	private static final String TAG = "BuddyListLoader";
	
	/**
	 * Holds the sender while a request is out; stop() only drops this reference.
	 */
	private MNWSRequestSender request;
	
	private final Object observer;
	private final String selector;
	
	public BuddyListLoader(Object observer, String selector) {
		this.observer = observer;
		this.selector = selector;
	}
	
	public void load() {
		
		MNWSRequestContent requestContent = new MNWSRequestContent();
		this.request = new MNWSRequestSender(MNDirect.getSession());
		
		requestContent.addCurrUserBuddyList();
		this.request.sendWSRequestAuthorized( requestContent, this );
		
	}

	@Override
	public void onRequestCompleted(MNWSResponse response) {
		
		@SuppressWarnings("unchecked")
		List<MNWSBuddyListItem> buddyList = (List<MNWSBuddyListItem>) response.getDataForBlock("currentUserBuddyList");

		PLog.d(TAG, "mnBuddyListRequest succeeded, count of friends: " + buddyList.size());

		List<SocialPersonBean> friends = new ArrayList<SocialPersonBean>();
		
		for (MNWSBuddyListItem buddy : buddyList) {
			
			// Items without a friend user id are skipped, because the person id is unboxed from it
			// into a primitive long.
			if (buddy.getFriendUserId() == null)
				continue;

			SocialPersonBean socialPerson = new SocialPersonBean(
					buddy.getFriendInGameName(),
					buddy.getFriendUserId().longValue(), 
					buddy.getFriendUserNickName()
			);
			
			 
			socialPerson.setAvatar(buddy.getFriendUserAvatarUrl());
			socialPerson.setOnline(buddy.getFriendUserOnlineNow());
			Integer roomSfid = buddy.getFriendInRoomSfid();
			// A missing room id or room id 2 gives the default table id; for example 7 stays 7,
			// while 2 or null becomes GameConstants.DEFAULT_TABLE_ID.
			socialPerson.setTableId(roomSfid != null && roomSfid != 2 ? roomSfid : GameConstants.DEFAULT_TABLE_ID);
			
			friends.add(socialPerson);
			
		}
		
		// the observer is notified by calling its method named by selector
		try {
			// getMethod finds only public methods whose single parameter is declared exactly as
			// List.
			Method method = observer.getClass().getMethod(selector, List.class);
			method.invoke(observer, friends);
		} catch (Exception e) {
			PLog.i(getClass().toString() + ".onRequestCompleted catched Exception", observer.getClass().toString(), e);
			PLog.e(TAG, e.getMessage(), e);
		}

	}

	@Override
	public void onRequestError(MNWSRequestError error) {
		PLog.d(TAG, "mnBuddyListRequest failed with error [" + error.getMessage() + "]");

	}

	public void stop() {
		request = null;		
	}

}
