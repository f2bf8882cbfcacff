package com.quabelia.poker.ui.gamescreen.friends;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.LogicEvents;
import com.quabelia.poker.event.NotificationEvents;
import com.quabelia.poker.event.eventargs.LogicPlayerJoinedArgs;
import com.quabelia.poker.event.eventargs.LogicPlayerLeftArgs;
import com.quabelia.poker.event.eventargs.NotificationOnInviteResultArrivedArgs;
import com.quabelia.poker.event.eventargs.NotificationPersonInviteResultData;
import com.quabelia.poker.event.eventargs.OnSocialPersonsChangedArgs;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.NotificationComponent;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.SocialPersonsComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.network.NetworkEnums;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.utils.MediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite friends dialog.
 */
public class FriendsDialogViewController extends FrameLayout implements
		FriendsDialogPlaceholderViewController.FriendsPlaceholderDelegate, View.OnClickListener {

	// Dialog
	private Dialog dialog;

	// Views
	private FriendsDialogPlaceholderViewController friendsPlaceholder;
	private TextView friendsCountText, friendsText, friendsInviteText;
	private Button inviteButton, addFriendsButton;
	private ViewGroup contentView, activityView;
	private ViewGroup noFriendsView, friendsLoadingView;
	private ImageView closeButton;

	// Selected friends
	private List<PersonBean> selectedFriends;

	public FriendsDialogViewController(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public void initialize() {
		// Init
		friendsPlaceholder = (FriendsDialogPlaceholderViewController) findViewById(R.id.friends_dialog_view_friendsPlaceholder);
		friendsPlaceholder.initWithParent(this);
		// The list is created before updateUI and loadFriends, which both read it. init runs first
		// because updateUI uses the views it looks up.
		selectedFriends = new ArrayList<PersonBean>(5);
		// Init...
		init();
		// Update ui
		updateUI();
		// Load friends
		loadFriends();
		// Subscribe to events
		subscribeToEvents();
	}
	
	/**
	 * The dialog must be set before initialize so that closing can dismiss it and tear this view
	 * down.
	 */
	public void initialize(Dialog dialog) {
		this.dialog = dialog;
		initialize();
	}

	private void init() {
		// Friend views
		friendsCountText = (TextView) findViewById(R.id.friends_dialog_view_friendsCountText);
		friendsText = (TextView) findViewById(R.id.friends_dialog_view_friendsText);
		friendsInviteText = (TextView) findViewById(R.id.friends_dialog_view_friendsInviteText);
		// Invite button
		inviteButton = (Button) findViewById(R.id.friends_dialog_view_inviteButton);
		// Close button
		closeButton = (ImageView) findViewById(R.id.friends_dialog_view_closeButton);
		// Add friends button
		addFriendsButton = (Button) findViewById(R.id.friends_dialog_view_addFriendsButton);
		// No friends and loading views
		noFriendsView = (ViewGroup) findViewById(R.id.friends_dialog_view_noFriendsView);
		friendsLoadingView = (ViewGroup) findViewById(R.id.friends_dialog_view_friendsLoadingView);
		// Activity view
		activityView = (ViewGroup) findViewById(R.id.friends_dialog_view_activityView);
		// Content view
		contentView = (ViewGroup) findViewById(R.id.friends_dialog_view_contentView);
		// Set on click listeners
		inviteButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		addFriendsButton.setOnClickListener(this);
	}

	private void loadFriends() {
		// 1. Refresh the friend list.
		onPersonsChanged(null);
	}

	private void updateFriendsStatus() {
		// 1. Get friends.
		List<SocialPersonBean> friends = SocialPersonsComponent.getInstance().findAll(
				false);
		// 2. Go through them.
		for (PersonBean friend : friends) {
			PersonsComponent pc = PersonsComponent.getInstance();
			// Anyone already seated as a player is marked as not invitable. This is re-run on
			// every join and leave, so marks follow the table.
			if (pc.isPlayer(friend.getPersonId()))
				// 2.1. If friend is already in game, can't invite him.
				this.friendsPlaceholder.markFriend(friend,
						GeneralEnums.InviteStatusEnum.InviteStatusCantInvite);
			else
				// 2.2. If he's not in game, mark as Can Invite.
				this.friendsPlaceholder.markFriend(friend,
						GeneralEnums.InviteStatusEnum.InviteStatusCanInvite);
		}
	}

	private void updateFriendList() {
		clearFriends();
		// 1. Get friends
		List<SocialPersonBean> friends = SocialPersonsComponent.getInstance()
				.findAll(false);
		// An empty list shows the no-friends view, while the blank rows are still added below.
		changeHasFriendsState(friends.size() != 0);
		// 2. Add friends.
		if (friends.size() > 0) {
			friendsPlaceholder.addFriends(friends);
		}
		// 3. Add null items
		int dummyNum = 1;
		// Pads the list with null entries: fewer than 4 friends gives 4 - n blanks, so 0 friends
		// gives 4 and 3 friends gives 1. Four or more friends always get exactly one blank row.
		if (friends.size() < 4) {
			dummyNum = 4 - friends.size();
		}
		for (int i = 0  ; i < dummyNum ; i++) {
			friendsPlaceholder.addFriend(null);
		}
	}

	private void clearFriends() {
		// 1. Remove old friends first
		friendsPlaceholder.clear();
		// 2. Clear selection list.
		while (!selectedFriends.isEmpty()) {
			selectedFriends.remove(0);
		}
		selectedFriends.clear();
		updateUI();
	}

	// Refresh ui
	/**
	 * Called when social persons are updating or changed, and on initial load. The events come on
	 * the event thread, so the views are changed on the UI thread.
	 */
	public void onPersonsChanged(OnSocialPersonsChangedArgs args) {
		GameTableActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
		// 1. If friends are updating...
		boolean isBusy = SocialPersonsComponent.getInstance().isBusy();
		// While the social list is still loading, the list is left as is and the loading view is
		// shown instead of the no-friends view. It is rebuilt only once a later call finds the
		// component idle.
		if (isBusy) {
			changeHasFriendsState(true);
		} else {
			// 1.1. Update friend list
			updateFriendList();
			// 1.2. Update friends status.
			updateFriendsStatus();
		}
		// 2. Show activity view while busy.
		changeBusyState(isBusy);
			}
		});
	}

	private void changeHasFriendsState(boolean hasFriends) {	
		// 1. Show loading placeholder or no friends view
		noFriendsView.setVisibility(hasFriends ? View.INVISIBLE : View.VISIBLE);
		// The loading view and the no-friends view are always opposite, so exactly one of them is
		// visible.
		friendsLoadingView.setVisibility(hasFriends ? View.VISIBLE : View.INVISIBLE);
	}
	
	private void changeBusyState(boolean isBusy) {
		// 1. Activity view manage.
		activityView.setVisibility(isBusy ? View.VISIBLE : View.INVISIBLE);
		// The activity view and the content are always opposite, so the list is hidden for as long
		// as the component is busy.
		contentView.setVisibility(!isBusy ? View.VISIBLE : View.INVISIBLE);
 
	}

	private void updateUI() {
		// 1. If there are selected friends, show proper text...
		if (this.selectedFriends.size() > 0) {
			// The count is shown only when at least one friend is selected. One gives "friend
			// selected" and two or more give "friends selected"; the invite button is enabled only
			// in this case.
			friendsCountText.setText(String.format("%d",
					this.selectedFriends.size()));
			String text = this.selectedFriends.size() == 1 ? "friend selected"
					: "friends selected";
			friendsText.setText(text);
			// 1.1. Show counter view.
			friendsCountText.setVisibility(View.VISIBLE);
			friendsText.setVisibility(View.VISIBLE);
			// 1.2. Hide mark view.
			friendsInviteText.setVisibility(View.INVISIBLE);
			// 1.3. Enable invite button
			inviteButton.setEnabled(true);
		} else {
			// 2. If none selected, needs to select to continue...
			friendsCountText.setVisibility(View.INVISIBLE);
			friendsText.setVisibility(View.INVISIBLE);
			friendsInviteText.setVisibility(View.VISIBLE);
			// 2.4. Disable invite button
			inviteButton.setEnabled(false);
		}
	}

	/**
	 * Handlers are named by string, so renaming any of these methods must be matched here.
	 */
	public void subscribeToEvents() {
		// 1. Subscribe to events.
		EventComponent.getInstance().subscribe(
				NotificationEvents.INVITE_RESULT_ARRIVED, this,
				"onInvitedResult");
		// 2. Subscribe to game related events.
		EventComponent.getInstance().subscribe(GeneralEvents.SOCIAL_UPDATING,
				this, "onPersonsChanged");
		EventComponent.getInstance().subscribe(GeneralEvents.SOCIAL_CHANGED,
				this, "onPersonsChanged");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_JOINED, this,
				"onPlayerJoined");
		EventComponent.getInstance().subscribe(LogicEvents.PLAYER_LEFT, this,
				"onPlayerLeft");
	}

	public void unsubscribeFromEvents() {
		// 1. Unsubscribe.
		EventComponent.getInstance().unsubscribe(this);
	}

	public void onInvitedResult(
			NotificationOnInviteResultArrivedArgs nargs) {
		// Only person results are handled; other item types are skipped. Selection is cleared
		// after each person result, not once per batch.
		for (Object invitedItem : nargs.getInvited()) {
			if (invitedItem instanceof NotificationPersonInviteResultData) {
				// 1. Invite result for a single person.
				NotificationPersonInviteResultData result = (NotificationPersonInviteResultData) invitedItem;
				// 2. If the invite was sent, mark as invited
				if (result.getResult() == NetworkEnums.NetworkOperationResult.InviteSentLocalNotification ||
						result.getResult() == NetworkEnums.NetworkOperationResult.InviteSetnPushNotification)
					this.friendsPlaceholder.markFriend(result.getPerson(),
							GeneralEnums.InviteStatusEnum.InviteStatusInvited);
				else
					// Otherwise mark as not invited
					this.friendsPlaceholder.markFriend(result.getPerson(),
							GeneralEnums.InviteStatusEnum.InviteStatusNotInvited);
				// 3. Deselect all
				this.friendsPlaceholder.deselectAll();
			}
		}
	}

	public void onPlayerJoined(LogicPlayerJoinedArgs args) {
		// 1. Update statuses.
		this.updateFriendsStatus();
	}

	public void onPlayerLeft(LogicPlayerLeftArgs args) {
		// 1. Update statuses
		this.updateFriendsStatus();
	}

	/**
	 * Updates the friend statuses.
	 */
	public void show() {
		// 1. Update statuses
		this.updateFriendsStatus();

	}

	@Override
	public void onFriendSelectionChanged(PersonBean person, boolean status) {
		// 1. Add or release friends list
		if (status == true) {
			// The selection never holds the same person twice, so the count shown matches the
			// distinct people picked.
			if (!selectedFriends.contains(person))
				selectedFriends.add(person);
		} else {
			if (selectedFriends.contains(person))
				selectedFriends.remove(person);
		}
		// 2. Go update ui
		updateUI();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.friends_dialog_view_closeButton) {
			doClose();
		}
		// The dialog closes after an invite tap whether or not anyone was selected.
		if (v.getId() == R.id.friends_dialog_view_inviteButton) {
			// 1. Allow to invite only if there are selected friends
			if (selectedFriends.size() > 0) {
				// 2. Play effect
				MediaController.getInstance().playEffect(MediaController.buttonFocus);
				// 2. Invite friends to the table
				NotificationComponent.getInstance().invitePersonsToPlay(
						selectedFriends,
						GameComponent.getInstance().getTable().getTableId());
				// 3. Mark
				for (PersonBean p : selectedFriends) {
					// Marks start as Inviting here and are replaced by Invited or NotInvited when
					// the result event arrives.
					friendsPlaceholder.markFriend(p,
							GeneralEnums.InviteStatusEnum.InviteStatusInviting);
				}
			}
			// 2. Close dialog.
			doClose();
		}
		// Switches the activity to portrait before leaving for the add-friends screen, then
		// requests dialog id -1.
		if (v.getId() == R.id.friends_dialog_view_addFriendsButton) {
			// 1. Jump to add friends
			MNDirect.execAppCommand("jumpToAddFriends", "");
			// 2. Set portrait orientation
			GameTableActivity.getInstance().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// 2.1. Request dialog id -1.
			GameTableActivity.getInstance().showDialog(UIConstants.PLAY_PHONE_DIALOG);
			// 3. Play effect
			MediaController.getInstance().playEffect(MediaController.buttonFocus);
		}
	}
	
	/**
	 * Teardown, including unsubscribing, happens only when a dialog was given. Without one, this
	 * view stays subscribed after closing.
	 */
	private void doClose() {
		// 1. Play effect.
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		// 2. Deselect all
		deselectAll();
		this.friendsPlaceholder.deselectAll();
		// 3. Remove dialog.
		if (dialog != null) {		
			dialog
			.getOwnerActivity()
			.removeDialog(R.layout.friends_dialog_view_controller);
			dialog.dismiss();
			// 4. Remove all views
			removeAllViews();
		}

	}

	private void deselectAll() {
		// 1. Clear marks
		this.friendsPlaceholder.deselectAll();
	}

	public ViewGroup getContentView() {
		return contentView;
	}

	/**
	 * Any call to removeAllViews also unsubscribes and nulls every field. After that, no other
	 * method of this instance can run.
	 */
	@Override
	public void removeAllViews() {
		super.removeAllViews();
		this.unsubscribeFromEvents();
		clearView();
		System.gc();
	}

	public void clearView() {
		// 1. Clear friends placeholders
		friendsPlaceholder.removeAllViews();
		// Later calls that use the placeholder, such as status updates or deselecting, cannot work
		// after this.
		friendsPlaceholder = null;
		// 2. Remove selected friends
		while(!this.selectedFriends.isEmpty())
			this.selectedFriends.remove(0);
		this.selectedFriends.clear();
		// 3. Remove various member views.
		friendsText = null;
		friendsCountText = null;
		friendsInviteText = null;
		inviteButton = null;
		addFriendsButton = null;
		// 4. remove views from content view..
		this.contentView.removeAllViews();
		this.activityView.removeAllViews();
		// 5. Remove them..
		this.contentView = null;
		this.activityView = null;
		// 6. Remove no friend views
		this.noFriendsView.removeAllViews();
		this.friendsLoadingView.removeAllViews();
		this.noFriendsView = null;
		this.friendsLoadingView = null;
		this.closeButton = null;
		dialog = null;
	}
	
	
}
