/*
 * Opens the dashboard from the table through the SDK's top-left image button, leaves it with Back,
 * and checks no dialog is left over the table.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quabelia.poker.ui.GameTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job R: the table's dashboard button shows the dashboard, and Back returns to the table. */
@RunWith(RobolectricTestRunner.class)
public class TableDashboardTest {

	@Test
	public void dashboardOpensAtTheTableAndGoesBack() {
		AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.tapImage(R.drawable.mn_direct_button_topleft);
		host.waitForText("Signed in as Player");
		host.tap("Back");
		// The pause lets the dashboard close, so both checks below see the state after Back.
		host.settle(500);
		assertNull(host.shownTexts(), host.dialog());
		assertTrue(host.shownTexts(), host.activity() instanceof GameTableActivity);
	}
}
