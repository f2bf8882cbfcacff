package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.OnSocialPersonsChangedArgs;
import com.quabelia.poker.ui.GameTableActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job M: the user invites a friend from the table (pm); the friend takes the invitation and sits down. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

	@Test
	public void invitedFriendComesToTheTable() {
		final AppHost host = AppHost.signedIn();
		new OtherUser(2);
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.tap("Invite");
		host.waitForText("Boris");
		// The friends show the avatars already loaded for the lobby, and again when opened once more.
		host.waitFor("Anna's avatar", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return avatar(host, host.find("Anna")) != null;
			}
		});
		host.dialog().findViewById(R.id.friends_dialog_view_closeButton).performClick();
		host.idle();
		host.tap("Invite");
		host.waitForText("Boris");
		host.idle();
		assertNotNull(host.shownTexts(), avatar(host, host.find("Anna")));
		((View) host.find("Anna").getParent()).findViewById(R.id.friends_dialog_item_view_checkBox).performClick();
		host.waitForText("friend selected");
		// A refreshed friend list shows each friend once, with nothing selected.
		EventComponent.getInstance().post(GeneralEvents.SOCIAL_CHANGED, this, new OnSocialPersonsChangedArgs());
		host.waitFor("the refreshed list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !host.shownTexts().contains("friend selected");
			}
		});
		String texts = host.shownTexts();
		assertEquals(texts, texts.indexOf("Anna"), texts.lastIndexOf("Anna"));
		((View) host.find("Anna").getParent()).findViewById(R.id.friends_dialog_item_view_checkBox).performClick();
		host.waitForText("friend selected");
		host.tap("Invite");
		host.waitFor(R.id.game_table_hud_label_name, "Anna");
	}

	private static Object avatar(AppHost host, View name) {
		return ((ImageView) ((View) name.getParent()).findViewById(R.id.friends_dialog_item_view_avatar)).getDrawable();
	}
}
