package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.OnTablesByIdLoadedArgs;
import com.quabelia.poker.logic.GameTableBean;
import com.quabelia.poker.logic.persons.ProfilesComponent;
import com.quabelia.poker.ui.GameTableActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job N: a friend's lobby tile and a seat at the table open the player's profile with the statistics (pl, ah). */
@RunWith(RobolectricTestRunner.class)
public class PlayerProfileTest {

	@Test
	public void tileAndSeatShowTheProfile() {
		final AppHost host = AppHost.signedIn();
		host.waitForText("Anna");
		View tile = host.find("Anna");
		while (!tile.hasOnClickListeners()) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
		host.waitForText("Full House");
		assertEquals("Anna", text(host, R.id.player_profile_dialog_name));
		assertEquals("$12,000", text(host, R.id.player_profile_dialog_money));
		assertEquals("$9,000", text(host, R.id.player_profile_dialog_highest_chips));
		assertEquals("$6,000", text(host, R.id.player_profile_dialog_biggest_pot));
		assertEquals("20h 0min ", text(host, R.id.player_profile_dialog_time_played));
		assertEquals("9", text(host, R.id.player_profile_dialog_achievements));
		// Anna sits at another table: Join shows once it arrives, and hides when a reply lacks it.
		host.waitFor("Join", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return host.dialog().findViewById(R.id.player_profile_dialog_joinButton).isShown();
			}
		});
		EventComponent.getInstance().post(GeneralEvents.TABLESBYID_LOADED, this,
				new OnTablesByIdLoadedArgs(new ArrayList<GameTableBean>()));
		host.settle(500);
		assertFalse(host.dialog().findViewById(R.id.player_profile_dialog_joinButton).isShown());
		host.tap("Close");
		// An id that no one knows gets no profile, so none piles up in the cache.
		assertNull(ProfilesComponent.getInstance().findOrLoadById(99));
		// The back key closes the profile as Close does, and the table's profile below still opens.
		tile.performClick();
		host.waitForText("Full House");
		host.dialog().onBackPressed();

		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitFor(R.id.game_table_hud_label_name, "Player");
		View seat = (View) host.find(R.id.game_table_hud_label_name, "Player").getParent();
		seat.findViewById(R.id.game_table_hud_bkg).performClick();
		host.waitForText("1h 30min");
		assertEquals("Player", text(host, R.id.player_profile_dialog_name));
		assertEquals("$5,000", text(host, R.id.player_profile_dialog_money));
		assertTrue(host.dialog().findViewById(R.id.player_profile_dialog_button_chips).isShown());
	}

	private static String text(AppHost host, int id) {
		return ((TextView) host.dialog().findViewById(id)).getText().toString();
	}
}
