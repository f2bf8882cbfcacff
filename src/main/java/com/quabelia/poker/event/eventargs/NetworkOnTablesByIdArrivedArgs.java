/*
 * Event holding a list of NetworkOnTableByIdData; the final list is created once and filled
 * through getTables.
 */
package com.quabelia.poker.event.eventargs;

import java.util.ArrayList;
import java.util.List;

public class NetworkOnTablesByIdArrivedArgs extends EventArgs {
	private final List<NetworkOnTableByIdData> tables = new ArrayList<NetworkOnTableByIdData>();

	public NetworkOnTablesByIdArrivedArgs() {
	}

	public List<NetworkOnTableByIdData> getTables() {
		return tables;
	}

}
