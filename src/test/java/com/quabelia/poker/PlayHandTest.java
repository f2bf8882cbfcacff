/*
 * Plays one hand from the lobby's quick play to its end: the user calls the blind, raises after
 * the flop through the bet dialog, and leaves the fold to the auto fold box. The test then checks
 * the winner label, the winning hand, two stacks and five cards on the table. Both server
 * properties are set first, before anything signs in.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.gamescreen.cards.CardView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job G: play a hand through the table's buttons and the bet dialog, to a winner. */
@RunWith(RobolectricTestRunner.class)
public class PlayHandTest {

	@Test
	public void callsRaisesFoldsAndSeesTheWinner() {
		System.setProperty("pokerserver.seed", "2");
		// The server never plays the user's turn, so the fold below is the auto fold box's.
		System.setProperty("pokerserver.turnTimeoutMs", "600000");
		final AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("BLIND $50");
		host.waitForText("$50 to CALL");
		host.tapImage("Call");
		host.waitForText("CALL $50");
		host.waitFor("the flop", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Polled until exactly three visible card views are in the window, which the test
				// takes as the flop being dealt.
				return tableCards(host.activity().getWindow().getDecorView()) == 3;
			}
		});
		host.waitForText("$250");
		// Raise opens the bet dialog, whose amount must read $100 before Bet is tapped.
		host.tapImage("Raise");
		host.waitForText("$100");
		host.tap("Bet");
		host.waitForText("RAISE $100");
		host.waitForText("CALL $100");
		host.tap("Auto fold");
		host.waitForText("WINNER!");
		host.waitForText("Two Pair");
		// The message is every shown text, so a failed find prints what the screen held instead.
		assertNotNull(host.shownTexts(), host.find("$2,350"));
		assertNotNull(host.shownTexts(), host.find("$3,300"));
		assertEquals(5, tableCards(host.activity().getWindow().getDecorView()));
	}

	/**
	 * Counts the view itself when it is a shown CardView, then adds the count of each child.
	 * isShown is false when any ancestor is hidden, so cards in a hidden part of the window are
	 * not counted.
	 */
	private static int tableCards(View view) {
		int count = view instanceof CardView && view.isShown() ? 1 : 0;
		// The instanceof check comes first in the condition, so a plain View runs no iteration and
		// its cast is never reached.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			count += tableCards(((ViewGroup) view).getChildAt(i));
		}
		return count;
	}
}
