package com.quabelia.poker;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job T: signing in again soon after the connection is lost goes back to the same table, watching. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTableTest {

	@Test
	public void signingInAgainAfterADisconnectRejoinsTheTable() {
		System.setProperty("pokerserver.seed", "7");
		AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Monty");
		// The connection is lost, as the network would lose it.
		MNDirect.getSession().logout();
		host.waitForActivity(LoginActivity.class);
		host.tap("Log in");
		host.tap("Log in");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Choose sit to play");
		host.waitForText("Monty");
	}
}
