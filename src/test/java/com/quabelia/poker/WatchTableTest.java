/*
 * Swipes to a table further along, joins it by a double tap and OK, then waits for the watcher
 * prompt and nine stacks, and checks that the user's own name shows nowhere.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertNull;

import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.TableJoinActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job I: the full table (103) is watched: its nine players show and the user has no seat. */
@RunWith(RobolectricTestRunner.class)
public class WatchTableTest {

	@Test
	public void watchesAFullTable() {
		System.setProperty("pokerserver.seed", "7");
		final AppHost host = AppHost.signedIn();
		host.tap("Tables");
		host.waitForActivity(TableJoinActivity.class);
		host.waitForText("Tap to join");
		// Each swipe from right to left turns to the next table; the first is complete once Anna
		// shows.
		TablesTest.drag(host, 600, 200);
		host.waitForText("Anna");
		TablesTest.drag(host, 600, 200);
		host.settle(600);
		// Equal start and end points make each drag a tap, and two taps within 500 ms join the
		// table in front.
		TablesTest.drag(host, 400, 400);
		TablesTest.drag(host, 400, 400);
		host.tap("OK");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Choose sit to play");
		host.waitFor("nine stacks", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A stack is a text made only of a dollar amount, so nine means every seat's chips
				// are on screen.
				return TablesTest.stacks(host) == 9;
			}
		});
		// Player missing means the user has no seat.
		assertNull(host.shownTexts(), host.find("Player"));
	}
}
