/*
 * Runs the login screen: on the first resume of the process it plays a bundled intro video, then
 * fades in the login layout and reveals the PPS button when the fade ends. While resumed it
 * listens for network and table events and switches between the login button and status text to
 * match. A verified protocol opens the lobby, or waits for the QuabeLia dialog to be dismissed
 * when it is open, tracked in versionChecked. An invalid protocol logs out and shows the
 * server-update status, and later resumes offer the update dialog.
 */
package com.quabelia.poker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.MNInfoPanelNetwork;
import com.quabelia.poker.PokerGameApp;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GameEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.GameTableJoinedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnConnectedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnProtocolVerifiedArgs;
import com.quabelia.poker.network.NetworkEnums;
import com.quabelia.poker.network.NetworkSessionComponent;
import com.quabelia.poker.ui.dialogs.MessageDialog;
import com.quabelia.poker.ui.dialogs.QuabeLiaDialog;
import com.quabelia.poker.ui.listeners.IDismissDialogHandler;
import com.quabelia.poker.ui.utils.ScreenResolutions;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.utils.MediaController;

public class LoginActivity extends Activity implements IDismissDialogHandler
{
	private PokerGameApp app = null;
	private VideoView videoView;
	/**
	 * Static, so it outlives recreated instances of this activity: the intro plays at most once
	 * per process.
	 */
	private static boolean firstTime = true;
	private Button ppsButton;
	private FrameLayout loginLayout;
	private Button loginButton;
	private TextView connectionText;
	private TextView updateStatusText;
	private Animation animShowBackground;
	/**
	 * Set when verification succeeds while the QuabeLia dialog is open. onDismissModalDialog reads
	 * it to open the lobby, and onGameTableJoined clears it so a table opened meanwhile is not
	 * followed by the lobby.
	 */
	private boolean versionChecked;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before any connection is made, so Java networking prefers IPv4 addresses.
		System.setProperty("java.net.preferIPv6Addresses", "false");

		setContentView(R.layout.activity_login);

