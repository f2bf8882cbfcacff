/*
 * Immutable event argument for a purchase check result: the product id, a status flag and a double
 * amount, all fixed at construction.
 */
package com.quabelia.poker.event.eventargs;

public class OnPurchaseVerifiedArgs  extends  EventArgs {
	private final String productId;
    private final boolean status;
    private final double amount;

    public OnPurchaseVerifiedArgs(String productId, boolean status, double amount) {
    	this.productId = productId;
        this.status = status;
        this.amount = amount;
    }

	public String getProductId() {
		return productId;
	}
	public boolean isStatus() {
		return status;
	}
	public double getAmount() {
		return amount;
	}    
    
}
