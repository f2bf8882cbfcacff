/*
 * Extends PersonBean with online state, the id of the table the person sits at, an optional table
 * object and a social id. The buddy and leaderboard loaders build these from web-service items.
 */
package com.quabelia.poker.logic.persons;

import com.quabelia.poker.logic.GameConstants;
import com.quabelia.poker.logic.GameTableBean;

public class SocialPersonBean extends PersonBean {

	private boolean online;
	/**
	 * Starts at the same default that the buddy loader uses for a missing room id.
	 */
	private int tableId = GameConstants.DEFAULT_TABLE_ID;
	private GameTableBean table;
	private String socialId;

	public SocialPersonBean(String socialId, long personId,  String name) {
		super(personId, name);
		if (socialId != null) {
			this.socialId = socialId;
		}
	}

	public SocialPersonBean(long personId, String name) {
		// The two-argument form uses the name as the social id as well.
		this(name, personId, name);
	}
	
	public String getSocialId() {
		return this.socialId;
	}
	
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getTableId() {
		return tableId;
	}

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public GameTableBean getTable() {
		return table;
	}
	
	public void setTable(GameTableBean table) {
		this.table = table;
	}

	
}
