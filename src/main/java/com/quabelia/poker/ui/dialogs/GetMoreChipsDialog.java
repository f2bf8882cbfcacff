/*
 * Full-screen dialog that lists chip products the player can buy and reacts to purchase results.
 * It subscribes to the event bus when it is built. prepare shows the cached products, or asks
 * PurchaseComponent to reload, in which case the list is filled when the PRODUCTS_CHANGED event
 * reaches onProductsChanged. Purchase results also arrive as events. A success opens a
 * congratulations MessageDialog, and a failure shows a server error and posts the cancel event.
 * onCancel unsubscribes, tears down the views and nulls fields, so the instance must not be reused
 * after it. An owner activity must be set, because the UI work goes through getOwnerActivity.
 */
package com.quabelia.poker.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quabelia.multinet.MNDirect;
import com.quabelia.poker.R;
import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.eventargs.NetworkAndroidProductData;
import com.quabelia.poker.event.eventargs.NetworkOnAndroidPurchaseVerifiedArgs;
import com.quabelia.poker.event.eventargs.OnProductsChangedArgs;
import com.quabelia.poker.infrastructure.purchasing.PurchaseComponent;
import com.quabelia.poker.logic.GeneralEnums;
import com.quabelia.poker.ui.controls.GetMoreChipsItemView;
import com.quabelia.poker.ui.utils.UIConstants;
import com.quabelia.poker.ui.utils.UIUtils;
import com.quabelia.poker.utils.MediaController;

import java.util.ArrayList;
import java.util.List;

