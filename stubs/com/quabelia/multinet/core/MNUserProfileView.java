// Stand-in for the MultiNet SDK (not available), written from the app's calls alone.
package com.quabelia.multinet.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's dashboard, reduced to what the app needs of it: it tells who is signed in, signs
 * the user in, and goes back.
 */
public class MNUserProfileView extends LinearLayout {

	private final MNSession session;
	private final List<IMNUserProfileViewEventHandler> eventHandlers = new CopyOnWriteArrayList<IMNUserProfileViewEventHandler>();
	private final TextView statusText;
	private final Button loginButton;
	private Activity hostActivity;

	public MNUserProfileView(Context context, MNSession session) {
		super(context);
		this.session = session;
		setOrientation(VERTICAL);
		setBackgroundColor(0xFF203040);
		statusText = new TextView(context);
		statusText.setTextColor(0xFFFFFFFF);
		addView(statusText);
		loginButton = new Button(context);
		loginButton.setText("Log in");
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MNUserProfileView.this.session.login(MNSession.userIdSetting());
			}
		});
		addView(loginButton);
		Button backButton = new Button(context);
		backButton.setText("Back");
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (IMNUserProfileViewEventHandler handler : eventHandlers) {
					handler.mnUserProfileViewDoGoBack();
				}
			}
		});
		addView(backButton);
		update();
	}

	/** Shows the signed-in user, or the Log in button. */
	void update() {
		boolean signedIn = session.isUserLoggedIn();
		statusText.setText(signedIn ? "Signed in as " + session.getMyUserName() : "Not signed in");
		loginButton.setVisibility(signedIn ? GONE : VISIBLE);
	}

	public void setHostActivity(Activity activity) {
		hostActivity = activity;
	}

	public Activity getHostActivity() {
		return hostActivity;
	}

	public void addEventHandler(IMNUserProfileViewEventHandler handler) {
		eventHandlers.add(handler);
	}

	public void removeEventHandler(IMNUserProfileViewEventHandler handler) {
		eventHandlers.remove(handler);
	}
}
