package com.quabelia.poker;

import com.quabelia.poker.ui.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job J: a player who lost every chip goes from the rebuy dialog to the lobby, by the summary. */
@RunWith(RobolectricTestRunner.class)
public class RanOutOfChipsToLobbyTest {

	@Test
	public void goesToTheLobbyAfterLosingAllIn() {
		AppHost host = RanOutOfChipsTest.bust("600000");
		host.tap("To lobby");
		host.waitForText("Lost:");
		host.waitForText("$500");
		host.tap("OK");
		host.waitForActivity(LobbyActivity.class);
		host.waitForText("$300");
	}
}
