/*
 * Creates the app's singleton components in one place at startup. init first hands the context to
 * the screen-resolution and settings helpers, then calls getInstance on each component so that it
 * exists before use. Creating UIController this way also subscribes it to its events. The manager
 * itself is created lazily on its first getInstance call.
 */
package com.quabelia.poker.utils;

import android.content.Context;

import com.quabelia.poker.infrastructure.purchasing.PurchaseComponent;
import com.quabelia.poker.logic.NotificationComponent;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.RebuyComponent;
import com.quabelia.poker.logic.SocialPersonsComponent;
import com.quabelia.poker.logic.TablesComponent;
import com.quabelia.poker.logic.TimerComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.persons.ProfilesComponent;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.matchmaking.MatchMakingComponent;
import com.quabelia.poker.network.NetworkInfoComponent;
import com.quabelia.poker.settings.SettingsController;
import com.quabelia.poker.ui.utils.ScreenResolutions;
import com.quabelia.poker.uilocal.UIController;

/**
 * Singleton class that initialize all components
 * 
 */
public final class ComponentsManager {
	private static ComponentsManager instance;

	/**
	 * Private constructor
	 */
	private ComponentsManager() {
	}

	/**
	 * @return unique instance of components manager
	 */
	public static ComponentsManager getInstance() {
		if (instance == null) {
			instance = new ComponentsManager();
		}
		return instance;
	}

	/**
	 * Starts initialization of all components in this class.
	 * 
	 * @param context
	 *            - any context of an android application
	 */
	public void init(Context context) {
		// The context is handed to these two helpers before any component below is constructed.
		ScreenResolutions.setContext(context);
		SettingsController.setContext(context);
		
		// The return values are discarded; these calls are made only to force each singleton to be
		// constructed.
		SocialPersonsComponent.getInstance();
		PersonsComponent.getInstance();
		GameComponent.getInstance();
		RebuyComponent.getInstance();
		MatchMakingComponent.getInstance();
		GameRulesComponent.getInstance();
		TablesComponent.getInstance();
		NetworkInfoComponent.getInstance();
		ProfilesComponent.getInstance();
		TimerComponent.getInstance();
		// UIController's instance is built once at class load, so calling init again does not
		// subscribe it a second time.
		UIController.getInstance();
		PurchaseComponent.getInstance();
		NotificationComponent.getInstance();
	}
}
