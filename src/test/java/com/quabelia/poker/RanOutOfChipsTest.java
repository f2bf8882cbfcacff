package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quabelia.poker.ui.GameTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J: a player who lost every chip gets the rebuy dialog with its timer, and buys in again. */
@RunWith(RobolectricTestRunner.class)
public class RanOutOfChipsTest {

	@Test
	public void rebuysAfterLosingAllIn() {
		AppHost host = bust("600000");
		assertTrue(host.dialog().findViewById(R.id.ran_out_of_chips_timer).isShown());
		// The bar runs the table's 30 second rebuy timeout less 3 seconds.
		assertEquals(27000, host.dialog().findViewById(R.id.ran_out_of_chips_timer).getAnimation().getDuration());
		host.tap("Buy in");
		assertNull(host.dialog());
		host.waitForText("$300");
	}

	/**
	 * Boris (800 chips) buys in for 500 at quick play, goes all in on his first turn and loses;
	 * the server waits rebuyTimeoutMs for his rebuy.
	 */
	static AppHost bust(String rebuyTimeoutMs) {
		System.setProperty("mn.user.id", "3");
		System.setProperty("pokerserver.seed", "3");
		System.setProperty("pokerserver.turnTimeoutMs", "600000");
		System.setProperty("pokerserver.rebuyTimeoutMs", rebuyTimeoutMs);
		AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.tapImage("Raise");
		host.tap("All in");
		host.waitForText("ALL-IN $500");
		host.waitForText("You ran out of chips");
		host.waitForText("Max\n$300");
		return host;
	}
}
