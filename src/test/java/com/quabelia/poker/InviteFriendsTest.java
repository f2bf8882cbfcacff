package com.quabelia.poker;

import android.view.View;

import com.quabelia.poker.ui.GameTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job M: the user invites a friend from the table (pm); the friend takes the invitation and sits down. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

	@Test
	public void invitedFriendComesToTheTable() {
		AppHost host = AppHost.signedIn();
		new OtherUser(2);
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.tap("Invite");
		host.waitForText("Boris");
		((View) host.find("Anna").getParent()).findViewById(R.id.friends_dialog_item_view_checkBox).performClick();
		host.waitForText("friend selected");
		host.tap("Invite");
		host.waitFor(R.id.game_table_hud_label_name, "Anna");
	}
}
