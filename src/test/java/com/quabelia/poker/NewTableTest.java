package com.quabelia.poker;

import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.TableJoinActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job F: "New table" opens a table of the chosen blinds: the user and the server's four seats. */
@RunWith(RobolectricTestRunner.class)
public class NewTableTest {

	@Test
	public void opensANewTable() {
		System.setProperty("pokerserver.seed", "7");
		final AppHost host = AppHost.signedIn();
		host.tap("Tables");
		host.waitForActivity(TableJoinActivity.class);
		host.waitForText("Tap to join");
		host.tap("New table");
		host.tap("OK");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Player");
		host.waitFor("five stacks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return TablesTest.stacks(host) == 5;
			}
		});
	}
}
