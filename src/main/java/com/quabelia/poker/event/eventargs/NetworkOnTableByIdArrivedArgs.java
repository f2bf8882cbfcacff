/*
 * Event wrapping a single NetworkOnTableByIdData that is null until setTable is called, so readers
 * check for null.
 */
package com.quabelia.poker.event.eventargs;

public class NetworkOnTableByIdArrivedArgs extends EventArgs {
	private NetworkOnTableByIdData table;

	public NetworkOnTableByIdArrivedArgs() {
		this.table = null;
	}

	public NetworkOnTableByIdData getTable() {
		return table;
	}

	public void setTable(NetworkOnTableByIdData table) {
		this.table = table;
	}
}
