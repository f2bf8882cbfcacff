/*
 * Holds a horizontally scrolling row of friend cells and forwards each cell's selection change to
 * a parent delegate as the person and the new selected flag. initWithParent must run first to
 * inflate the row and create the cell list. Friends are added one cell at a time with a spacer
 * after each, can be selected, deselected or marked with an invite status in bulk, and are removed
 * either by clear, which keeps the row usable, or by clearView and removeAllViews, which release
 * it.
 */
package com.quabelia.poker.ui.gamescreen.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quabelia.poker.R;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.logic.persons.PersonBean;
import com.quabelia.poker.logic.persons.SocialPersonBean;

import java.util.ArrayList;
import java.util.List;

public class FriendsDialogPlaceholderViewController extends HorizontalScrollView implements FriendsDialogItemViewController.FriendsViewItemDelegate {
	/**
	 * Receives the cell's person, which is null for an "Add" cell, and whether it is now selected.
	 */
	interface FriendsPlaceholderDelegate {
		public void onFriendSelectionChanged(PersonBean person, boolean selected);
	}

	private List<FriendsDialogItemViewController> friendViews;
	private LinearLayout gallery;
	private FriendsPlaceholderDelegate parent;

	public FriendsDialogPlaceholderViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendsDialogPlaceholderViewController(Context context) {
		super(context);
	}

	/**
	 * Sets up the parent delegate, the cell list and the gallery that the other methods use.
	 */
	public void initWithParent(FriendsPlaceholderDelegate delegate) {
		this.parent = delegate;
		friendViews = new ArrayList<FriendsDialogItemViewController>(10);

		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.friends_dialog_placeholder_view, null);
		addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		gallery = (LinearLayout)v.findViewById(R.id.friends_dialog_placeholder_gallery);
	}

	public void addFriend(SocialPersonBean person) {
		FriendsDialogItemViewController friendView = new FriendsDialogItemViewController(getContext());
		friendView.initWithPerson(person, this);
		friendViews.add(friendView);
		gallery.addView(friendView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A 10-pixel-wide spacer follows each cell, so the gallery holds two children for each
		// friend.
		gallery.addView(new View(getContext()), new FrameLayout.LayoutParams(10, 1));
	}

	public void addFriends(List<SocialPersonBean> persons) {
		for (SocialPersonBean p : persons) {
			addFriend(p);
		}
	}

	public void selectAll() {
		for (FriendsDialogItemViewController friendView : friendViews) {
			friendView.select();
		}
	}

	public void deselectAll() {
		for (FriendsDialogItemViewController friendView : friendViews) {
			friendView.deselect();
		}
	}

	/**
	 * Empties the list and takes the cells and spacers out of the gallery. The gallery asks for no
	 * layout here; the cells added next ask for it.
	 */
	public void clear() {
		while(!friendViews.isEmpty()){
			friendViews.remove(0);
		}
		friendViews.clear();
		gallery.removeAllViewsInLayout();
	}

	public void markFriend(PersonBean person, GeneralEnums.InviteStatusEnum status) {
		for (FriendsDialogItemViewController friendView : friendViews) {
			PersonBean bean = friendView.getPerson();
			// Cells without a person are skipped; every cell whose person has the same id is
			// marked, not just the first.
			if (bean != null && bean.getPersonId() == person.getPersonId()) {
				friendView.markAs(status);
			}
		}
	}

	/**
	 * Forwards the state read back from the cell, so the parent gets its selection after the
	 * change.
	 */
	@Override
	public void onSelectionChanged(FriendsDialogItemViewController friendView) {
		parent.onFriendSelectionChanged(friendView.getPerson(), friendView.isSelected());
	}

	/**
	 * Each cell drops its own references first, then the list and the gallery are emptied and set
	 * to null. After this the controller needs initWithParent again before addFriend or clear, and
	 * a second call would fail on the null list.
	 */
	public void clearView(){
		for (FriendsDialogItemViewController item : friendViews){
			item.removeAllViews();
		}
		while(!friendViews.isEmpty()){
			friendViews.remove(0);
		}
		friendViews.clear();
		friendViews = null;


		gallery.removeAllViews();
		gallery=null;
	}

	@Override
	public void removeAllViews() {
		// The inflated root is detached first, then the cells and gallery are released through
		// clearView.
		super.removeAllViews();
		clearView();
		System.gc();
	}
}
