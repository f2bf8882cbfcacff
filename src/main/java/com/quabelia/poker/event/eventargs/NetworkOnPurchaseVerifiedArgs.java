/*
 * Event payload for a verified purchase: a status, an amount, a transaction id and a boolean
 * result, all set after construction through setters.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums.PurchaseStatusEnum;

public class NetworkOnPurchaseVerifiedArgs extends EventArgs {
	private PurchaseStatusEnum purchaseStatus;
	private double amount;
	private String transactionId;
	private boolean result;

	public NetworkOnPurchaseVerifiedArgs() {
		this.purchaseStatus = PurchaseStatusEnum.None;
		// amount starts at -1, which differs from any zero amount a setter might store.
		this.amount = -1;
		this.transactionId = null;
		// result stays false until setResult(true) is called, and transactionId stays null until
		// it is set.
		this.result = false;
	}

	public boolean isResult() {
		return result;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public double getAmount() {
		return amount;
	}

	public PurchaseStatusEnum getPurchaseStatus() {
		return purchaseStatus;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setPurchaseStatus(PurchaseStatusEnum purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}
}
