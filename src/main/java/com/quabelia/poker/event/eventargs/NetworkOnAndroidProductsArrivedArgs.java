/*
 * Event data whose product list is created empty and final. With no setter, producers fill it
 * through the list that getProducts returns.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class NetworkOnAndroidProductsArrivedArgs extends EventArgs {
	
	private final List<NetworkAndroidProductData> products;

	public NetworkOnAndroidProductsArrivedArgs() {
		products = new ArrayList<NetworkAndroidProductData>();
	}

	public List<NetworkAndroidProductData> getProducts() {
		return products;
	}
	
	
}
