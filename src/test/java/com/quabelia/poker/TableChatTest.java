package com.quabelia.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabelia.poker.ui.GameTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job L: at the table, Enter on an empty line sends nothing; a line sent comes back from the room
 * into the chat history and into a bubble over the sender's own seat.
 */
@RunWith(RobolectricTestRunner.class)
public class TableChatTest {

	@Test
	public void sentLineShowsInTheHistoryAndOverTheOwnSeat() {
		AppHost host = AppHost.signedIn();
		host.tap("Play now");
		host.waitForActivity(GameTableActivity.class);
		host.waitForText("Player");
		host.activity().findViewById(R.id.chatButton).performClick();
		host.waitForText("Close");
		pressEnter(host);
		host.settle(500);
		assertNull(host.shownTexts(), host.find("Player:"));
		((EditText) host.dialog().findViewById(R.id.message_text)).setText("Good luck all");
		pressEnter(host);
		host.waitForText("Player:Good luck all");
		assertEquals("", ((EditText) host.dialog().findViewById(R.id.message_text)).getText().toString());
		host.tap("Close");
		TextView bubble = host.find(R.id.game_table_hud_label_chat, "Good luck all");
		TextView seatName = (TextView) ((View) bubble.getParent()).findViewById(R.id.game_table_hud_label_name);
		assertEquals("Player", seatName.getText().toString());
	}

	private static void pressEnter(AppHost host) {
		host.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		host.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		host.idle();
	}
}
