/*
 * Event payload for an accepted purchase: an operation result, a PurchaseStatusEnum and a
 * transaction id, each replaced through its setter after construction.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums.PurchaseStatusEnum;
import com.quabelia.poker.network.NetworkEnums.NetworkOperationResult;

public class NetworkOnPurchaseAcceptedArgs extends EventArgs {
	private NetworkOperationResult result;
	private PurchaseStatusEnum purchaseStatus;
	private String transactionId;

	public NetworkOnPurchaseAcceptedArgs() {
		// The defaults are NoError and None, so an event that is never filled carries no error and
		// no purchase status.
		this.result = NetworkOperationResult.NoError;
		this.purchaseStatus = PurchaseStatusEnum.None;
		// transactionId stays null until setTransactionId is called, so any string use must allow
		// null.
		this.transactionId = null;
	}

	public NetworkOperationResult getResult() {
		return result;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public PurchaseStatusEnum getPurchaseStatus() {
		return purchaseStatus;
	}

	public void setResult(NetworkOperationResult result) {
		this.result = result;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setPurchaseStatus(PurchaseStatusEnum purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}
}
