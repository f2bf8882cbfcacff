/*
 * Full-screen translucent dialog that hosts the shared MNDirect view. Construction detaches that
 * view from any earlier parent, makes it this dialog's content and registers this dialog as its
 * event handler. Closing through the view's go-back action or through a cancel does the same
 * teardown. It unhooks the host and the handler, tells the optional IDismissDialogHandler, posts
 * ANDROID_PURCHASE_CANCELED, and removes PLAY_PHONE_DIALOG from the owner activity.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quabelia.multinet.MNDirect;
import com.quabelia.multinet.core.IMNUserProfileViewEventHandler;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.ui.listeners.IDismissDialogHandler;
import com.quabelia.poker.ui.utils.UIConstants;

public class QuabeLiaDialog extends Dialog implements IMNUserProfileViewEventHandler, DialogInterface.OnCancelListener {
	
	private IDismissDialogHandler eventHandler;
	
	final private Context context;
	
	public QuabeLiaDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		this.context = context;
		this.eventHandler = null;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		initialize();
	}
	
	public QuabeLiaDialog(Context context, IDismissDialogHandler eventHandler) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		
		this.context = context;
		this.eventHandler = eventHandler;
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		initialize();	
	}	
	
	private void initialize() {
		
		setOnCancelListener(this);
		
		// The context must be an Activity, or this cast throws ClassCastException.
		MNDirect.getView().setHostActivity((Activity) context);
		MNDirect.getView().requestFocus();
	
		ViewGroup parentVG = (ViewGroup) MNDirect.getView().getParent();
		// A view can have only one parent, so setContentView would fail if the shared view were
		// still attached elsewhere.
		if (parentVG != null) parentVG.removeView(MNDirect.getView());
		
		setContentView(MNDirect.getView());
	
		MNDirect.getView().addEventHandler(this);
	}
	
	public void mnUserProfileViewDoGoBack() { 
		
		MNDirect.getView().setHostActivity(null);
		MNDirect.getView().removeEventHandler(this);
		
		if (eventHandler != null) {
			eventHandler.onDismissModalDialog();
		}		
		
		EventComponent.getInstance().post(GeneralEvents.ANDROID_PURCHASE_CANCELED, this, null);
		
		// Go-back must dismiss explicitly. The cancel path does not, because a cancel already
		// dismisses the dialog.
		dismiss();
		
		if (getOwnerActivity() != null) {
		
			getOwnerActivity().removeDialog(UIConstants.PLAY_PHONE_DIALOG);			
		}
	}
	
	public void onCancel(DialogInterface dialog) {
		
		MNDirect.getView().setHostActivity(null);
		MNDirect.getView().removeEventHandler(this);
		
		if (eventHandler != null) {
			eventHandler.onDismissModalDialog();
		}		
		
		EventComponent.getInstance().post(GeneralEvents.ANDROID_PURCHASE_CANCELED, this, null);
		
		if (getOwnerActivity() != null) {
		
			getOwnerActivity().removeDialog(UIConstants.PLAY_PHONE_DIALOG);			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// disables the search button
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Returning true consumes the search key; every other key gets the default handling.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
