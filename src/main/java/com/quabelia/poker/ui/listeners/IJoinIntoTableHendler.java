/*
 * Callback that EmptyTable.join invokes with its GameTableBean when the table's rule allows play.
 */
package com.quabelia.poker.ui.listeners;

import com.quabelia.poker.logic.GameTableBean;

public interface IJoinIntoTableHendler {
	public void joinIntoTable(GameTableBean gameTable);
}
