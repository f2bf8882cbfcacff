package com.quabelia.poker;

import com.quabelia.poker.ui.LobbyActivity;
import com.quabelia.poker.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job B: signing out goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

	@Test
	public void signingOutShowsTheLoginScreenAgain() {
		AppHost host = AppHost.signedIn();
		host.tap("Log out");
		host.waitForActivity(LoginActivity.class);
		host.waitForText("Log in");
	}
}
