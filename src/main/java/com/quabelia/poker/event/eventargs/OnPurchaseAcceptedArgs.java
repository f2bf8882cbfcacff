/*
 * Immutable event argument for a purchase acceptance: a product id, a status flag and a
 * PurchaseResultEnum value.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class OnPurchaseAcceptedArgs extends EventArgs {
    private final String productId;
    private final boolean status;
    private final GeneralEnums.PurchaseResultEnum result;

    /**
     * The two-argument form passes PurchaseResultEnum.None as the result, so new
     * OnPurchaseAcceptedArgs(id, true) stores None.
     */
    public OnPurchaseAcceptedArgs  (String productId, boolean status) {
    	this(productId, status, GeneralEnums.PurchaseResultEnum.None);
    }

    public OnPurchaseAcceptedArgs  (String productId, boolean status, GeneralEnums.PurchaseResultEnum result) {
        this.productId = productId;
        this.status = status;
        this.result = result;
    }    
    
    public String getProductId() {
        return productId;
    }

    public boolean isStatus() {
        return status;
    }
}
