/*
 * Holds three purchase-transaction strings: an id, an info string and a signature. Only the
 * constructor assigns them. The fields are not final, but no method here changes them.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkAndroidVerifyPurchaseArgs extends EventArgs {
	/**
	 * This is a transaction id.
	 */
	private String transactionId;
	
	private String transactionInfo;

	private String transactionSignature;
	
	

	/**
	 * Strings are stored without checks, so null or empty values pass through unchanged to the
	 * getters.
	 */
	public NetworkAndroidVerifyPurchaseArgs(String transactionId,
			String transactionInfo, String transactionSignature) {
		super();
		this.transactionId = transactionId;
		this.transactionInfo = transactionInfo;
		this.transactionSignature = transactionSignature;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getTransactionInfo() {
		return transactionInfo;
	}

	public String getTransactionSignature() {
		return transactionSignature;
	}
	
	

	
}
