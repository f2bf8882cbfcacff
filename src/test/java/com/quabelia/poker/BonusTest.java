package com.quabelia.poker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job D: a bonus due at sign-in is shown in the lobby. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

	@Test
	public void showsTheDailyBonusDialogInTheLobby() {
		System.setProperty("mn.user.id", "5");
		AppHost host = AppHost.signedIn();
		host.waitForText("Daily bonus");
		host.waitForText("$1,000");
		host.tap("Continue");
	}
}
