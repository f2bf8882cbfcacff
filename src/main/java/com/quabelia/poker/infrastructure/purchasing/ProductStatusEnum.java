/*
 * Product lifecycle states with integer ids from -1 (NotAvailable) to 3 (Downloaded). No lookup
 * from an id back to a constant is defined here.
 */
package com.quabelia.poker.infrastructure.purchasing;

public enum ProductStatusEnum {

    NotAvailable(-1),
    NotPurchased(0),
    NotDownloaded(1),
    Downloading(2),
    Downloaded(3);

    private int enumId;

    private ProductStatusEnum(int enumId) {
        this.enumId = enumId;
    }

    public int getId() {
        return enumId;
    }
}
