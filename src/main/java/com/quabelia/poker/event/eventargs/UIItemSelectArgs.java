/*
 * UI event argument telling that the item for one person id was selected or deselected.
 */
package com.quabelia.poker.event.eventargs;

public class UIItemSelectArgs extends UIArgs {
	private final long personId;
	private final boolean selected;
	
	public UIItemSelectArgs(long personId, boolean selected) {
		this.personId = personId;
		this.selected = selected;
	}
	
	public long getPersonId() {
		return personId;
	}
	public boolean isSelected() {
		return selected;
	}	
}
