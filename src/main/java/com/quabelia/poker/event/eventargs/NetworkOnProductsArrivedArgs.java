/*
 * Event holding a list of NetworkProductData; getProducts returns the live list itself, so callers
 * add entries through it.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class NetworkOnProductsArrivedArgs extends EventArgs {
	private final List<NetworkProductData> products = new ArrayList<NetworkProductData>();

	public NetworkOnProductsArrivedArgs() {
	}

	public List<NetworkProductData> getProducts() {
		return products;
	}

}