public final class GetMoreChipsDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
	
	private Button back;
	private LinearLayout scrollView;
	/**
	 * Copy of the products currently shown, refilled by each loadScrollWithItems call.
	 */
	private List<NetworkAndroidProductData> availablePurchases;
	
	public GetMoreChipsDialog(Context context) {
		super(context, R.style.GetMoreChipsDialog);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.dialog_get_more_chips);
		
		availablePurchases = new ArrayList<NetworkAndroidProductData>();
		
		initialize();
	}	

	private void initialize() {

		setOnCancelListener(this);		
		
		back = (Button) findViewById(R.id.get_more_chips_dialog_back);
		back.setOnClickListener(this);
		
		scrollView = (LinearLayout) findViewById(R.id.get_more_chips_dialog_chips_list);		
		
		subscribeToEvents();
	}
	
	public void prepare() {
	
		List<NetworkAndroidProductData> products = PurchaseComponent.getInstance().getProducts();
		
		// With no products cached, nothing is shown yet. The rows appear once onProductsChanged
		// runs after the reload.
		if (products.isEmpty()) {			
			PurchaseComponent.getInstance().reload();			
		} else {
			loadScrollWithItems(products);
		}
	}
	
	//
	// Event Component
	//
	
	public void subscribeToEvents() {
		// The strings name the handler methods of this class, so they must stay in step with those
		// method names.
		EventComponent.getInstance().subscribe(GeneralEvents.PRODUCTS_CHANGED, this, "onProductsChanged");
		EventComponent.getInstance().subscribe(GeneralEvents.ANDROID_PURCHASE_FINISHED, this, "onPurchaseFinished");
		EventComponent.getInstance().subscribe(GeneralEvents.ANDROID_PURCHASE_CANCELED, this, "onPurchaseCanceled");
	}
	
	public void unsubscribeFromEvents() {
		EventComponent.getInstance().unsubscribe(this);
	}
	
	/**
	 * Only the back button registers this listener, so any click is treated as a cancel. The null
	 * argument is fine because onCancel does not read it.
	 */
	public void onClick(View view) {		
		onCancel(null);
	}
	
	public void onProductsChanged(OnProductsChangedArgs args) {
		loadScrollWithItems(PurchaseComponent.getInstance().getProducts());
	}
	
	public void onPurchaseFinished(final NetworkOnAndroidPurchaseVerifiedArgs nargs) {
		
		if (nargs.getPurchaseStatus() == GeneralEnums.PurchaseResultEnum.SuccessZero) {
			
			MNDirect.execAppCommand("jumpToUserHome", "");

			// UI changes are posted to the owner activity's UI thread. The purchase dialog is
			// removed and landscape is forced before the congratulations message is shown.
			getOwnerActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					
					getOwnerActivity().removeDialog(UIConstants.PLAY_PHONE_DIALOG);
					getOwnerActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					
					MessageDialog messageDialog = new MessageDialog(getContext());				
					messageDialog.setOwnerActivity(getOwnerActivity());
					
					// The added chip count is shortened by UIUtils before it is placed into the
					// message string.
					String message = getContext().getResources().getString(R.string.message_dialog_received_chips
							, UIUtils.getShortenedNumber(nargs.getChipsAdded(), true, true));
					
					messageDialog.setMessage(message);
					messageDialog.setTitle(R.string.message_dialog_congratulations_title);
					messageDialog.setMode(MessageDialog.OK);
					// The listener does nothing, because MessageDialog dismisses itself on any
					// button.
					messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {					
						public void okButton() { }					
						public void cancelButton() { }
					});
					
					messageDialog.show();
				}
			});
			
		} else {

			getOwnerActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					
					// Unlike the success path, this only dismisses the purchase dialog instead of
					// removing it, then shows the server error dialog keyed by its string id.
					getOwnerActivity().dismissDialog(UIConstants.PLAY_PHONE_DIALOG);
					getOwnerActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					getOwnerActivity().showDialog(R.string.message_dialog_quabelia_server_error); 					
				}
			});
			
			// This dialog is subscribed to this event, so while it is subscribed the failure also
			// reaches onPurchaseCanceled.
			EventComponent.getInstance().post(GeneralEvents.ANDROID_PURCHASE_CANCELED, this, null);
		}
	}
	
	public void onPurchaseCanceled() {		
		MNDirect.execAppCommand("jumpToUserHome", "");
	}
	
	
	private void loadScrollWithItems(List<NetworkAndroidProductData> list) {
		
		availablePurchases.clear();
		availablePurchases.addAll(list);
		
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One Runnable is posted per product. Each inflates a row, binds it to this dialog and the
		// product, and appends it with wrap_content size.
		for (final NetworkAndroidProductData product : list) {
		
			getOwnerActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					
					GetMoreChipsItemView getMoreChipsView = (GetMoreChipsItemView) inflater.inflate(R.layout.get_more_chips_item_view, null);
					getMoreChipsView.initialize(GetMoreChipsDialog.this);				
					getMoreChipsView.setProduct(product);
					scrollView.addView(getMoreChipsView,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			});
		}
	}
	
	
	
	
	public void onCancel(DialogInterface dialog) {
		
		unsubscribeFromEvents();
		
		MediaController.getInstance().playEffect(MediaController.buttonFocus);
		
		// Each row's children are cleared before the list itself is emptied.
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			
			if (scrollView.getChildAt(i) instanceof GetMoreChipsItemView) {
					
				GetMoreChipsItemView item = (GetMoreChipsItemView) scrollView.getChildAt(i);
				item.removeAllViews();
				
			} 
		}
		
		scrollView.removeAllViews();
		// After this point prepare and onProductsChanged would hit a null list, which is why the
		// dialog is single-use.
		scrollView = null;
		
		while (!availablePurchases.isEmpty()) { availablePurchases.remove(0); }
		availablePurchases.clear();
		
		// Detaches the background drawable's callback so the drawable no longer holds the button.
		if ( back != null && back.getBackground() != null ) back.getBackground().setCallback(null);
		back = null;

		// Removes the owner's managed dialog registered under the layout id.
		getOwnerActivity().removeDialog(R.layout.dialog_get_more_chips);
		
		System.gc();
	}
}
