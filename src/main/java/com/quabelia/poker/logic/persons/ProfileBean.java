/*
 * Pairs a person with that person's stats, the time the data was last refreshed, and a loading
 * flag that ProfilesComponent sets while a request is outstanding.
 */
package com.quabelia.poker.logic.persons;

import java.util.Date;

public class ProfileBean {

	private PersonBean personData = null;
	private final ProfileStatsBean stats = new ProfileStatsBean();
	/**
	 * Starts at creation time; updateProfile stamps it again when data arrives.
	 */
	private Date updatedAt = new Date();
	private boolean loading = false;

	public ProfileBean(PersonBean personData) {
		this.personData = personData;
	}

	public PersonBean getPersonData() {
		return this.personData;
	}

	public void setPersonData(PersonBean personData) {
		this.personData = personData;
	}
	
	public ProfileStatsBean getStats() {
		return this.stats;
	}
	
	public boolean isLoading() {
		return this.loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}	
	
}
