/*
 * Opens a table with a fixed server seed and an AI delay, calls once when the call button shows,
 * then leaves through the back button and the confirm dialog's right button, and checks the
 * summary's before, after and lost amounts.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quabelia.poker.ui.GameSummaryActivity;
import com.quabelia.poker.ui.GameTableActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job K: leaving the table mid-hand shows the summary: the bankroll before, after and the loss. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTableTest {

	@Test
	public void leavingAfterACallShowsTheLossOnTheSummary() {
		System.setProperty("pokerserver.seed", "7");
		System.setProperty("pokerserver.aiDelayMs", "5000");
		final AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitFor("my turn", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return host.activity().findViewById(R.id.callButton).isShown();
			}
		});
		host.activity().findViewById(R.id.callButton).performClick();
		// settle gives the app's threads 2.5 seconds after the call before the back button is
		// pressed.
		host.settle(2500);
		host.activity().findViewById(R.id.backButton).performClick();
		host.idle();
		host.dialog().findViewById(R.id.message_dialog_ok_right).performClick();
		host.waitForActivity(GameSummaryActivity.class);
		host.waitForText("Lost:");
		// Worked numbers: from $5,000 the call cost $50, leaving $4,950, and the earned field
		// shows the loss as a positive $50.
		assertEquals("$5,000", text(host, R.id.game_summary_bankroll_before));
		assertEquals("$4,950", text(host, R.id.game_summary_bankroll_after));
		assertEquals("$50", text(host, R.id.game_summary_earned));
	}

	private static String text(AppHost host, int id) {
		return ((TextView) host.activity().findViewById(id)).getText().toString();
	}
}
