// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

import android.content.Context;
import android.provider.Settings;

public class MNPlatform {

	/** Android, in the SDK's device numbering. */
	private static final int DEVICE_TYPE_ANDROID = 1;

	private final Context context;

	MNPlatform(Context context) {
		this.context = context;
	}

	public String getUniqueDeviceIdentifier() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public int getDeviceType() {
		return DEVICE_TYPE_ANDROID;
	}
}
