/*
 * Generic title-and-message dialog with two button layouts: one centred OK, or a right-hand OK
 * together with Cancel. Every button click notifies the optional listener, plays the click effect
 * and dismisses the dialog. Title and message can be set from resource ids or from text.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabelia.poker.R;
import com.quabelia.poker.utils.MediaController;

public class MessageDialog extends Dialog implements View.OnClickListener {

	/**
	 * Mode values for setMode.
	 */
	public static final int OK = 1;
	public static final int OK_CANCEL = 2;
	
	private MessageDialogListener listener;
	
	public MessageDialog(Context context) {		
		super(context, R.style.MessageDialog);
			
		listener = null;
		
		setContentView(R.layout.dialog_message);
		
		Button btn = null;		
		btn = (Button) findViewById(R.id.message_dialog_ok_center);
		btn.setOnClickListener(this);
		
		btn = (Button) findViewById(R.id.message_dialog_ok_right);
		btn.setOnClickListener(this);
		
		btn = (Button) findViewById(R.id.message_dialog_cancel);
		btn.setOnClickListener(this);
		
	}

	/**
	 * Both OK buttons map to okButton. The dialog still plays the sound and dismisses when no
	 * listener is set.
	 */
	public void onClick(View view) {
		
		if (listener != null) { 
			
			switch (view.getId()) {				
				case R.id.message_dialog_ok_center:
				case R.id.message_dialog_ok_right:
					
					listener.okButton();					
					break;
					
				case R.id.message_dialog_cancel:
					
					listener.cancelButton();					
					break;
			}
			
		}
		
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		
		dismiss();
	}
	
	public void setMessageDialogListener(MessageDialogListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Any value other than OK_CANCEL gives the single-OK layout. Hidden buttons are INVISIBLE, so
	 * they keep their layout space.
	 */
	public void setMode(int mode) {
		
		if (mode == OK_CANCEL) {
			
			Button btn = null;		
			btn = (Button) findViewById(R.id.message_dialog_ok_center);
			btn.setVisibility(View.INVISIBLE);
			
			btn = (Button) findViewById(R.id.message_dialog_ok_right);
			btn.setVisibility(View.VISIBLE);
			
			btn = (Button) findViewById(R.id.message_dialog_cancel);
			btn.setVisibility(View.VISIBLE);
			
		} else {
			
			Button btn = null;		
			btn = (Button) findViewById(R.id.message_dialog_ok_center);
			btn.setVisibility(View.VISIBLE);
			
			btn = (Button) findViewById(R.id.message_dialog_ok_right);
			btn.setVisibility(View.INVISIBLE);
			
			btn = (Button) findViewById(R.id.message_dialog_cancel);
			btn.setVisibility(View.INVISIBLE);			
		}
	}
	
	/**
	 * Overrides Dialog.setTitle to write into the layout's title view instead of the window title.
	 */
	public void setTitle(int titleId) {
		
		TextView title = (TextView) findViewById(R.id.message_dialog_title);
		title.setText(titleId);
	}
	
	public void setMessage(int messageId) {
		
		TextView messageView = (TextView) findViewById(R.id.message_dialog_msg);
		messageView.setText(messageId);
	}

	public void setTitle(CharSequence title) {
		
		TextView titleView = (TextView) findViewById(R.id.message_dialog_title);
		titleView.setText(title);		
	}

	public void setMessage(String message) {
		
		TextView messageView = (TextView) findViewById(R.id.message_dialog_msg);
		messageView.setText(message);
	}
	
	/**
	 * buttonId is the view id of one of the three buttons, such as R.id.message_dialog_cancel.
	 */
	public void setButtonText(int buttonId, int textId) {
		
		Button btn = null;		
		btn = (Button) findViewById(buttonId);
		btn.setText(textId);
		
	}
	
	public interface MessageDialogListener {
		public void okButton();
		public void cancelButton();
	}
}