		init();
	}

	private void init()
	{

		ScreenResolutions.initialize();

		videoView = (VideoView)findViewById (R.id.videoView);
		ppsButton = (Button)findViewById(R.id.btn_login_pps);

		loginLayout = (FrameLayout)findViewById(R.id.loginLayout);
		loginButton = (Button)findViewById(R.id.loginButton);
		connectionText = (TextView)findViewById(R.id.connectionText);
		updateStatusText = (TextView)findViewById(R.id.updateStatusText);
		animShowBackground = AnimationUtils.loadAnimation(this, R.anim.login_bkg_fade_in);
		animShowBackground.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// showLoginScreen nulls videoView before starting this animation, so this branch
				// only runs if the fade was started with the video still attached.
				if (videoView != null)
				{
					videoView.stopPlayback();
					videoView.setVisibility(View.GONE);
					videoView.destroyDrawingCache();
					videoView = null;
				}
			    ppsButton.setVisibility(View.VISIBLE);
			}
		});

		app = (PokerGameApp) getApplication();
		app.setLoginActivity(this);

		if(!app.isMnDirectInitialized())
		{
			app.setMnDirectInitialized(true);
		}

		// intro video bundled as an app resource
		videoView.setVideoURI(Uri.parse("android.resource://com.quabelia.poker/" + R.raw.intro));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp)
			{
				showLoginScreen();
			}
		});

		// Creates the shared instance with the application context; onResume and onPause later
		// call getInstance() without one.
		MediaController.getInstance(getApplicationContext());

		// An update already known to be needed replaces the login button with the update status
		// before the first resume.
		if(app.isNeedToUpdate())
		{
			protocolInvalid();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Subscribed from resume until onStop, so events also arrive while the activity is paused.
		subscribeToEvents();

		MNInfoPanelNetwork.bind(this);
		// The video plays only on the first resume and when the app reports 0 for the current
		// activity; otherwise the login screen appears at once, or the update dialog when an
		// update is needed.
		if(firstTime && app.getCurrentActivtyShowing() == 0)
		{
			firstTime = false;
			videoView.start();
		}
		else if(app.isNeedToUpdate())
		{
			showDialog(R.string.message_dialog_need_update_title);
		}
		else
		{
			app.needToRunAutoLogin();
			showLoginScreen();
		}

		MediaController.getInstance().resumeMusic();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		MediaController.getInstance().pauseMusic();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		unsubscribeFromEvents();

		System.gc();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean returnResult = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
				{
					// Back ends the multiplayer session and exits the whole process instead of
					// just closing the activity.
					MNDirect.shutdownSession();
					System.exit(1);
					returnResult = true;
				}
				default:
					break;
			}
		}

		return returnResult;
	}

	private void subscribeToEvents()
	{
		// Handlers are named by string, so these names must stay in step with the public handler
		// methods below.
		EventComponent.getInstance().subscribe(NetworkEvents.INTERNET_CONNECTION_CHANGED, this, "onConnectionChanged");
		EventComponent.getInstance().subscribe(NetworkEvents.CONNECTED, this, "onConnected");
		EventComponent.getInstance().subscribe(NetworkEvents.PROTOCOL_VERIFIED, this, "onProtocolVerified");
		EventComponent.getInstance().subscribe(GameEvents.TABLE_JOINED, this, "onGameTableJoined");
	}

	private void unsubscribeFromEvents()
	{
		EventComponent.getInstance().unsubscribe(this);
	}

	public void onConnectionChanged()
	{
		// Skipped while an update is needed, so the update status set by protocolInvalid is not
		// overwritten.
		if(!app.isNeedToUpdate())
		{
			// Event callbacks may arrive off the UI thread, so view changes are posted to it.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(NetworkSessionComponent.getInstance().hasInternetConnection())
					{
						if(NetworkSessionComponent.getInstance().wasLoggedOut())
						{
							changeButtonVisibility(true);
							changeStatusVisibility(false);
						}
						else
						{
							changeButtonVisibility(false);
							changeStatusVisibility(true);
							// A current status of 50 shows the logging-in text; any other status
							// shows the connecting text.
							if(NetworkSessionComponent.getInstance().getCurrentStatus() == 50)
							{
								connectionText.setText(R.string.login_in);
							}
							else
							{
								connectionText.setText(R.string.connecting);
							}
						}
					}
					else
					{
						changeButtonVisibility(false);
						changeStatusVisibility(true);
						connectionText.setText(R.string.network_unavaible);
					}
				}
			});
		}
	}

	public void onConnected(final NetworkOnConnectedArgs largs)
	{
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A connection that is already logging in keeps the status text; otherwise the
				// user must press the login button.
				if(largs.isLogining())
				{
					changeButtonVisibility(false);
					changeStatusVisibility(true);
					connectionText.setText(R.string.login_in);
				}
				else
				{
					changeButtonVisibility(true);
					changeStatusVisibility(false);
				}
			}
		});
	}

	public void onProtocolVerified(final NetworkOnProtocolVerifiedArgs pargs)
	{
		boolean invalid = false;
		// Only InvalidProtocol counts as failure; any other result continues toward the lobby.
		if(pargs.getResult() == NetworkEnums.NetworkOperationResult.InvalidProtocol)
			invalid = true;

		app.setNeedToUpdate(invalid);

		if(invalid)
		{
			NetworkSessionComponent.getInstance().logout();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					protocolInvalid();
				}
			});
		}
		else
		{
			// If the QuabeLia dialog is open when verification succeeds, opening the lobby waits
			// until the dialog is dismissed (see onDismissModalDialog).
			if(app.isQuabeLiaDialogShow())
			{
				versionChecked = true;
			}
			else
			{
				app.showLobbyActivity(true);
			}

			MediaController.getInstance().playMusic();
		}
	}

	/**
	 * A sign-in soon after a lost connection rejoins the table left behind (RESUME_GAME), and the
	 * table opens from here while the login screen shows. The dashboard left open here then no
	 * longer opens the lobby when it closes.
	 */
	public void onGameTableJoined(GameTableJoinedArgs args)
	{
		if(app.isLoginActivityShow())
		{
			versionChecked = false;
			app.showGameTableActivity(false);
			app.setSpectator(args.isSpectator());
		}
	}

	/**
	 * Only connectionText is hidden by changeStatusVisibility; updateStatusText is left visible
	 * here to carry the update message.
	 */
	private void protocolInvalid()
	{
		changeButtonVisibility(false);
		connectionText.setText("");
		changeStatusVisibility(true);
		updateStatusText.setText(R.string.server_update);
	}

	private void changeButtonVisibility(boolean show)
	{
		// Visibility and enabled state change together so a hidden button cannot be triggered.
		loginButton.setVisibility(show ? View.VISIBLE : View.GONE);
		loginButton.setEnabled(show);
	}

	private void changeStatusVisibility(boolean show)
	{
		connectionText.setVisibility(show ? View.VISIBLE : View.GONE);
		connectionText.setEnabled(show);
	}

	public void onLogin(View view)
	{
		showQuabeLiaDialog(view);
	}

	public void showQuabeLiaDialog(View view)
	{
		// The flag is set before the dialog opens so a verification arriving during the dialog is
		// deferred instead of opening the lobby.
		app.setQuabeLiaDialogShow(true);
		showDialog(UIConstants.PLAY_PHONE_DIALOG);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		// Dialog ids must match onPrepareDialog: -1 is the QuabeLia dialog, and the update dialog
		// uses its title string resource as its id.
		if(id == UIConstants.PLAY_PHONE_DIALOG)
		{
			dialog = new QuabeLiaDialog(LoginActivity.this, this);
		}
		else if(id == R.string.message_dialog_need_update_title)
		{
			dialog = new MessageDialog(this);
		}
		else
		{
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Managed dialogs are created once per id in onCreateDialog, but this runs before every
		// show, so per-show setup belongs here.
		super.onPrepareDialog(id, dialog);

		if(UIConstants.PLAY_PHONE_DIALOG == id)
		{
			// The QuabeLia dialog is shown in portrait; onDismissModalDialog switches back to
			// landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if(R.string.message_dialog_need_update_title == id)
		{
			final MessageDialog messageDialog = (MessageDialog)dialog;
			messageDialog.setTitle(R.string.message_dialog_need_update_title);
			messageDialog.setMessage(R.string.message_dialog_need_update);
			messageDialog.setMode(MessageDialog.OK);
			messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {

				@Override
				public void okButton()
				{
					// Confirming starts the update and closes the login screen.
					app.startUpdate();
					finish();
				}

				@Override
				public void cancelButton()
				{
				}
			});
		}
	}

	private void showLoginScreen()
	{
		if (videoView != null)
		{
			// The video is paused and dropped rather than stopped; this can run twice (video
			// completion and onResume), and later calls skip straight to the fade.
			videoView.pause();
			videoView.setVisibility(View.GONE);
			videoView.destroyDrawingCache();
			videoView = null;
		}
		loginLayout.setVisibility(View.VISIBLE);
	    loginLayout.startAnimation(animShowBackground);
	}

	@Override
	public void onDismissModalDialog()
	{
		// Restores the landscape orientation forced to portrait in onPrepareDialog before deciding
		// whether to leave for the lobby.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		app.setQuabeLiaDialogShow(false);
		if(versionChecked)
		{
			app.showLobbyActivity(true);
			finish();
		}
	}
}
