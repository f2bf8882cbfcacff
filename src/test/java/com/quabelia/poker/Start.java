package com.quabelia.poker;

import com.quabelia.poker.ui.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, with Robolectric as the Android host: the launcher, signing in through
 * the dashboard, and the lobby, with a picture of each screen. Run with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() {
		AppHost host = AppHost.start();
		host.waitForText("Log in");
		System.out.println("Login screen: " + host.screenshot("1-login").getAbsolutePath());
		host.tap("Log in");
		System.out.println("Dashboard: " + host.screenshot("2-dashboard").getAbsolutePath());
		host.tap("Log in");
		host.waitForText("Signed in as");
		System.out.println("Signed in: " + host.screenshot("3-signed-in").getAbsolutePath());
		host.tap("Back");
		host.waitForActivity(LobbyActivity.class);
		host.settle(2000);
		System.out.println("Lobby: " + host.screenshot("4-lobby").getAbsolutePath());
	}
}
