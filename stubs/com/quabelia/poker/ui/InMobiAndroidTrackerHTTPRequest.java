// Stand-in for InMobi's ad-campaign tracker request (an ad service, not available): it sends
// nothing and reports the request as not set up, so the app tries again on a later start.
package com.quabelia.poker.ui;

import android.content.Context;

public class InMobiAndroidTrackerHTTPRequest {

	public InMobiAndroidTrackerHTTPRequest(Context context, String appId) {
	}

	public boolean setupConnection() {
		return false;
	}
}
