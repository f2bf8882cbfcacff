/*
 * Callbacks that ScrollTables fires with zero-based table indexes, plus one that deactivates the
 * current table.
 */
package com.quabelia.poker.ui.listeners;

public interface ISelectedTable {
	public void OnTableSelected(int index);
	public void onTableJoin(int index);
	public void deactivateCurrentTable();
}
