/*
 * Names the toolbar kinds, each with a distinct power-of-two id, and maps an integer id or a
 * constant's exact name back to its constant, returning None when nothing matches.
 */
package com.quabelia.poker.ui.gamescreen.buttons;

import com.quabelia.poker.utils.PLog;

public enum ToolbarTypeEnum {

	None(0),
	PlayButtonsToolbar(1),
	RaiseButtonToolbar(2),
	StartButtonToolbar(4),
	InfoToolbar(8),
	AutoButtonsToolbar(16);
	
	
	private int enumId;
	
	ToolbarTypeEnum(int enumId) {
		
	    this.enumId = enumId;
	}
	
	public int getId() {
		
		return enumId;
	}
	
	/**
	 * Matches the id exactly by linear scan, so a combined value such as 3 (1 | 2) returns None
	 * rather than either toolbar.
	 */
	public static ToolbarTypeEnum getToolbarTypeEnum(int value) {
		
		ToolbarTypeEnum toolbarTypeResult = ToolbarTypeEnum.None;
		
		for (ToolbarTypeEnum cToolbarType : ToolbarTypeEnum.values()) {

			if (cToolbarType.getId() == value) {
			
				toolbarTypeResult = cToolbarType;
				break;
			}
		}
		
		return toolbarTypeResult;
	}
	
	public static ToolbarTypeEnum strToToolbarTypeEnum(String toolbarType) {
		
		ToolbarTypeEnum toolbarTypeResult = ToolbarTypeEnum.None;
		
		for (ToolbarTypeEnum cToolbarType : ToolbarTypeEnum.values()) {

			// A null argument throws NullPointerException, because equals is called on it.
			if (toolbarType.equals(cToolbarType.name())) {
				
				toolbarTypeResult = cToolbarType;
				break;
			}
		}
		
		PLog.w("enum ToolbarType.strToToolbarType()", "Unknown suit " + toolbarType);
		
		return toolbarTypeResult;
	}	
}
