/*
 * Plain holder for one product: a status flag, a product id string and an integer mark, all set
 * through setters.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkProductData {
	private boolean status;
	private String productId;
	private int mark;

	public NetworkProductData() {
		// productId stays null and mark stays -1 until they are set.
		this.productId = null;
		this.mark = -1;
		this.status = false;
	}

	public boolean isStatus() {
		return status;
	}

	public String getProductId() {
		return productId;
	}

	public int getMark() {
		return mark;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}
}
