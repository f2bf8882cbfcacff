// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet;

import android.app.Dialog;
import android.view.ViewGroup;

import com.quabelia.multinet.core.MNUserProfileView;

public class MNDirectUIHelper {

	/** Shows the dashboard view in a dialog over its host activity. */
	public static void showDashboard() {
		MNUserProfileView view = MNDirect.getView();
		if (view.getHostActivity() == null) {
			return;
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		Dialog dialog = new Dialog(view.getHostActivity());
		dialog.setContentView(view);
		dialog.show();
	}
}
