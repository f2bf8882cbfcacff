/*
 * Shows one person's profile and offers to join that person's table. setPersonId looks the profile
 * up or starts loading it. updateProfileData then reads the local player and starts the avatar
 * load on a worker thread, and posts the label updates to the owner activity's UI thread.
 * checkCanJoin decides whether the person sits at a table other than the current one; if so, that
 * table is requested, and onTablesArrived stores it and reveals the join button. Every UI post
 * goes through getOwnerActivity(), so an owner activity must be set before setPersonId is called.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.OnProfileUpdatedArgs;
import com.quabelia.poker.event.eventargs.OnTablesByIdLoadedArgs;
import com.quabelia.poker.logic.GameTableBean;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.LogicEnums;
import com.quabelia.poker.logic.PersonsComponent;
import com.quabelia.poker.logic.TablesComponent;
import com.quabelia.poker.logic.gameplay.GameComponent;
import com.quabelia.poker.logic.gameplay.player.LocalPlayer;
import com.quabelia.poker.logic.persons.ProfileBean;
import com.quabelia.poker.logic.persons.ProfilesComponent;
import com.quabelia.poker.logic.persons.SocialPersonBean;
import com.quabelia.poker.matchmaking.GameRuleBean;
import com.quabelia.poker.matchmaking.GameRulesComponent;
import com.quabelia.poker.matchmaking.MatchParametersBean;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.utils.ScreenResolutions;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.IProceedable;
import com.quabelia.poker.utils.MediaController;

import java.util.List;

/**
 * Shows one person's profile stats and, when that person sits at another table, a button to join
 * it. The two event subscriptions made here are dropped when the dialog is closed, by the close
 * button, the back key or a touch outside.
 */
public class PlayerProfileDialog extends Dialog implements View.OnClickListener, IImageLoaderHandler {

	private final TextView labelPlayerName;
	private final ImageView avatar;
	private final TextView labelBankroll;
	private final Button buttonChips;
	private final TextView labelHighestChipsValue;
	private final TextView labelBiggestPotValue;
	private final TextView labelBestHand;
	private final TextView labelTimePlayedValue;
	private final TextView labelAchievementsValue;
	private final Button buttonJoin;
	/**
	 * The person's table as found by onTablesArrived; null until then and again after the close
	 * button.
	 */
	private GameTableBean table;
	/**
	 * Computed by checkCanJoin, and only true when the viewer is not spectating and the person
	 * sits at a table other than the current one.
	 */
	private boolean canJoinTable;
	private ProgressBar spinBar;
	private FrameLayout statsLayout;
	private long personId;
	private ProfileBean profile;
	/**
	 * Set by setPersonId and cleared by the close button, so onTablesArrived ignores table loads
	 * that arrive before any person has been shown.
	 */
	private boolean fromThis;

	/**
	 * Maximum width of the time-played text, passed through ScreenResolutions.convertToScreenRes
	 * before it is compared with pixel widths.
	 */
	private static final int TIME_PLAYED_WIDTH = 67;

