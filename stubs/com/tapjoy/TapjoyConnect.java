// Stand-in for the Tapjoy SDK (pay-per-action tracking, not available): it records the
// completed actions and sends nothing over the network.
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TapjoyConnect {

	private static TapjoyConnect instance;

	private final List<String> completedActions = new ArrayList<String>();

	public static synchronized TapjoyConnect getTapjoyConnectInstance(Context context) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	public synchronized void actionComplete(String actionId) {
		completedActions.add(actionId);
	}
}
