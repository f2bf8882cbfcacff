package com.quabelia.poker.event.eventargs;

import com.quabelia.poker.infrastructure.purchasing.ProductMarkEnum;

/**
 * Plain data holder rather than an event: one chips product offered for Android purchase. It is
 * collected in NetworkOnAndroidProductsArrivedArgs.
 */
public class NetworkAndroidProductData {
	private String description;
	private int chips;
	private double price;
	private int productId;
	private ProductMarkEnum mark;

	public NetworkAndroidProductData() {
		// The product id is -1 until setProductId is called. Chips and price start at 0, the
		// description null and the mark None.
		this.description = null;
		this.chips = 0;
		this.price = 0;
		this.productId = -1;
		this.mark = ProductMarkEnum.None;
	}

	public String getDescription() {
		return description;
	}

	public int getChips() {
		return chips;
	}

	public double getPrice() {
		return price;
	}

	public int getProductId() {
		return productId;
	}

	public ProductMarkEnum getMark() {
		return mark;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setChips(int chips) {
		this.chips = chips;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setMark(ProductMarkEnum mark) {
		this.mark = mark;
	}
}
