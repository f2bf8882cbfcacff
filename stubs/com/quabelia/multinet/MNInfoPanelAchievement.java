// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

import android.app.Activity;

/** Binds the SDK's Achievement info panel to an activity; this stand-in shows no panels. */
public class MNInfoPanelAchievement {

	public static void bind(Activity activity) {
	}
}
