package com.quabelia.poker;

import static org.junit.Assert.assertTrue;

import com.quabelia.poker.ui.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job E's mistake: with too few chips for any table, quick play is refused with its message. */
@RunWith(RobolectricTestRunner.class)
public class QuickPlayRefusedTest {

	@Test
	public void tooFewChipsForAnyTableIsRefused() {
		System.setProperty("mn.user.id", "8");
		AppHost host = AppHost.signedIn();
		host.waitForText("$50");
		host.tap("Play now");
		host.waitForText("Table not found");
		host.tap("OK");
		assertTrue(host.activity() instanceof LobbyActivity);
		assertTrue(host.find("Play now").isEnabled());
	}
}
