package com.quabelia.poker;

import static org.junit.Assert.assertNull;

import com.quabelia.poker.ui.GameTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job Q: the table's help button opens the help, and its close button closes it. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpOpensAtTheTableAndCloses() {
		AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.tapImage(R.drawable.btn_help);
		host.waitForText("Fold: give up the hand");
		host.dialog().findViewById(R.id.gameHelpCloseButton).performClick();
		host.settle(500);
		assertNull(host.shownTexts(), host.find("Fold: give up the hand"));
	}
}
