/*
 * Shows one friend in the invite dialog: an avatar, a name, a status line and a check box, or an
 * "Add" cell when built without a person. initWithPerson must run first; it inflates the layout,
 * finds the child views and fills them from the person. Clicks toggle the selection only while the
 * invite status allows it, and each real change is reported to the delegate. markAs moves the cell
 * between invite states and sets the text, animation and check box to match. imageLoaded places an
 * avatar that arrives later, and removeAllViews drops every reference.
 */
package com.quabelia.poker.ui.gamescreen.friends;

import static com.quabelia.poker.logic.GeneralEnums.InviteStatusEnum.*;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.R;
import com.quabelia.poker.logic.GeneralEnums.InviteStatusEnum;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.ui.GameTableActivity;
import com.quabelia.poker.ui.listeners.IImageLoaderHandler;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;

public class FriendsDialogItemViewController extends android.widget.FrameLayout implements View.OnClickListener, IImageLoaderHandler {
    /**
     * Called once for each actual change of the selection, not for repeated select or deselect
     * calls.
     */
    interface FriendsViewItemDelegate {
        public void onSelectionChanged(FriendsDialogItemViewController friendView);
    }

    private PersonBean person;
    /**
     * Stays null until markAs is first called; onClick treats null like None and
     * InviteStatusNotInvited.
     */
    private InviteStatusEnum inviteStatus;
    private boolean isSelected;
    private TextView statusText;
    private TextView nameText;
    private ImageView avatarImage;
    private CheckBox checkBox;
    private FriendsViewItemDelegate delegate;

    private ImageView bkgImage;

    public FriendsDialogItemViewController(Context context) {
        super(context);
    }

    public FriendsDialogItemViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FriendsDialogItemViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fields are stored before init so initializePerson can read the person and, through
     * changeSelection, the delegate.
     */
    public void initWithPerson(PersonBean person, FriendsViewItemDelegate delegate) {
        this.person = person;
        this.delegate = delegate;
        init();
        initializePerson();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.friends_dialog_item_view, null);
        addView(v, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        statusText = (TextView)v.findViewById(R.id.friends_dialog_item_view_statusText);
        nameText = (TextView)v.findViewById(R.id.friends_dialog_item_view_nameText);
        avatarImage = (ImageView)v.findViewById(R.id.friends_dialog_item_view_avatar);
        checkBox = (CheckBox)v.findViewById(R.id.friends_dialog_item_view_checkBox);
        bkgImage = (ImageView)v.findViewById(R.id.friends_dialog_item_view_bkg);
        // The selection starts from the check box's inflated state.
        isSelected = checkBox.isChecked();

        // The whole cell and the check box share one handler, so a tap on either goes through
        // onClick.
        setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    private void initializePerson() {
        if (person != null) {
            String name = person.getName();
            TextPaint tp = nameText.getPaint();
            // Shrinks the name's paint one unit at a time until the full name fits the
            // background's intrinsic width less 25, or the size reaches 11 or below. The
            // background must already have a drawable from the layout.
            while (tp.getTextSize() > 11 && tp.measureText(name) > bkgImage.getDrawable().getIntrinsicWidth() - 25) {
                tp.setTextSize(tp.getTextSize() - 1);
            }
            nameText.setText(UIUtils.getShortenedName(person.getName()));
            // With no cached bitmap the person loads one and calls back imageLoaded on this cell.
            if(person.getBitmapAvatar()==null) {
				person.loadAvatar(this, getContext());
			} else {
				avatarImage.setImageBitmap(person.getBitmapAvatar());
			}
            statusText.setText(UIUtils.getShortenedNumber((person.getBankroll()),true,true));
        } else {
            nameText.setText("");
            bkgImage.setImageResource(R.drawable.had_friend_empty_dialog);
            statusText.setText("Add");
            checkBox.setVisibility(INVISIBLE);
        }
    }

    public void markAs(InviteStatusEnum status) {
        // InviteStatusCanInvite takes effect only on a cell now in InviteStatusCantInvite, which
        // it turns into None; on any other cell the call is ignored.
        if(status == InviteStatusCanInvite){
            if(inviteStatus != InviteStatusCantInvite){
                return;
            }else{
                status = None;
            }
        }
        inviteStatus = status;
        // An invited cell is dimmed with the half-alpha animation and loses its check box, so the
        // user can no longer pick it.
        if (inviteStatus == InviteStatusInvited) {
            statusText.setText("Invited");
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.half_alpha_animation));
            checkBox.setVisibility(INVISIBLE);
        } else {
            if (inviteStatus == InviteStatusInviting) {
                // the view stays unchanged while an invite is in progress
            } else {
                // Like the invited case, but the status shows the bankroll and any current
                // selection is dropped, which notifies the delegate. This branch and the next read
                // the person's bankroll, so they need a cell built with a person.
                if(inviteStatus == InviteStatusCantInvite){
                    statusText.setText(UIUtils.getShortenedNumber((person.getBankroll()),true,false));
                    startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.half_alpha_animation));
                    checkBox.setVisibility(INVISIBLE);
                    changeSelection(false);
                }else{
                    statusText.setText(UIUtils.getShortenedNumber((person.getBankroll()),true,false));
                    startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.appear_animation));
                    checkBox.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (person != null) {
            // Only a cell never marked, or marked None or InviteStatusNotInvited, can be toggled;
            // invited, inviting and can't-invite cells ignore taps.
            if (inviteStatus == None || inviteStatus == InviteStatusNotInvited || inviteStatus == null) {
                MediaController.getInstance().playEffect(MediaController.buttonFocus);
                changeSelection(!isSelected);
            }
        } else {
            MediaController.getInstance().playEffect(MediaController.buttonFocus);
            // The "Add" cell switches the app to the add-friends screen, turns the activity to
            // portrait and opens its dialog.
            MNDirect.execAppCommand("jumpToAddFriends", "");
            GameTableActivity.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            GameTableActivity.getInstance().showDialog(UIConstants.PLAY_PHONE_DIALOG);
        }
    }

    public void select() {
        changeSelection(true);
    }


    public void deselect() {
        changeSelection(false);
    }

    /**
     * Doing nothing when the value is unchanged keeps the delegate from being told twice. The
     * delegate must be set, so initWithPerson has to have run.
     */
    private void changeSelection(boolean value) {
        if (isSelected != value) {
            isSelected = value;
            if (isSelected) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            delegate.onSelectionChanged(this);
        }
    }

    @Override
    public void imageLoaded(final  Bitmap bitmap) {
        if (avatarImage != null) {
            GameTableActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because removeAllViews can null the avatar between posting and
                    // running.
                    if(avatarImage != null) {
                        avatarImage.setImageBitmap(bitmap);
                    }
                }
            });

        }
    }

    public PersonBean getPerson() {
        return person;
    }

    /**
     * Replaces View.isSelected with this cell's check-box selection, which the placeholder reads
     * when forwarding changes.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();

        person = null;
        statusText=null;
        nameText=null;
        // The avatar and background images are cleared before their references go, so the cell
        // holds no bitmaps afterwards. Later imageLoaded calls do nothing, but other methods would
        // fail on the null fields.
        avatarImage.setImageDrawable(null);
        avatarImage=null;
        checkBox=null;
        bkgImage.setImageDrawable(null);
        bkgImage=null;
        delegate=null;
        System.gc();
    }
}
