package com.quabelia.poker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job C: the lobby shows the user, the players online, friends and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

	@Test
	public void showsNameBankrollAvatarPlayersOnlineAndFriends() {
		final AppHost host = AppHost.signedIn();
		host.waitForText("$5,000");
		host.waitForText("players online");
		host.waitFor("the avatar", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) host.activity().findViewById(R.id.avatar)).getDrawable() != null;
			}
		});
		host.waitForText("Boris");
		host.tap("Online");
		host.waitForText("Anna");
		assertNull(host.shownTexts(), host.find("Boris"));
		assertNotNull(host.find("Chen"));
	}
}
