/*
 * Signs in and waits for the bankroll, the online count and the avatar, then checks that the
 * Online tab lists Anna and Chen but not Boris. It then loads two avatars into fresh ImageViews at
 * once and waits until each view's drawable has changed. Last, it starts a table join directly and
 * expects the table screen in watching mode.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.quabelia.poker.logic.JoinPlayerTableFeature;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.utils.ContentLoaderHelper;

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
		// Boris was shown before the tap, so this checks that the Online tab filters the list.
		assertNull(host.shownTexts(), host.find("Boris"));
		assertNotNull(host.find("Chen"));

		// Avatars loaded for two views at once each land in their own view.
		final ImageView first = new ImageView(host.activity());
		final ImageView second = new ImageView(host.activity());
		ContentLoaderHelper.getInstance().loadImage(new PersonBean(41, "Ida"), first, R.drawable.player_r);
		ContentLoaderHelper.getInstance().loadImage(new PersonBean(42, "Jon"), second, R.drawable.player_r);
		// The drawables are read right after the calls, so the wait passes only once each view has
		// a new drawable, whether or not loadImage set one at once.
		final Drawable firstBefore = first.getDrawable();
		final Drawable secondBefore = second.getDrawable();
		host.waitFor("both avatars", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return first.getDrawable() != firstBefore && second.getDrawable() != secondBefore;
			}
		});

		// Anna's table is joined, watching.
		JoinPlayerTableFeature.getInstance().start(2);
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Choose sit to play");
	}
}
