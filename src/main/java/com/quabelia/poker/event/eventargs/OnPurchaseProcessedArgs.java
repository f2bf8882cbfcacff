/*
 * Immutable event argument carrying one GeneralEnums.PurchaseStatusEnum status, set once in the
 * constructor.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class OnPurchaseProcessedArgs  extends  EventArgs {
    private final GeneralEnums.PurchaseStatusEnum status;

    public OnPurchaseProcessedArgs(GeneralEnums.PurchaseStatusEnum status) {
        this.status = status;
    }

    public GeneralEnums.PurchaseStatusEnum getStatus() {
        return status;
    }
}
