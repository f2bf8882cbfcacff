/*
 * Immutable event argument holding three strings for a purchase check: the transaction receipt,
 * the transaction id and the product id.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkVerifyPurchaseArgs extends EventArgs {
	private final String transactionReceipt;
	private final String transactionId;
	private final String productId;
	
	/**
	 * Arguments are stored in the order given, and none is checked for null or empty.
	 */
	public NetworkVerifyPurchaseArgs(String transactionReceipt, String transactionId, String productId) {
		this.transactionReceipt = transactionReceipt;
		this.transactionId = transactionId;
		this.productId = productId;
	}
	
	public String getTransactionReceipt() {
		return transactionReceipt;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public String getProductId() {
		return productId;
	}

	
}
