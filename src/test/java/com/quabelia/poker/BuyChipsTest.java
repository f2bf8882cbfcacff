/*
 * Signs in with a $5,000 bankroll and buys the $0.99 pack twice: before Billing.paid is set,
 * neither the receipt nor $10,000 may appear; after it is set, the $5,000 receipt shows and the
 * bankroll reaches $10,000.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pokerserver.Billing;

/** Job O: buying chips; an unpaid purchase changes nothing, a paid one adds the chips. */
@RunWith(RobolectricTestRunner.class)
public class BuyChipsTest {

	@Test
	public void onlyAPaidPurchaseAddsChips() {
		AppHost host = AppHost.signedIn();
		host.waitForText("$5,000");
		host.tap("Chips");
		host.tap("$0.99");
		host.waitForText("Signed in as Player");
		host.settle(1500);
		host.tap("Back");
		host.settle(1000);
		assertNull(host.shownTexts(), host.find("You received"));
		// $10,000 is the $5,000 bankroll plus the $5,000 pack, so its absence shows the unpaid
		// purchase added nothing.
		assertNull(host.shownTexts(), host.find("$10,000"));

		Billing.paid = true;
		host.tap("$0.99");
		host.waitForText("You received $5,000 in chips");
		host.tap("OK");
		host.waitForText("$10,000");
	}
}
