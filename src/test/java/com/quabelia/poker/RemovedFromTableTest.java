package com.quabelia.poker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quabelia.poker.ui.GameSummaryActivity;
import com.quabelia.poker.ui.GameTableActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job K: a player who loses every chip and does not rebuy in time is removed (j) and sees the summary. */
@RunWith(RobolectricTestRunner.class)
public class RemovedFromTableTest {

	@Test
	public void notRebuyingInTimeEndsOnTheSummary() {
		// Boris sits in the small blind, so his first turn comes after the deal, not with it.
		System.setProperty("mn.user.id", "3");
		System.setProperty("pokerserver.seed", "3");
		System.setProperty("pokerserver.rebuyTimeoutMs", "10000");
		final AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitFor("my turn", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return host.activity().findViewById(R.id.raiseButton).isShown();
			}
		});
		host.activity().findViewById(R.id.raiseButton).performClick();
		host.tap("All in");
		host.waitForText("You ran out of chips");
		// The server's seats hold the next hand, so the removal is not queued behind its moves.
		System.setProperty("pokerserver.aiDelayMs", "60000");
		host.waitForActivity(GameSummaryActivity.class);
		host.waitForText("Lost:");
		assertEquals("$800", text(host, R.id.game_summary_bankroll_before));
		assertEquals("$300", text(host, R.id.game_summary_bankroll_after));
		assertEquals("$500", text(host, R.id.game_summary_earned));
	}

	private static String text(AppHost host, int id) {
		return ((TextView) host.activity().findViewById(id)).getText().toString();
	}
}
