/*
 * Caches player profiles in memory and fetches missing or stale ones by sending a profile request
 * through the messaging component; replies return as a PROFILES_ARRIVED event. The lazily created
 * singleton subscribes to its events when it is constructed. It clears the cache on login and on
 * leaving a table, and points cached profiles at the current person objects when the social list
 * changes. Only profiles marked loading accept arriving data, and each outcome is posted as
 * PROFILE_UPDATED with the person id cast to int. Person objects are looked up in the social
 * component first, then in the general persons component.
 */
package com.quabelia.poker.logic.persons;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.GameLoggedInArgs;
import com.quabelia.poker.event.eventargs.GameTableLeftArgs;
import com.quabelia.poker.event.eventargs.NetworkOnProfilesArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkProfileData;
import com.quabelia.poker.event.eventargs.NetworkRequestProfilesArgs;
import com.quabelia.poker.event.eventargs.OnProfileUpdatedArgs;
import com.quabelia.poker.event.eventargs.OnSocialPersonsChangedArgs;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.SocialPersonsComponent;
import com.quabelia.poker.network.MessagingComponent;
import com.quabelia.poker.network.NetworkEnums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ProfilesComponent {

	/**
	 * In seconds; compared with the whole-second age in findOrLoadById.
	 */
	private final static int PROFILE_EXPIRATION = 60;
	
	private static ProfilesComponent instance = null;
	/**
	 * Searched linearly by person id; the find-or-load methods add a profile only after findById
	 * misses, so they never add two for one id.
	 */
	private final List<ProfileBean> loadedProfiles = new ArrayList<ProfileBean>();
	
	private ProfilesComponent() {
		subscribeToEvents();
	}
	
	public static ProfilesComponent getInstance() {
		if (instance == null) {
			instance = new ProfilesComponent();
		}
		return instance;
	}	
	
	private void subscribeToEvents() {
		// Each string names one of the public handler methods below.
		EventComponent.getInstance().subscribe(GameEvents.TABLE_LEFT, this, "onTableLeft");
		EventComponent.getInstance().subscribe(GameEvents.LOGGED_IN, this, "onLoggedIn");
		EventComponent.getInstance().subscribe(NetworkEvents.PROFILES_ARRIVED, this, "onProfilesLoaded");
		EventComponent.getInstance().subscribe(GeneralEvents.SOCIAL_CHANGED, this, "onSocialPersonsChanged");
	}

	public void unsubscribeFromEvents() {	
		EventComponent.getInstance().unsubscribe(this);
	}
	
	
	public void onTableLeft(GameTableLeftArgs args) {
		clear();
	}
	
	public void onLoggedIn(GameLoggedInArgs args) {
		clear();
	}	
	
	public void onProfilesLoaded(NetworkOnProfilesArrivedArgs nargs) {
		if (nargs.getProfiles() == null) {
			return;
		}
		for (NetworkProfileData profileData : nargs.getProfiles()) {
			ProfileBean profile = findById(profileData.getPersonId());
			// Data for an unknown or non-loading profile is ignored, so a reply that arrives after
			// clear() changes nothing.
			if (profile != null && profile.isLoading()) {
				if (profileData.getResult() == NetworkEnums.NetworkOperationResult.NoError) {
					updateProfile(profile, profileData);
					profile.setLoading(false);
					notifyProfileUpdated((int)profile.getPersonData().getPersonId(), true);				
				} else {
					notifyProfileUpdated((int)profile.getPersonData().getPersonId(), false);	
				}
			}
		}
	}

	
	public void onSocialPersonsChanged(OnSocialPersonsChangedArgs args) {			
		updateAllPersonData();
	}

	private void updateAllPersonData() {
		for (ProfileBean profile : loadedProfiles) {
			if (profile.getPersonData() != null) {
				// Looks up the current person object again. A person no longer known keeps the old
				// object, so findById still finds this profile.
				PersonBean personData = getPerson(profile.getPersonData().getPersonId());
				if (personData != null)
					profile.setPersonData(personData);
			}
		}
	}	
	
	private void notifyProfileUpdated(int personId, boolean success) {
		OnProfileUpdatedArgs args = new OnProfileUpdatedArgs(personId, success);
		EventComponent.getInstance().post(GeneralEvents.PROFILE_UPDATED, this, args);
	}	
	
	public ProfileBean findById(long personId) {

		ProfileBean result = null;
		for (ProfileBean profile : loadedProfiles) {
			// A profile with no person data can never match.
			if (profile.getPersonData() != null && profile.getPersonData().getPersonId() == personId) {
				result = profile;
				break;
			}
		}
		return result;
	

	}	
	
	/**
	 * Returns the cached profile at once, possibly with old data. A request is sent when the
	 * profile is new, still loading, or stale. For example, updatedAt 75 s ago gives 75 >= 60, so
	 * it reloads. An id that neither person component knows gives null, and nothing is cached or
	 * requested.
	 */
	public ProfileBean findOrLoadById(long personId) {

		ProfileBean profile = findById(personId);
		if (profile == null) {
			PersonBean personData = getPerson(personId);		
			// Person data is null if neither component knows the id. Such a profile could never
			// be found again, so it is not made.
			if (personData == null)
				return null;
			profile = new ProfileBean(personData);
			loadedProfiles.add(profile);
			profile.setLoading(true);
			// Arrays.asList boxes the id into a one-element List<Long>.
			loadProfiles(Arrays.asList(personId));
		} else if ((Math.abs(profile.getUpdatedAt().getTime() - new Date().getTime()) / 1000) >= PROFILE_EXPIRATION || profile.isLoading()) {
			profile.setLoading(true);
			loadProfiles(Arrays.asList(personId));
		}
		return profile;

	}	
	
	/**
	 * Cached profiles are returned without an age or loading check. All missing ids go in one
	 * request. Output order follows input, and a duplicate id is returned twice but requested
	 * once. Ids that neither person component knows are left out.
	 */
	public List<ProfileBean> findOrLoadByIds(List<Long> personsId) {
		
		List<ProfileBean> profiles = new ArrayList<ProfileBean>();
		List<Long> profilesToLoad = new ArrayList<Long>();
		
		for (Long personId : personsId) {
			ProfileBean profile = findById(personId);
			// Unlike findOrLoadById, an existing entry is returned as it is, even when stale or
			// still loading.
			if (profile == null) {
				PersonBean personData = getPerson(personId);
				if (personData == null)
					continue;
				profile = new ProfileBean(personData);
				loadedProfiles.add(profile);
				profile.setLoading(true);
				profilesToLoad.add(personId);
			}	
			profiles.add(profile);		
		}

		if (!profilesToLoad.isEmpty()) {
			loadProfiles(profilesToLoad);
		}
		return profiles;		
	}
	
	/**
	 * Only fills the cache for these persons; the returned list is discarded.
	 */
	public void findOrLoadForPersons(List<PersonBean> persons) {

		List<Long> personsId = new ArrayList<Long>();
		for (PersonBean person : persons) {
			personsId.add(person.getPersonId());
		}

		findOrLoadByIds(personsId);
	
	}	

	private void loadProfiles (List<Long> personsId) {	
		
		NetworkRequestProfilesArgs args = new NetworkRequestProfilesArgs();
		// The ids are copied into the request's own list.
		args.getPersonsId().addAll(personsId);
		MessagingComponent.getInstance().sendEvent(NetworkEvents.REQUEST_PROFILES, args);		
		
	}
	
	public void clear() {
		// Pending loads are forgotten as well, so their replies find no profile and are dropped.
		loadedProfiles.clear();
	}
	
	public void updateProfile(ProfileBean profileToUpdate, NetworkProfileData data) {
		if (profileToUpdate != null && data != null) {
			// The bankroll is written on the person object itself, so every other holder of that
			// same object sees the new value.
			profileToUpdate.getPersonData().setBankroll(data.getBankroll());
			profileToUpdate.getStats().setFoldCount(data.getFoldCount());
			profileToUpdate.getStats().setWinCount(data.getWinCount());
			profileToUpdate.getStats().setLostCount(data.getLostCount());
			profileToUpdate.getStats().setAchievementCount(data.getAchievementCount());
			
			profileToUpdate.getStats().setBiggestBankroll(data.getBiggestPot());
			profileToUpdate.getStats().setBiggestWin(data.getBiggestWin());
			profileToUpdate.getStats().setTimePlayed(data.getTimePlayed());
			profileToUpdate.getStats().setHandsPlayed(data.getHandsPlayed());
			profileToUpdate.getStats().setBiggestHand(data.getHandCombination());
			
			// Marks the data fresh, so findOrLoadById will not reload it for another 60 seconds.
			profileToUpdate.setUpdatedAt(new Date());
		}	
	}
	
	private PersonBean getPerson(long personId) {
		// When both components know the id, the social list's object wins.
		PersonBean person = SocialPersonsComponent.getInstance().findById(personId);
		if (person == null) {
			person = PersonsComponent.getInstance().findById(personId);
		}
		return person;
	}	
	
	
}
