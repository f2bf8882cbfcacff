package com.quabelia.poker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quabelia.poker.ui.GameSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job K: a player who loses every chip and does not rebuy in time is removed (j) and sees the summary. */
@RunWith(RobolectricTestRunner.class)
public class RemovedFromTableTest {

	@Test
	public void notRebuyingInTimeEndsOnTheSummary() {
		AppHost host = RanOutOfChipsTest.bust("10000");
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
