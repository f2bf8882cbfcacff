/*
 * Callbacks a screen implements so UIController can pass game, rebuy and chat events to it. Slot
 * arguments name seats, and the boolean flags come through unchanged from the caller or event.
 */
package com.quabelia.poker.uilocal;

public interface LogicEventsHandlerProtocol {
	
	void showBuyin(int initSlot, boolean show);
	void onRebuyCompleted(boolean startAuto);
	void onRebuyCancelled(boolean startAuto);
	void showPlayerInfo(int initSlot, boolean show);
	void checkCanRebuy();
	void doExit();
	void updateHelpButtons(boolean needExit);
	void goToSummary();
	void enableButtons(boolean enable);
	void setStatus(String string);
	void simulateFold();
	void showChatMessage(boolean show, String text, int slot);
	
	void viewSubdialog();
	void tryToBuyinToSlot(int slot, double amount);
}
