/*
 * Starts the app, signs in through the dashboard, and leaves it with Back to reach the lobby.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertNotNull;

import com.quabelia.poker.ui.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A: start, sign in through the dashboard, reach the lobby. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void signsInThroughTheDashboardAndOpensTheLobby() {
		AppHost host = AppHost.start();
		host.tap("Log in");
		// The first tap opens the dashboard, and this second one signs in there.
		host.tap("Log in");
		host.waitForText("Signed in as Player");
		host.tap("Back");
		host.waitForActivity(LobbyActivity.class);
		// Play now is looked for as proof that the lobby is showing.
		assertNotNull(host.shownTexts(), host.find("Play now"));
	}
}
