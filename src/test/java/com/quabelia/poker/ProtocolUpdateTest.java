/*
 * Sets the protocol the server expects before the app starts, signs in, and checks that the update
 * messages show while the app stays on the login screen.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quabelia.poker.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job A, the mistake case: a server that expects another protocol asks for an update. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolUpdateTest {

	@Test
	public void anUpdatedServerShowsTheUpdateMessageAndNoLobby() {
		System.setProperty("pokerserver.protocol", "2.0");
		Context context = RuntimeEnvironment.getApplication();
		AppHost host = AppHost.start();
		host.tap("Log in");
		// The first tap opens the dashboard, and this second one signs in there.
		host.tap("Log in");
		host.waitForText(context.getString(R.string.server_update));
		host.waitForText(context.getString(R.string.message_dialog_need_update_title));
		// The pause leaves time for a lobby to open, so the check below would catch it.
		host.settle(1000);
		assertTrue(host.shownTexts(), host.activity() instanceof LoginActivity);
	}
}
