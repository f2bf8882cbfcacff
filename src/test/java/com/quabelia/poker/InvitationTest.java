package com.quabelia.poker;

import com.quabelia.poker.ui.GameTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job M: a friend at a table invites the user (ai); the user accepts and the friend's table opens. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

	@Test
	public void acceptingAnInvitationOpensTheFriendsTable() {
		AppHost host = AppHost.signedIn();
		host.waitForText("$5,000");
		OtherUser anna = new OtherUser(2);
		anna.play(1);
		anna.invite(1);
		host.waitForText("Anna invites you to play at a table.");
		host.tap("OK");
		host.waitForActivity(GameTableActivity.class);
		host.waitFor(R.id.game_table_hud_label_name, "Anna");
	}
}