	/**
	 * Subscriptions start here, not on show, and name their handlers by string, so
	 * onProfileUpdated and onTablesArrived must keep those exact names and stay public.
	 */
	public PlayerProfileDialog(Context context) {
		super(context, R.style.PlayerInfoDialog);
		setContentView(R.layout.dialog_player_profile);

		Button profile = (Button) findViewById(R.id.player_profile_dialog_profile);
		profile.setOnClickListener(this);
		labelPlayerName = (TextView) findViewById(R.id.player_profile_dialog_name);
		avatar = (ImageView) findViewById(R.id.player_profile_dialog_avatar);
		labelBankroll = (TextView) findViewById(R.id.player_profile_dialog_money);
		buttonChips = (Button) findViewById(R.id.player_profile_dialog_button_chips);
		buttonChips.setOnClickListener(this);
		labelHighestChipsValue = (TextView) findViewById(R.id.player_profile_dialog_highest_chips);
		labelBiggestPotValue = (TextView) findViewById(R.id.player_profile_dialog_biggest_pot);
		labelBestHand = (TextView) findViewById(R.id.player_profile_dialog_best_hand);
		labelTimePlayedValue = (TextView) findViewById(R.id.player_profile_dialog_time_played);
		labelAchievementsValue = (TextView) findViewById(R.id.player_profile_dialog_achievements);
		buttonJoin = (Button) findViewById(R.id.player_profile_dialog_joinButton);
		buttonJoin.setOnClickListener(this);
		spinBar = (ProgressBar)findViewById(R.id.player_profile_dialog_spinBar);
		statsLayout = (FrameLayout)findViewById(R.id.player_profile_dialog_statsLayout);
		Button closeBtn = (Button) findViewById(R.id.player_profile_dialog_close);
		closeBtn.setOnClickListener(this);
		EventComponent.getInstance().subscribe(GeneralEvents.PROFILE_UPDATED, this, "onProfileUpdated");
		EventComponent.getInstance().subscribe(GeneralEvents.TABLESBYID_LOADED, this, "onTablesArrived");
		fromThis = false;
	}

	/**
	 * Puts the dialog in its loading state; updateStatsData reverses the spinner and stats
	 * visibility once the profile is no longer loading.
	 */
	public void clear() {
		labelBankroll.setText("");
		buttonChips.setVisibility(View.GONE);
		statsLayout.setVisibility(View.INVISIBLE);
		spinBar.setVisibility(View.VISIBLE);
	}

	public void setPersonId(long personId) {
		this.personId = personId;
		// A null result, for an id that no person component knows, leaves the dialog empty.
		profile = ProfilesComponent.getInstance().findOrLoadById(personId);
		if (profile != null) {
			updateProfileData(profile);
			// Hide the join button first so the previous person's button does not linger. It
			// reappears only after onTablesArrived finds the new person's table.
			canJoinTable = false;
			table = null;
			fromThis = true;
			updateJoinButton();
			// checkCanJoin reads the profile field, so it must run after the assignment above.
			checkCanJoin();
			if (canJoinTable) {
				// checkCanJoin only sets canJoinTable when the person data is a SocialPersonBean,
				// so the cast matches that case.
				int tableId = ((SocialPersonBean)profile.getPersonData()).getTableId();
				TablesComponent.getInstance().requestTable(tableId);
			}
		}
	}

