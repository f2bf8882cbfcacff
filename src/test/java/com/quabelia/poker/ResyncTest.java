package com.quabelia.poker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.quabelia.poker.network.NetworkSessionComponent;
import com.quabelia.poker.ui.GameTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job S: a table message that comes out of order is dropped and the table resynchronised. */
@RunWith(RobolectricTestRunner.class)
public class ResyncTest {

	@Test
	public void aStaleMessageIsDroppedAndTheHandGoesOn() {
		System.setProperty("pokerserver.seed", "2");
		System.setProperty("pokerserver.turnTimeoutMs", "600000");
		AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("$50 to CALL");
		// An old turn result (stamp 1) that the network hands over late.
		NetworkSessionComponent.getInstance().mnDirectDidReceiveGameMessage("xf$"
				+ "{\"g\":4,\"s\":0,\"c\":[{\"ai\":1,\"ah\":3,\"x\":2,\"y\":0,\"v\":1234,\"u\":0,\"ak\":0,\"ao\":\"Player\"}],\"b\":3,\"a\":1}",
				null);
		host.settle(1000);
		assertNull(host.shownTexts(), host.find("$1,234"));
		host.tapImage("Call");
		host.waitForText("$250");
		assertNotNull(host.shownTexts(), host.find("$2,450"));
	}
}
