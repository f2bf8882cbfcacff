package com.quabelia.poker;

import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.TableJoinActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job F: the tables screen shows the tables of the chosen blinds, a swipe turns to the next one
 * with its players, and a double tap and the buy-in join one.
 */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {

	@Test
	public void browsesTablesByBlindsAndJoinsOne() {
		System.setProperty("pokerserver.seed", "7");
		final AppHost host = AppHost.signedIn();
		host.tap("Tables");
		host.waitForActivity(TableJoinActivity.class);
		host.waitForText("$5/$10");
		host.waitForText("Tap to join");
		drag(host, 600, 200);
		host.waitForText("Anna");
		// Two swipes in a row turn back twice, and join nothing.
		drag(host, 200, 600);
		drag(host, 200, 600);
		host.settle(1000);
		assertNull(host.shownTexts(), host.dialog());
		drag(host, 600, 200);
		host.waitForText("Anna");
		pickBlinds(host, "$10/$20");
		host.waitFor("the one table of $10/$20", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return host.shownTexts().split("Tap to join").length == 2;
			}
		});
		drag(host, 400, 400);
		drag(host, 400, 400);
		host.tap("OK");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Player");
		host.waitForText("BLIND $20");
	}

	/**
	 * Drags a finger across the tables, from fromX to toX; where they are the same, a tap. Two
	 * taps within 500 ms join the table in front.
	 */
	static void drag(AppHost host, int fromX, int toX) {
		View tables = ((ViewGroup) host.activity().findViewById(R.id.table_join_gallery)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		tables.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		tables.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 100, 0));
		tables.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** How many stacks the table shows. */
	static int stacks(AppHost host) {
		int stacks = 0;
		for (String text : host.shownTexts().split(", |\\[|\\]")) {
			stacks += text.matches("\\$[0-9,]+") ? 1 : 0;
		}
		return stacks;
	}

	/**
	 * Selects the blinds in their gallery, as a tap on them ends (the gallery's own scrolling
	 * animation never ends under Robolectric's paused clock).
	 */
	private static void pickBlinds(AppHost host, String blinds) {
		View item = host.find(blinds);
		Gallery gallery = (Gallery) item.getParent();
		gallery.setSelection(gallery.getPositionForView(item));
		host.idle();
	}
}