	/**
	 * Does nothing when the profile has no person data yet; a later PROFILE_UPDATED for this
	 * person calls it again. The avatar result comes back through imageLoaded, not through this
	 * method.
	 */
	private void updateProfileData(final ProfileBean profile) {
		if (profile.getPersonData() != null) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					final LocalPlayer localPlayer = PersonsComponent.getInstance().findLocal();
					// The chips button is shown only when the profile belongs to the local player.
					final boolean local = localPlayer.getPersonId() == profile.getPersonData().getPersonId();
					if (!profile.isLoading()) {
						profile.getPersonData().loadAvatar(PlayerProfileDialog.this, getContext());
					}

					getOwnerActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateGeneralData(profile);
							updateButtons(local);
							updateStatsData(profile);
						}
					});
				}
			});
			thread.start();
		}
	}

	private void updateGeneralData (ProfileBean profile) {
		labelPlayerName.setText(profile.getPersonData().getName());
	}

	private void updateButtons(boolean local) {
		buttonChips.setVisibility(local ? View.VISIBLE : View.GONE);
	}

	/**
	 * While the profile is still loading, the spinner stays and the stats stay hidden; only the
	 * name and chips button change.
	 */
	private void updateStatsData(ProfileBean profile) {
		if (!profile.isLoading()) {
			// The long casts drop any fractional part, so a bankroll of 1500.9 is shown as 1500
			// before shortening.
			setBankroll((long) profile.getPersonData().getBankroll());
			setHighestChips((long)profile.getStats().getBiggestBankroll());
			setBiggestWin((long)profile.getStats().getBiggestWin());
			setBestHand(profile.getStats().getBiggestHand());
			setTimePlayed((int)profile.getStats().getTimePlayed());
			setAchievements(profile.getStats().getAchievementCount());
			spinBar.setVisibility(View.INVISIBLE);
			statsLayout.setVisibility(View.VISIBLE);
			// Re-applies the join state after the stats appear, because the table may already have
			// arrived.
			updateJoinButton();
		}
	}

	private void updateJoinButton() {
		// The value is captured now, so a later change to canJoinTable does not alter this post.
		// Joining needs the table, so the button stays hidden until onTablesArrived has found it.
		final boolean result = canJoinTable && table != null;
		getOwnerActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				buttonJoin.setVisibility(result ? View.VISIBLE : View.INVISIBLE);
				buttonJoin.setEnabled(result);
			}
		});
	}

	/**
	 * Example: current table 12 and person at 15 gives true; person at 12 gives false; person at
	 * no table (-1) gives false; spectating gives false whatever the ids.
	 */
	private void checkCanJoin() {
		canJoinTable = false;
		if (GameComponent.getInstance().getInGameStatus() != GeneralEnums.InGameStatusEnum.SpectatorInGameStatus) {
			// Stays -1 when no table is open, so any real table id of the person counts as
			// different.
			int currentTableId = -1;
			if (GameComponent.getInstance().getTable() != null) {
				currentTableId = GameComponent.getInstance().getTable().getTableId();
			}
			int tableId=-1;
			if (profile.getPersonData() != null && profile.getPersonData() instanceof SocialPersonBean) {
				tableId = ((SocialPersonBean)profile.getPersonData()).getTableId();
			}
			canJoinTable = tableId != -1 && tableId != currentTableId;
		}
	}

	/**
	 * The profile field is refetched for every event, even a failed one or one for another person,
	 * but the view refreshes only on a successful update for this personId.
	 */
	public void onProfileUpdated(OnProfileUpdatedArgs largs) {
		profile = getProfileById(personId);
		if (largs.isSuccess() && largs.getPersonId() == personId && profile != null) {
			updateProfileData(profile);
		}
	}

	@Override
	public void onClick(View v) {
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		// removeDialog drops the activity's managed instance under this id, so the next showDialog
		// with it builds a fresh dialog and a fresh subscription.
		if (v.getId() == R.id.player_profile_dialog_close) {
			EventComponent.getInstance().unsubscribe(this);
			getOwnerActivity().removeDialog(R.layout.dialog_player_profile);
			fromThis = false;
			table=null;
			profile=null;
		} else if (v.getId() == R.id.player_profile_dialog_profile) {
			// Hands the person id to MNDirect, switches the owner activity to portrait, then shows
			// the dialog registered as PLAY_PHONE_DIALOG.
			MNDirect.execAppCommand("jumpToUserProfile", String.valueOf(personId));
			getOwnerActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getOwnerActivity().showDialog(UIConstants.PLAY_PHONE_DIALOG);
		} else if (v.getId() == R.id.player_profile_dialog_button_chips) {
			getOwnerActivity().showDialog(R.layout.dialog_get_more_chips);
		} else if (v.getId() == buttonJoin.getId()) {
			// The button is only enabled while table is non-null, as updateJoinButton sets it.
			if (canJoinTable) {
				GameRuleBean rule = GameRulesComponent.getInstance().findByGameSetId(table.getGameSetId());
				// A missing rule, or a min buy-in of -1, leads to the out-of-money message instead
				// of joining.
				if (rule != null && rule.getDescription().getMinBuyin() != -1) {
					MatchParametersBean params = new MatchParametersBean(table.getTableId(), table.getGameSetId(), 0, true, true);
					IProceedable activity = null;
					// If the owner activity does not implement IProceedable, the join click only
					// plays the sound.
					if (getOwnerActivity() instanceof IProceedable) {
						activity = (IProceedable) getOwnerActivity();
					}
					if (activity!=null) {
						activity.proceedWithRuleSelected(params);
					}
				} else {
					String dialogTitle = getContext().getString(R.string.message_dialog_out_money_title);
					String dialogText = getContext().getString(R.string.message_dialog_out_money_msg);
					MessageDialog dialog = new MessageDialog(getOwnerActivity());
					dialog.setTitle(dialogTitle);
					dialog.setMessage(dialogText);
					dialog.setMode(MessageDialog.OK);
					dialog.setOwnerActivity(getOwnerActivity());
					dialog.show();
				}
			}
		}
	}

	/**
	 * The back key and a touch outside close the dialog as the close button does, so its
	 * subscriptions end and the next show builds a new one.
	 */
	@Override
	public void cancel() {
		// Unlike the close button, this leaves fromThis, table and profile as they were.
		super.cancel();
		EventComponent.getInstance().unsubscribe(this);
		getOwnerActivity().removeDialog(R.layout.dialog_player_profile);
	}

	private void setPlayerAvatar(Bitmap avatarBitmap) {
		avatar.setImageBitmap(avatarBitmap);
	}

	private void setBankroll(long money) {
		labelBankroll.setText(UIUtils.getShortenedNumber(money, true, false));
	}

	private void setHighestChips(long highestChipsValue) {
		labelHighestChipsValue.setText(UIUtils.getShortenedNumber(highestChipsValue, true, false));
	}

	private void setBiggestWin(long biggestPotValue) {
		labelBiggestPotValue.setText(UIUtils.getShortenedNumber(biggestPotValue, true, false));
	}

	private void setBestHand(LogicEnums.HandCombination bestHand) {
		labelBestHand.setText(UIUtils.getStringFromCardCombination(bestHand));
	}

	/**
	 * Each pass lowers the size by 0.5 px and measures again. For example, text 10% too wide at 20
	 * px needs about four passes (to 18 px). The reduced size is never restored, so later values
	 * start from it.
	 */
	private void setTimePlayed(int timePlayed) {
		String text = UIUtils.getStringFromTime(timePlayed);
		labelTimePlayedValue.setText(text);
		// shrink the text until it fits the available width
		float currentWidth = labelTimePlayedValue.getPaint().measureText(text);
		while (currentWidth > ScreenResolutions.convertToScreenRes(TIME_PLAYED_WIDTH)) {
			labelTimePlayedValue.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, labelTimePlayedValue.getTextSize() - 0.5f);
			currentWidth = labelTimePlayedValue.getPaint().measureText(text);
		}
	}

	private void setAchievements(int achievementCount) {
		labelAchievementsValue.setText(String.valueOf(achievementCount));
	}

	/**
	 * Unlike setPersonId, this only looks the profile up and never starts a load.
	 */
	private ProfileBean getProfileById(long personId) {
		return ProfilesComponent.getInstance().findById(personId);
	}

	/**
	 * The last avatar handed to imageLoaded, kept after it is shown.
	 */
	protected Bitmap bitmap;
	@Override
	public void imageLoaded(final Bitmap bitmap) {
		this.bitmap = bitmap;
		getOwnerActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setPlayerAvatar(bitmap);
		}});
	}

	/**
	 * A table list that lacks the person's table sets table to null, which keeps the join button
	 * hidden.
	 */
	public void onTablesArrived(OnTablesByIdLoadedArgs nargs) {
		if (fromThis) {
			table = findInArray(nargs.getTables(), ((SocialPersonBean)profile.getPersonData()).getTableId());
			updateJoinButton();
		}
	}

	/**
	 * Linear search returning the first table with a matching id, or null when none matches or the
	 * list is empty.
	 */
	private GameTableBean findInArray(List<GameTableBean> tables, int tableId) {
		for (GameTableBean t: tables) {
			if (t.getTableId() == tableId) {
				return t;
			}
		}
		return null;
	}
}
