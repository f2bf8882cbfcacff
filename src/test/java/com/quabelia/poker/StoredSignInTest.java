package com.quabelia.poker;

import android.content.Context;

import com.quabelia.poker.ui.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job B: a start after an earlier sign-in signs in again from the stored credentials. */
@RunWith(RobolectricTestRunner.class)
public class StoredSignInTest {

	@Test
	public void aLaterStartSignsInByItself() {
		// What the earlier run's sign-in left in the SDK's variable storage.
		RuntimeEnvironment.getApplication().getSharedPreferences("multinet_vars", Context.MODE_PRIVATE)
				.edit().putString("cred.user_id", "1").commit();
		AppHost host = AppHost.start();
		host.waitForActivity(LobbyActivity.class);
		host.waitForText("Player");
	}
}
