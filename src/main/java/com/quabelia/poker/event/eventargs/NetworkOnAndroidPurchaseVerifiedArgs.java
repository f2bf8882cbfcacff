/*
 * Mutable event data holding a purchase status and a chip count. A fresh instance reports status
 * None and 0 chips added, the long default, until the setters run.
 */
package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.logic.GeneralEnums;

public class NetworkOnAndroidPurchaseVerifiedArgs extends EventArgs {

	private GeneralEnums.PurchaseResultEnum purchaseStatus = GeneralEnums.PurchaseResultEnum.None;
	/**
	 * No initializer, so the value is 0 until setChipsAdded runs.
	 */
	private long chipsAdded;
	
	
	public GeneralEnums.PurchaseResultEnum getPurchaseStatus() {
		return purchaseStatus;
	}

	public void setPurchaseStatus(GeneralEnums.PurchaseResultEnum purchaseResultEnum) {
		purchaseStatus = purchaseResultEnum;
	}

	public long getChipsAdded() {
		return chipsAdded;
	}

	public void setChipsAdded(long chips) {
		this.chipsAdded = chips;
	}
	
	
	
	
	
	
	
}
