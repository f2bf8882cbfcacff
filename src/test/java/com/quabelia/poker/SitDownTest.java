package com.quabelia.poker;

import android.view.View;

import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.controls.PlayerGalleryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job H: watching a friend's table (her profile's Join), the user takes an empty seat. */
@RunWith(RobolectricTestRunner.class)
public class SitDownTest {

	@Test
	public void sitsDownInAnEmptySeat() {
		System.setProperty("pokerserver.seed", "7");
		// The server's seats move no faster than the client shows their moves.
		System.setProperty("pokerserver.aiDelayMs", "1000");
		AppHost host = AppHost.signedIn();
		host.waitForText("Anna");
		View tile = host.find("Anna");
		while (!(tile instanceof PlayerGalleryView)) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
		host.tap("Join");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Choose sit to play");
		host.tap("Sit");
		host.tap("OK");
		host.waitForText("Player");
		host.waitForText("Waiting for next hand to start");
	}
}
