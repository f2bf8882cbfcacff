package com.quabelia.poker;

import com.quabelia.poker.ui.GameTableActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job E: quick play finds a table and opens it with the seated players. */
@RunWith(RobolectricTestRunner.class)
public class QuickPlayTest {

	@Test
	public void playNowOpensATableWithItsPlayers() {
		final AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Player");
		host.waitFor("three stacks on the table", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return host.shownTexts().split("\\$2,").length > 3;
			}
		});
	}
}
